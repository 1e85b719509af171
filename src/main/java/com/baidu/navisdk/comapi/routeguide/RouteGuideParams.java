package com.baidu.navisdk.comapi.routeguide;

public class RouteGuideParams {
    public static Object gTurnIconName;

    public static Object gVoiceTurnTypeDesc;

    public static int getRouteGuideMode() {
        return 0;
    }
}
