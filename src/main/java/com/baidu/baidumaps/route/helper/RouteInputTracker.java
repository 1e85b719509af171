/*
 * Adds one control-log entry through ControlLogStatistics for each suggestion tap or search button
 * tap on the route search input.
 */
package com.baidu.baidumaps.route.helper;

import com.baidu.mapframework.statistics.ControlLogStatistics;

/** Counts how the route search input was used. */
public class RouteInputTracker {
    /**
     * Private, so no instance is made.
     */
    private RouteInputTracker() {
    }

    public static void onSuggestionClick() {
        ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.sugClick");
    }

    public static void onSearchButtonClick() {
        ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.searchClick");
    }
}
