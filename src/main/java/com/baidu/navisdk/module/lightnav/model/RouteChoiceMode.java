/*
 * Holds the parameters for a route change, four fields with plain getters and setters: a panel
 * display state, a push type, the source of the new route and a text content. fromBundle builds an
 * instance from a Bundle, and toString joins all four fields for logging.
 */
package com.baidu.navisdk.module.lightnav.model;

import android.os.Bundle;

/**
 * 换路相关入参数据
 */

public class RouteChoiceMode {

    private int routeChoseShowEnum;     // 路选面板的显示状态
    private int newRoutePushType;       // 推送换路类型数据
    private int updateRouteSourceType;  // 切换新路的来源
    private String content;

    public int getRouteChoseShowEnum() {
        return routeChoseShowEnum;
    }

    public void setRouteChoseShowEnum(int routeChoseShowEnum) {
        this.routeChoseShowEnum = routeChoseShowEnum;
    }

    public int getNewRoutePushType() {
        return newRoutePushType;
    }

    public void setNewRoutePushType(int newRoutePushType) {
        this.newRoutePushType = newRoutePushType;
    }

    public int getUpdateRouteSourceType() {
        return updateRouteSourceType;
    }

    public void setUpdateRouteSourceType(int updateRouteSourceType) {
        this.updateRouteSourceType = updateRouteSourceType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mRouteChoseShowEnum = ");
        sb.append(routeChoseShowEnum);
        sb.append(",mNewRoutePushType = ");
        sb.append(newRoutePushType);
        sb.append("，mUpdateRouteSourceType = ");
        sb.append(updateRouteSourceType);
        sb.append("，mContent = ");
        sb.append(content);
        return sb.toString();
    }

    /**
     * Reads only three keys, so routeChoseShowEnum stays 0. A missing int key gives 0, and
     * getString returns the empty default when moreQuickRoute is missing or holds null, so content
     * is never null after this call. A null bundle throws NullPointerException.
     */
    public static RouteChoiceMode fromBundle(Bundle bundle) {
        RouteChoiceMode model = new RouteChoiceMode();

        model.setNewRoutePushType(bundle.getInt("enPushType"));
        model.setUpdateRouteSourceType(bundle.getInt("enUpdateRouteSource"));
        model.setContent(bundle.getString("moreQuickRoute", ""));

        return model;
    }
}
