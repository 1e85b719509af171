/*
 * A plain data holder for one recorded fix, with public fields that are not checked.
 */
package com.baidu.navisdk.comapi.trajectory;

/**
 * 轨迹中的一个定位点
 */
public class NaviTrajectoryGPSData {
    public double mLongitude;
    public double mLatitude;
    public float mSpeed;
    public float mBearing;
    public float mAccuracy;
    public long mTime;
}
