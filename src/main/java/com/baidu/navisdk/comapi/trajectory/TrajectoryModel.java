/*
 * Holds the mutable flags that TrajectoryController's car-navigation start, end and location
 * handler read and write; getInstance creates it lazily without locking.
 */
package com.baidu.navisdk.comapi.trajectory;

/**
 * 轨迹录制状态
 */
public class TrajectoryModel {
	public static final String TAG = "BNTrajectoryModel";
	private static TrajectoryModel instance = null;
	public boolean isRecording = false;
	public boolean isRecordStarted = false;
	public boolean needStart = false;
	public boolean isLocationPaused = false;
	public static TrajectoryModel getInstance() {
		if(instance == null) {
			instance = new TrajectoryModel();
		}
		return instance;
	}
}
