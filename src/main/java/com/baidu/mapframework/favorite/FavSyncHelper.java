/*
 * Builds the JSON upload payloads for favorite POIs, routes and groups, and applies the server's
 * per-record sync replies to the local store. The two builders read each model's sync state to
 * choose an add, modify or del action, and they record every cid they put in the payload in the
 * shared static list syncedCids. When replies arrive, parseSyncDataBundle checks that list to tell
 * which add confirmations belong to records this client just uploaded and which are new to this
 * device. It sorts the replies by action and by the numeric prefix of the sid into separate lists.
 * Each non-empty list goes to FavDataService through startFavService, and a sync-finished action
 * is always sent last.
 */
package com.baidu.mapframework.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.favorite.util.FavoriteEnv;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.favorite.database.FavCacheManager;
import com.baidu.mapframework.favorite.database.FavDataService;
import com.baidu.mapframework.favorite.database.FavDataService.ActionType;
import com.baidu.mapframework.favorite.message.FavDbEvent;
import com.baidu.mapframework.favorite.message.FavIndexEvent;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.favorite.FavType;
import com.baidu.platform.comapi.favorite.PoiTagIndex;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.tools.ParcelItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavSyncHelper {

    /**
     * Cids placed in the outgoing data array. Only buildSyncJson clears this list;
     * buildGroupSyncJson appends to whatever that call left behind. isCidSyncing reads it when an
     * add reply arrives, so a reply should be parsed after the build that sent its batch.
     */
    static ArrayList<String> syncedCids = new ArrayList<String>();

    /**
     * Returns null for a null or empty input and a payload object otherwise. Only FavSyncPoi and
     * FavSyncRoute entries are used, and any other object is skipped. States 1, 11, 3 and 13
     * become add or modify, 2 and 12 become del, and every other state is skipped. Each handled
     * cid is also written to updateStatusMap with 11, 12 or 13. For example, a POI with state 3
     * and an empty sid is sent as "add" and mapped to 11.
     */
    public static JSONObject buildSyncJson(ArrayList<Object> unSyncData,
                                    HashMap<String, Integer> updateStatusMap) throws JSONException {

        // Resets the list so that isCidSyncing only matches cids from this batch.
        syncedCids.clear();
        JSONObject json = null;
        if(unSyncData != null && !unSyncData.isEmpty()) {
            json = new JSONObject();
            json.put("business", 2);
            json.put("syncnow", 1);
            JSONArray datas = new JSONArray();

            for(int i = 0;i < unSyncData.size(); i++) {
                Object obj = unSyncData.get(i);

                String cid;
                String sid;
                String action;
                // Delete entries keep this empty string, so their detail serializes as an object
                // whose "data" is empty.
                String detail = "";
                int updateAction;
                if(obj instanceof FavSyncPoi) {
                    FavSyncPoi model = (FavSyncPoi) obj;
                    cid = model.cid;
                    sid = model.sid;

                    if(1 == model.getSyncState()
                            || 11 == model.getSyncState()
                            || 3 == model.getSyncState()
                            || 13 == model.getSyncState()) {
                        // An empty sid forces "add" even when the state is 3 or 13. A non-empty
                        // sid gives "modify" even when the state is 1 or 11.
                        if(TextUtils.isEmpty(sid)) {
                            updateAction = 11;
                            action = "add";
                            detail = model.toJsonObject().toString();
                        } else {
                            action = "modify";
                            updateAction = 13;
                            detail = model.toJsonObject().toString();
                        }
                    } else if(2 == model.getSyncState()
                            || 12 == model.getSyncState()) {
                        action = "del";
                        updateAction = 12;
                    } else {
                        continue;
                    }
                } else if(obj instanceof FavSyncRoute) {
                    FavSyncRoute model = (FavSyncRoute) obj;
                    cid = model.cid;
                    sid = model.sid;

                    if (1 == model.getSyncState()
                            || 11 == model.getSyncState()
                            || 3 == model.getSyncState()
                            || 13 == model.getSyncState()) {
                        if (TextUtils.isEmpty(sid)) {
                            action = "add";
                            updateAction = 11;
                            detail = model.toJsonObject().toString();
                        } else {
                            action = "modify";
                            updateAction = 13;
                            detail = model.toJsonObject().toString();
                        }
                    } else if (2 == model.getSyncState()
                            || 12 == model.getSyncState()) {
                        action = "del";
                        updateAction = 12;
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }

                JSONObject data = new JSONObject();
                JSONObject detailDataJson = new JSONObject();
                // The model's JSON is wrapped twice: as a string under "data", and then that
                // object is serialized again as the string value of "detail".
                detailDataJson.put("data", detail);

                data.put("cid", cid);
                data.put("sid", sid);
                data.put("action", action);
                data.put("detail", detailDataJson.toString());

                // A delete with no sid is left out of the payload and out of syncedCids. It is
                // still logged to statistics and mapped to 12 below, so its local status can still
                // be updated.
                if(TextUtils.equals(action, "del") && TextUtils.isEmpty(sid)) {
                    LogUtil2.e("tag", "local del");
                } else {
                    syncedCids.add(cid);
                    datas.put(data);
                }

                FavStatistics.logSyncDataToServer(data);
                updateStatusMap.put(cid, updateAction);

            }

            // The array can be empty when every entry was skipped or was a local-only delete, yet
            // the object is still returned.
            json.put("data", datas);
        }

        return json;
    }

    /**
     * Always returns a payload, even an empty one; the group list must not be null. An add uses
     * createTime as its cid and happens only while indexid is empty. A delete uses indexid as both
     * cid and sid. Entries in any other state are skipped, and every handled cid is written to
     * updateStatusMap.
     */
    public static JSONObject buildGroupSyncJson(ArrayList<FavGroup> group,
                                           HashMap<String, Integer> updateStatusMap) throws JSONException {
        JSONObject json = null;

        json = new JSONObject();
        json.put("business", 2);
        json.put("syncnow", 1);
        JSONArray datas = new JSONArray();

        for(int i = 0;i < group.size(); i++) {
            FavGroup model = group.get(i);

            String cid = model.createTime;
            String sid = model.sid;
            String action = "";
            String detail = "";
            int updateAction = 0;

            if(1 == model.getSyncState()
                    || 11 == model.getSyncState()) {
                if(TextUtils.isEmpty(model.indexid)) {
                    updateAction = 11;
                    action = "add";
                    detail = model.toTagsAddJsonObject().toString();
                }
            } else if(2 == model.getSyncState()
                    || 12 == model.getSyncState()) {
                // With indexid used as sid, an empty indexid turns the delete into a local-only
                // one at the check below. The map key is then indexid rather than createTime.
                cid = model.indexid;
                sid = model.indexid;
                action = "del";
                updateAction = 12;
            } else {
                continue;
            }

            JSONObject data = new JSONObject();
            JSONObject detailDataJson = new JSONObject();
            detailDataJson.put("data", detail);

            data.put("cid", cid);
            data.put("sid", sid);
            data.put("action", action);
            data.put("detail", detailDataJson.toString());

            if(TextUtils.equals(action, "del") && TextUtils.isEmpty(sid)) {
                LogUtil2.e("tag", "local del");
            } else {
                // Appends to the list without clearing it first, so group cids build up on top of
                // the last buildSyncJson batch.
                syncedCids.add(cid);
                datas.put(data);
            }

            updateStatusMap.put(cid, updateAction);
        }

        json.put("data", datas);

        return json;
    }

    /**
     * Linear scan using TextUtils.equals, so a null cid matches a null entry in the list.
     */
    private static boolean isCidSyncing(String cid) {
        boolean isIn = false;

        for(int i = 0; i < syncedCids.size(); i++) {
            if(TextUtils.equals(cid,syncedCids.get(i))) {
                isIn = true;
                break;
            }
        }

        return isIn;
    }

    /**
     * Collects the cids of entries whose status parses to 100. If at least one is found, it posts
     * a FavDbEvent asking for sync state by cid, carrying the token as its result. Otherwise it
     * sends the sync-finished action. If the bundle has no "data" array, it posts nothing and does
     * not finish. A status that is not numeric throws NumberFormatException out of this method.
     */
    public static void checkStatusInDB(Bundle bundle, int token) {
        LogUtil2.e("tag","checkStatusInDB bundle=" + bundle);
        ParcelItem[] datas = (ParcelItem[]) bundle.getParcelableArray("data");
        if (datas != null) {
            ArrayList<String> guids = new ArrayList<String>();

            LogUtil2.e("tag", "datas.length=" + datas.length);
            for (int i = 0; i < datas.length; i++) {
                Bundle data = datas[i].getBundle();
                String status = data.getString("status");

                if(TextUtils.isEmpty(status)) {
                    continue;
                }

                if(100 == Integer.valueOf(status)) {
                    String cid = data.getString("cid");
                    guids.add(cid);
                }
            }

            if(guids.size() > 0) {
                FavDbEvent event = new FavDbEvent();
                event.status = 0;
                event.result = token;
                event.action = ActionType.ACTION_GET_SYNC_STATE_BY_CID;
                FavoriteEnv.postFavoriteEvent(event);
            } else {
                LogUtil2.debug("Consuela", "checkStatusInDB guids <0");
                sendFinish();
            }
        }
    }

    /**
     * Reads the first two characters of the sid as an integer, so "12abc" gives 12. It returns -1
     * for a null or empty sid, for a sid of two characters or fewer ("12" gives -1 because of the
     * <= test), and for a non-numeric prefix, since the exception is swallowed.
     */
    private static int parseSidType(String sid) {
        int type = -1;
        try {
            type = (TextUtils.isEmpty(sid)
                    || sid.length() <= 2) ? -1 : Integer.valueOf(sid.substring(0, 2));
        } catch (Exception e) {
            // do noting
        }
        return type;
    }

    private static void logBackData(Bundle data) {
        String action = data.getString("action");
        String cid = data.getString("cid");
        String sid = data.getString("sid");
        String status = data.getString("status");
        String detail = data.getString("detail");

        LogUtil2.e(
                "tag",
                "back data:" + "action:" + action
                        + "cid:" + cid
                        + "sid:" + sid
                        + "status:" + status
                        + "detail:" + detail);
    }

    /**
     * Stores "lastver" from the bundle as FavSyncManager.retryCount. It only looks at entries
     * whose status is 100 and files each by action and sid type into its own list. It then
     * dispatches those lists in a fixed order: POI and route deletes, modifies, local adds, server
     * adds, tag adds, tag deletes. The finish action always comes last. The type argument is 1 for
     * POI lists and the tag-delete list, 0 for route lists and 30 for tag adds. If the "data"
     * array is null, nothing is dispatched at all.
     */
    public static void parseSyncDataBundle(Bundle bundle) {
        LogUtil2.e("tag", "parseSyncDataBundle:" + bundle.toString());
        FavSyncManager.retryCount = (int) bundle.getDouble("lastver");

        ParcelItem[] datas = (ParcelItem[]) bundle.getParcelableArray("data");
        if (datas != null) {
            boolean isSyncOk = false;

            ArrayList<String> delCids = new ArrayList<String>();
            ArrayList<Object> modifyObjs = new ArrayList<Object>();
            ArrayList<Object> addLocalGuids = new ArrayList<Object>();
            ArrayList<Object> addServerObjs = new ArrayList<Object>();
            ArrayList<Object> delTagCids = new ArrayList<Object>();

            ArrayList<String> delCidsR = new ArrayList<String>();
            ArrayList<Object> modifyObjsR = new ArrayList<Object>();
            ArrayList<Object> addLocalGuidsR = new ArrayList<Object>();
            ArrayList<Object> addServerObjsR = new ArrayList<Object>();

            ArrayList<Object> addLocalObjsTags = new ArrayList<Object>();
            HashMap<String, Integer> updateStatusMap = new HashMap<String, Integer>();

            for (int i = 0; i < datas.length; i++) {
                Bundle data = datas[i].getBundle();
                String action = data.getString("action");
                String cid = data.getString("cid");
                String sid = data.getString("sid");
                String status = data.getString("status");
                String detail = data.getString("detail");
                logBackData(data);

                if (TextUtils.isEmpty(status)) {
                    continue;
                }

                // A non-numeric status throws NumberFormatException here, which is not caught, and
                // that stops the whole parse.
                if (100 == Integer.valueOf(status)) {
                    int type = parseSidType(sid);

                    // Deletes are keyed by sid, not by cid. A sid whose prefix matches no known
                    // type is ignored.
                    if ("del".equalsIgnoreCase(action)) {
                        if(isPoiType(type)) {
                            delCids.add(sid);
                        } else if(isRouteType(type)) {
                            delCidsR.add(sid);
                        } else if(isTagType(type)) {
                            delTagCids.add(sid);
                        }
                    } else if ("modify".equalsIgnoreCase(action)) {
                        if(isPoiType(type)) {
                            FavSyncPoi model = buildPoiModel(FavSyncBean.SYNCED_STATE_UPDATE,
                                    cid, sid, detail);
                            modifyObjs.add(model);
                        } else if(isRouteType(type)) {
                            FavSyncRoute route = buildRouteModel(FavSyncBean.SYNCED_STATE_UPDATE,
                                    cid, sid, detail);
                            modifyObjsR.add(route);
                        }
                    } else if ("add".equalsIgnoreCase(action)) {
                        try {
                            // A cid from the last uploaded batch goes to the save-local lists, and
                            // any other cid goes to the write-server-data lists. Tag indexes go to
                            // the same list on both paths.
                            if (isCidSyncing(cid)) {
                                LogUtil2.debug("Consuela", "isCidInSyningList");

                                if (isPoiType(type)) {
                                    FavSyncPoi model = buildPoiModel(
                                            FavSyncBean.SYNCED_STATE_ADD,
                                            cid, sid, detail);
                                    addLocalGuids.add(model);
                                } else if (isRouteType(type)) {
                                    FavSyncRoute model = buildRouteModel(
                                            FavSyncBean.SYNCED_STATE_ADD,
                                            cid, sid, detail);
                                    addLocalGuidsR.add(model);
                                } else if (isTagType(type)) {
                                    PoiTagIndex index = buildTagIndex(
                                            FavSyncBean.SYNCED_STATE_ADD,
                                            cid, sid, detail);
                                    addLocalObjsTags.add(index);
                                }
                            } else {
                                if (isPoiType(type)) {
                                    FavSyncPoi model = buildPoiModel(
                                            FavSyncBean.SYNCED_STATE_ADD,
                                            cid, sid, detail);
                                    addServerObjs.add(model);
                                } else if (isRouteType(type)) {
                                    FavSyncRoute model = buildRouteModel(
                                            FavSyncBean.SYNCED_STATE_ADD,
                                            cid, sid, detail);
                                    addServerObjsR.add(model);
                                } else if (isTagType(type)) {
                                    PoiTagIndex index = buildTagIndex(
                                            FavSyncBean.SYNCED_STATE_ADD,
                                            cid, sid, detail);
                                    addLocalObjsTags.add(index);
                                }
                            }
                        }catch (Exception e) {

                        }
                    }
                    isSyncOk = true;
                }
            }

            // A failure event is posted only when entries were returned and none had status 100.
            // An empty array posts nothing.
            if(!isSyncOk && datas.length > 0) {
                FavIndexEvent event = new FavIndexEvent();
                event.resultCode = -1;
                BMEventBus.getInstance().post(event);
            }

            if (delCids.size() > 0) {
                startFavService(
                        ActionType.ACTION_DELETE_POI_BY_CIDS.toString(),
                        delCids,
                        987137,
                        1);
            }

            if (delCidsR.size() > 0) {
                startFavService(
                        ActionType.ACTION_DELETE_POI_BY_CIDS.toString(),
                        delCidsR,
                        987137,
                        0);
            }

            if (modifyObjs.size() > 0) {
                startFavService(
                        ActionType.ACTCION_UPDATE_FAV.toString(),
                        modifyObjs,
                        987137,
                        1);
            }

            if (modifyObjsR.size() > 0) {
                startFavService(
                        ActionType.ACTCION_UPDATE_FAV.toString(),
                        modifyObjsR,
                        987137,
                        0);
            }

            if (addLocalGuids.size() > 0) {
                startFavService(
                        ActionType.ACTION_SAVE_LOCAL_NEW_DATA.toString(),
                        addLocalGuids,
                        987137,
                        1);
            }

            if (addLocalGuidsR.size() > 0) {
                startFavService(
                        ActionType.ACTION_SAVE_LOCAL_NEW_DATA.toString(),
                        addLocalGuidsR,
                        987137,
                        0);
            }

            if (addServerObjs.size() > 0) {
                startFavService(
                        ActionType.ACTION_WRITE_NEW_SERVER_DATA_TO_DB.toString(),
                        addServerObjs,
                        987137,
                        1);
            }

            if (addServerObjsR.size() > 0) {
                startFavService(
                        ActionType.ACTION_WRITE_NEW_SERVER_DATA_TO_DB.toString(),
                        addServerObjsR,
                        987137,
                        0);
            }

            if (addLocalObjsTags.size() > 0) {
                startFavService(
                        ActionType.ACTION_CREATE_NEW_TAG_INDEX.toString(),
                        addLocalObjsTags,
                        987137,
                        30);
            }

            if (delTagCids.size() > 0) {
                startFavService(
                        ActionType.ACTION_DELETE_GROUP_INDEX.toString(),
                        delTagCids,
                        987137,
                        1);
            }

            // Sent on every parse that has a data array, after all the data actions, using token
            // 987138 rather than 987137.
            startFavService(
                    ActionType.ACTION_DATABASE_SYNC_FINISHED.toString(),
                    updateStatusMap,
                    987138,
                    1);

            LogUtil2.debug("Consuela", "delGuids.size=" + delCids.size());
            LogUtil2.debug("Consuela", "addLocalGuids.size=" + addLocalGuids.size());
            LogUtil2.debug("Consuela", "modifyObjs.size=" + modifyObjs.size());
            LogUtil2.debug("Consuela", "addServerObjs.size=" + addServerObjs.size());

            LogUtil2.debug("Consuela", "delGuidsR.size=" + delCidsR.size());
            LogUtil2.debug("Consuela", "addLocalGuidsR.size=" + addLocalGuidsR.size());
            LogUtil2.debug("Consuela", "modifyObjsR.size=" + modifyObjsR.size());
            LogUtil2.debug("Consuela", "addServerObjsR.size=" + addServerObjsR.size());

            LogUtil2.debug("Consuela","addLocalObjsTags.size="+addLocalObjsTags.size());
            LogUtil2.debug("Consuela","delTagCids.size="+delTagCids.size());

            // Statistics count only the server-origin POI and route adds and the tag adds.
            FavStatistics.logParseSyncData(addServerObjs.size(),addServerObjsR.size(),addLocalObjsTags.size());
        }
    }

    /**
     * The cid argument is not used. createTime is set from System.nanoTime, which gives a fresh
     * value on each call but is not a wall-clock time.
     */
    private static PoiTagIndex buildTagIndex(int finalState,
                                             String cid,
                                             String sid,
                                             String detail) {
        PoiTagIndex model = new PoiTagIndex(detail);
        model.syncStatus = finalState;
        model.sid = sid;
        model.createTime = System.nanoTime() + "";

        return model;
    }

    /**
     * Sends the same finish action as the end of parseSyncDataBundle, but with a null payload.
     * checkStatusInDB uses it when no entry reports status 100.
     */
    public static void sendFinish() {
        LogUtil2.debug("Consuela", "sendFinish");

        startFavService(ActionType.ACTION_DATABASE_SYNC_FINISHED.toString(),
                null,
                987138,
                1);
    }

    /**
     * Compares a sid-prefix type, as returned by parseSidType, against the four route kinds in
     * FavType.
     */
    private static boolean isRouteType(int type) {
        return type == FavType.FAV_BIKE_ROUTE
                || type == FavType.FAV_CARS_ROUTE
                || type == FavType.FAV_BUS_ROUTE
                || type == FavType.FAV_WALK_ROUTE;
    }

    /**
     * Geo and normal POIs are the only POI types; each one also changes how buildPoiModel sets
     * poiId.
     */
    private static boolean  isPoiType(int type) {
        return type == FavType.FAV_GEO_POI
                || type == FavType.FAV_NOMAL_POI;
    }

    private static boolean isTagType(int type) {
        return type == FavType.FAV_TAG;
    }

    /**
     * True only for the three SYNCED_STATE constants.
     */
    public static boolean isSyncingState(int status) {
        return status == FavSyncBean.SYNCED_STATE_DELETE
                || status == FavSyncBean.SYNCED_STATE_ADD
                || status == FavSyncBean.SYNCED_STATE_UPDATE;
    }

    /**
     * True for the three UNSYNC states and the three SYNCING states, and false for the SYNCED
     * states and any other value.
     */
    public static boolean isSyncStateValid(int status) {
        return status == FavSyncBean.UNSYNC_STATE_ADD
                || status == FavSyncBean.UNSYNC_STATE_DELETE
                || status == FavSyncBean.UNSYNC_STATE_UPDATE
                || status == FavSyncBean.SYNCING_STATE_ADD
                || status == FavSyncBean.SYNCING_STATE_DELETE
                || status == FavSyncBean.SYNCING_STATE_UPDATE;
    }

    /**
     * Uses the account display name as the uid that is stamped on every model built from a server
     * reply.
     */
    private static String getBduid() {
        return AccountManager.getInstance().getDisplayName();
    }

    /**
     * Fills the model from the detail JSON, then sets sid, cid, sync state and account uid. With a
     * non-empty sid, type and poiType are both replaced by the sid prefix. A geo POI then gets an
     * empty poiId, and a normal POI with no poiId falls back to sourceid. With an empty sid, the
     * type values from the detail JSON are kept.
     */
    private static FavSyncPoi buildPoiModel(int state, String cid, String sid, String detail) {
        FavSyncPoi model = FavSyncPoi.createFromJson(detail);
        model.setSid(sid);
        model.setCid(cid);
        if (!TextUtils.isEmpty(sid)) {
            model.type = parseSidType(sid);
            model.poiType = parseSidType(sid);
            if (model.type == FavType.FAV_GEO_POI) {
                model.poiId = "";
            } else if (model.type == FavType.FAV_NOMAL_POI
                    && TextUtils.isEmpty(model.poiId)) {
                model.poiId = model.sourceid;
            }
        }
        model.mSyncState = state;
        model.mBdUid = getBduid();

        return model;
    }

    /**
     * Unlike buildPoiModel, this does not derive any type from the sid; the route keeps the values
     * from the detail JSON.
     */
    private static FavSyncRoute buildRouteModel(int state, String cid, String sid, String detail) {
        FavSyncRoute model = FavSyncRoute.createFromJson(detail);
        model.setSid(sid);
        model.setCid(cid);
        model.mSyncState = state;
        model.mBdUid = getBduid();

        return model;
    }

    /**
     * The payload does not travel in the intent. It is stored in FavCacheManager, and only its
     * integer key is added as an extra, together with the type. The token extra is left out only
     * for 987136, and every call in this class passes 987137 or 987138. A failure to start the
     * service is logged and swallowed, so callers never see it.
     */
    public static void startFavService(String action, Object obj, int token, int type) {
        Context context = FavoriteEnv.getAppContext();
        // 启动服务
        Intent intent = new Intent(context, FavDataService.class);

        int id = FavCacheManager.getInstance().putCache(obj);
        intent.putExtra("extra_cache_key", id);
        intent.putExtra("extra_type_key", type);
        if (token != 987136) {
            intent.putExtra("extra_token_int_key", token);
        }
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtil2.e("Unable to find BaiduMap app process!");
        }
    }

}
