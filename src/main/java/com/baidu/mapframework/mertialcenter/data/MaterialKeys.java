/*
 * JSON key names used by MaterialJsonParser and MaterialRepository, plus the RefreshType codes
 * sent to the native refresh call. MATERIAL_ID_ALT and END_TIME_ALT hold the same strings as
 * MATERIAL_ID and END_TIME; the parser uses the ALT names only when reading history entries.
 */
package com.baidu.mapframework.mertialcenter.data;

public class MaterialKeys {
    public static final String DB_MAX_ID = "db_max_id";
    public static final String TOTAL_COUNT = "total_count";
    public static final String PAGE_CUR = "page_cur";
    public static final String PAGE_COUNT = "page_count";
    /**
     * MATERIAL_ID, PKG_ID and CONTAINER_ID are also the field names MaterialRepository passes to
     * getContentSync for lookups.
     */
    public static final String MATERIAL_ID = "material_id";
    public static final String PKG_ID = "pkg_id";
    public static final String CONTAINER_ID = "container_id";
    public static final String CONTENT_RESULT = "content_result";
    public static final String CONTENT = "content";
    public static final String PRIORITY = "priority";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String GEO_CENTER_X = "geo_center_x";
    public static final String GEO_CENTER_Y = "geo_center_y";
    public static final String GEO_RADIUS = "geo_radius";
    public static final String ACTION = "action";
    public static final String RULE = "rule";
    public static final String CUR_TIME = "cur_time";
    public static final String EXT = "ext";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTENT_RULE = "content_rule";
    public static final String MATERIAL_STAT = "material_stat";
    public static final String SHIELD = "shield";
    public static final String LIST = "list";
    public static final String MATERIAL_ID_ALT = "material_id";
    public static final String TEMPLATE = "template";
    public static final String IDENTIFY_ID = "identify_id";
    public static final String SHOW_TIME = "show_time";
    public static final String END_TIME_ALT = "end_time";
    public static final String READ_STATE = "read_state";

    /**
     * Each constant carries the int that registerRefreshListener passes to
     * AimeManager.contentRefresh; for example, CONTAINER sends 2 and MATERIAL sends 3.
     */
    public enum RefreshType {
        BUSINESS(1), CONTAINER(2), MATERIAL(3);
        public int value;

        RefreshType(int v) {
            this.value = v;
        }
    }
}
