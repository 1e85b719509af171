/*
 * Holds the current speed and road speed limit as plain public fields in one shared instance, with
 * no locking.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 行车信息：当前车速与当前道路限速（公里/小时，0为未知），由诱导回调写入。
 */
public class DrivingInfoModel {
    private static final DrivingInfoModel INSTANCE = new DrivingInfoModel();

    public static DrivingInfoModel getInstance() {
        return INSTANCE;
    }

    public int speed;
    public int speedLimit;

    private DrivingInfoModel() {
    }
}
