/*
 * Collects the SQLite schema for the favorites store: table and column names, CREATE, INSERT OR
 * REPLACE, SELECT, ALTER and DROP statements, and integer constants for states and sync codes.
 * Three main tables hold points (fav_poi_main and fav_route_main, each keyed by cid with sid
 * unique) and groups (fav_group_main, keyed by tid), while fav_group_index pairs a tid with an fid
 * under its own indexid key. Statements with ? take bound arguments in the order of their column
 * list, while those with %s or %d are templates filled through String.format before running.
 * Nothing here executes SQL; it only supplies strings and numbers to callers.
 */
package com.baidu.mapframework.favorite;

import android.provider.BaseColumns;

/**
 * BaseColumns contributes the _ID and _COUNT names, but none of the CREATE statements below define
 * an _id column, so rows are addressed by cid, sid, tid or indexid instead.
 */
public class FavoriteDbContract implements BaseColumns {

    /**
     * states
     */
    public static final int STATE_ONE = 1;
    /**
     * The values form three runs, 1–3, 11–13 and 21–23; FAV_POI_GET_BY_BDUID_NEXT_PAGE_SQL writes
     * 2, 12 and 22 as literals rather than using STATE_TWO, STATE_TWELVE and STATE_TWENTY_TWO, so
     * changing these constants does not change that query.
     */
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_ELEVEN = 11;
    public static final int STATE_TWELVE = 12;
    public static final int STATE_THIRTEEN = 13;
    public static final int STATE_TWENTY_ONE = 21;
    public static final int STATE_TWENTY_TWO = 22;
    public static final int STATE_TWENTY_THREE = 23;

    private static final String TEXT_TYPE = "TEXT";
    private static final String TEXT_PRIMARY_KEY_TYPE = "TEXT PRIMARY KEY";
    private static final String UNIQUE_CONSTRAINT = "UNIQUE";
    private static final String INTEGER_TYPE = "INTEGER";
    private static final String REAL_TYPE = "REAL";

    /**
     * sync codes
     */
    public static final int SYNC_CODE_MINUS_1 = -1;
    public static final int SYNC_CODE_1 = 1;
    public static final int SYNC_CODE_2 = 2;
    public static final int SYNC_CODE_3 = 3;
    public static final int SYNC_CODE_4 = 4;

    /**
     * database
     */
    public static final String DATABASE_NAME = "baidumapfav.db";
    public static final String APP_PACKAGE_NAME = "com.baidu.BaiduMaps";
    public static final String BDUID_COLUMN = "bduid";
    public static final String SYNC_STATUS_COLUMN = "sync_status";
    public static final String MTIME_COLUMN = "mtime";
    public static final String ROUTE_JSON_DATA_COLUMN = "route_json_data";

