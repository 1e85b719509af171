package com.baidu.baiduauto.autowidget;

import android.os.Bundle;

import com.baidu.baiduauto.home.HomeCardController;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;

/**
 * What the widget's buttons do once MapsActivity has them (extras auto_widget_go_home,
 * auto_widget_go_company and auto_widget_search): the same as the home page's cards and search
 * box.
 */
public class AutoWidgetActions {

    public static final int ROUTE_HOME = 0;
    public static final int ROUTE_COMPANY = 1;

    /**
     * Starts the route to home (0) or to the company (1); other values do nothing.
     */
    public static void startRoute(int type) {
        if (type == ROUTE_HOME) {
            HomeCardController.getInstance().onHomeClicked();
        } else if (type == ROUTE_COMPANY) {
            HomeCardController.getInstance().onCompanyClicked();
        }
    }

    /**
     * Opens the search page, as the home page's search box does.
     */
    public static void startSearch() {
        HomeRouter.openFromMapFrame(new Bundle());
    }
}
