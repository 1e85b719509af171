/*
 * Receives route-plan events as numeric ids, with overloads that add a subtype, a caller id and a
 * payload.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.listener;

public interface RoutePlanMsgCallback {

    void notifyEvent(int eventId);

    void notifyEvent(int eventId, Object params);

    void notifyEvent(int eventId, int subtype, Object params);

    void notifyEvent(int eventId, int subtype, int syncCaller, Object params);

}