    /**
     * poi and route columns
     */
    public static final String BUS_INDEX_COLUMN = "busidx";
    public static final String END_NODE_COLUMN = "efavnode";
    public static final String START_NODE_COLUMN = "sfavnode";
    /**
     * ROUTE_NAME_COLUMN, POI_NAME_COLUMN and GROUP_NAME_COLUMN all resolve to "name", and
     * TYPE_COLUMN and FAV_TYPE_COLUMN both resolve to "type"; which record's field is read depends
     * only on the table the query targets.
     */
    public static final String ROUTE_NAME_COLUMN = "name";
    public static final String TYPE_COLUMN = "type";
    public static final String CID_COLUMN = "cid";
    public static final String CREATE_TIME_COLUMN = "ctime";
    public static final String PATH_TYPE_COLUMN = "pathtype";
    public static final String CUR_CITY_ID_COLUMN = "curcityid";
    public static final String SID_COLUMN = "sid";
    public static final String FID_COLUMN = "fid";
    public static final String ACTION_COLUMN = "action";
    public static final String PLAN_KIND_COLUMN = "plankind";
    public static final String SOURCE_ID_COLUMN = "sourceid";
    /**
     * The value is spelled "plateform" to match every CREATE and INSERT statement here, so cursor
     * lookups by this name find the column.
     */
    public static final String PLATFORM_COLUMN = "plateform";
    public static final String FROM_APP_COLUMN = "fromapp";
    public static final String DATA_VERSION_COLUMN = "dataversion";
    public static final String EXT_NAME_COLUMN = "ext_name";
    public static final String EXT_GEO_PTX_COLUMN = "ext_geoptx";
    public static final String EXT_GEO_PTY_COLUMN = "ext_geopty";
    public static final String EXT_POI_STYLE_COLUMN = "ext_poistyle";
    public static final String EXT_CONTENT_COLUMN = "ext_content";
    public static final String EXT_BUILDING_ID_COLUMN = "ext_building_id";
    public static final String EXT_FLOOR_ID_COLUMN = "ext_floor_id";
    public static final String EXT_POI_TYPE_COLUMN = "ext_poitype";
    public static final String EXT_VERSION_COLUMN = "ext_version";
    public static final String EXT_PANO_GUID_COLUMN = "ext_panoGuid";
    public static final String UID_COLUMN = "uid";
    public static final String POI_NAME_COLUMN = "name";
    public static final String ADDR_COLUMN = "addr";
    public static final String CITY_ID_COLUMN = "city_id";
    public static final String GEO_COLUMN = "geo";
    public static final String TEL_COLUMN = "tel";
    public static final String EX_NAME_COLUMN = "ex_name";
    public static final String SRC_NAME_COLUMN = "src_name";
    public static final String EX_DTL_IMAGE_COLUMN = "ex_dtl_image";
    public static final String EX_DTL_PRICE_COLUMN = "ex_dtl_price";
    public static final String EX_DTL_RATING_COLUMN = "ex_dtl_rating";
    public static final String POI_DETAIL_JSON_COLUMN = "poi_detail_json";
    public static final String POI_STATUS_COLUMN = "poi_status";
    public static final String POI_TAGS_COLUMN = "poi_tags";
    public static final String POI_DESC_COLUMN = "poi_desc";

    /**
     * group columns
     */
    public static final String TID_COLUMN = "tid";
    public static final String ICON_ID_COLUMN = "icon_id";
    public static final String FAV_TYPE_COLUMN = "type";
    public static final String SKEY_COLUMN = "skey";
    public static final String GROUP_NAME_COLUMN = "name";
    public static final String INDEX_ID_COLUMN = "indexid";

    public static final String GROUP_INDEX_TABLE = "fav_group_index";

    /**
     * indexid is the only key, so the same fid and tid pair may be stored under several indexid
     * values and FAV_GROUP_INDEX_GET_BY_FID_TID_SQL can return more than one row.
     */
    public static final String CREATE_GROUP_INDEX_TABLE_SQL = "CREATE TABLE if not Exists fav_group_index ( indexid TEXT PRIMARY KEY UNIQUE"
            + " ,tid TEXT ,fid TEXT ,cid TEXT ,name TEXT ,sync_status INTEGER ,ctime TEXT ,sid TEXT )";

    /**
     * An existing row with the same indexid is deleted and the new one inserted, so every column
     * takes the newly bound value.
     */
    public static final String INSERT_GROUP_INDEX_SQL = "INSERT OR REPLACE INTO [fav_group_index] "
            + "(indexid, tid, fid, cid, name, sync_status, ctime, sid) "
            + "values (?, ?, ?, ?, ?, ?, ?, ?);";

    /**
     * Formatted with fid first, then tid, each placed inside single quotes: String.format(sql,
     * "f1", "t9") yields WHERE tr.[fid]='f1' and tr.[tid]='t9'.
     */
    public static final String FAV_GROUP_INDEX_GET_BY_FID_TID_SQL =
            "SELECT * FROM fav_group_index AS tr WHERE tr.[fid]='%s' and tr.[tid]='%s'";

    /**
     * fav poi
     */
    public static final String POI_TABLE = "fav_poi_main";

