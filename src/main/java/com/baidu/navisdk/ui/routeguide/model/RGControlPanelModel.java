package com.baidu.navisdk.ui.routeguide.model;

import android.text.TextUtils;

/**
 * 诱导控制面板的行车数据：当前车速、当前道路限速与播报用的道路信息。
 */
public class RGControlPanelModel {
    private static final RGControlPanelModel INSTANCE = new RGControlPanelModel();

    public static RGControlPanelModel getInstance() {
        return INSTANCE;
    }

    private RGControlPanelModel() {
    }

    /**
     * Current speed (km/h) as text.
     */
    public String getCurrentSpeed() {
        return String.valueOf(DrivingInfoModel.getInstance().speed);
    }

    public int getSpeedLimit() {
        return DrivingInfoModel.getInstance().speedLimit;
    }

    /**
     * "当前道路为xx" from the guidance's current road, or a no-data sentence.
     */
    public String getRoadSpeakContent() {
        String road = RouteGuideInfo.getInstance().getCurrentRoadName();
        return TextUtils.isEmpty(road) ? "当前道路暂无名称" : "当前道路为" + road;
    }

    /**
     * The overview (sight) view is offered only while guidance is ready.
     */
    public boolean canShowSightView() {
        return RouteGuideInfo.getInstance().isReady();
    }
}
