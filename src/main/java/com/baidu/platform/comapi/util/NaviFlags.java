package com.baidu.platform.comapi.util;

/**
 * Switches of the home-screen widget. The map engine here cannot capture the map, so the widget
 * shows its default layout.
 */
public class NaviFlags {

    public static boolean widgetEnabled = true;

    public static boolean widgetLayoutEnabled = true;

    public static boolean defaultLayoutOnly = true;

    public static boolean mapCaptureEnabled = false;

    /** True while a navigation started from the widget is running. */
    public static boolean widgetNaviActive = false;

    /** Set when MapsActivity is destroyed, cleared when it is created. */
    public static boolean activityDestroyed = false;
}