    /**
     * cid is the primary key and sid is separately unique, so an INSERT OR REPLACE that clashes on
     * either one removes the old row; icon_id and poi_desc are already defined here.
     */
    public static final String CREATE_POI_TABLE_SQL = "CREATE TABLE if not Exists fav_poi_main ( cid TEXT PRIMARY KEY UNIQUE"
            + " ,sid TEXT UNIQUE ,bduid TEXT ,type INTEGER ,fid TEXT ,sourceid TEXT ,plateform INTEGER ,fromapp TEXT"
            + " ,ext_name TEXT ,ext_geoptx TEXT ,ext_geopty TEXT ,ext_poistyle TEXT ,ext_content TEXT ,ext_building_id TEXT"
            + " ,ext_floor_id TEXT ,ext_poitype TEXT ,ext_version TEXT ,ext_panoGuid TEXT ,uid TEXT ,name TEXT ,addr TEXT"
            + " ,city_id TEXT ,geo TEXT ,tel TEXT ,src_name TEXT ,ex_name TEXT ,ex_dtl_image TEXT ,ex_dtl_price TEXT"
            + " ,ex_dtl_rating TEXT ,action TEXT ,sync_status INTEGER ,poi_detail_json TEXT ,ctime INTEGER ,mtime INTEGER"
            + " ,poi_status INTEGER ,poi_tags TEXT ,icon_id TEXT ,poi_desc TEXT )";

    /**
     * insert poi
     */
    public static final String INSERT_POI_SQL = "INSERT OR REPLACE INTO [fav_poi_main] "
            + "(cid, sid, bduid, type, fid, sourceid, plateform, fromapp, ext_name, ext_geoptx, "
            + "ext_geopty, ext_poistyle, ext_content, ext_building_id, ext_floor_id, ext_poitype, ext_version, "
            + "ext_panoGuid, uid, name, addr, city_id, geo, tel, src_name, ex_name, ex_dtl_image, ex_dtl_price, "
            + "ex_dtl_rating, sync_status, action, poi_detail_json, ctime, mtime, poi_status, poi_tags, icon_id, poi_desc) "
            + "values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    /**
     * REPLACE deletes the clashing row before inserting, so the columns this list omits (fid,
     * src_name, poi_detail_json, poi_tags, icon_id, poi_desc) become NULL on a replaced row
     * instead of keeping old values. Binding follows this list, where sync_status precedes action,
     * not the table's column order.
     */
    public static final String INSERT_POI_WITHOUT_FID_SQL = "INSERT OR REPLACE INTO [fav_poi_main] "
            + "(cid, sid, bduid, type, sourceid, plateform, fromapp, ext_name, ext_geoptx, "
            + "ext_geopty, ext_poistyle, ext_content, ext_building_id, ext_floor_id, ext_poitype, ext_version, "
            + "ext_panoGuid, uid, name, addr, city_id, geo, tel, ex_name, ex_dtl_image, ex_dtl_price, "
            + "ex_dtl_rating, sync_status, action, ctime, mtime, poi_status) "
            + "values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    public static final String SELECT_POI_CIDS_SQL = "SELECT cid FROM fav_poi_main";

    /**
     * select poi by cid or sid.
     */
    public static final String SELECT_POI_SYNC_STATUS_AND_ACTION_SQL = "SELECT tr.[sync_status], tr.[action] FROM " + POI_TABLE + " AS tr WHERE tr.[cid]='%s'";

    /**
     * Yields sync_status at cursor index 0, and at most one row because cid is the primary key.
     */
    public static final String SELECT_POI_SYNC_STATUS_BY_CID_SQL = "SELECT tr.[sync_status] FROM " + POI_TABLE + " AS tr WHERE tr.[cid]='%s'";

    /**
     * Takes two %s arguments, usually the same id twice; cid and sid are matched independently, so
     * two rows can come back when one row's cid equals another row's sid.
     */
    public static final String SELECT_POI_DETAIL_JSON_BY_CID_OR_SID_SQL = "SELECT tr.[poi_detail_json] FROM " + POI_TABLE + " AS tr WHERE tr.[cid]='%s' or tr.[sid]='%s'";

    /**
     * The %d sits inside quotes, but the INTEGER affinity of sync_status makes SQLite convert the
     * numeric text before comparing, so String.format(sql, 12) matches rows stored as 12; newest
     * mtime comes first.
     */
    public static final String FAV_POI_GET_BY_SYNC_STATUS_SQL = "SELECT * FROM fav_poi_main AS tr WHERE tr.[sync_status]='%d' order by mtime desc";

    public static final String FAV_POI_GET_ALL_ORDER_BY_MTIME_SQL = "SELECT * FROM fav_poi_main order by mtime desc";


    /**
     * fav groups
     */
    public static final String GROUP_TABLE = "fav_group_main";

