/*
 * Runs the database work for favourite POIs, routes, groups and group indexes on the service's
 * worker thread. Each Intent's action string names an ActionType. onHandleIntent asks
 * FavDataBaseManager for a database, wraps it in a new FavDao held in dbHelper, and
 * executeDbAction then picks a handler from the action. Large inputs do not travel inside the
 * Intent: they sit in FavCacheManager under the int extra EXTRA_CACHE_KEY, and only small values
 * such as token, type and cids ride as extras. Most handlers reply by posting a FavDbEvent whose
 * status is 0 on success and 1 otherwise; load handlers also refill FavInfoCacheController.
 */
package com.baidu.mapframework.favorite.database;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.baidumaps.ugc.favorite.util.FavoriteEnv;
import com.baidu.mapframework.favorite.FavInfoCacheController;
import com.baidu.mapframework.favorite.FavStatistics;
import com.baidu.mapframework.favorite.message.FavDbEvent;
import com.baidu.mapframework.favorite.message.FavIndexEvent;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.favorite.PoiTagIndex;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FavDataService extends IntentService {

    public FavDataService() {
        // IntentService uses this name for its worker thread, so every Intent sent here is handled
        // one at a time on that single thread.
        super(FavDataService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.log("FavDataService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.log("FavDataService onDestroy");
    }

    /**
     * executeDbAction maps the Intent action to a constant with valueOf, so each constant's exact
     * spelling, ACTCION_UPDATE_FAV included, is the action string senders must use. Events echo
     * the same constant back. Renaming a constant therefore breaks both the senders and the
     * listeners.
     */
    public enum ActionType {
        ACTION_NONE,
        ACTION_DB_WRITE_FAV,
        ACTION_DB_WRITE_GROUP,
        ACTION_DELETE_POI_BY_CIDS,
        ACTION_DELETE_GROUP_INDEX,
        ACTION_DELETE_GROUP,
        ACTION_DELETE_GROUP_INDEX_BY_FID,
        ACTION_UPDATE_GROUP_ICONID,
        ACTCION_UPDATE_FAV,
        ACTION_SAVE_LOCAL_NEW_DATA,
        ACTION_WRITE_NEW_SERVER_DATA_TO_DB,
        ACTION_CREATE_NEW_TAG_INDEX,
        ACTION_UPDATE_SYNC_STATE_BY_CID,
        ACTION_UPDATE_GROUP_SYNC_STATE_BY_TID,
        ACTION_UPDATE_NAME_BY_CID,
        ACTION_UPDATE_GROUP_NAME_BY_CID,
        ACTION_GET_SYNC_STATE_BY_CID,
        ACTION_DATABASE_SYNC_FINISHED,
        ACTION_GET_ALL_POI_CID,
        ACTION_GET_ALL_POI_INFO,
        ACTION_GET_ALL_POI,
        ACTION_GET_ALL_GROUPS,
        ACTION_GET_ALL_ROUTE,
        ACTION_GET_POI_INFO_BY_CID,
        ACTION_GET_ALL_ROUTE_CID,
        ACTION_GET_ALL_ROUTE_INFO,
        ACTION_GET_ROUTE_INFO_BY_CID,
        ACTION_CLEAR_ALL_ROUTE_INFO,
    }

    /**
     * Replaced by a new FavDao each time a database callback arrives. Every handler checks it for
     * null first and leaves its result false or empty when it is null.
     */
    private FavDao dbHelper;

    /**
     * Usually carries the int request token. For ACTION_DB_WRITE_GROUP the same key holds a String
     * payload instead.
     */
    public static final String EXTRA_TOKEN_INT_KEY = "extra_token_int_key";
    public static final String EXTRA_TOKEN_INT_KEY_ALIAS = "extra_token_int_key";
    /**
     * Holds the int id of an entry in FavCacheManager. When the extra is missing the id defaults
     * to 0.
     */
    public static final String EXTRA_CACHE_KEY = "extra_cache_key";
    public static final String EXTRA_TYPE_KEY = "extra_type_key";
    /**
     * Holds a single String for the BY_CID actions and an ArrayList of Strings for the
     * GET_ALL_*_INFO actions.
     */
    public static final String FAV_CID = "fav_cid";
    public static final String FAV_USER_ID = "fav_userid";
    public static final String FAV_PRIV_ID = "fav_priv_id";
    public static final String FAV_DB_FROM_TIME = "fav_db_frome_time";
    public static final String FAV_DB_LIMIT = "fav_db_limit";

    @Override
    protected void onHandleIntent(final Intent intent) {
        LogUtil2.log("intent=" + intent);
        // A null Intent returns before any database request is made, so no event is posted for it.
        if(intent==null){
            LogUtil2.log("intent is null");
            return;
        }
        final Intent paraIntent = intent;
        // The handler runs only inside onDatabaseReady. dbHelper is rebuilt there first, so the
        // handler works on the database handed to this particular callback.
        FavDataBaseManager.getInstance().execute(new DatabaseCallback(){

            @Override
            public void onDatabaseReady(SQLiteDatabase db) {
                dbHelper = new FavDao(db);
                executeDbAction(paraIntent);
            }
        });
    }

    /**
     * Reads the extras the chosen action needs and passes them to one handler. Most handlers post
     * a FavDbEvent with the outcome. The boolean or list a handler returns is dropped here.
     */
    private void executeDbAction(Intent intent){
        if(intent==null){
            LogUtil2.log("intent is null");
            return ;
        }
        String action = intent.getAction();
        ActionType actionType = ActionType.ACTION_NONE;
        try{
            // valueOf throws on a null action and on a name that matches no constant. For example,
            // "ACTION_GET_ALL_POI" becomes ACTION_GET_ALL_POI, while "foo" or null is caught below
            // and leaves ACTION_NONE, which does nothing.
            actionType = ActionType.valueOf(action);
            LogUtil2.trace("tag","executeDBAction:"+actionType);
        }catch(Exception e){
            LogUtil2.log("action type is null");
        }

        switch(actionType){
            case ACTION_DB_WRITE_GROUP:{
                // This action reads a String from the token key rather than an int token. The
                // String goes straight to FavDao.importFavData.
                String data = intent.getStringExtra(EXTRA_TOKEN_INT_KEY);
                writeGroup(data);
                break;
            }
            case ACTION_DB_WRITE_FAV:{
                // Each missing extra defaults to 0. A missing cache key therefore looks up
                // FavCacheManager entry 0.
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                // The cast checks only that the cached value is an ArrayList. Element types are
                // not checked at runtime. If the cache holds some other container type, a
                // ClassCastException is thrown here.
                ArrayList<Object> list = (ArrayList<Object>) FavCacheManager.getInstance().get(id);
                writeFav(list, token, type);
                break;
            }
            case ACTION_DELETE_POI_BY_CIDS:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                ArrayList<String> list = (ArrayList<String>) FavCacheManager.getInstance().get(id);
                deletePoiByCids(list, token, type);
                break;
            }
            case ACTION_DELETE_GROUP_INDEX:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                ArrayList<String> datas = (ArrayList<String>) FavCacheManager.getInstance().get(id);
                deleteGroupIndex(datas);
                break;
            }
            case ACTION_DELETE_GROUP:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                ArrayList<FavGroup> datas = (ArrayList<FavGroup>) FavCacheManager.getInstance().get(id);
                deleteGroups(datas);
                break;
            }
            case ACTION_DELETE_GROUP_INDEX_BY_FID:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                ArrayList<String> datas = (ArrayList<String>) FavCacheManager.getInstance().get(id);
                deleteGroupIndexByFid(datas);
                break;
            }
            // This case is entered directly. The EXTRA_CACHE_KEY entry is fetched and handed to
            // updateFav. One intent therefore posts one event: ACTCION_UPDATE_FAV.
            case ACTCION_UPDATE_FAV:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                ArrayList<Object> list = (ArrayList<Object>) FavCacheManager.getInstance().get(id);
                updateFav(list, token, type);
                break;			
            }
            case ACTION_SAVE_LOCAL_NEW_DATA:
            {
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                ArrayList<Object> list = (ArrayList<Object>) FavCacheManager.getInstance().get(id);
                saveLocalNewData(list, token, type);
                break;
            }
            case ACTION_WRITE_NEW_SERVER_DATA_TO_DB:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                ArrayList<Object> list = (ArrayList<Object>) FavCacheManager.getInstance().get(id);
                writeNewServerData(list, token, type);
                break;
            }
            case ACTION_CREATE_NEW_TAG_INDEX:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                ArrayList<Object> list = (ArrayList<Object>) FavCacheManager.getInstance().get(id);
                createNewTagIndex(list);
                break;
            }
            case ACTION_UPDATE_SYNC_STATE_BY_CID:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                // The map is keyed by cid, and each value is the sync state to store for that cid.
                HashMap<String,Integer> datas = (HashMap<String, Integer>) FavCacheManager.getInstance().get(id);
                updateSyncStateByCid(datas, token, type);
                break;
            }
            case ACTION_UPDATE_GROUP_SYNC_STATE_BY_TID:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                HashMap<String,Integer> datas = (HashMap<String, Integer>) FavCacheManager.getInstance().get(id);
                updateGroupSyncStateByTid(datas, token, type);
                break;
            }
            case ACTION_UPDATE_NAME_BY_CID:
            {
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                HashMap<String,FavSyncBean> datas = (HashMap<String, FavSyncBean>) FavCacheManager.getInstance().get(id);
                updateNameByCid(datas, token, type);
                break;
            }
            case ACTION_UPDATE_GROUP_NAME_BY_CID:
            {	
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                HashMap<String,FavSyncBean> datas = (HashMap<String, FavSyncBean>) FavCacheManager.getInstance().get(id);
                updateGroupNameByCid(datas, token);
                break;
            }
            // Does no database work. It always reports status 0 and carries the sender's token
            // back to listeners.
            case ACTION_DATABASE_SYNC_FINISHED:{
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                FavDbEvent event = new FavDbEvent();
                event.status = 0;
                event.action = ActionType.ACTION_DATABASE_SYNC_FINISHED;
                event.token = token;

                FavoriteEnv.postFavoriteEvent(event);
                LogUtil2.trace("tag", "sync finished");
                break;
            }
            case ACTION_GET_ALL_POI_CID:{
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                getAllPoiCids(token);
                break;
            }
            case ACTION_GET_ALL_POI:{
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                getAllPois(token);
                break;
            }
            // Groups are cached before the indexes. getAllGroupIndexes posts the FavIndexEvent
            // last, so anyone reacting to that event finds both caches already filled.
            case ACTION_GET_ALL_GROUPS :{
                getAllGroups();
                getAllGroupIndexes();
                break;
            }
            case ACTION_GET_ALL_ROUTE:{
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                getAllRoutes(token);
                break;
            }
            case ACTION_GET_ALL_ROUTE_CID:{
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                getAllRouteCids(token);
                break;
            }
            case ACTION_GET_ALL_POI_INFO:
            {
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                // These cids arrive directly as a string-list extra and do not go through
                // FavCacheManager.
                ArrayList<String> cids = intent.getStringArrayListExtra(FAV_CID);
                getPoiInfos(cids, token);
                break;
            }
            case ACTION_GET_ALL_ROUTE_INFO: {
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                ArrayList<String> routeCids = intent.getStringArrayListExtra(FAV_CID);
                getRouteInfos(routeCids, token);
                break;
            }
            case ACTION_GET_POI_INFO_BY_CID:{
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                String cid = intent.getStringExtra(FAV_CID);
                getPoiByCid(cid, token);
                break;
            }
            case ACTION_GET_ROUTE_INFO_BY_CID: {
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                String routeCid = intent.getStringExtra(FAV_CID);
                getRouteByCid(routeCid, token);
                break;
            }
            case ACTION_UPDATE_GROUP_ICONID:{
                int id = intent.getIntExtra(EXTRA_CACHE_KEY,0);
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                // This action caches a single FavGroup, not a list.
                FavGroup data = (FavGroup) FavCacheManager.getInstance().get(id);
                updateGroupIconId(data, token, type);
                break;
            }
            case ACTION_CLEAR_ALL_ROUTE_INFO: {
                int token = intent.getIntExtra(EXTRA_TOKEN_INT_KEY,0);
                int type = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
                clearAllRouteInfo(token, type);
                break;
            }
            // Reached for a missing or unknown action as well as for an explicit ACTION_NONE.
            // Nothing is posted in either case.
            case ACTION_NONE:
            {
                break;
            }
            default:
                break;
        }
    }

    /**
     * Unlike its sibling handlers, it posts straight to BMEventBus rather than through
     * FavoriteEnv. The event carries no token, so listeners can tell replies apart only by action
     * and status.
     */
    private boolean createNewTagIndex(ArrayList<Object> index){
        boolean ret = false;
        if(dbHelper!=null){
            ret=dbHelper.updateIndexes(index);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            // 操作成功 通知成功的结果
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_CREATE_NEW_TAG_INDEX;
        BMEventBus.getInstance().post(event);
        return ret;
    }

    /**
     * Deletes index rows by index id. The status reflects FavDao's result, and the event carries
     * no token or type.
     */
    private boolean deleteGroupIndex(ArrayList<String> indexs){
        boolean ret = false;
        if(dbHelper!=null){
            ret=dbHelper.deleteIndexesByIndexId(indexs);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            // 操作成功 通知成功的结果
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_DELETE_GROUP_INDEX;

        FavoriteEnv.postFavoriteEvent(event);
        LogUtil2.trace("tag", "del finished");
        return ret;
    }

    /**
     * Deletes whole FavGroup records. As in the index deletions, the event has no token, so
     * concurrent requests cannot be told apart by listeners.
     */
    private boolean deleteGroups(ArrayList<FavGroup> datas){
        boolean ret = false;
        if(dbHelper!=null){
            ret=dbHelper.deleteGroups(datas);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            // 操作成功 通知成功的结果
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_DELETE_GROUP_INDEX;

        FavoriteEnv.postFavoriteEvent(event);
        LogUtil2.trace("tag", "del finished");
        return ret;
    }

    /**
     * Deletes index rows matched by fid rather than by index id. The outcome is reported the same
     * way as in deleteGroupIndex.
     */
    private boolean deleteGroupIndexByFid(ArrayList<String> fids){
        boolean ret = false;
        if(dbHelper!=null){
            ret=dbHelper.deleteIndexesByFid(fids);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            // 操作成功 通知成功的结果
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_DELETE_GROUP_INDEX;

        FavoriteEnv.postFavoriteEvent(event);
        LogUtil2.trace("tag", "del finished");
        return ret;
    }

    /**
     * The type is passed to clearAll and echoed back in the event together with the token.
     */
    private void clearAllRouteInfo(int token, int type) {
        boolean ret = false;
        if (dbHelper != null) {
            // clearAll reports success as a boolean. A null dbHelper leaves ret false, so the
            // event then carries status 1.
            ret = dbHelper.clearAll(type);
        }
        FavDbEvent event = new FavDbEvent();
        if (ret) {
            event.status = 0;
        } else {
            event.status = 1;
        }
        event.action = ActionType.ACTION_CLEAR_ALL_ROUTE_INFO;
        event.token = token;
        event.type = type;
        FavoriteEnv.postFavoriteEvent(event);
    }

    /**
     * Looks up each cid in turn, so the returned list follows the order of cids and has one entry
     * per cid.
     */
    private ArrayList<FavSyncPoi> getPoiInfos(ArrayList<String> cids, int token){
        ArrayList<FavSyncPoi> pois = new ArrayList<FavSyncPoi>();
        if(dbHelper!=null && cids!=null){
            for (String cid : cids) {
                FavSyncPoi poi = dbHelper.getPoiByCid(cid);
                pois.add(poi);
            }
        }

         FavDbEvent event = new FavDbEvent();
         // Status depends only on whether cids were supplied, not on what the lookups found. For
         // example, cids ["a","b"] give status 0 with a two-entry list, while a null or empty list
         // gives status 1 with no data.
         if(cids!=null && cids.size()>0){
                 event.data = pois;
                 event.status = 0;
         }else{
                 event.status = 1;
         }
         // Read replies use requestToken, whereas write replies use token. Listeners must check
         // the matching field.
         event.requestToken = token;
         event.action = ActionType.ACTION_GET_ALL_POI_INFO;
         FavoriteEnv.postFavoriteEvent(event);
        return pois;
    }

    /**
     * Only fills the FavInfoCacheController group cache and posts nothing. Its caller posts the
     * notification through getAllGroupIndexes.
     */
    private ArrayList<FavGroup> getAllGroups() {
        ArrayList<FavGroup> groups = new ArrayList<FavGroup>();
        if (dbHelper != null) {
            groups.addAll(dbHelper.getGroups());
        }

        FavInfoCacheController
                .getInstance()
                .addAllGroups(groups);

        return groups;
    }

    private ArrayList<PoiTagIndex> getAllGroupIndexes() {

        // The local list is named groups but holds PoiTagIndex rows. They go into the index cache,
        // not the group cache.
        ArrayList<PoiTagIndex> groups = new ArrayList<PoiTagIndex>();
        if (dbHelper != null) {
            groups.addAll(dbHelper.getAllIndexes());
        }
        FavInfoCacheController
                .getInstance()
                .addAllGroupsIndexs(groups);
        // This FavIndexEvent is posted even when no indexes were loaded. The fixed field values
        // are left as they are.
        FavIndexEvent event = new FavIndexEvent();
        event.type = 6;
        event.id = -1;
        event.flag = true;
        BMEventBus.getInstance().post(event);
        return groups;
    }

    /**
     * Reloads every POI from the database, then rebuilds the FavInfoCacheController POI cache from
     * that list and reports the count to FavStatistics.
     */
    private ArrayList<FavSyncPoi> getAllPois(int token) {
        ArrayList<FavSyncPoi> pois = new ArrayList<FavSyncPoi>();
        if (dbHelper != null) {
            // The cache is cleared only after the read has succeeded in producing a list. Every
            // loaded POI is then inserted both by cid and into the cid set. Two POIs with the same
            // cid end with the later one stored.
            pois.addAll(dbHelper.getAllPois());

            // 缓存所有的poi
            FavInfoCacheController
                    .getInstance()
                    .clearPois();

            LogUtil2.log("Halvard", "--get all pois :: pois.size()--" + pois.size());
            for (FavSyncPoi poi : pois) {

                FavInfoCacheController
                        .getInstance()
                        .insertPoi(poi.cid, poi);
                FavInfoCacheController
                        .getInstance()
                        .insertPoiCid(poi.cid);
            }

            FavStatistics.logLoadPoiCount(pois.size());

        }

        FavDbEvent event = new FavDbEvent();
        // pois is never null here, so status is 0 exactly when at least one POI was loaded. An
        // empty database gives status 1. The reply is tagged ACTION_GET_ALL_POI_INFO.
        if(pois!=null && pois.size()>0){
            event.data = pois;
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.requestToken = token;
        event.action = ActionType.ACTION_GET_ALL_POI_INFO;
        FavoriteEnv.postFavoriteEvent(event);
        return pois;
    }

    /**
     * Rebuilds the FavInfoCacheController route cache from the database the same way getAllPois
     * does for POIs. It posts no event, so its result reaches others only through that cache.
     */
    private ArrayList<FavSyncRoute> getAllRoutes(int token) {
        ArrayList<FavSyncRoute> routes = new ArrayList<FavSyncRoute>();
        if (null != dbHelper) {
            routes.addAll(dbHelper.getAllRoutes());

            LogUtil2.log("Halvard", "---get all routes :: routes.size()" + routes.size());
            FavInfoCacheController.getInstance().clearRoutes();
            for (FavSyncRoute route : routes) {
                FavInfoCacheController.getInstance().insertRout(route.cid, route);
                FavInfoCacheController.getInstance().insertRoutCid(route.cid);
            }
            FavStatistics.logLoadRouteCount(routes.size());
        }
        return routes;
    }

    /**
     * Besides answering the request, it writes each fetched route into the route cache under the
     * requested cid. It does not touch the cache's cid set.
     */
    private ArrayList<FavSyncRoute> getRouteInfos(ArrayList<String> cids, int token) {
        ArrayList<FavSyncRoute> pois = new ArrayList<FavSyncRoute>();
        if (null != dbHelper && cids != null) {
            for(String cid : cids){
                FavSyncRoute route = dbHelper.getRouteByCid(cid);
                pois.add(route);
                FavInfoCacheController.getInstance().insertRout(cid, route);
            }
        }

        FavDbEvent event = new FavDbEvent();
        // As in getPoiInfos, the status depends only on cids being non-empty, not on how many
        // routes were found.
        if (cids != null && cids.size()>0) {
            event.data = pois;
            event.status = 0;
        } else {
            event.status = 1;
        }
        event.requestToken = token;
        event.action = ActionType.ACTION_GET_ALL_ROUTE_INFO;
        FavoriteEnv.postFavoriteEvent(event);
        return pois;
    }

    /**
     * Loads a single POI by cid and posts it as event data.
     */
    private FavSyncPoi getPoiByCid(String cid, int token){
        LogUtil2.log("Halvard", "services getPoiByCid :: cid" + cid);
        FavSyncPoi poi = null;
        if(dbHelper!=null){
            poi = dbHelper.getPoiByCid(cid);
        }
        FavDbEvent event = new FavDbEvent();
        // Only the success path sets requestToken and action. A miss posts status 1 with the other
        // fields left at their defaults.
        if (poi != null) {
            event.data = poi;
            event.status = 0;
            event.requestToken = token;
            event.action = ActionType.ACTION_GET_POI_INFO_BY_CID;
        } else {
            event.status = 1;
        }
        FavoriteEnv.postFavoriteEvent(event);
        return poi;
    }

    /**
     * Mirrors getPoiByCid for routes. The log text is shared with that method.
     */
    private FavSyncRoute getRouteByCid(String cid, int token){
        LogUtil2.log("Halvard", "services getPoiByCid :: cid" + cid);
        FavSyncRoute route = null;
        if(dbHelper!=null){
            route = dbHelper.getRouteByCid(cid);
        }
        FavDbEvent event = new FavDbEvent();
        if (route != null) {
            event.data = route;
            event.status = 0;
            event.requestToken = token;
            event.action = ActionType.ACTION_GET_ROUTE_INFO_BY_CID;
        } else {
            event.status = 1;
        }
        FavoriteEnv.postFavoriteEvent(event);
        return route;
    }

    /**
     * Replies with every POI cid. An empty result, or a null dbHelper, yields status 1.
     */
    private ArrayList<String> getAllPoiCids(int token){

        ArrayList<String> cids = new ArrayList<String>();
        if(dbHelper!=null){
            cids.addAll(dbHelper.getPoiCids());
        }

        FavDbEvent event = new FavDbEvent();
        if(cids!=null && cids.size()>0){
            event.data = cids;
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.requestToken = token;
        event.action = ActionType.ACTION_GET_ALL_POI_CID;
        FavoriteEnv.postFavoriteEvent(event);
        return cids;
    }

    /**
     * Same as getAllPoiCids but for route cids. The reply is tagged ACTION_GET_ALL_ROUTE_CID.
     */
    private ArrayList<String> getAllRouteCids(int token) {
        ArrayList<String> cids = new ArrayList<String>();
        if (null != dbHelper) {
            cids.addAll(dbHelper.getRouteCids());
        }
        FavDbEvent event = new FavDbEvent();
        if(cids!=null && cids.size()>0){
            event.data = cids;
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.requestToken = token;
        event.action = ActionType.ACTION_GET_ALL_ROUTE_CID;
        FavoriteEnv.postFavoriteEvent(event);
        return cids;
    }

    /**
     * The map is keyed by cid. dbType selects the table through FavDao and is echoed back with the
     * token so the sender can match the reply.
     */
    private boolean updateNameByCid(HashMap<String,FavSyncBean> map, int token, int dbType){
        boolean ret = false;
        if(dbHelper!=null){
            ret = dbHelper.updateNamesByCid(map, dbType);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
             event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_UPDATE_NAME_BY_CID;
        event.token = token;
        event.type = dbType;
        FavoriteEnv.postFavoriteEvent(event);
        return ret;
    }

    /**
     * Passes the cid-to-bean map to updatePoiTagsByCid. Only the token is echoed, because no type
     * is involved.
     */
    private boolean updateGroupNameByCid(HashMap<String,FavSyncBean> map, int token){
        boolean ret = false;
        if(dbHelper!=null){
            ret = dbHelper.updatePoiTagsByCid(map);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_UPDATE_GROUP_NAME_BY_CID;
        event.token = token;
        FavoriteEnv.postFavoriteEvent(event);
        return ret;
    }

    /**
     * Applies the cid-to-state map through FavDao.updateSyncStatus for the given type. It echoes
     * both token and type.
     */
    private boolean updateSyncStateByCid(HashMap<String,Integer> map, int token, int type){
        boolean ret = false;
        if(dbHelper!=null){
            ret = dbHelper.updateSyncStatus(map, type);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_UPDATE_SYNC_STATE_BY_CID;
        event.token = token;
        event.type = type;
        FavoriteEnv.postFavoriteEvent(event);
        return ret;
    }

    /**
     * Reports under ACTION_UPDATE_GROUP_SYNC_STATE_BY_TID with the sender's token and type, so the
     * sender can match the reply.
     */
    private boolean updateGroupSyncStateByTid(HashMap<String,Integer> map, int token, int type){
        boolean ret = false;
        if(dbHelper!=null){
            // group sync state is not written to the database
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_UPDATE_GROUP_SYNC_STATE_BY_TID;
        event.token = token;
        event.type = type;
        FavoriteEnv.postFavoriteEvent(event);
        return ret;
    }



    /**
     * Merges server items into the database through upsertSyncItems for the given type. The result
     * goes back tagged with the token and type.
     */
    private boolean writeNewServerData(ArrayList<Object> list, int token, int type){
        boolean ret = false;
        if(dbHelper!=null){
            ret = dbHelper.upsertSyncItems(list, type);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_WRITE_NEW_SERVER_DATA_TO_DB;
        event.token = token;
        event.type = type;
        FavoriteEnv.postFavoriteEvent(event);
        LogUtil2.trace("tag", "server finished");
        return ret;
    }

    /**
     * Stores locally created items through replaceSyncItems for the given type. It reports the
     * same way as writeNewServerData, under its own action.
     */
    private boolean saveLocalNewData(ArrayList<Object> list, int token, int type){
        boolean ret = false;
        if(dbHelper!=null){
            ret = dbHelper.replaceSyncItems(list,type);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_SAVE_LOCAL_NEW_DATA;
        event.token = token;
        event.type = type;
        FavoriteEnv.postFavoriteEvent(event);
        LogUtil2.trace("tag", "local finished");
        return ret;
    }

    /**
     * Reached from ACTCION_UPDATE_FAV. It writes the items through updateOrInsertItems and echoes
     * token and type.
     */
    private boolean updateFav(ArrayList<Object> list, int token, int type){
        boolean ret = false;
        if(dbHelper!=null){
            ret = dbHelper.updateOrInsertItems(list, type);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTCION_UPDATE_FAV;
        event.token = token;
        event.type = type;
        FavoriteEnv.postFavoriteEvent(event);
        LogUtil2.trace("tag", "update finished");
        return ret;
    }

    /**
     * Passes the single cached FavGroup to updateGroupIcon. The reply is posted under
     * ACTCION_UPDATE_FAV, so listeners for that action receive it too.
     */
    private boolean updateGroupIconId(FavGroup data, int token, int type){
        boolean ret = false;
        if(dbHelper!=null){
            ret =dbHelper.updateGroupIcon(data);
        }
        FavDbEvent event = new FavDbEvent();
        if(ret){
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTCION_UPDATE_FAV;
        event.token = token;
        event.type = type;
        FavoriteEnv.postFavoriteEvent(event);
        LogUtil2.trace("tag", "update finished");
        return ret;
    }
    /**
     * 从数据库删除指定fav
     */
    private boolean deletePoiByCids(ArrayList<String> cidList, int token, int dbType){

        boolean ret = false;
        if(dbHelper!=null){
            // dbType selects which records FavDao deletes. The token and type are echoed so the
            // caller can pair the reply with its request.
            ret = dbHelper.deletePoisByCids(cidList,dbType);
        }

        FavDbEvent event = new FavDbEvent();
        if(ret){
            // 操作成功 通知成功的结果
            event.status = 0;
        }else{
            event.status = 1;
        }
        event.action = ActionType.ACTION_DELETE_POI_BY_CIDS;
        event.token = token;
        event.type = dbType;
        FavoriteEnv.postFavoriteEvent(event);
        LogUtil2.trace("tag", "del finished");
        return ret;
    }

    /**
     * Inserts the cached items through insertSyncItems and posts the outcome with token and type.
     * Both the success and failure events are built inside the dbHelper check.
     */
    private boolean writeFav(ArrayList<Object> objList, int token, int type){
        boolean ret = false;
        if(dbHelper!=null){
            ret =dbHelper.insertSyncItems(objList,type);
            if(ret==true){
                    FavDbEvent event = new FavDbEvent();
                    event.status = 0;
                    event.action = ActionType.ACTION_DB_WRITE_FAV;
                    event.token = token;
                    event.type = type;
                    FavoriteEnv.postFavoriteEvent(event);
            }else{
                FavDbEvent event = new FavDbEvent();
                event.status = 1;
                event.action = ActionType.ACTION_DB_WRITE_FAV;
                event.token = token;
                event.type = type;
                FavoriteEnv.postFavoriteEvent(event);
            }
        }
        return ret;
    }

    /**
     * 向数据库写入一个新的分组信息
     *
     * @return 写入数据库是否成功
     */
    private boolean writeGroup(String data) {

        boolean ret = false;
        if (dbHelper != null) {
            // The whole String payload goes to importFavData, and the boolean result sets the
            // status. This event carries no token.
            ret = dbHelper.importFavData(data);
        }

        if (ret) {
            FavDbEvent event = new FavDbEvent();
            event.status = 0;
            event.action = ActionType.ACTION_DB_WRITE_GROUP;
            FavoriteEnv.postFavoriteEvent(event);
        } else {
            FavDbEvent event = new FavDbEvent();
            event.status = 1;
            event.action = ActionType.ACTION_DB_WRITE_GROUP;
            FavoriteEnv.postFavoriteEvent(event);
        }
        return ret;
    }
}
