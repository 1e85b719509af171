/*
 * Declares the route list contract. RouteListView holds RouteItemView entries added through
 * addRouteItem, shows a route sheet from RouteTabInfo at a current index, and reports its showing,
 * expanded, online, switching and refreshing flags.
 */
package com.baidu.navisdk.module.lightnav.contract;

import com.baidu.navisdk.module.lightnav.model.RouteTabInfo;

public interface RouteView {
    interface RouteListView extends PanelView.PanelHost {
        void addRouteItem(RouteItemView host);

        void showRouteSheet(RouteTabInfo show, int currentIndex);

        void setRouteIndex(int currentIndex);

        void setDisplayMode(int compactShow);

        boolean isShowing();

        boolean isExpanded();

        boolean isOnline();

        boolean isSwitching();

        boolean isRefreshing();
    }

    interface RouteItemView extends PanelView.PanelHolder {
        void setRouteIndex(int index);

        void hideRoute();
    }
}
