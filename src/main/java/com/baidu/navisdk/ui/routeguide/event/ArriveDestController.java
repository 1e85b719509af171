/*
 * Handles arrival while guidance is active: it switches the stage manager to ArriveDest, tagging
 * the change with a run_event text, and hides the guide panel. It then clears every notification
 * before showing the arrival message at high priority.
 */
package com.baidu.navisdk.ui.routeguide.event;

import android.os.Bundle;

import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.lifecycle.RouteGuideStateManager;

/**
 * 到达目的地：诱导转入到达页（ArriveDest），收起面板并提示到达。
 */
public class ArriveDestController {
    private static final ArriveDestController INSTANCE = new ArriveDestController();

    public static ArriveDestController getInstance() {
        return INSTANCE;
    }

    private ArriveDestController() {
    }

    public void arriveDest() {
        if (!RouteGuideController.isActive()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("run_event", "到达目的地");
        RouteGuideStateManager.getInstance().changeState(RouteGuideStateManager.STATE_ARRIVE_DEST, params);
        RouteGuideSettings.getInstance().setGuidePanelVisible(false);
        // Clearing first matters: hideAllNotifications also drops the remembered text, so calling
        // it after the new message would forget the arrival text.
        NotificationManager.getInstance().hideAllNotifications();
        NotificationManager.getInstance().showNotification("已到达目的地，本次导航结束", true);
    }
}
