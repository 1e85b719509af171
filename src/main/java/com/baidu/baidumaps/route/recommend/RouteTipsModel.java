package com.baidu.baidumaps.route.recommend;

/**
 * The tips of the route in the banner: 2 preferred roads, 3 what is avoided (service areas),
 * 1 notices.
 */
public class RouteTipsModel {
    private static RouteTipsModel sInstance;

    public boolean isPassTipsEnabled = true;
    /** The kind of tips of the last pass route. */
    public int passType = 1;
    private String noticeTips = "";

    public static synchronized RouteTipsModel getInstance() {
        if (sInstance == null) {
            sInstance = new RouteTipsModel();
        }
        return sInstance;
    }

    public String getPreferTips() {
        return LongDistanceManager.getInstance().getRouteTips();
    }

    public String getAvoidTips() {
        return LongDistanceManager.getInstance().getServiceTips();
    }

    public synchronized String getNoticeTips() {
        return noticeTips;
    }

    public synchronized void setNoticeTips(String tips) {
        noticeTips = tips == null ? "" : tips;
        passType = 1;
    }
}
