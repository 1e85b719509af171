/*
 * Plain holder for what NearbySearchCallback.show and updateParams need: the Activity, the panel
 * builder and the result callback. Nothing is validated here, and each reference stays null until
 * set.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import android.app.Activity;

import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;

/**
 * 经桥接层打开周边搜索分类面板所需的参数：页面、面板参数与结果回调。
 */
public class NearbySearchParams {
    /**
     * Held by reference, so keeping this object alive also keeps the Activity alive.
     */
    private Activity activity;
    private NearbySearchPanelBuilder panelBuilder;
    private NearbySearchPanel panel;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public NearbySearchPanelBuilder getPanelBuilder() {
        return panelBuilder;
    }

    public void setPanelBuilder(NearbySearchPanelBuilder panelBuilder) {
        this.panelBuilder = panelBuilder;
    }

    public NearbySearchPanel getPanel() {
        return panel;
    }

    public void setPanel(NearbySearchPanel panel) {
        this.panel = panel;
    }
}
