package com.baidu.baiduauto.autowidget;

/**
 * Latest guidance shown on the widget's navigation panel. Empty texts and a zero icon mean
 * "nothing yet" (the widget then keeps the layout's content).
 */
public class NaviGuideInfo {

    private static final NaviGuideInfo INSTANCE = new NaviGuideInfo();

    private int turnIconId;
    private String afterMeterInfo = "";
    private String afterLabelInfo = "";
    private String linkToInfo = "";
    private String nextRoadName = "";
    private String totalRemainDist = "";
    private String totalRemainTime = "";
    private String arrivalTime = "";

    public static NaviGuideInfo getInstance() {
        return INSTANCE;
    }

    public synchronized int getTurnIconId() {
        return turnIconId;
    }

    public synchronized String getAfterMeterInfo() {
        return afterMeterInfo;
    }

    public synchronized String getAfterLabelInfo() {
        return afterLabelInfo;
    }

    public synchronized String getLinkToInfo() {
        return linkToInfo;
    }

    public synchronized String getNextRoadName() {
        return nextRoadName;
    }

    public synchronized String getTotalRemainDist() {
        return totalRemainDist;
    }

    public synchronized String getTotalRemainTime() {
        return totalRemainTime;
    }

    public synchronized String getArrivalTime() {
        return arrivalTime;
    }
}