    /**
     * INSERT_GROUP_SQL replaces any group with the same tid, resetting all five columns.
     */
    public static final String CREATE_GROUP_TABLE_SQL = "CREATE TABLE if not Exists fav_group_main ( tid TEXT PRIMARY KEY UNIQUE"
            + " ,name TEXT ,type INTEGER ,skey TEXT ,icon_id TEXT )";

    public static final String INSERT_GROUP_SQL = "INSERT OR REPLACE INTO [fav_group_main] "
            + "(tid, name, type, skey, icon_id) "
            + "values (?, ?, ?, ?, ?);";

    public static final String FAV_GROUP_INDEX_GET_ALL_SQL = "SELECT * FROM fav_group_index";

    public static final String FAV_GROUP_GET_ALL_SQL = "SELECT * FROM fav_group_main";

    /**
     * Empties the table but keeps it, unlike DROP_GROUP_TABLE_SQL.
     */
    public static final String DELETE_ALL_GROUPS_SQL = "DELETE FROM fav_group_main";

    /**
     * fav routes
     */
    public static final String ROUTE_TABLE = "fav_route_main";

    /**
     * Route rows use the same cid key and unique sid as points; dataversion becomes 0 when an
     * insert leaves it out.
     */
    public static final String CREATE_ROUTE_TABLE_SQL = "CREATE TABLE if not Exists fav_route_main ( cid TEXT PRIMARY KEY UNIQUE"
            + " ,sid TEXT UNIQUE ,bduid TEXT ,type INTEGER ,sourceid TEXT ,plateform INTEGER ,fromapp TEXT ,sfavnode TEXT"
            + " ,efavnode TEXT ,name TEXT ,action TEXT ,pathtype INTEGER ,plankind INTEGER ,curcityid INTEGER ,busidx INTEGER"
            + " ,sync_status INTEGER ,ctime INTEGER ,mtime INTEGER ,route_json_data TEXT ,dataversion INTEGER DEFAULT 0 )";

    /**
     * route_json_data is absent here, so replacing an existing route through this statement leaves
     * its JSON NULL; INSERT_ROUTE_WITH_JSON_SQL keeps the same order and binds route_json_data
     * just before dataversion.
     */
    public static final String INSERT_ROUTE_SQL = "INSERT OR REPLACE INTO [fav_route_main] "
            + "(cid, sid, bduid, type, sourceid, plateform, fromapp, sfavnode, efavnode, name, action, "
            + "ctime, pathtype, plankind, curcityid, busidx, sync_status, mtime, dataversion) "
            + "values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    public static final String INSERT_ROUTE_WITH_JSON_SQL = "INSERT OR REPLACE INTO [fav_route_main] "
            + "(cid, sid, bduid, type, sourceid, plateform, fromapp, sfavnode, efavnode, name, action, "
            + "ctime, pathtype, plankind, curcityid, busidx, sync_status, mtime, route_json_data, dataversion) "
            + "values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    public static final String SELECT_ROUTE_CIDS_SQL = "SELECT cid FROM fav_route_main";

    public static final String SELECT_ROUTE_SYNC_STATUS_BY_CID_SQL = "SELECT tr.[sync_status] FROM " + ROUTE_TABLE + " AS tr WHERE tr.[cid]='%s'";

    /**
     * Yields sync_status at cursor index 0 and action at index 1.
     */
    public static final String SELECT_ROUTE_SYNC_STATUS_AND_ACTION_SQL = "SELECT tr.[sync_status], tr.[action] FROM " + ROUTE_TABLE + " AS tr WHERE tr.[cid]='%s'";

    /**
     * Same two-argument cid-or-sid shape as the point detail lookup, with the same chance of
     * matching two rows.
     */
    public static final String SELECT_ROUTE_JSON_BY_CID_OR_SID_SQL = "SELECT tr.[route_json_data] FROM " + ROUTE_TABLE + " AS tr WHERE tr.[cid]='%s' or tr.[sid]='%s'";

    public static final String FAV_ROUTE_GET_ALL_ORDER_BY_MTIME_SQL = "SELECT * FROM fav_route_main order by mtime desc";

    /**
     * The %s is inserted without quotes, so the caller supplies whatever quoting the bduid value
     * needs.
     */
    public static final String FAV_POI_GET_BY_BDUID_SQL =
            "SELECT trb.[cid], trb.[bduid], trb.[name], trb.[sid], trb.[sync_status], trb.[mtime]  FROM fav_poi_main trb  WHERE (trb.[bduid]=%s)";

