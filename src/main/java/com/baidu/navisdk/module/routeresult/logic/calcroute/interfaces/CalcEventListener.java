/*
 * Receives calculation events as type, subtype, action and one loosely typed parameter.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces;

public interface CalcEventListener {

    void notifyEvent(int type, int subType, int action, Object param);

}
