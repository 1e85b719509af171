/*
 * Keeps the guidance tables for turn icons and spoken turn descriptions, plus the guidance-mode
 * query.
 */
package com.baidu.navisdk.comapi.routeguide;

/**
 * 诱导参数：引擎给出的转向图标名与对应的转向说明（按下标成对），以及当前诱导模式。
 */
public class RouteGuideParams {
    /**
     * Paired by index with gVoiceTurnTypeDesc: index 1 is "turn_left.png" with "左转", and index 7
     * is "turn_back.png" with "掉头".
     */
    public static String[] gTurnIconName = {
            "turn_front.png", "turn_left.png", "turn_right.png", "turn_left_front.png", "turn_right_front.png",
            "turn_left_back.png", "turn_right_back.png", "turn_back.png", "turn_dest.png"
    };

    public static String[] gVoiceTurnTypeDesc = {
            "直行", "左转", "右转", "向左前方行驶", "向右前方行驶",
            "向左后方行驶", "向右后方行驶", "掉头", "到达目的地"
    };

    public static int getRouteGuideMode() {
        // A fixed 0 whatever the guidance state.
        return 0;
    }
}
