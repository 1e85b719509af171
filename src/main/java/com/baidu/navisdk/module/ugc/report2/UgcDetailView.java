package com.baidu.navisdk.module.ugc.report2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.bridge.impl.EventDetailsPanelImpl;
import com.baidu.navisdk.bridge.impl.EventDetailsPanelImpl.EventDetailsCallback;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;

/**
 * 轻导航里的道路事件详情：事件详情面板放进宿主的面板容器，数据为事件id、拥堵信息与当前路线信息。
 */
public class UgcDetailView {
    private final Context context;
    private final ViewGroup outer;
    private final ViewGroup container;
    private final EventDetailsPanelImpl panel;
    private String eventId;
    private Bundle params;
    private boolean showing;
    // Whether any event detail panel is showing; read by the route result page like UgcFeedbackView.isShowing.
    public static boolean isShowing;

    public UgcDetailView(Context context, View rootView, ViewGroup container, EventDetailsCallback callback) {
        this.context = context;
        this.outer = rootView != null ? (ViewGroup) rootView.findViewById(R.id.light_navi_screen_outer_container) : null;
        this.container = container != null ? container
                : rootView != null ? (ViewGroup) rootView.findViewById(R.id.light_navi_screen_inner_container) : null;
        this.panel = new EventDetailsPanelImpl(callback);
    }

    public void setMapListener(MapJamReportListener listener) {
        panel.setReportListener(listener);
    }

    /**
     * @param data      the event id
     * @param jamInfo   jam index/version of the event, may be null
     * @param routeInfo the current route (its md5 and the like), may be null
     */
    public void setData(String data, Bundle jamInfo, Bundle routeInfo) {
        this.eventId = data;
        Bundle bundle = new Bundle();
        if (routeInfo != null) {
            bundle.putAll(routeInfo);
        }
        if (jamInfo != null) {
            bundle.putAll(jamInfo);
        }
        this.params = bundle;
    }

    public void show() {
        if (container == null) {
            return;
        }
        View view = panel.createEventView(context, eventId, null, params);
        container.removeAllViews();
        if (view != null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (outer != null) {
            outer.setVisibility(View.VISIBLE);
        }
        container.setVisibility(View.VISIBLE);
        panel.onShow();
        showing = true;
        isShowing = true;
    }

    public void hide() {
        if (container != null) {
            container.removeAllViews();
        }
        if (outer != null) {
            outer.setVisibility(View.GONE);
        }
        if (showing) {
            panel.onHide();
        }
        showing = false;
        isShowing = false;
    }

    public void close() {
        destroy();
    }

    public void destroy() {
        hide();
        panel.onDestroy();
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isOwnRequestCode(int requestCode) {
        return panel.isRequestHandled(requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        panel.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        panel.onPause();
    }

    public void onResume() {
        panel.onResume();
    }
}
