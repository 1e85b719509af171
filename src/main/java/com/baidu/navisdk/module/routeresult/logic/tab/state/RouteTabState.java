package com.baidu.navisdk.module.routeresult.logic.tab.state;

/**
 * What the route tabs of the result page offer. The tabs carry the history-ETA tab whenever the
 * page shows routes; whether it is shown is further decided by the ETA panel (cloud switch, city,
 * route plan panel).
 */
public class RouteTabState {

    public static boolean isEtaTabEnabled() {
        return true;
    }
}
