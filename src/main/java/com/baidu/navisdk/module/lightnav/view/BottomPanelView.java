/*
 * Inflates the bottom panel, tags the three tabs with their index and sends all clicks to onClick.
 * showRouteSheet fills and shows a tab for each route that exists and keeps the selection on a
 * valid tab; setRouteIndex marks one tab selected, and a tab click also passes the index to the
 * host item view. The exit and start buttons send their requests to LightNavManager, the start
 * request carrying the selected index. After dismissPanel the root view is null, so isShowing
 * answers false.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.lightnav.contract.RouteView;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.controller.RouteCalcManager;
import com.baidu.navisdk.module.lightnav.model.RouteTabInfo;
import com.baidu.navisdk.module.lightnav.util.NaviTextFormatter;

/**
 * 轻导航底部面板：最多三条路线的标签（时间、距离、红绿灯），以及退出和开始导航按钮。
 */
public class BottomPanelView implements RouteView.RouteListView, View.OnClickListener {
    /**
     * Matches the three tab ids and the at-least-three entries RouteTabInfo keeps in each array.
     */
    private static final int MAX_TABS = 3;

    private final Context context;
    private RouteView.RouteItemView host;
    private View rootView;
    private final View[] tabs = new View[MAX_TABS];
    private final TextView[] timeViews = new TextView[MAX_TABS];
    private final TextView[] distanceViews = new TextView[MAX_TABS];
    private final TextView[] lightViews = new TextView[MAX_TABS];
    private int currentIndex;
    private int displayMode;
    private boolean expanded = true;

    public BottomPanelView(Context context, RouteView.RouteItemView host) {
        this.context = context;
        this.host = host;
        rootView = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_light_navi_bottom_panel, null, false);
        int[] tabIds = {R.id.light_navi_tab_0, R.id.light_navi_tab_1, R.id.light_navi_tab_2};
        for (int i = 0; i < MAX_TABS; i++) {
            tabs[i] = rootView.findViewById(tabIds[i]);
            timeViews[i] = (TextView) tabs[i].findViewById(R.id.time);
            distanceViews[i] = (TextView) tabs[i].findViewById(R.id.distance);
            lightViews[i] = (TextView) tabs[i].findViewById(R.id.traffic_light);
            // The tag is the index onClick reads; the exit and start buttons get no tag and are
            // matched by id first.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        rootView.findViewById(R.id.light_navi_exit).setOnClickListener(this);
        rootView.findViewById(R.id.light_navi_start_navi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.light_navi_exit) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 1;
            LightNavManager.getInstance().sendMessage(msg);
        } else if (id == R.id.light_navi_start_navi) {
            // The flag is set before the container bundle is prepared, and even when no container
            // provider exists.
            LightNavManager.getInstance().setSwitchToNav(true);
            if (LightNavManager.getInstance().getContainerProvider() != null) {
                Bundle bundle = new Bundle();
                // The selected tab's index tells which route to start guiding on.
                bundle.putInt("routeIndex", currentIndex);
                LightNavManager.getInstance().getContainerProvider().prepareBundle(5, bundle);
            }
        } else if (v.getTag() instanceof Integer) {
            int index = (Integer) v.getTag();
            // The panel updates its own selection before passing the index on to the host.
            setRouteIndex(index);
            if (host != null) {
                host.setRouteIndex(index);
            }
        }
    }

    @Override
    public void addRouteItem(RouteView.RouteItemView item) {
        this.host = item;
    }

    @Override
    public void showRouteSheet(RouteTabInfo info, int routeCount) {
        if (info == null) {
            return;
        }
        int[] times = info.getTimes();
        int[] distances = info.getDistances();
        int[] lights = info.getTrafficLights();
        for (int i = 0; i < MAX_TABS; i++) {
            // A -1 distance is RouteTabInfo's padding for a missing route, so it hides the tab
            // even when routeCount claims more routes.
            boolean show = i < routeCount && distances[i] >= 0;
            tabs[i].setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                timeViews[i].setText(NaviTextFormatter.formatTime(times[i]));
                distanceViews[i].setText(NaviTextFormatter.formatDistance(distances[i]));
                // A light count of zero or less empties the text and hides the view.
                lightViews[i].setText(lights[i] > 0 ? String.valueOf(lights[i]) : "");
                lightViews[i].setVisibility(lights[i] > 0 ? View.VISIBLE : View.GONE);
            }
        }
        // Keeps the selection when still in range, else falls back to the first tab; example: tab
        // 2 selected and two routes returned, tab 0 becomes selected.
        setRouteIndex(currentIndex < routeCount ? currentIndex : 0);
    }

    @Override
    public void setRouteIndex(int index) {
        // Checks only the tab count, not how many routes are shown.
        if (index < 0 || index >= MAX_TABS) {
            return;
        }
        currentIndex = index;
        for (int i = 0; i < MAX_TABS; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public int getRouteIndex() {
        return currentIndex;
    }

    @Override
    public void setDisplayMode(int mode) {
        displayMode = mode;
        // Mode 0 alone expands the panel and shows the tabs; any other mode hides them.
        expanded = mode == 0;
        rootView.findViewById(R.id.light_navi_tabs).setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean isOnline() {
        return RouteCalcManager.getInstance().isOnlineRoute();
    }

    @Override
    public boolean isSwitching() {
        return RouteCalcManager.getInstance().isSwitching();
    }

    @Override
    public boolean isRefreshing() {
        return RouteCalcManager.getInstance().isRefreshing();
    }

    @Override
    public View getPanelView() {
        return rootView;
    }

    @Override
    public void dismissPanel() {
        host = null;
        rootView = null;
    }
}
