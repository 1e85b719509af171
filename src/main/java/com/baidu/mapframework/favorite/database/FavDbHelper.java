/*
 * Creates and migrates the favorites SQLite database, the file baidumapfav.db at schema version 4,
 * with four tables: fav_poi_main and fav_route_main keyed by cid, fav_group_main keyed by tid, and
 * fav_group_index keyed by indexid. SQLiteOpenHelper calls onCreate when the file does not exist
 * yet and onUpgrade when the stored version is lower than the one given to the constructor. Each
 * upgrade path stops favorite sync through FavSyncManager, drops and recreates tables in the
 * current layout, clears sync data and restarts sync, so the rows of every dropped table are
 * discarded. The two getter overrides return null instead of throwing when the database cannot be
 * opened.
 */
package com.baidu.mapframework.favorite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.mapframework.favorite.FavStatistics;
import com.baidu.mapframework.favorite.FavSyncManager;
import com.baidu.platform.comapi.util.LogUtil2;

public class FavDbHelper extends SQLiteOpenHelper
{

    /**
     * The version 4 must be raised whenever the table layouts change, otherwise installs that
     * already have the file never run onUpgrade.
     */
    public FavDbHelper(Context context)
    {
        super(context, "baidumapfav.db", null, 4);
    }

    /**
     * Lets a caller choose another file name, cursor factory and version; onCreate and onUpgrade
     * still build the same fav_ tables.
     */
    public FavDbHelper(Context context,String db_name,SQLiteDatabase.CursorFactory cursorFactory, int version)
    {
        super(context, db_name, cursorFactory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil2.debug("Consuela", "oncreate db = " + db);
        // All four CREATE statements share one try, so if one fails the later ones are not run;
        // the error is only logged and reported to FavStatistics, and the database still opens.
        try {
            // cid is the primary key; sid is UNIQUE, so SQLite rejects a second row with the same
            // non-null sid but allows many NULL sids. "if not Exists" makes the statement a no-op
            // when the table already exists, which the upgrade code depends on when it reruns
            // these statements.
            db.execSQL(
                    "CREATE TABLE if not Exists fav_poi_main ( "
                            + "cid TEXT PRIMARY KEY UNIQUE "
                            + ",sid TEXT UNIQUE "
                            + ",bduid TEXT "
                            + ",type INTEGER "
                            + ",fid TEXT "
                            + ",sourceid TEXT "
                            + ",plateform INTEGER "
                            + ",fromapp TEXT "
                            + ",ext_name TEXT "
                            + ",ext_geoptx TEXT "
                            + ",ext_geopty TEXT "
                            + ",ext_poistyle TEXT "
                            + ",ext_content TEXT "
                            + ",ext_building_id TEXT "
                            + ",ext_floor_id TEXT "
                            + ",ext_poitype TEXT "
                            + ",ext_version TEXT "
                            + ",ext_panoGuid TEXT "
                            + ",uid TEXT "
                            + ",name TEXT "
                            + ",addr TEXT "
                            + ",city_id TEXT "
                            + ",geo TEXT "
                            + ",tel TEXT "
                            + ",src_name TEXT "
                            + ",ex_name TEXT "
                            + ",ex_dtl_image TEXT "
                            + ",ex_dtl_price TEXT "
                            + ",ex_dtl_rating TEXT "
                            + ",action TEXT "
                            + ",sync_status INTEGER "
                            + ",poi_detail_json TEXT "
                            
                            
                            +",ctime INTEGER "
                            +",mtime INTEGER "
                            
                            +",poi_status INTEGER "
                            +",poi_tags TEXT "
                            +",icon_id TEXT "
                            + ",poi_desc TEXT "
                            + ")");
            // dataversion defaults to 0, so an insert that leaves it out stores 0 rather than
            // NULL.
            db.execSQL("CREATE TABLE if not Exists fav_route_main ( "
                            + "cid TEXT PRIMARY KEY UNIQUE "
                            + ",sid TEXT UNIQUE "
                            + ",bduid TEXT "
                            + ",type INTEGER "
                            + ",sourceid TEXT "
                            + ",plateform INTEGER "
                            + ",fromapp TEXT "
                            + ",sfavnode TEXT "
                            + ",efavnode TEXT "
                            + ",name TEXT "
                            + ",action TEXT "
                            + ",pathtype INTEGER "
                            + ",plankind INTEGER "
                            + ",curcityid INTEGER "
                            + ",busidx INTEGER "
                            + ",sync_status INTEGER "
                            
                            +",ctime INTEGER "
                            +",mtime INTEGER "
                            
                            + ",route_json_data TEXT "
                            + ",dataversion INTEGER DEFAULT 0 "
                            + ")");
            
            db.execSQL(
                    "CREATE TABLE if not Exists fav_group_main ( "
                    + "tid TEXT PRIMARY KEY UNIQUE "
                    + ",name TEXT "
                    + ",type INTEGER "
                    + ",skey TEXT "
                    + ",icon_id TEXT "
                    + ")");
            
            // Each row links a group tid to a favorite cid and fid; unlike the main tables, ctime
            // here is TEXT.
            db.execSQL(
                    "CREATE TABLE if not Exists fav_group_index ( "
                    + "indexid TEXT PRIMARY KEY UNIQUE "
                    + ",tid TEXT "
                    + ",fid TEXT "
                    + ",cid TEXT "
                    + ",name TEXT "
                    + ",sync_status INTEGER "
                    +",ctime TEXT "
                    +",sid TEXT "
                    + ")");
            
        } catch (Exception ex) {
        	LogUtil2.debug("Consuela", "db onCreate exception" + ex.toString());
        	FavStatistics.logCreateDbException(ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	 // Both versions are concatenated with no separator, so 3 and 4 are logged as 34.
    	 LogUtil2.debug("Consuela", "on upgrade OV = " + oldVersion+""+newVersion);
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so on those
        // calls this check passes.
        if(oldVersion < newVersion){
            // Each case runs one method and breaks, with no fall-through, so each method alone has
            // to bring its starting version to the current layout; for example oldVersion 2 runs
            // only upgradeFromVersion2. Any other oldVersion changes no tables.
            switch (oldVersion){
                case 1:
                    upgradeFromVersion1(db);
                    break;
                case 2:
                    upgradeFromVersion2(db);
                    break;
                case 3:
                    upgradeFromVersion3(db);
                    break;
                default:
                    break;
            }
        }
        // Recorded even when no case matched.
        FavStatistics.logDatabaseUpgrade(oldVersion, newVersion);
    }



    /**
     * From version 1, only fav_poi_main is dropped before all four CREATE statements run, so an
     * existing route, group or index table keeps its old layout and rows.
     */
    private void upgradeFromVersion1(SQLiteDatabase db){
        try {
            // Sync is stopped before any table is dropped and restarted only after all statements
            // have run.
            FavSyncManager.getInstance().stopSync();
            // DROP TABLE without IF EXISTS throws when the table is absent; the catch then skips
            // every later step, including clearData and startSync.
            db.execSQL("DROP TABLE fav_poi_main");
            db.execSQL(
                    "CREATE TABLE if not Exists fav_poi_main ( "
                            + "cid TEXT PRIMARY KEY UNIQUE "
                            + ",sid TEXT UNIQUE "
                            + ",bduid TEXT "
                            + ",type INTEGER "
                            + ",fid TEXT "
                            + ",sourceid TEXT "
                            + ",plateform INTEGER "
                            + ",fromapp TEXT "
                            + ",ext_name TEXT "
                            + ",ext_geoptx TEXT "
                            + ",ext_geopty TEXT "
                            + ",ext_poistyle TEXT "
                            + ",ext_content TEXT "
                            + ",ext_building_id TEXT "
                            + ",ext_floor_id TEXT "
                            + ",ext_poitype TEXT "
                            + ",ext_version TEXT "
                            + ",ext_panoGuid TEXT "
                            + ",uid TEXT "
                            + ",name TEXT "
                            + ",addr TEXT "
                            + ",city_id TEXT "
                            + ",geo TEXT "
                            + ",tel TEXT "
                            + ",src_name TEXT "
                            + ",ex_name TEXT "
                            + ",ex_dtl_image TEXT "
                            + ",ex_dtl_price TEXT "
                            + ",ex_dtl_rating TEXT "
                            + ",action TEXT "
                            + ",sync_status INTEGER "
                            + ",poi_detail_json TEXT "
                            +",ctime INTEGER "
                            +",mtime INTEGER "
                            +",poi_status INTEGER "
                            +",poi_tags TEXT "
                            +",icon_id TEXT "
                            + ",poi_desc TEXT "
                            + ")");
            db.execSQL("CREATE TABLE if not Exists fav_route_main ( "
                            + "cid TEXT PRIMARY KEY UNIQUE "
                            + ",sid TEXT UNIQUE "
                            + ",bduid TEXT "
                            + ",type INTEGER "
                            + ",sourceid TEXT "
                            + ",plateform INTEGER "
                            + ",fromapp TEXT "
                            + ",sfavnode TEXT "
                            + ",efavnode TEXT "
                            + ",name TEXT "
                            + ",action TEXT "
                            + ",pathtype INTEGER "
                            + ",plankind INTEGER "
                            + ",curcityid INTEGER "
                            + ",busidx INTEGER "
                            + ",sync_status INTEGER "
                            +",ctime INTEGER "
                            +",mtime INTEGER "
                            + ",route_json_data TEXT "
                            + ",dataversion INTEGER DEFAULT 0 "
                            + ")");

            db.execSQL(
                    "CREATE TABLE if not Exists fav_group_main ( "
                            + "tid TEXT PRIMARY KEY UNIQUE "
                            + ",name TEXT "
                            + ",type INTEGER "
                            + ",skey TEXT "
                            + ",icon_id TEXT "
                            + ")");
            db.execSQL(
                    "CREATE TABLE if not Exists fav_group_index ( "
                            + "indexid TEXT PRIMARY KEY UNIQUE "
                            + ",tid TEXT "
                            + ",fid TEXT "
                            + ",cid TEXT "
                            + ",name TEXT "
                            + ",sync_status INTEGER "
                            +",ctime TEXT "
                            +",sid TEXT "
                            + ")");
            // clearData runs before startSync(true), and both run only when every statement above
            // succeeded.
            FavSyncManager.getInstance().clearData();
            FavSyncManager.getInstance().startSync(true);
        } catch (Exception ex) {
            // The exception is reported with an empty message and not rethrown, so onUpgrade
            // continues and SQLiteOpenHelper still records the new version.
            FavStatistics.logException(ex, "");
            LogUtil2.debug("tags", "db onCreate exception" + ex.getMessage());
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Returns null when opening fails, so every caller must check the result for null before
        // using it.
        SQLiteDatabase ret = null;
        try {
            ret = super.getReadableDatabase();
        } catch (Exception ex) {
            LogUtil2.debugMessage("db getReadableDatabase exception");
        }

        return ret;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase ret = null;
        try {
            // Same null-on-failure contract as getReadableDatabase, but the exception goes to
            // printStackTrace instead of the log.
            ret = super.getWritableDatabase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * From version 2, fav_poi_main and fav_group_main are dropped and rebuilt in the current
     * layout, while fav_route_main and fav_group_index stay as they are.
     */
    private void upgradeFromVersion2(SQLiteDatabase db){
        try {
            FavSyncManager.getInstance().stopSync();
            db.execSQL("DROP TABLE fav_poi_main");
            db.execSQL(
                    "CREATE TABLE if not Exists fav_poi_main ( "
                            + "cid TEXT PRIMARY KEY UNIQUE "
                            + ",sid TEXT UNIQUE "
                            + ",bduid TEXT "
                            + ",type INTEGER "
                            + ",fid TEXT "
                            + ",sourceid TEXT "
                            + ",plateform INTEGER "
                            + ",fromapp TEXT "
                            + ",ext_name TEXT "
                            + ",ext_geoptx TEXT "
                            + ",ext_geopty TEXT "
                            + ",ext_poistyle TEXT "
                            + ",ext_content TEXT "
                            + ",ext_building_id TEXT "
                            + ",ext_floor_id TEXT "
                            + ",ext_poitype TEXT "
                            + ",ext_version TEXT "
                            + ",ext_panoGuid TEXT "
                            + ",uid TEXT "
                            + ",name TEXT "
                            + ",addr TEXT "
                            + ",city_id TEXT "
                            + ",geo TEXT "
                            + ",tel TEXT "
                            + ",src_name TEXT "
                            + ",ex_name TEXT "
                            + ",ex_dtl_image TEXT "
                            + ",ex_dtl_price TEXT "
                            + ",ex_dtl_rating TEXT "
                            + ",action TEXT "
                            + ",sync_status INTEGER "
                            + ",poi_detail_json TEXT "
                            +",ctime INTEGER "
                            +",mtime INTEGER "

                            +",poi_status INTEGER "
                            +",poi_tags TEXT "
                            +",icon_id TEXT "
                            + ",poi_desc TEXT "
                            + ")");
            // Dropping fav_group_main discards every group row, while rows in fav_group_index that
            // point at those groups remain.
            db.execSQL("DROP TABLE fav_group_main");
            db.execSQL(
                    "CREATE TABLE if not Exists fav_group_main ( "
                            + "tid TEXT PRIMARY KEY UNIQUE "
                            + ",name TEXT "
                            + ",type INTEGER "
                            + ",skey TEXT "
                            + ",icon_id TEXT "
                            + ")");
            FavSyncManager.getInstance().clearData();
            FavSyncManager.getInstance().startSync(true);
        } catch (Exception ex) {
            FavStatistics.logException(ex, "");
            LogUtil2.debug("tags", "db onCreate exception" + ex.getMessage());
        }
    }

    /**
     * From version 3 the same tables are dropped and rebuilt with the same statements as from
     * version 2, in the same order.
     */
    private void upgradeFromVersion3(SQLiteDatabase db){
        try {
            FavSyncManager.getInstance().stopSync();
            db.execSQL("DROP TABLE fav_poi_main");
            db.execSQL(
                    "CREATE TABLE if not Exists fav_poi_main ( "
                            + "cid TEXT PRIMARY KEY UNIQUE "
                            + ",sid TEXT UNIQUE "
                            + ",bduid TEXT "
                            + ",type INTEGER "
                            + ",fid TEXT "
                            + ",sourceid TEXT "
                            + ",plateform INTEGER "
                            + ",fromapp TEXT "
                            + ",ext_name TEXT "
                            + ",ext_geoptx TEXT "
                            + ",ext_geopty TEXT "
                            + ",ext_poistyle TEXT "
                            + ",ext_content TEXT "
                            + ",ext_building_id TEXT "
                            + ",ext_floor_id TEXT "
                            + ",ext_poitype TEXT "
                            + ",ext_version TEXT "
                            + ",ext_panoGuid TEXT "
                            + ",uid TEXT "
                            + ",name TEXT "
                            + ",addr TEXT "
                            + ",city_id TEXT "
                            + ",geo TEXT "
                            + ",tel TEXT "
                            + ",src_name TEXT "
                            + ",ex_name TEXT "
                            + ",ex_dtl_image TEXT "
                            + ",ex_dtl_price TEXT "
                            + ",ex_dtl_rating TEXT "
                            + ",action TEXT "
                            + ",sync_status INTEGER "
                            + ",poi_detail_json TEXT "


                            +",ctime INTEGER "
                            +",mtime INTEGER "

                            +",poi_status INTEGER "
                            +",poi_tags TEXT "
                            +",icon_id TEXT "
                            + ",poi_desc TEXT "
                            + ")");
            db.execSQL("DROP TABLE fav_group_main");
            db.execSQL(
                    "CREATE TABLE if not Exists fav_group_main ( "
                            + "tid TEXT PRIMARY KEY UNIQUE "
                            + ",name TEXT "
                            + ",type INTEGER "
                            + ",skey TEXT "
                            + ",icon_id TEXT "
                            + ")");
            FavSyncManager.getInstance().clearData();
            FavSyncManager.getInstance().startSync(true);
        } catch (Exception ex) {
            FavStatistics.logException(ex, "");
            LogUtil2.debug("tags", "db onCreate exception" + ex.getMessage());
        }
    }
}
