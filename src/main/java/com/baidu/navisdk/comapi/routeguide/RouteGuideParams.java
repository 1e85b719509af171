package com.baidu.navisdk.comapi.routeguide;

public class RouteGuideParams {
    public static String[] gTurnIconName;

    public static String[] gVoiceTurnTypeDesc;

    public static int getRouteGuideMode() {
        return 0;
    }
}
