/*
 * Holds one row of the route list. Plain strings carry the plan name, time, distance and route
 * description, and styled text carries the taxi, traffic light, congestion and crossing details.
 * RouteCarTabBarLand fills it through the setters, and RouteCarAdapter reads it through the
 * getters, hiding any detail whose styled text is null or empty.
 */
package com.baidu.baiduauto.route.car;

import android.text.Spanned;

public class RouteCarTabBean {

    /**
     * Read and written through getPlan and setPlan.
     */
    private String planName;
    private String time;
    private String distance;

    /**
     * Styled text parsed from HTML. Null or empty hides the taxi detail in the row.
     */
    private Spanned taxiInfo;

    private Spanned lightInfo;

    private Spanned jamInfo;
    private Spanned crossInfo;

    // 途经路线
    private String routeDesc;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public Spanned getTaxiInfo() {
        return taxiInfo;
    }

    public void setTaxiInfo(Spanned taxiInfo) {
        this.taxiInfo = taxiInfo;
    }

    public Spanned getLightInfo() {
        return lightInfo;
    }

    public void setLightInfo(Spanned lightInfo) {
        this.lightInfo = lightInfo;
    }

    public Spanned getJamInfo() {
        return jamInfo;
    }

    public void setJamInfo(Spanned jamInfo) {
        this.jamInfo = jamInfo;
    }

    public Spanned getCrossInfo() {
        return crossInfo;
    }

    public void setCrossInfo(Spanned crossInfo) {
        this.crossInfo = crossInfo;
    }

    public String getPlan() {
        return planName;
    }

    public void setPlan(String plan) {
        this.planName = plan;
    }

    public String getRouteDesc() {
        return routeDesc;
    }

    public void setRouteDesc(String mRouteDesc) {
        this.routeDesc = mRouteDesc;
    }
}
