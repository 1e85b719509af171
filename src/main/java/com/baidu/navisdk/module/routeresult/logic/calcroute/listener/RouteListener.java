package com.baidu.navisdk.module.routeresult.logic.calcroute.listener;

import android.app.Activity;

import com.baidu.navisdk.comapi.base.BNObserver;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.ui.widget.DownloadPromptWidget;

/**
 * The result page's observer of the route planner. It holds the offline-data download prompt,
 * whose choice reaches the listener given; the plan results themselves reach the page through
 * PersistentRoutePlanListener.
 */
public class RouteListener implements BNObserver {

    private final Activity activity;
    private final DownloadPromptWidget downloadPrompt = new DownloadPromptWidget();

    public RouteListener(Activity activity, DownloadPromptWidget.JumpToDownloadListener listener) {
        this.activity = activity;
        downloadPrompt.setJumpToDownloadListener(listener);
    }

    @Override
    public void update(BNSubject subject, int type, int event, Object arg) {
    }
}
