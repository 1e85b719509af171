/*
 * Adapts GuideBase onto the RouteGuideController singleton. Each lifecycle, event and panel call
 * forwards to the matching method of getInstance(), while isActive uses the static
 * RouteGuideController.isActive() instead. Only getLastDescription and getPageName add logic, and
 * both branch on whether RouteGuideStateManager reports the "ArriveDest" state. The class holds no
 * instance state, so every instance drives the same controller.
 */
package com.baidu.navisdk.bridge.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.bridge.api.guide.GuideBase;
import com.baidu.navisdk.bridge.api.guide.GuideModule;
import com.baidu.navisdk.bridge.api.guide.GuidePanel;
import com.baidu.navisdk.bridge.api.guide.GuideView;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.asr.data.AsrDataHelper;
import com.baidu.navisdk.ui.routeguide.lifecycle.RouteGuideStateManager;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.nplatform.comapi.map.NaviMapView;

import org.json.JSONObject;

/**
 * 车机导航诱导实现类
 */
public class CarRouteGuideImpl extends GuideBase {

    /**
     * Page name outside arrival. The constant below appends "-ArriveDest", giving
     * "CarRouteGuidePG-ArriveDest".
     */
    private static final String PAGE_NAME = "CarRouteGuidePG";
    private static final String PAGE_NAME_ARRIVE_DEST = PAGE_NAME + "-ArriveDest";

    @Override
    public View createView(Activity activity, Bundle configParams, View mapView) {
        // The map view is cast to NaviMapView, so passing any other View type throws
        // ClassCastException.
        return RouteGuideController.getInstance().createView(
                activity, configParams, (NaviMapView) mapView);
    }

    @Override
    public void onStart() {
        RouteGuideController.getInstance().start();
    }

    @Override
    public void onStop() {
        RouteGuideController.getInstance().stop();
    }

    @Override
    public void onPause() {
        RouteGuideController.getInstance().pause();
    }

    @Override
    public void onResume() {
        RouteGuideController.getInstance().resume();
    }

    @Override
    public void onDestroy() {
        RouteGuideController.getInstance().destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        RouteGuideController.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RouteGuideController.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return RouteGuideController.getInstance().onKeyEvent(keyCode, event);
    }

    @Override
    public boolean isActive() {
        // A static check on the controller class, not a call on the object from getInstance().
        return RouteGuideController.isActive();
    }

    @Override
    public void onClose() {
        RouteGuideController.getInstance().onClose();
    }

    @Override
    public GuidePanel getPanel() {
        return RouteGuideController.getInstance().getPanel();
    }

    @Override
    public GuideView getGuideView() {
        return RouteGuideController.getInstance().getGuideView();
    }

    @Override
    public GuideModule getGuideModule() {
        return RouteGuideController.getInstance().getGuideModule();
    }

    @Override
    public void onRestore(Bundle bundle) {
        RouteGuideController.getInstance().onRestore(bundle);
    }

    @Override
    public void onReset() {
        RouteGuideController.getInstance().onReset();
    }

    @Override
    public String getLastDescription() {
        // Starts empty so the arrival branch returns "" rather than a description.
        String lastDescription = "";
        // At the destination no description is built; only a statistics event is recorded.
        if ("ArriveDest".equals(RouteGuideStateManager.getInstance().getCurrentState())) {
            StatisticsManager.getInstance().onEvent("3.c.z.4", null, null, null);
        } else {
            // Outside arrival, the last description held by VoiceManager2 is preferred.
            lastDescription = VoiceManager2.getInstance().getLastDescription();
            // A null or empty voice description falls back to a JSON snapshot of the page with
            // node and route lists from AsrDataHelper.
            if (TextUtils.isEmpty(lastDescription)) {
                JSONObject descJson = new JSONObject();
                try {
                    // Fixed page fields; pgid and pgtype are always written as empty strings.
                    descJson.put("pgname", "NaviPage");
                    descJson.put("pgid", "");
                    descJson.put("pgtype", "");
                    descJson.put("node_list", AsrDataHelper.getNodeList());
                    descJson.put("navi_route_list", AsrDataHelper.getRouteList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A JSONObject always serializes to at least "{}", so this fallback never yields
                // an empty string.
                lastDescription = descJson.toString();
            }
        }
        return lastDescription;
    }

    @Override
    public String getPageName() {
        // Uses the same state check as getLastDescription, so the page name and the description
        // agree on arrival.
        if ("ArriveDest".equals(RouteGuideStateManager.getInstance().getCurrentState())) {
            return PAGE_NAME_ARRIVE_DEST;
        }
        return PAGE_NAME;
    }
}