    /**
     * Keyset paging: arguments are bduid, the mtime of the last row already returned, and the page
     * size. With last mtime 5000 and limit 20, the next 20 rows below 5000 come back newest first;
     * rows whose mtime is exactly 5000 are skipped, as are statuses 2, 12 and 22.
     */
    public static final String FAV_POI_GET_BY_BDUID_NEXT_PAGE_SQL =
            "SELECT trb.[cid], trb.[bduid], trb.[name], trb.[sid], trb.[sync_status], trb.[mtime]  FROM fav_poi_main trb "
                    + " WHERE (trb.[bduid]=%s and trb.[sync_status] <> 2 and trb.[sync_status] <> 12 and trb.[sync_status] <> 22"
                    + " and trb.[mtime] < %d)"
                    + " order by trb.[mtime] desc"
                    + " limit %d";

    /**
     * add columns
     */
    public static final String ADD_POI_ICON_ID_COLUMN_SQL = "ALTER TABLE fav_poi_main ADD COLUMN icon_id TEXT; ";

    /**
     * select poi summaries
     */
    private static final String SELECT_POI_SUMMARY_PREFIX_SQL =
            "SELECT trb.[cid], trb.[name], trb.[ext_name], trb.[ext_floor_id], trb.[sourceid], trb.[ext_geoptx], trb.[ext_geopty], trb.[bduid], trb.[sid], trb.[city_id], trb.[sync_status], trb.[mtime]  FROM fav_poi_main trb ";

    /**
     * The prefix ends in a space and each condition begins with one; cursor indexes follow the
     * prefix, so cid is 0, name 1, sync_status 10 and mtime 11.
     */
    public static final String SELECT_POI_SUMMARY_BY_CID_SQL = SELECT_POI_SUMMARY_PREFIX_SQL + " WHERE (trb.[cid]='%s')";

    public static final String SELECT_POI_SUMMARY_BY_SID_SQL = SELECT_POI_SUMMARY_PREFIX_SQL + " WHERE (trb.[sid]='%s')";

    /**
     * select route
     */
    private static final String SELECT_ROUTE_PREFIX_SQL =
            "SELECT trb.[cid], trb.[sid], trb.[plateform], trb.[fromapp], trb.[sync_status], trb.[bduid], trb.[name], trb.[sourceid], trb.[ctime], trb.[sfavnode], trb.[efavnode], trb.[pathtype], trb.[action], trb.[plankind], trb.[curcityid], trb.[busidx], trb.[dataversion]  FROM fav_route_main trb ";

    /**
     * Cursor indexes run from cid at 0 to dataversion at 16; type, mtime and route_json_data are
     * not selected, so a cursor from this query has no index for them.
     */
    public static final String SELECT_ROUTE_BY_CID_SQL = SELECT_ROUTE_PREFIX_SQL + " WHERE (trb.[cid]='%s')";

    /**
     * drop tables
     */

    public static final String DROP_POI_TABLE_SQL = "DROP TABLE " + POI_TABLE;

    /**
     * DROP TABLE without IF EXISTS fails when the table is absent, and afterwards
     * CREATE_GROUP_TABLE_SQL must run again before any insert.
     */
    public static final String DROP_GROUP_TABLE_SQL = "DROP TABLE " + GROUP_TABLE;

    public static final int VALUE_ONE = 1;

    public static final int VALUE_TWO = 2;

    public static final int VALUE_THREE = 3;

    /**
     * SQLite rejects ADD COLUMN for a column that already exists, and CREATE_POI_TABLE_SQL already
     * defines poi_desc and icon_id, so both ALTER statements apply only to a table created without
     * them.
     */
    public static final String ADD_POI_DESC_COLUMN_SQL = "ALTER TABLE fav_poi_main ADD COLUMN poi_desc TEXT; ";

    /**
     * Holds three consecutive integers under a nested name, so callers write
     * FavoriteDbContract.Codes.FIRST_CODE and these values stay apart from the state and sync
     * constants above.
     */
    public static class Codes {
        public static final int FIRST_CODE = 987136;
        public static final int SECOND_CODE = 987137;
        public static final int THIRD_CODE = 987138;
    }
}
