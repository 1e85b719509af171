/*
 * Holds string keys used for performance monitoring: page-type keys, the "tm" action parameter,
 * and names of monitored launch and location timing items. It also holds a developer-mode flag
 * that is fixed to false as a compile-time constant.
 */
package com.baidu.mapframework.statistics;

public class PerformanceMonitorConst {
    public static final String PAGE_TYPE="type";
    public static final String WEBPAGE_TYPE="WebPagType";

    public static class ActionParam {
        public static final String ACTION_PARAM_TM = "tm";
    }

    /**
     * Item names for timing points. The launch-time and location-time entries are split into
     * variants by screen or by location source.
     */
    public static class MonitItem {
        public static final String MAPFRAME_RESUMEWORK = "Mapframe_doResumeWork";
        public static final String LOCATION_START = "LocationStart";
        public static final String LOCATION_TIME = "LocationTime";
        public static final String LAUNCH_TIME = "LaunchTime";
        public static final String LAUNCH_TIME_MAPSACTIVITY = "LaunchTime_MapsActivity";
        public static final String LAUNCH_TIME_WELCOME = "LaunchTime_Welcome";

        public static final String LOCATION_TIME_GPS = "LocationTimeGPS";
        public static final String LOCATION_TIME_ONLINE = "LocationTimeOnline";
        public static final String LOCATION_TIME_OFFLINE = "LocationTimeOffline";

        public static final String NEW_LAUNCH_TIME = "New_LaunchTime";
    }

    public static final boolean DEVELOPER_MODE = false;

}
