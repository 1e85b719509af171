package com.baidu.navisdk.comapi.routeplan;

public class RoutePlanParams {
    public static final int DISTRICT_NAME_RES_IDS = 1;
}
