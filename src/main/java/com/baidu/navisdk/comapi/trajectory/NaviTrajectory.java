/*
 * A plain data holder with no behaviour: callers fill and read the public fields directly, and no
 * field is checked or derived from another.
 */
package com.baidu.navisdk.comapi.trajectory;

/**
 * 一条轨迹的概要
 */
public class NaviTrajectory {
    public String mUUID;
    public String mName;
    public String mStartName;
    public String mEndName;
    public int mFromType;
    /** 里程（米） */
    public double mDistance;
    /** 用时（秒） */
    public long mDuration;
    public long mStartTime;
    public long mEndTime;
    /** 平均、最高速度（米/秒） */
    public float mAvgSpeed;
    public float mMaxSpeed;
}
