/*
 * Reads and writes favorite data in a SQLite database passed in at construction. POI rows live in
 * fav_poi_main, route rows in fav_route_main, groups in fav_group_main and group-to-item links in
 * fav_group_index. Each write method opens a transaction on the shared handle, applies every row
 * change, marks it successful and ends it in finally, so an exception rolls back the whole batch
 * and the method returns false. Private helpers turn models into positional bind arrays or
 * ContentValues, and fillPoi and fillRoute turn cursor rows back into models. A link's fid holds
 * the cid of an item row, which is how link deletions and icon updates reach fav_poi_main.
 */
package com.baidu.mapframework.favorite.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.mapframework.favorite.FavStatistics;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.favorite.FavType;
import com.baidu.platform.comapi.favorite.PoiTagIndex;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every public method works on the single handle in db, and each transaction is begun and ended
 * within the same call, so no transaction stays open between calls.
 */
public class FavDao {
    private final static String TAG = "FavDao";
    /**
     * Shared by every method and may be null; then each public method returns early with false,
     * null or an empty list without touching the database. It is never opened or closed here, so
     * its owner must keep it open while this object is used.
     */
    private SQLiteDatabase db;

    /**
     * Stores the given handle as is; a null handle is accepted and turns every later call into an
     * early return.
     */
    public FavDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Writes each FavSyncPoi into fav_poi_main and each FavSyncRoute into fav_route_main, keyed by
     * the model's own cid, inside one transaction. Null entries and entries of any other type are
     * skipped. Returns false without a transaction for a null or empty list or a null handle, and
     * false after rollback if any statement throws.
     */
    public boolean insertSyncItems(ArrayList<Object> objList, int action) {
        boolean ret = false;
        if ((objList == null) || (objList.size() <= 0)) {
            return ret;
        }
        if (db == null) {
            return ret;
        }

        // Everything up to endTransaction runs as one unit: if a later item fails, the rows
        // written for earlier items are rolled back as well.
        db.beginTransaction();
        try {
            Iterator<Object> iter = objList.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj == null) {
                    continue;
                }
                if (obj instanceof FavSyncPoi) {
                    FavSyncPoi model = (FavSyncPoi) obj;
                    String[] bindArgs = poiBindArgs(model);
                    // INSERT OR REPLACE deletes any row that collides on a unique constraint
                    // before inserting, so an existing row is overwritten as a whole rather than
                    // merged. Each column takes the poiBindArgs value at the same position.
                    db.execSQL("INSERT OR REPLACE INTO [fav_poi_main] (cid, sid, bduid, type, fid, sourceid, plateform, fromapp, ext_name, ext_geoptx, ext_geopty, ext_poistyle, ext_content, ext_building_id, ext_floor_id, ext_poitype, ext_version, ext_panoGuid, uid, name, addr, city_id, geo, tel, src_name, ex_name, ex_dtl_image, ex_dtl_price, ex_dtl_rating, sync_status, action, poi_detail_json, ctime, mtime, poi_status, poi_tags, icon_id, poi_desc) values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                } else if (obj instanceof FavSyncRoute) {
                    FavSyncRoute model = (FavSyncRoute) obj;
                    String[] bindArgs = routeBindArgs(model);
                    // Route rows are written the same way. sfavnode and efavnode receive the JSON
                    // text of the start and end nodes, which fillRoute parses back.
                    db.execSQL("INSERT OR REPLACE INTO [fav_route_main] (cid, sid, bduid, type, sourceid, plateform, fromapp, sfavnode, efavnode, name, action, ctime, pathtype, plankind, curcityid, busidx, sync_status, mtime, route_json_data, dataversion) values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                }
            }
            // Success is marked only after the loop, so endTransaction commits. If any statement
            // threw, control skips this line and endTransaction rolls back.
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failure while ending the transaction overrides the earlier success, and the method
            // reports false.
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Makes the stored groups match a JSON document of the form
     * {favindexs:{favindex:[{tid,name,type,skey,icon_id},...]}}. Each listed group is upserted
     * into fav_group_main, and each group that existed before but is not listed is deleted
     * together with its fav_group_index rows. Returns true only when parsing and all writes
     * succeed; a missing key or malformed JSON rolls everything back.
     */
    public boolean importFavData(String json) {
        LogUtil2.d("Consuela", "writeFavDataToDB:" + json);
        boolean ret = false;

        if (db == null) {
            return ret;
        }

        db.beginTransaction();
        // The existing groups are read after the transaction begins, so this snapshot and the
        // later deletions belong to the same unit. getGroups catches its own errors and returns an
        // empty list in that case, which means nothing would be deleted.
        ArrayList<FavGroup> oldgroups = getGroups();
        try {
            JSONObject jobj = new JSONObject(json);
            // getJSONObject and getJSONArray throw if either key is absent, which aborts the
            // import before any group is written.
            JSONArray favgroupItems = jobj.getJSONObject("favindexs").getJSONArray("favindex");
            for (int i = 0; i < favgroupItems.length(); i++) {
                JSONObject favgroupItem = favgroupItems.getJSONObject(i);
                String tid = favgroupItem.getString("tid");
                String name = favgroupItem.getString("name");
                int action = favgroupItem.getInt("type");
                String skey = favgroupItem.getString("skey");
                // optString returns an empty string when icon_id is absent, while the getString
                // calls above throw. Such a group is stored with an empty icon_id, and getGroups
                // later substitutes its default.
                String icon_id = favgroupItem.optString("icon_id");
                // Used only to remove the matching snapshot entry, so that groups still listed are
                // not deleted below. The match follows FavGroup.equals.
                FavGroup g = new FavGroup(tid, name, action, skey, 0);
                oldgroups.remove(g);
                String[] args = {tid, name, String.valueOf(action), skey, icon_id};
                // INSERT OR REPLACE lets a group that already exists be overwritten in place. The
                // integer read from the JSON "type" key is stored in the type column.
                db.execSQL("INSERT OR REPLACE INTO [fav_group_main]"
                        + " (tid, name, type, skey, icon_id) values (?, ?, ?, ?, ?);", args);
            }

            // groups no longer present in the imported data are removed together with their index rows
            for (FavGroup group : oldgroups) {
                String where = "tid=?";
                String[] whereArgs = {"" + group.tid};
                // These deletes run only after every listed group has been parsed and written, so
                // a parse failure part way through never deletes anything.
                db.delete("fav_group_main", where, whereArgs);

                where = "tid=?";
                whereArgs = new String[1];
                whereArgs[0] = group.tid;
                db.delete("fav_group_index", where, whereArgs);
            }

            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            // Errors are reported through FavStatistics rather than as a stack trace, and the
            // transaction is then rolled back in finally.
            FavStatistics.logException(e, "writeFavDataToDB");
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Deletes each given group from fav_group_main and all of its links from fav_group_index in
     * one transaction. A null element throws on data.tid, which rolls back every deletion and
     * returns false.
     */
    public boolean deleteGroups(ArrayList<FavGroup> datas) {
        boolean ret = false;
        if ((datas == null) || (datas.size() <= 0)) {
            return ret;
        }
        if (db == null) {
            return ret;
        }

        db.beginTransaction();
        try {
            Iterator<FavGroup> iter = datas.iterator();
            while (iter.hasNext()) {
                FavGroup data = iter.next();
                String where = "tid=?";
                String[] whereArgs = {"" + data.tid};
                db.delete("fav_group_main", where, whereArgs);

                where = "tid=?";
                whereArgs = new String[1];
                whereArgs[0] = data.tid;
                // Links are removed by the same tid, so no fav_group_index row is left pointing at
                // a deleted group.
                db.delete("fav_group_index", where, whereArgs);
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Returns the cid of every POI row in table order. Returns null when there is no handle, and
     * an empty or partly filled list if reading fails, because the exception is caught after some
     * rows may already have been added.
     */
    public ArrayList<String> getPoiCids() {
        ArrayList<String> cidList = new ArrayList<>();
        if (db == null) {
            cidList = null;
        } else {
            Cursor cursor = null;
            try {
                String selectQuery = "SELECT cid FROM fav_poi_main";

                cursor = db.rawQuery(selectQuery, null);
                // With zero rows the loop is skipped and the empty list is returned.
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (cursor != null && cursor.moveToNext()) {
                        String cid = cursor.getString(cursor.getColumnIndex("cid"));
                        cidList.add(cid);
                    }
                }
            } catch (Exception e) {
                LogUtil2.d(TAG, "DB Exception");
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    // The cursor is closed in finally, so it is released even when reading a row
                    // throws.
                    cursor.close();
                }
            }
        }
        return cidList;
    }

    /**
     * Reads every row of fav_group_main into FavGroup objects, in table order. Always returns a
     * list, which is empty when the handle is null, the table is empty or the query fails.
     * importFavData uses it as its snapshot of existing groups.
     */
    public ArrayList<FavGroup> getGroups() {
        ArrayList<FavGroup> indexList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = null;
            try {
                // Select All Query
                String selectQuery = "SELECT * FROM fav_group_main";
                cursor = db.rawQuery(selectQuery, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (cursor != null && cursor.moveToNext()) {
                        String tid = cursor.getString(cursor.getColumnIndex("tid"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        int action = cursor.getInt(cursor.getColumnIndex("type"));
                        String skey = cursor.getString(cursor.getColumnIndex("skey"));
                        String iconId = cursor.getString(cursor.getColumnIndex("icon_id"));
                        // A null or empty stored icon_id is replaced by a fixed default id, so
                        // every returned group carries an icon id.
                        if (TextUtils.isEmpty(iconId)) {
                            iconId = "62033";
                        }
                        indexList.add(new FavGroup(tid, name, action, skey, iconId));
                    }
                }
            } catch (Exception e) {
                LogUtil2.d("Consuela", "DB Exception");
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return indexList;
    }

    /**
     * Returns every fav_group_index link as a PoiTagIndex, built from indexid, tid, fid, sid, cid,
     * sync_status, ctime and name. Returns an empty list on a null handle, an empty table or a
     * query error.
     */
    public ArrayList<PoiTagIndex> getAllIndexes() {
        ArrayList<PoiTagIndex> indexList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = null;
            try {
                // Select All Query
                String selectQuery = "SELECT * FROM fav_group_index";
                cursor = db.rawQuery(selectQuery, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (cursor != null && cursor.moveToNext()) {
                        String indexid = cursor.getString(cursor.getColumnIndex("indexid"));
                        String tid = cursor.getString(cursor.getColumnIndex("tid"));
                        String fid = cursor.getString(cursor.getColumnIndex("fid"));
                        String sid = cursor.getString(cursor.getColumnIndex("sid"));
                        String cid = cursor.getString(cursor.getColumnIndex("cid"));
                        int syncStatus = cursor.getInt(cursor.getColumnIndex("sync_status"));
                        String time = cursor.getString(cursor.getColumnIndex("ctime"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        indexList.add(new PoiTagIndex(indexid, tid, fid, sid, cid, syncStatus, time, name));
                    }
                }
            } catch (Exception e) {
                LogUtil2.d("Consuela", "DB Exception");
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return indexList;
    }

    /**
     * Loads every POI row through fillPoi, newest mtime first. A row that fails to parse part way
     * is still added, with whatever fields fillPoi set before the failure.
     */
    public ArrayList<FavSyncPoi> getAllPois() {
        ArrayList<FavSyncPoi> cidList = new ArrayList<>();
        if (db != null) {
            FavSyncPoi poi;
            Cursor cursor = null;
            try {
                // Select All Query
                String selectQuery = "SELECT * FROM fav_poi_main order by mtime desc";
                cursor = db.rawQuery(selectQuery, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (cursor != null && cursor.moveToNext()) {
                        poi = new FavSyncPoi();
                        fillPoi(poi, cursor);
                        cidList.add(poi);
                    }
                }
            } catch (Exception e) {
                LogUtil2.d("Consuela", "DB Exception");
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cidList;
    }

    /**
     * Returns the POIs whose sync state is 1, using the same row mapping as getAllPois.
     */
    public ArrayList<FavSyncPoi> getPoisBySyncStatus() {
        ArrayList<FavSyncPoi> cidList = new ArrayList<>();
        if (db != null) {
            FavSyncPoi poi;
            Cursor cursor = null;
            try {
                // The %d is filled below with 1, so the query keeps only rows whose sync_status
                // equals 1, newest mtime first.
                String selectQuery = "SELECT * FROM fav_poi_main AS tr WHERE tr.[sync_status]='%d' order by mtime desc";

                selectQuery = String.format(selectQuery, 1);

                cursor = db.rawQuery(selectQuery, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (cursor != null && cursor.moveToNext()) {
                        poi = new FavSyncPoi();
                        fillPoi(poi, cursor);
                        cidList.add(poi);
                    }
                }
            } catch (Exception e) {
                LogUtil2.d("Consuela", "DB Exception");
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cidList;
    }

    /**
     * Loads every route row through fillRoute, newest mtime first. Errors are logged, and the rows
     * read before the error are returned.
     */
    public ArrayList<FavSyncRoute> getAllRoutes() {
        ArrayList<FavSyncRoute> cidList = new ArrayList<>();
        if (db != null) {
            FavSyncRoute poi;
            Cursor cursor = null;
            try {
                // Select All Query
                String selectQuery = "SELECT * FROM fav_route_main order by mtime desc";
                cursor = db.rawQuery(selectQuery, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (cursor != null && cursor.moveToNext()) {
                        poi = new FavSyncRoute();
                        fillRoute(poi, cursor);
                        cidList.add(poi);
                    }
                }
            } catch (Exception e) {
                LogUtil2.d("Consuela", "DB Exception");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cidList;
    }

    /**
     * Returns the cids of all route rows in fav_route_main, or null without a handle. A failing
     * query leaves an empty or partly filled list.
     */
    public ArrayList<String> getRouteCids() {
        ArrayList<String> cidList = new ArrayList<>();
        if (db == null) {
            cidList = null;
        } else {
            Cursor cursor = null;
            try {
                String selectQuery = "SELECT cid FROM fav_route_main";
                cursor = db.rawQuery(selectQuery, null);
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    while (cursor != null && cursor.moveToNext()) {
                        String cid = cursor.getString(cursor.getColumnIndex("cid"));
                        cidList.add(cid);
                    }
                }
            } catch (Exception e) {
                LogUtil2.d(TAG, "DB Exception");
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cidList;
    }

    /**
     * Renames items and marks them for upload. For each entry with a non-empty cid and non-empty
     * mName, it sets the name, action, sync_status and mtime of the row with that cid. Type 1
     * writes ext_name in fav_poi_main and type 0 writes name in fav_route_main. Any other type
     * gives an empty table name, so the first qualifying update throws and the whole batch is
     * rolled back.
     */
    public boolean updateNamesByCid(HashMap<String, FavSyncBean> map, int type) {
        boolean ret = false;
        if (map == null) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            Iterator<?> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, FavSyncBean> entry = (Map.Entry<String, FavSyncBean>) iter.next();
                String cid = entry.getKey();
                FavSyncBean name = entry.getValue();
                if (!(TextUtils.isEmpty(cid))
                        && !(TextUtils.isEmpty(name.mName))) {
                    String whereClause = "cid=?";
                    String[] whereArgs = {cid};

                    ContentValues values = new ContentValues();
                    // type 1 is a poi, whose name is kept in ext_name
                    if (type == 1) {
                        values.put("ext_name", name.mName);
                    } else {
                        values.put("name", name.mName);
                    }
                    values.put("action", name.actionType);
                    // sync_status is forced to UNSYNC_STATE_UPDATE rather than taken from the
                    // bean, so renamed POI rows are picked up by getUnsyncPois afterwards.
                    values.put("sync_status", FavSyncBean.UNSYNC_STATE_UPDATE);
                    values.put("mtime", name.mMtime);
                    // A cid that matches no row changes nothing and is not treated as an error.
                    db.update(tableName(type), values, whereClause, whereArgs);
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Writes groupName into poi_tags of the POI row whose cid is the map key. Entries with an
     * empty cid or empty groupName are skipped, and sync_status is left as it was.
     */
    public boolean updatePoiTagsByCid(HashMap<String, FavSyncBean> map) {
        boolean ret = false;
        if (map == null) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            Iterator<?> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, FavSyncBean> entry = (Map.Entry<String, FavSyncBean>) iter.next();
                String cid = entry.getKey();
                FavSyncBean name = entry.getValue();
                if (!(TextUtils.isEmpty(cid))
                        && !(TextUtils.isEmpty(name.groupName))) {
                    String whereClause = "cid=?";
                    String[] whereArgs = {cid};

                    ContentValues values = new ContentValues();
                    values.put("poi_tags", name.groupName);
                    db.update("fav_poi_main", values, whereClause, whereArgs);
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /***
     * 更新poi的标签
     */
    public boolean updatePoiTags(FavSyncPoi model) {
        // A null model, or one with an empty cid or group string, writes nothing but still commits
        // an empty transaction and returns true.
        boolean ret = false;
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            if (model != null) {
                if (!(TextUtils.isEmpty(model.cid))
                        && !(TextUtils.isEmpty(model.getGroupsStr()))) {
                    String whereClause = "cid=?";
                    String[] whereArgs = {model.cid};
                    ContentValues values = new ContentValues();
                    // poi_tags holds the text from getGroupsStr; fillPoi later reads this column
                    // into mGroupStrs.
                    values.put("poi_tags", model.getGroupsStr());
                    values.put("sync_status", model.mSyncState);
                    values.put("sync_status", 1);
                    db.update("fav_poi_main", values, whereClause, whereArgs);
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Sets sync_status on each row whose cid is a map key, in the table chosen by type (1 for
     * POIs, 0 for routes). Null or empty keys are skipped.
     */
    public boolean updateSyncStatus(HashMap<String, Integer> map, int type) {
        boolean ret = false;
        if (map == null) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            Iterator<?> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
                String cid = entry.getKey();
                // Unboxing a null Integer throws NullPointerException. The catch turns that into a
                // rollback of the whole batch and a false result.
                int syncState = (int) entry.getValue();
                if (cid != null && !cid.isEmpty()) {
                    String whereClause = "cid=?";
                    String[] whereArgs = {cid};
                    ContentValues values = new ContentValues();
                    values.put("sync_status", syncState);
                    // For a type other than 0 or 1 the table name is empty and this update throws,
                    // so no row in the batch changes.
                    db.update(tableName(type), values, whereClause, whereArgs);
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Works like updateSyncStatus but on fav_group_main, matching each map key against tid rather
     * than cid.
     */
    public boolean updateGroupSyncStatus(HashMap<String, Integer> map) {
        boolean ret = false;
        if (map == null) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            Iterator<?> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
                String cid = entry.getKey();
                int syncState = (int) entry.getValue();
                if (cid != null && !cid.isEmpty()) {
                    String whereClause = "tid=?";
                    String[] whereArgs = {cid};
                    ContentValues values = new ContentValues();
                    values.put("sync_status", syncState);
                    db.update("fav_group_main", values, whereClause, whereArgs);
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Builds the 38 values for the fav_poi_main insert in column order, with two differences from
     * poiBindArgs. The sid is bound to both the cid and sid columns, and the uid column gets mUid
     * instead of poiId. Rows written through it therefore hold the sid in their cid column.
     */
    private String[] poiBindArgsBySid(FavSyncPoi model) {
        String[] bindArgs = {
                model.sid,
                model.sid,
                model.mBdUid,
                String.valueOf(model.poiType),
                model.mFid,
                model.sourceid,
                String.valueOf(model.plateform),
                model.fromapp,
                model.extName,
                model.extGeoPtx,
                model.extGeoPty,
                String.valueOf(model.poiStyle),
                model.content,
                model.extBuildingId,
                model.extFloorId,
                model.extPoiType,
                model.extVersion,
                model.extPanoGuid,
                model.mUid,
                model.poiName,
                model.mAddr,
                String.valueOf(model.mCityId),
                model.mGeo,
                model.mTel,
                model.mSrcName,
                model.mExName,
                model.mExDtlImage,
                model.mExDtlPrice,
                model.mExDtlRating,
                String.valueOf(model.getSyncState()),
                actionName(model.actionType),
                model.poiJsonData,
                String.valueOf(model.mCtime),
                String.valueOf(model.mMtime),
                String.valueOf(model.mPoiStatus),
                model.getGroups(),
                model.collectStyleId,
                model.poiDesc,
        };
        return bindArgs;
    }

    /**
     * Positional values for the fav_group_index insert in updateIndexes, ordered indexid, tid,
     * fid, cid, name, sync_status, ctime, sid to match its column list. The sync status becomes
     * text by string concatenation.
     */
    private String[] indexBindArgs(PoiTagIndex model) {
        String[] bindArgs = {
                model.indexid,
                model.tid,
                model.fid,
                model.cid,
                model.name,
                "" + model.syncStatus,
                model.createTime,
                model.sid
        };
        return bindArgs;
    }

    /**
     * Positional values for the 38-column fav_poi_main insert, in exactly the order of its column
     * list, so moving or adding an entry here needs the same change in every such INSERT. Numbers
     * become text through String.valueOf, the action code becomes a word through actionName, and
     * poiId fills the uid column.
     */
    private String[] poiBindArgs(FavSyncPoi model) {
        String[] bindArgs = {
                model.cid,
                model.sid,
                model.mBdUid,
                String.valueOf(model.poiType),
                model.mFid,
                model.sourceid,
                String.valueOf(model.plateform),
                model.fromapp,
                model.extName,
                model.extGeoPtx,
                model.extGeoPty,
                String.valueOf(model.poiStyle),
                model.content,
                model.extBuildingId,
                model.extFloorId,
                model.extPoiType,
                model.extVersion,
                model.extPanoGuid,
                model.poiId,
                model.poiName,
                model.mAddr,
                String.valueOf(model.mCityId),
                model.mGeo,
                model.mTel,
                model.mSrcName,
                model.mExName,
                model.mExDtlImage,
                model.mExDtlPrice,
                model.mExDtlRating,
                String.valueOf(model.getSyncState()),
                actionName(model.actionType),
                model.poiJsonData,
                String.valueOf(model.mCtime),
                String.valueOf(model.mMtime),
                String.valueOf(model.mPoiStatus),
                model.getGroups(),
                model.collectStyleId,
                model.poiDesc,
        };
        return bindArgs;
    }

    /**
     * Builds a 28-value variant of the POI arguments. It has no fid, source name, ex_* detail,
     * detail JSON, tags, icon or description values.
     */
    private String[] poiBindArgsShort(FavSyncPoi model) {
        String[] bindArgs = {
                model.cid,
                model.sid,
                model.mBdUid,
                String.valueOf(model.poiType),
                model.sourceid,
                String.valueOf(model.plateform),
                model.fromapp,
                model.poiName,
                model.extGeoPtx,
                model.extGeoPty,
                String.valueOf(model.poiStyle),
                model.content,
                model.extBuildingId,
                model.extFloorId,
                model.extPoiType,
                model.extVersion,
                model.extPanoGuid,
                model.poiId,
                model.poiName,
                model.mAddr,
                String.valueOf(model.mCityId),
                model.mGeo,
                model.mTel,
                String.valueOf(model.getSyncState()),
                actionName(model.actionType),
                String.valueOf(model.mCtime),
                String.valueOf(model.mMtime),
                String.valueOf(model.mPoiStatus)
        };
        return bindArgs;
    }

    /**
     * Maps the numeric action code to the word stored in a POI row's action column. 0 gives add, 1
     * gives modify, 2 gives delete, and any other value, including a negative one, gives none.
     */
    private String actionName(int action) {

        String res;

        switch (action) {
            case 0:
                res = "add";
                break;
            case 1:
                res = "modify";
                break;
            case 2:
                res = "delete";
                break;
            default:
                res = "none";
                break;
        }

        return res;
    }

    /**
     * Positional values for the 20-column fav_route_main insert, in its column order. The start
     * and end nodes are stored as JSON text from FavNode.createJsonByFavNode, and String.valueOf
     * turns a null result into the text "null". The action is stored as a number in text form,
     * which fillRoute reads back with Integer.parseInt.
     */
    private String[] routeBindArgs(FavSyncRoute model) {
        String[] bindArgs = {
                model.cid,
                model.sid,
                model.mBdUid,
                String.valueOf(model.type),
                model.sourceid,
                String.valueOf(model.plateform),
                model.fromapp,
                String.valueOf(FavNode.createJsonByFavNode(model.startNode)),
                String.valueOf(FavNode.createJsonByFavNode(model.endNode)),
                model.pathName,
                String.valueOf(model.actionType),
                String.valueOf(model.mCtime),
                String.valueOf(model.pathType),
                String.valueOf(model.planKind),
                String.valueOf(model.cityId),
                String.valueOf(model.busId),
                String.valueOf(model.mSyncState),
                String.valueOf(model.mMtime),
                model.routeJsonData,
                String.valueOf(model.dataVersion)
        };
        return bindArgs;
    }

    /**
     * Same values as routeBindArgs, except that the sid also fills the cid column.
     */
    private String[] routeBindArgsBySid(FavSyncRoute model) {
        String[] bindArgs = {
                model.sid,
                model.sid,
                model.mBdUid,
                String.valueOf(model.type),
                model.sourceid,
                String.valueOf(model.plateform),
                model.fromapp,
                String.valueOf(FavNode.createJsonByFavNode(model.startNode)),
                String.valueOf(FavNode.createJsonByFavNode(model.endNode)),
                model.pathName,
                String.valueOf(model.actionType),
                String.valueOf(model.mCtime),
                String.valueOf(model.pathType),
                String.valueOf(model.planKind),
                String.valueOf(model.cityId),
                String.valueOf(model.busId),
                String.valueOf(model.mSyncState),
                String.valueOf(model.mMtime),
                model.routeJsonData,
                String.valueOf(model.dataVersion)
        };
        return bindArgs;
    }

    /**
     * Writes POIs and routes as insertSyncItems does, but through the BySid builders, so each
     * row's cid column receives the model's sid. A row that collides on a unique constraint is
     * replaced as a whole.
     */
    public boolean upsertSyncItems(ArrayList<Object> objList, int action) {
        boolean ret = false;
        if ((objList == null) || (objList.size() <= 0)) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            Iterator<Object> iter = objList.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj == null) {
                    continue;
                }
                if (obj instanceof FavSyncPoi) {
                    FavSyncPoi model = (FavSyncPoi) obj;
                    String[] bindArgs = poiBindArgsBySid(model);
                    db.execSQL("INSERT OR REPLACE INTO [fav_poi_main] (cid, sid, bduid, type, fid, sourceid, plateform, fromapp, ext_name, ext_geoptx, ext_geopty, ext_poistyle, ext_content, ext_building_id, ext_floor_id, ext_poitype, ext_version, ext_panoGuid, uid, name, addr, city_id, geo, tel, src_name, ex_name, ex_dtl_image, ex_dtl_price, ex_dtl_rating, sync_status, action, poi_detail_json, ctime, mtime, poi_status, poi_tags, icon_id, poi_desc) values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                } else if (obj instanceof FavSyncRoute) {
                    FavSyncRoute model = (FavSyncRoute) obj;
                    String[] bindArgs = routeBindArgsBySid(model);
                    db.execSQL("INSERT OR REPLACE INTO [fav_route_main] (cid, sid, bduid, type, sourceid, plateform, fromapp, sfavnode, efavnode, name, action, ctime, pathtype, plankind, curcityid, busidx, sync_status, mtime, route_json_data, dataversion) values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Upserts group-to-item links. Each PoiTagIndex first updates indexid and sync_status on the
     * row with the same fid and tid, and is inserted in full only when no row matched. Null
     * entries and other types are skipped.
     */
    public boolean updateIndexes(ArrayList<Object> objList) {
        boolean ret = false;
        if ((objList == null) || (objList.size() <= 0)) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            Iterator<Object> iter = objList.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj == null) {
                    continue;
                }
                if (obj instanceof PoiTagIndex) {
                    String whereClause = "fid=? AND tid=?";
                    String[] whereArgs = new String[2];
                    whereArgs[0] = ((PoiTagIndex) obj).fid;
                    whereArgs[1] = ((PoiTagIndex) obj).tid;
                    // indexValues carries only indexid (when non-empty) and sync_status, so the
                    // update leaves tid, fid, cid, name, ctime and sid as stored.
                    ContentValues values = indexValues((PoiTagIndex) obj);
                    int row = db.update("fav_group_index", values, whereClause, whereArgs);

                    // The full row is inserted only when the update matched nothing. INSERT OR
                    // REPLACE also replaces any row that collides on a unique constraint.
                    if (row == 0) {
                        PoiTagIndex model = (PoiTagIndex) obj;
                        String[] bindArgs = indexBindArgs(model);
                        db.execSQL("INSERT OR REPLACE INTO [fav_group_index]"
                                + " (indexid, tid, fid, cid, name, sync_status, ctime, sid) values"
                                + " (?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                    }

                    // An iconId of -1 leaves icons alone. Any other value is copied into icon_id
                    // of the POI whose cid equals this link's fid.
                    if (((PoiTagIndex) obj).iconId != -1) {
                        String where = "cid=?";
                        String[] args = {((PoiTagIndex) obj).fid};
                        ContentValues v = new ContentValues();
                        v.put("icon_id", ((PoiTagIndex) obj).iconId);
                        db.update("fav_poi_main", v, where, args);
                    }
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Returns the stored route JSON from the first row returned whose cid or sid matches. Returns
     * null for an empty cid or a missing handle, an empty string when no row matches, and null
     * when the matching row's column is null. A null sid becomes the text "null" through
     * String.valueOf.
     */
    private String queryRouteJson(String cid, String sid) {
        String result = "";
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            String selectQuery = "SELECT tr.[route_json_data] FROM fav_route_main AS tr WHERE tr.[cid]=? or tr.[sid]=?";
            cursor = db.rawQuery(selectQuery, new String[]{cid, String.valueOf(sid)});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("route_json_data"));
                }
            }
        } catch (Exception e) {
            LogUtil2.d(TAG, "DB Exception");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Same lookup as queryRouteJson but on fav_poi_main, returning poi_detail_json. An empty cid
     * gives null, and no matching row gives an empty string.
     */
    private String queryPoiJson(String cid, String sid) {
        String result = "";
        if (TextUtils.isEmpty(cid)) {
            return null;
        }

        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            String selectQuery = "SELECT tr.[poi_detail_json] FROM fav_poi_main AS tr WHERE tr.[cid]=? or tr.[sid]=?";
            cursor = db.rawQuery(selectQuery, new String[]{cid, String.valueOf(sid)});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("poi_detail_json"));
                }
            }
        } catch (Exception e) {
            LogUtil2.d(TAG, "DB Exception");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Replaces each item row while keeping its stored detail JSON. The JSON is read by cid or sid,
     * the row with the model's cid is deleted, the JSON is copied into the model, and the row is
     * re-inserted with the sid in its cid column. The models are changed in place, so callers see
     * the restored poiJsonData or routeJsonData afterwards.
     */
    public boolean replaceSyncItems(ArrayList<Object> objList, int action) {
        boolean ret = false;
        if ((objList == null) || (objList.size() <= 0)) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            Iterator<Object> iter = objList.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj == null) {
                    continue;
                }
                if (obj instanceof FavSyncPoi) {
                    FavSyncPoi model = (FavSyncPoi) obj;
                    // keep the stored detail json across the re-insert
                    String poiJson = queryPoiJson(model.cid, model.sid);
                    String whereClause = "cid=?";
                    String[] whereArgs = {"" + model.getCid()};
                    // The read must come before this delete. In the reverse order the lookup would
                    // find nothing, and the re-inserted row would lose its detail JSON.
                    db.delete("fav_poi_main", whereClause, whereArgs);
                    // When no row matched, the lookup returned an empty string, and that replaces
                    // whatever JSON the model carried. With an empty cid it returned null instead.
                    model.poiJsonData = poiJson;
                    String[] bindArgs = poiBindArgsBySid(model);
                    db.execSQL("INSERT OR REPLACE INTO [fav_poi_main] (cid, sid, bduid, type, fid, sourceid, plateform, fromapp, ext_name, ext_geoptx, ext_geopty, ext_poistyle, ext_content, ext_building_id, ext_floor_id, ext_poitype, ext_version, ext_panoGuid, uid, name, addr, city_id, geo, tel, src_name, ex_name, ex_dtl_image, ex_dtl_price, ex_dtl_rating, sync_status, action, poi_detail_json, ctime, mtime, poi_status, poi_tags, icon_id, poi_desc) values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                } else if (obj instanceof FavSyncRoute) {
                    FavSyncRoute model = (FavSyncRoute) obj;
                    // Routes follow the same read, delete and re-insert order, so route_json_data
                    // survives the replacement.
                    String routeJson = queryRouteJson(model.cid, model.sid);
                    String whereClause = "cid=?";
                    String[] whereArgs = {"" + model.getCid()};
                    db.delete("fav_route_main", whereClause, whereArgs);
                    model.routeJsonData = routeJson;
                    String[] bindArgs = routeBindArgsBySid(model);
                    db.execSQL("INSERT OR REPLACE INTO [fav_route_main] (cid, sid, bduid, type, sourceid, plateform, fromapp, sfavnode, efavnode, name, action, ctime, pathtype, plankind, curcityid, busidx, sync_status, mtime, route_json_data, dataversion) values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * For POIs, updates the existing row in place with only the fields poiValues fills, and falls
     * back to a full insert when nothing matched. Routes are always written with a full INSERT OR
     * REPLACE. Failures are reported to FavStatistics and the batch is rolled back.
     */
    public boolean updateOrInsertItems(ArrayList<Object> objList, int action) {
        boolean ret = false;
        if ((objList == null) || (objList.size() <= 0)) {
            return ret;
        }

        if (db == null) {
            return ret;
        }

        db.beginTransaction();

        try {
            Iterator<Object> iter = objList.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj == null) {
                    continue;
                }
                if (obj instanceof FavSyncPoi) {
                    FavSyncPoi model = (FavSyncPoi) obj;
                    String whereClause = "cid=?";
                    // The cid column is compared against the model's sid. This lines up with rows
                    // written by the BySid builders, whose cid column holds the sid.
                    String[] whereArgs = {model.sid};
                    ContentValues values = poiValues(model);
                    // The table comes from action through tableName. update returns the number of
                    // changed rows, and 0 triggers the full insert below.
                    int row = db.update(tableName(action), values, whereClause, whereArgs);
                    if (row == 0) {
                        // The fallback writes every column, including those poiValues leaves out
                        // when they are empty.
                        String[] bindArgs = poiBindArgs(model);
                        db.execSQL("INSERT OR REPLACE INTO [fav_poi_main] (cid, sid, bduid, type, fid, sourceid, plateform, fromapp, ext_name, ext_geoptx, ext_geopty, ext_poistyle, ext_content, ext_building_id, ext_floor_id, ext_poitype, ext_version, ext_panoGuid, uid, name, addr, city_id, geo, tel, src_name, ex_name, ex_dtl_image, ex_dtl_price, ex_dtl_rating, sync_status, action, poi_detail_json, ctime, mtime, poi_status, poi_tags, icon_id, poi_desc) values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                    }
                } else if (obj instanceof FavSyncRoute) {
                    FavSyncRoute model = (FavSyncRoute) obj;
                    String[] bindArgs = routeBindArgs(model);
                    // Routes skip the update step: each route is written in full and replaces any
                    // colliding row.
                    db.execSQL("INSERT OR REPLACE INTO [fav_route_main] (cid, sid, bduid, type, sourceid, plateform, fromapp, sfavnode, efavnode, name, action, ctime, pathtype, plankind, curcityid, busidx, sync_status, mtime, route_json_data, dataversion) values (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            FavStatistics.logException(e, "update_poidata");
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /***
     * 用以更新图标接口
     */
    public boolean updateGroupIcon(FavGroup group) {
        // Stores the group's iconId in fav_group_main and, only if that group row exists, copies
        // it to icon_id of every POI whose cid is in childKeys. A missing group still returns true
        // with nothing changed. A null childKeys throws in the loop and rolls back the group
        // update too.
        boolean ret = false;
        if (group == null) {
            return ret;
        }

        if (db == null) {
            return ret;
        }

        db.beginTransaction();

        try {
            if (group != null) {
                String whereClause = "tid=?";
                String[] whereArgs = {group.tid};
                ContentValues values = new ContentValues();
                values.put("icon_id", group.iconId);
                int row = db.update("fav_group_main", values, whereClause, whereArgs);
                // A positive count confirms that the tid is stored, so child POIs are not given an
                // icon for a group that does not exist.
                if (row > 0) {
                    for (String cid : group.childKeys) {
                        String where = "cid=?";
                        String[] args = {cid};
                        ContentValues v = new ContentValues();
                        v.put("icon_id", group.iconId);
                        db.update("fav_poi_main", v, where, args);
                    }
                }
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Builds the column set for an in-place POI update. Text fields are included only when
     * non-empty, so a blank model field keeps the stored value instead of clearing it. plateform,
     * fromapp, ext_poistyle, the building, floor, poi type, version and pano fields, sync_status,
     * action, ctime, mtime and poi_status are always written. There is no cid, sid or fid column,
     * so the row's key never changes.
     */
    private ContentValues poiValues(FavSyncPoi model) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(model.mBdUid)) {
            values.put("bduid", model.mBdUid);
        }

        // The text form of the numeric type is never empty, so type is written on every call.
        if (!TextUtils.isEmpty(String.valueOf(model.poiType))) {
            values.put("type", String.valueOf(model.poiType));
        }

        if (!TextUtils.isEmpty(model.sourceid)) {
            values.put("sourceid", model.sourceid);
        }

        values.put("plateform", String.valueOf(model.plateform));

        // fromapp is put even when null or empty, which stores SQL NULL or an empty string over
        // the old value.
        values.put("fromapp", model.fromapp);
        if (!TextUtils.isEmpty(model.poiName)) {
            values.put("name", model.poiName);
        }

        if (!TextUtils.isEmpty(model.extName)) {
            values.put("ext_name", model.extName);
        }

        if (!TextUtils.isEmpty(model.extGeoPtx)) {
            values.put("ext_geoptx", model.extGeoPtx);
        }

        if (!TextUtils.isEmpty(model.extGeoPty)) {
            values.put("ext_geopty", model.extGeoPty);
        }

        values.put("ext_poistyle", String.valueOf(model.poiStyle));

        if (!TextUtils.isEmpty(model.content)) {
            values.put("ext_content", model.content);
        }

        values.put("ext_building_id", model.extBuildingId);
        values.put("ext_floor_id", model.extFloorId);
        values.put("ext_poitype", model.extPoiType);
        values.put("ext_version", model.extVersion);
        values.put("ext_panoGuid", model.extPanoGuid);

        if (!TextUtils.isEmpty(model.poiId)) {
            values.put("uid", model.poiId);
        }

        if (!TextUtils.isEmpty(model.mAddr)) {
            values.put("addr", model.mAddr);
        }

        if (!TextUtils.isEmpty(model.mCityId)) {
            values.put("city_id", String.valueOf(model.mCityId));
        }

        if (!TextUtils.isEmpty(model.mGeo)) {
            values.put("geo", model.mGeo);
        }

        if (!TextUtils.isEmpty(model.mTel)) {
            values.put("tel", model.mTel);
        }
        values.put("sync_status", String.valueOf(model.getSyncState()));
        values.put("action", actionName(model.actionType));

        values.put("ctime", String.valueOf(model.mCtime));
        values.put("mtime", String.valueOf(model.mMtime));

        values.put("poi_status", String.valueOf(model.mPoiStatus));

        // poi_detail_json is overwritten only when hasPoiJsonData is true, so an update from a
        // model without detail data keeps the stored JSON.
        if (model.hasPoiJsonData()) {
            values.put("poi_detail_json", model.poiJsonData);
        }

        if (!TextUtils.isEmpty(model.mSrcName)) {
            values.put("src_name", model.mSrcName);
        }

        if (!TextUtils.isEmpty(model.getGroupsStr())) {
            values.put("poi_tags", model.getGroupsStr());
        }

        if (!TextUtils.isEmpty(model.collectStyleId)) {
            values.put("icon_id", model.collectStyleId);
        }

        if (!TextUtils.isEmpty(model.poiDesc)) {
            values.put("poi_desc", model.poiDesc);
        }

        return values;
    }

    /**
     * Only indexid (when non-empty) and sync_status are written, which is all that updateIndexes
     * changes on an existing link.
     */
    private ContentValues indexValues(PoiTagIndex model) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(model.indexid)) {
            values.put("indexid", model.indexid);
        }
        values.put("sync_status", model.syncStatus);

        return values;
    }

    /**
     * Deletes every row of the item table chosen by type, then every group and every group link,
     * in one transaction; clearing either item table therefore also empties all groups and links.
     * A type other than 0 or 1 gives an empty table name, the first delete throws, and nothing is
     * deleted at all.
     */
    public boolean clearAll(int type) {
        boolean ret = false;
        boolean writeSuccess = false;
        if (db == null) {
            return ret;
        }
        db.beginTransaction();
        try {
            String where = null;
            String[] whereArgs = null;
            String table = tableName(type);
            // A null where clause makes delete remove every row of the table.
            db.delete(table, where, whereArgs);

            where = null;
            whereArgs = null;
            db.delete("fav_group_main", where, whereArgs);

            where = null;
            whereArgs = null;
            db.delete("fav_group_index", where, whereArgs);
            db.setTransactionSuccessful();
            writeSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                writeSuccess = false;
            }
        }
        ret = writeSuccess;
        return ret;
    }


    /**
     * Deletes the item rows with each given cid from the table chosen by type, plus every
     * fav_group_index row whose fid equals that cid, so no link outlives its item. Returns false
     * for an empty list or a missing handle, and false after rollback if any delete fails.
     */
    public boolean deletePoisByCids(List<String> cidlist, int type) {
        boolean ret = false;
        if ((cidlist == null) || (cidlist.size() <= 0)) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        String where = null;
        String[] whereArgs = null;
        db.beginTransaction();
        try {
            where = "cid=?";
            String table = tableName(type);
            for (String cid : cidlist) {
                whereArgs = new String[1];
                whereArgs[0] = "" + cid;
                db.delete(table, where, whereArgs);

                String indexWhere = "fid=?";
                whereArgs = new String[1];
                // The same cid is matched against fid in the links table, because a link's fid
                // holds its item's cid.
                whereArgs[0] = cid;
                db.delete("fav_group_index", indexWhere, whereArgs);
            }

            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Deletes links one indexid at a time within a single transaction. Ids that match no row
     * change nothing.
     */
    public boolean deleteIndexesByIndexId(List<String> indexs) {
        boolean ret = false;
        if ((indexs == null) || (indexs.size() <= 0)) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        String where = null;
        String[] whereArgs = null;
        db.beginTransaction();
        try {
            String table = "fav_group_index";
            where = "indexid=?";
            for (String index : indexs) {
                whereArgs = new String[1];
                whereArgs[0] = index;
                db.delete(table, where, whereArgs);
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Deletes all links of each given item, matching the ids against fid, which holds an item's
     * cid.
     */
    public boolean deleteIndexesByFid(List<String> fids) {
        boolean ret = false;
        if ((fids == null) || (fids.size() <= 0)) {
            return ret;
        }
        if (db == null) {
            return ret;
        }
        String where = null;
        String[] whereArgs = null;
        db.beginTransaction();
        try {
            String table = "fav_group_index";
            where = "fid=?";
            for (String index : fids) {
                whereArgs = new String[1];
                whereArgs[0] = index;
                db.delete(table, where, whereArgs);
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    // 1 is the poi table, 0 the route table
    private String tableName(int action) {
        // Any other value leaves the name empty. Each SQLite call given that name then fails, and
        // the callers turn that into a rollback.
        String table = "";
        if (action == 1) {
            table = "fav_poi_main";
        } else if (action == 0) {
            table = "fav_route_main";
        }
        return table;
    }

    /**
     * Returns a String.format template that selects sync_status by cid, with the cid to be placed
     * at the quoted %s. Returns an empty string for a type other than 0 or 1.
     */
    private String syncStatusQuery(int action) {
        String selection = "";
        if (action == 1) {
            selection = "SELECT tr.[sync_status] FROM fav_poi_main AS tr WHERE tr.[cid]='%s'";
        } else if (action == 0) {
            selection = "SELECT tr.[sync_status] FROM fav_route_main AS tr WHERE tr.[cid]='%s'";
        }
        return selection;
    }

    /**
     * Loads one POI by cid. The column list must keep every column fillPoi reads, since a missing
     * column makes getColumnIndex return -1 and ends the copy early. Returns null without a handle
     * or when no row matches, and the last row read if several match. A null cid becomes the text
     * "null" through String.valueOf.
     */
    public FavSyncPoi getPoiByCid(String cid) {
        FavSyncPoi poi = null;
        if (db != null) {
            Cursor cursor = null;
            {
                String selectQuery = "SELECT trb.[cid],"
                        + " trb.[name], "
                        + "trb.[ext_name], "
                        + "trb.[ext_floor_id], "
                        + "trb."
                        + "[sourceid], "
                        + "trb.[ext_geoptx], "
                        + "trb.[ext_geopty], "
                        + "trb.[bduid], "
                        + "trb.[sid], "
                        + "trb.[city_id], "
                        + "trb.[sync_status], "
                        + "trb.[ext_content], trb.[uid], trb.[type], trb.[src_name], trb.[ctime], "
                        + "trb.[poi_detail_json], trb.[poi_status], trb.[ex_dtl_image], trb.[addr], "
                        + "trb.[poi_tags], trb.[icon_id], trb.[poi_desc], trb.[action], "
                        + "trb.[mtime]  "
                        + "FROM fav_poi_main trb  WHERE (trb.[cid]=?)";

                try {
                    cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cid)});
                    if ((cursor != null) && (cursor.getCount() > 0)) {
                        while (cursor.moveToNext()) {
                            FavSyncPoi model = new FavSyncPoi();
                            fillPoi(model, cursor);
                            poi = model;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return poi;
    }

    /**
     * Copies one cursor row into the model. The whole body runs in a single try with an empty
     * catch, so the first failing step ends the copy and every later field keeps the value of a
     * fresh FavSyncPoi. The model is still logged and, in the callers, still returned.
     */
    private void fillPoi(FavSyncPoi model, Cursor cursor) {
        try {
            model.mBdUid = cursor.getString(cursor.getColumnIndex("bduid"));
            model.poiName = cursor.getString(cursor.getColumnIndex("name"));
            model.extName = cursor.getString(cursor.getColumnIndex("ext_name"));
            model.content = cursor.getString(cursor.getColumnIndex("ext_content"));
            model.sourceid = cursor.getString(cursor.getColumnIndex("sourceid"));
            model.poiId = cursor.getString(cursor.getColumnIndex("uid"));
            model.extGeoPtx = cursor.getString(cursor.getColumnIndex("ext_geoptx"));
            model.extGeoPty = cursor.getString(cursor.getColumnIndex("ext_geopty"));
            // The type column is read twice, into type and poiType, so both fields hold the same
            // stored number.
            model.type = cursor.getInt(cursor.getColumnIndex("type"));
            model.mCityId = cursor.getString(cursor.getColumnIndex("city_id"));
            model.mSrcName = cursor.getString(cursor.getColumnIndex("src_name"));
            model.poiType = cursor.getInt(cursor.getColumnIndex("type"));
            model.extFloorId = cursor.getString(cursor.getColumnIndex("ext_floor_id"));
            model.mCtime = cursor.getLong(cursor.getColumnIndex("ctime"));
            model.mSyncState = cursor.getInt(cursor.getColumnIndex("sync_status"));
            model.cid = cursor.getString(cursor.getColumnIndex("cid"));
            model.sid = cursor.getString(cursor.getColumnIndex("sid"));
            model.mMtime = cursor.getLong(cursor.getColumnIndex("mtime"));
            // Double.valueOf throws for a null or non-numeric ext_geoptx or ext_geopty. The catch
            // then leaves cityid, detail JSON, poi_status, image, address, tags, icon, description
            // and action unset.
            model.pt = new Point(Double.valueOf(model.extGeoPtx).doubleValue(), Double.valueOf(model.extGeoPty).doubleValue());

            String cityId = cursor.getString(cursor.getColumnIndex("city_id"));
            // The stored city_id can be the text "null", which String.valueOf writes for a null
            // mCityId; that value and an empty one both leave cityid unchanged. A non-numeric
            // value throws from Integer.valueOf and ends the copy.
            if (!(TextUtils.isEmpty(cityId)) && !("null".equals(cityId))) {
                model.cityid = Integer.valueOf(cityId);
            }
            String defailinfo = cursor.getString(cursor.getColumnIndex("poi_detail_json"));
            model.poiJsonData = defailinfo;
            model.mPoiStatus = cursor.getInt(cursor.getColumnIndex("poi_status"));

            // A plain POI with no uid falls back to its sourceid as its identifier.
            if (model.poiType == FavType.FAV_NOMAL_POI && TextUtils.isEmpty(model.poiId)) {
                model.poiId = model.sourceid;
            }
            model.mExDtlImage = cursor.getString(cursor.getColumnIndex("ex_dtl_image"));
            model.mAddr = cursor.getString(cursor.getColumnIndex("addr"));
            model.mGroupStrs = cursor.getString(cursor.getColumnIndex("poi_tags"));

            model.collectStyleId = cursor.getString(cursor.getColumnIndex("icon_id"));

            model.poiDesc = cursor.getString(cursor.getColumnIndex("poi_desc"));

            model.actionType = Integer.parseInt(cursor.getString(cursor.getColumnIndex("action")));
        } catch (Exception e) {

        }

        // Logged after the try, so a partly copied model is logged too.
        LogUtil2.e(model.toString());
    }

    /**
     * Copies one route row into the model, parsing sfavnode and efavnode as JSON first. Because
     * the catch is empty, a bad node JSON leaves every other field at its default.
     */
    private void fillRoute(FavSyncRoute model, Cursor cursor) {
        try {
            model.startNode = FavNode.getFavNode(new JSONObject(cursor.getString(cursor.getColumnIndex("sfavnode"))));
            model.endNode = FavNode.getFavNode(new JSONObject(cursor.getString(cursor.getColumnIndex("efavnode"))));

            model.pathType = cursor.getInt(cursor.getColumnIndex("pathtype"));
            model.planKind = cursor.getInt(cursor.getColumnIndex("plankind"));
            model.cityId = cursor.getInt(cursor.getColumnIndex("curcityid"));
            model.busId = cursor.getInt(cursor.getColumnIndex("busidx"));
            model.dataVersion = cursor.getInt(cursor.getColumnIndex("dataversion"));
            model.mBdUid = cursor.getString(cursor.getColumnIndex("bduid"));
            model.pathName = cursor.getString(cursor.getColumnIndex("name"));
            model.sourceid = cursor.getString(cursor.getColumnIndex("sourceid"));
            model.plateform = cursor.getInt(cursor.getColumnIndex("plateform"));
            model.fromapp = cursor.getString(cursor.getColumnIndex("fromapp"));

            model.cid = cursor.getString(cursor.getColumnIndex("cid"));
            model.addTimesec = cursor.getString(cursor.getColumnIndex("cid"));
            model.sid = cursor.getString(cursor.getColumnIndex("sid"));
            model.mCtime = cursor.getLong(cursor.getColumnIndex("ctime"));
            model.mMtime = cursor.getLong(cursor.getColumnIndex("mtime"));
            model.routeJsonData = cursor.getString(cursor.getColumnIndex("route_json_data"));
            // bHaveData records whether detail JSON is stored, with null and empty both counting
            // as absent.
            if (TextUtils.isEmpty(model.routeJsonData)) {
                model.bHaveData = false;
            } else {
                model.bHaveData = true;
            }
            model.mSyncState = cursor.getInt(cursor.getColumnIndex("sync_status"));
            LogUtil2.e(model.toString());
            // The action column holds the number written by routeBindArgs, so parseInt succeeds
            // for rows written through it.
            model.actionType = Integer.parseInt(cursor.getString(cursor.getColumnIndex("action")));

        } catch (Exception e) {

        }

        LogUtil2.e(model.toString());
    }

    /**
     * Loads one route by cid through fillRoute, selecting exactly the columns fillRoute reads.
     * Returns null without a handle or when no row matches, and the last row if several match.
     */
    public FavSyncRoute getRouteByCid(String cid) {
        FavSyncRoute route = null;
        LogUtil2.d("Consuela", "Dao getRouteByCid :: cid" + cid);
        if (db != null) {
            FavSyncRoute model;
            Cursor cursor = null;
            {
                String selectQuery = "SELECT trb.[cid], trb.[sid], trb.[plateform],"
                        + " trb.[fromapp], trb.[sync_status], trb.[bduid],"
                        + " trb.[name], trb.[sourceid], trb.[ctime], trb.[sfavnode],"
                        + " trb.[efavnode], trb.[pathtype],"
                        + " trb.[action], trb.[plankind], trb.[curcityid], trb.[busidx], trb.[dataversion],"
                        + " trb.[mtime], trb.[route_json_data]  "
                        + "FROM fav_route_main trb  WHERE (trb.[cid]=?)";
                try {
                    cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cid)});
                    if ((cursor != null) && (cursor.getCount() > 0)) {
                        while (cursor.moveToNext()) {
                            model = new FavSyncRoute();
                            fillRoute(model, cursor);
                            route = model;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return route;
    }

    /**
     * Reads all POIs whose bduid column equals uid and returns those in an unsynced or syncing
     * add, delete or update state. Rows in other states go to a second list that is only logged.
     * Returns null when the handle or cursor is null, otherwise a list that may be empty. Only
     * cid, sid, name, mtime, sync_status and bduid are filled.
     */
    public List<FavSyncPoi> getUnsyncPois(String uid) {
        List<FavSyncPoi> unSyncList = null;
        if (db == null) {
            return unSyncList;
        }
        String selectQuery = "SELECT trb.[cid], trb.[bduid], trb.[name], trb.[sid], "
                + "trb.[sync_status], trb.[mtime]  FROM fav_poi_main"
                + " trb  WHERE (trb.[bduid]=?)";
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            if (cursor != null) {
                unSyncList = new ArrayList<FavSyncPoi>();
                List<FavSyncPoi> synList = new ArrayList<FavSyncPoi>();
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        FavSyncPoi model = new FavSyncPoi();
                        model.cid = cursor.getString(cursor.getColumnIndex("cid"));
                        model.sid = cursor.getString(cursor.getColumnIndex("sid"));
                        model.poiName = cursor.getString(cursor.getColumnIndex("name"));
                        // mtime is read as an int into updateTime.
                        model.updateTime = cursor.getInt(cursor.getColumnIndex("mtime"));
                        model.mSyncState = cursor.getInt(cursor.getColumnIndex("sync_status"));
                        model.mBdUid = cursor.getString(cursor.getColumnIndex("bduid"));
                        if (model.mSyncState == FavSyncBean.UNSYNC_STATE_ADD || model.mSyncState == FavSyncBean.UNSYNC_STATE_DELETE
                                || model.mSyncState == FavSyncBean.UNSYNC_STATE_UPDATE || model.mSyncState == FavSyncBean.SYNCING_STATE_ADD
                                || model.mSyncState == FavSyncBean.SYNCING_STATE_DELETE || model.mSyncState == FavSyncBean.SYNCING_STATE_UPDATE) {
                            unSyncList.add(model);
                        } else {
                            synList.add(model);
                        }
                    }
                }
                // Both lists are only logged here, and only the unsynced list is returned.
                for (int i = 0; i < unSyncList.size(); i++) {
                    LogUtil2.e("tag", "unsync routeBook data:" + unSyncList.get(i).toString());
                }
                for (int i = 0; i < synList.size(); i++) {
                    LogUtil2.e("tag", "sync routeBook data:" + synList.get(i).toString());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unSyncList;
    }

    /**
     * Returns one page of the POIs stored with uid in bduid. It keeps rows whose sync_status is
     * not 2, 12 or 22 and whose mtime is strictly below time, newest first, and at most count
     * rows. For example, with count 20 and a time above every stored mtime, the 20 newest
     * qualifying rows come back.
     */
    public List<FavSyncPoi> getPoisPage(String uid, int time, int count) {
        List<FavSyncPoi> synList = null;
        if (db == null) {
            return synList;
        }
        // time and count are formatted in with %d, so both enter the SQL as integer literals,
        // while uid stays a bound argument.
        String selectQuery = String.format("SELECT trb.[cid], trb.[bduid], trb.[name], trb.[sid], "
                        + "trb.[sync_status], trb.[mtime]  FROM fav_poi_main"
                        + " trb  WHERE (trb.[bduid]=? "
                        + "and trb.[sync_status] <> 2 "
                        + "and trb.[sync_status] <> 12 "
                        + "and trb.[sync_status] <> 22 "
                        + "and trb.[mtime] < %d) "
                        + "order by trb.[mtime] desc limit %d",
                time, count);
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            // A non-null cursor yields a list even with zero rows. null is returned only for a
            // missing handle, a null cursor or an exception before the list was created.
            if (cursor != null) {
                synList = new ArrayList<FavSyncPoi>();
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        FavSyncPoi model = new FavSyncPoi();
                        model.cid = cursor.getString(cursor.getColumnIndex("cid"));
                        model.sid = cursor.getString(cursor.getColumnIndex("sid"));
                        model.poiName = cursor.getString(cursor.getColumnIndex("name"));
                        model.updateTime = cursor.getInt(cursor.getColumnIndex("mtime"));
                        model.mSyncState = cursor.getInt(cursor.getColumnIndex("sync_status"));
                        synList.add(model);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return synList;
    }
}
