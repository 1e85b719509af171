/*
 * Lazily created singleton with two logging methods, logAction and recordRouteAction. Both have
 * empty bodies, so their arguments, including the two route plan nodes, are neither stored nor
 * sent anywhere.
 */
package com.baidu.navisdk.util.statistics.action;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class ActionLogger {
    private static ActionLogger sInstance;

    public static synchronized ActionLogger getInstance() {
        if (sInstance == null) {
            sInstance = new ActionLogger();
        }
        return sInstance;
    }

    public void logAction(Object arg0, Object arg1, String arg2, Object arg3, String arg4) {
    }

    public void recordRouteAction(RoutePlanNode arg0, RoutePlanNode arg1, String arg2, String arg3, String arg4) {
    }
}
