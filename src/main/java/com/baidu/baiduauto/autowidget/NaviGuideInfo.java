package com.baidu.baiduauto.autowidget;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;

/**
 * The guidance shown on the widget's navigation panel, read from the navigation's RouteGuideInfo:
 * "300米" "后左转" "进入" / "中关村大街", the remaining distance and time, the arrival time. Empty
 * texts and a zero icon mean "nothing yet" (the widget then keeps the layout's content).
 */
public class NaviGuideInfo {

    private static final NaviGuideInfo INSTANCE = new NaviGuideInfo();

    public static NaviGuideInfo getInstance() {
        return INSTANCE;
    }

    private RouteGuideInfo guide() {
        return RouteGuideInfo.getInstance();
    }

    /**
     * The guidance carries no turn icon.
     */
    public int getTurnIconId() {
        return 0;
    }

    /**
     * Distance to the next manoeuvre, "现在" when it is due now.
     */
    public String getAfterMeterInfo() {
        RouteGuideInfo guide = guide();
        if (TextUtils.isEmpty(guide.getTurnName()) && TextUtils.isEmpty(guide.getNextRoadName())) {
            return "";
        }
        Bundle next = guide.getNextGuideInfo();
        int meters = next == null ? 0 : next.getInt("remain_dist", 0);
        return meters <= 0 ? "现在" : guide.formatDistance(meters);
    }

    public String getAfterLabelInfo() {
        String turn = guide().getTurnName();
        return TextUtils.isEmpty(turn) ? "" : "后" + turn;
    }

    public String getLinkToInfo() {
        return TextUtils.isEmpty(guide().getNextRoadName()) ? "" : "进入";
    }

    public String getNextRoadName() {
        return guide().getNextRoadName();
    }

    public String getTotalRemainDist() {
        return guide().getRemainDistanceText();
    }

    public String getTotalRemainTime() {
        return guide().getRemainTimeText();
    }

    public String getArrivalTime() {
        return guide().getArriveTimeText();
    }
}
