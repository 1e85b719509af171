/*
 * Turns route, navigation and map events into implicit Android broadcasts whose one extra,
 * content, is a JSON string with a method value and, when given, a result. Every public method
 * ends in broadcastIntent, which builds the Intent and sends it with the application context.
 * Navigation status, map version and guidance calls first check the switches in
 * AutoNotifyConstants and do nothing while they are off; route and foreground or background calls
 * always send.
 */
package com.baidu.mapframework.autonotify;

import android.content.Context;
import android.content.Intent;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONObject;

public class AutoNotifySender {
    /** 路线相关信息推送 */
    /**
     * 1、算路开始，（intent的method的值为ROUTE_START）<br>
     * 2、算路结束，（intent的method的值为ROUTE_END）<br>
     * 3、路段信息，（intent的method的值为ROUTE_COUNT）<br>
     * */

    /** 算路开始 */
    public void sendRouteStart() {
        sendNotify(AutoNotifyConstants.ROUTE_INFO_ACTION, AutoNotifyConstants.RouteKeys.routeStart, null);
    }

    /** 算路结束 */
    public void sendRouteEnd() {
        sendNotify(AutoNotifyConstants.ROUTE_INFO_ACTION, AutoNotifyConstants.RouteKeys.routeEnd, null);
    }

    /**
     * 路段信息
     * @param content 作为result发送的内容
     */
    public void sendRouteCount(String content) {
        sendNotify(AutoNotifyConstants.ROUTE_INFO_ACTION, AutoNotifyConstants.RouteKeys.routeCount, content);
    }

    /** The route page opened: route start (as the route page calls it). */
    public void start() {
        // start, stop and send just delegate to the route methods, so both names produce identical
        // broadcasts.
        sendRouteStart();
    }

    /** The route page closed: route end (as the route page calls it). */
    public void stop() {
        sendRouteEnd();
    }

    /** The route count (as the route tab bar calls it). */
    public void send(String routeCount) {
        sendRouteCount(routeCount);
    }

    /** 导航相关信息推送 */
    /**
     * 1、开始导航，（intent的method的值为NAVI_START）<br>
     * 2、结束导航，（intent的method的值为NAVI_END）<br>
     * */
    /** 启动导航 */
    public void sendNaviStart() {
        // Returns without broadcasting while the switch is off, which is its default.
        if (AutoNotifyConstants.naviStatusEnabled) {
            sendNotify(AutoNotifyConstants.NAVI_STATUS_ACTION, AutoNotifyConstants.NaviStatusKeys.naviStart, null);
        }
    }

    /** 停止导航 */
    public void sendNaviEnd() {
        if (AutoNotifyConstants.naviStatusEnabled) {
            sendNotify(AutoNotifyConstants.NAVI_STATUS_ACTION, AutoNotifyConstants.NaviStatusKeys.naviEnd, null);
        }
    }

    /** 地图信息推送 */
    /** 1、地图版本号， method值为 map_version， result值为地图版本号 */
    public void sendMapVersion(String content) {
        // Only the version is gated by mapInfoEnabled; foreground and background below are sent
        // regardless.
        if (AutoNotifyConstants.mapInfoEnabled) {
            sendNotify(AutoNotifyConstants.MAP_INFO_ACTION, AutoNotifyConstants.MapInfoKeys.mapVersion, content);
        }
    }

    /** 2、当前地图在前台显示， method为 map_foreground， 无result */
    public void sendMapForeground() {
        sendNotify(AutoNotifyConstants.MAP_INFO_ACTION, AutoNotifyConstants.MapInfoKeys.mapForeground, null);
    }

    /** 3、当前地图在后台运行， method为 map_backgound ， 无result */
    public void sendMapBackground() {
        sendNotify(AutoNotifyConstants.MAP_INFO_ACTION, AutoNotifyConstants.MapInfoKeys.mapBackground, null);
    }

    /** 导航诱导信息推送，method、result与autoDirection写入广播内容 */
    public void sendNaviInduce(String method, String result, String autoDirection) {
        if (AutoNotifyConstants.naviInduceEnabled) {
            // Calls broadcastIntent directly so autoDirection can reach the payload; with a null
            // result neither result nor autoDirection is written.
            broadcastIntent(AutoNotifyConstants.NAVI_INDUCE_ACTION, method, result, autoDirection);
        }
    }

    private void sendNotify(String action, String method, String result) {
        // Route, status and map notifications never carry autoDirection.
        broadcastIntent(action, method, result, null);
    }

    private void broadcastIntent(String action, String method, String result, String autoDirection) {
        try {
            Context ctx = AppContext.getContext();
            Intent intent = new Intent();
            intent.setAction(action);
            JSONObject json = new JSONObject();
            json.put("method", method);
            // autoDirection is written only alongside a result; for example method TURN_ICONINFO,
            // result "x" and a null direction give {"method":"TURN_ICONINFO","result":"x"},
            // because org.json removes a key put with a null value.
            if (result != null) {
                json.put("result", result);
                json.put("autoDirection", autoDirection);
            }
            // Receivers read the extra named content and parse it as JSON.
            intent.putExtra("content", json.toString());
            // The Intent names no component or package, so any receiver registered for the action
            // gets it.
            ctx.sendBroadcast(intent);
        } catch (Exception e) {
            // Failures while building or sending are logged and swallowed, so callers are never
            // told that a notification was lost.
            LogUtil2.error("sendBroadcast", "sendBroadcast error", e);
        }
    }
}
