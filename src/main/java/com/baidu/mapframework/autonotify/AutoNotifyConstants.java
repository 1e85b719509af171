/*
 * Defines the Intent actions, the method values placed in each broadcast's JSON payload, and the
 * switches that decide whether some notification groups are sent at all. The sender reads the
 * three flags on every call, so a change applies to the next notification. All three start false,
 * so navigation status, map version and navigation guidance broadcasts are suppressed until they
 * are set.
 */
package com.baidu.mapframework.autonotify;

public class AutoNotifyConstants {

    /**
     * Actions that receivers filter on; the exact strings, spelling included, must match on the
     * receiving side.
     */
    public static final String NAVI_STATUS_ACTION = "com.baidu.map.auto.NOTIFY.ACTION_NAVI_STATUE";
    public static final String NAVI_INDUCE_ACTION = "com.baidu.map.auto.NOTIFY.ACTION_NAVI_INDUCUD";
    public static final String MAP_INFO_ACTION = "com.baidu.map.auto.NOTIFY.ACTION_MAP_INFO";
    public static final String ROUTE_INFO_ACTION = "com.baidu.map.auto.NOTIFY.ACTION_ROUTE_INFO";

    /**地图信息类别**/
    public final static String MAP_INFO_CATEGORY = "notify_category_mapInfo";

    /**
     * Mutable process-wide switches with no synchronization; naviStatusEnabled gates navigation
     * start and end, mapInfoEnabled gates only the map version, and naviInduceEnabled gates
     * guidance data.
     */
    public static boolean naviStatusEnabled = false;
    public static boolean mapInfoEnabled = false;
    public static boolean naviInduceEnabled = false;

    /**
     * Method values sent under ROUTE_INFO_ACTION; only routeCount is sent with a result.
     */
    public static class RouteKeys {
        public static final String routeStart = "ROUTE_START";
        public static final String routeEnd = "ROUTE_END";
        public static final String routeCount = "ROUTE_COUNT";
    }

    public static class NaviStatusKeys {
        public static final String naviStart = "NAVI_START";
        public static final String naviEnd = "NAVI_END";
    }

    public static class MapInfoKeys {
        public static final String mapVersion = "map_version";
        public static final String mapForeground = "map_foreground";
        public static final String mapBackground = "map_backgound";
    }

    /**
     * Method names for guidance broadcasts; sendNaviInduce takes its method as a plain string, so
     * the sender does not check it against these.
     */
    public static class NaviInfoKeys {
        public static final String satelliteNumUpdate = "SATE_NUM_UPDATE";
        public static final String turnIconInfo = "TURN_ICONINFO";
        public static final String curRoadName = "CUR_ROAD_NAME";
        public static final String leftDistance = "LEFT_DISTANCE";
        public static final String leftTime = "LEFT_TIME";
        public static final String nextRoadName = "NEXT_ROAD_NAME";
        public static final String allDistance = "ALL_DISTANCE";
        public static final String allTime = "ALL_TIME";
        public static final String curSpeed = "CUR_SPEED";
        public static final String limitedSpeed = "LIMITED_SPEED";
        public static final String nextTurnIconDistance = "NEXT_TURN_ICON_DISTANCE";
        public static final String curLaneInfo = "CUR_LANE_INFO";
    }
}
