/*
 * Sends favorite-data requests to FavDataService and routes the service's replies back to the
 * caller. Each request method registers this object as a favorite event listener through
 * FavoriteEnv, builds an Intent aimed at FavDataService whose action is an ActionType name, adds
 * any extras, stores the given callback and starts the service. Replies come back as FavDbEvent
 * objects through onEvent, which matches the event's action and hands its payload to the stored
 * PoiCallback or RouteCallback together with a FavDbEvent CALLBACK_ token. Only one poi callback
 * and one route callback are held at a time, so a new request on the same instance replaces the
 * callback stored by an earlier one.
 */
package com.baidu.mapframework.favorite.database;

import android.content.Context;
import android.content.Intent;

import com.baidu.baidumaps.ugc.favorite.util.FavoriteEnv;
import com.baidu.mapframework.favorite.database.FavDataService.ActionType;
import com.baidu.mapframework.favorite.message.FavDbEvent;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;

public class FavDataRequester implements BMEventBus.OnEvent {

    /**
     * Receives the results of POI-side requests; within this file only onResult is ever called, by
     * onEvent.
     */
    public static interface PoiCallback {
        void onStatus(int status);

        /**
         * result depends on token: a list of cid strings, a list of FavSyncPoi, a single
         * FavSyncPoi, or the event's int cacheKey for delete, rename, save and update replies.
         */
        void onResult(Object result, int token);
    }
    
    /**
     * 路线收藏数据回调
     */
    public static interface RouteCallback {
        /**
         * Receives route replies; onResult gets either a copied cid list with CALLBACK_POI_CIDS or
         * a single FavSyncRoute with CALLBACK_ROUTE_INFO.
         */
        void onStatus(int status);

        void onResult(Object result, int token);
    }

    /**
     * Shared by all instances; each new requester takes the current value and advances it, so the
     * first one gets 0x101 and the second 0x102.
     */
    private static int requestCounter = 0x101;
    
    /**
     * Fixed at construction and distinct per instance within a process, because nextRequestId is
     * synchronized.
     */
    private int requestId;

    /**
     * Overwritten by every POI-side request, and by requestAllRoutes; onEvent reads it for POI,
     * delete, rename, save and update replies.
     */
    private PoiCallback poiCallback;
    
    /**
     * Set by the route requests and by clearAllRoutes; onEvent reads it for route cid and
     * route-by-cid replies.
     */
    private RouteCallback routeCallback;
    
    private Context context;
    

    public FavDataRequester() {
        super();
        this.requestId = nextRequestId();
    }
    
    /**
     * <p>功能：请求所有poi收藏数据的cid</p>
     * @param callBack
     */
    public void requestAllPoiCids(PoiCallback callBack) {
    	// Registration comes before startService so this object is already listening when the
    	// service posts its FavDbEvent.
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
        intentService.setAction(ActionType.ACTION_GET_ALL_POI_CID.toString());
        // The callback is stored before the service is started, so a reply reaching onEvent finds
        // it set.
        poiCallback = callBack;
        context.startService(intentService);
    }
    
    /**
     * <p>功能：请求所有poi收藏数据的cid</p>
     * @param callBack
     */
    public void requestAllPoiCidsSilently(PoiCallback callBack) {
        // Builds exactly the same intent as requestAllPoiCids, so the service receives nothing
        // that tells the two calls apart.
        FavoriteEnv.registerFavoriteListener(this);
        Context context = FavoriteEnv.getAppContext();
        Intent intentService = new Intent(context, FavDataService.class);
        intentService.setAction(ActionType.ACTION_GET_ALL_POI_CID.toString());
        poiCallback = callBack;
        context.startService(intentService);
    }
    
    /**
     * <p>功能：获取所有的路线收藏数据CID</p>
     * @param callBack
     */
    public void requestAllRouteCids(RouteCallback callBack) {
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
		// The reply to this action reaches routeCallback with the CALLBACK_POI_CIDS token, the
		// same token used for POI cids.
		intentService.setAction(ActionType.ACTION_GET_ALL_ROUTE_CID.toString());
		routeCallback = callBack;
		context.startService(intentService);
    }

    public void requestAllPois(PoiCallback callBack) {
        // A SecurityException from registering or starting the service is swallowed, so the caller
        // then gets neither a callback nor an error.
        try{
            FavoriteEnv.registerFavoriteListener(this);
            Context context = FavoriteEnv.getAppContext();
            Intent intentService = new Intent(context, FavDataService.class);
            intentService.setAction(ActionType.ACTION_GET_ALL_POI.toString());
            poiCallback = callBack;
            context.startService(intentService);
        }catch (SecurityException e){}
    }
    
    /**
     * 请求所有的群
     */
    public void requestAllGroups(){
        // No callback is stored, and onEvent has no branch for ACTION_GET_ALL_GROUPS, so this
        // class forwards no group reply.
        try {
            FavoriteEnv.registerFavoriteListener(this);
            Context context = FavoriteEnv.getAppContext();
            Intent intentService = new Intent(context, FavDataService.class);
            intentService.setAction(ActionType.ACTION_GET_ALL_GROUPS.toString());
            context.startService(intentService);
        }catch (SecurityException e){}
    }
    
    /**
     * The callback goes into poiCallback; onEvent has no branch for ACTION_GET_ALL_ROUTE, so that
     * reply reaches no callback here.
     */
    public void requestAllRoutes(PoiCallback callBack) {
        try {
            FavoriteEnv.registerFavoriteListener(this);
            Context context = FavoriteEnv.getAppContext();
            Intent intentService = new Intent(context, FavDataService.class);
            intentService.setAction(ActionType.ACTION_GET_ALL_ROUTE.toString());
            poiCallback = callBack;
            context.startService(intentService);
        }catch (SecurityException e){}
    }

    /**
     * Synchronized on the class so requesters built on different threads never get the same id;
     * the post-increment returns the value before it is advanced.
     */
    private static synchronized int nextRequestId() {
        return requestCounter++;
    }
    
    /**
     * <p>通过cid获取收藏的信息</p>
     * @param cids  ：唯一标识
     * @param callBack ：function to do
     */
    public void requestPoiInfos(ArrayList<String> cids,PoiCallback callBack) {
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
		// The whole cid list travels as an intent extra under FAV_CID; the reply is expected back
		// as ACTION_GET_ALL_POI_INFO carrying a list of FavSyncPoi.
		intentService.putExtra(FavDataService.FAV_CID, cids);
        intentService.setAction(ActionType.ACTION_GET_ALL_POI_INFO.toString());
		poiCallback = callBack;
		context.startService(intentService);
    }
    
    public void requestRouteInfos(ArrayList<String> cid,RouteCallback callBack){
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
		// onEvent's branch for ACTION_GET_ALL_ROUTE_INFO is empty, so routeCallback receives
		// nothing from this request.
		intentService.putExtra(FavDataService.FAV_CID, cid);
        intentService.setAction(ActionType.ACTION_GET_ALL_ROUTE_INFO.toString());
		routeCallback = callBack;
		context.startService(intentService);
    }

    /**
     * <p>通过cid获取poi信息</p>
     * @param cid
     * @param callBack
     */
    public void requestPoiInfoByCid(String cid, PoiCallback callBack) {
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
		// The type of the FAV_CID extra depends on the action: a single String here, an ArrayList
		// in requestPoiInfos.
		intentService.putExtra(FavDataService.FAV_CID, cid);
        intentService.setAction(ActionType.ACTION_GET_POI_INFO_BY_CID.toString());
		poiCallback = callBack;
		context.startService(intentService);
    }
    
    /**
     * <p>更据CID获取route信息</p>
     * @param cid
     * @param callBack
     */
    public void requestRouteInfoByCid(String cid,RouteCallback callBack){
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
		// The matching reply is passed on as a single FavSyncRoute with CALLBACK_ROUTE_INFO.
		intentService.putExtra(FavDataService.FAV_CID, cid);
        intentService.setAction(ActionType.ACTION_GET_ROUTE_INFO_BY_CID.toString());
		routeCallback = callBack;
		context.startService(intentService);
    }

    /**
     * <p>通过cid删除poi收藏</p>
     * @param cid
     * @param callBack
     */
    public void deletePoiByCids(String cid,PoiCallback callBack, int type) {
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
		// type is sent unchanged as the int extra extra_type_key.
		intentService.putExtra("extra_type_key", type);
        ArrayList<String> delCids = new ArrayList<String>();
        delCids.add(cid);
        // Only the int key returned by FavCacheManager goes into the intent, not the list itself;
        // for the delete reply, onEvent hands the event's cacheKey to the callback as the result.
        int id = FavCacheManager.getInstance().putCids(delCids);
        intentService.putExtra("extra_cache_key", id);
        intentService.setAction(ActionType.ACTION_DELETE_POI_BY_CIDS.toString());
		poiCallback = callBack;
		context.startService(intentService);
    }
    
    public void updateGroupNameByCid(String cid,FavSyncBean name,PoiCallback callBack){
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
		// A one-entry map from cid to the new FavSyncBean is cached the same way; onEvent has no
		// branch for ACTION_UPDATE_GROUP_NAME_BY_CID, so this reply reaches no callback here.
		HashMap<String, FavSyncBean> reName = new HashMap<String, FavSyncBean>();
		reName.put(cid, name);
		int id = FavCacheManager.getInstance().putNames(reName);
		intentService.putExtra("extra_cache_key", id);
        intentService.setAction(ActionType.ACTION_UPDATE_GROUP_NAME_BY_CID.toString());
		poiCallback = callBack;
		context.startService(intentService);
    }
    

    /**
     * <p>通过cid修改名称</p>
     * @param cid
     * @param callBack
     */
    public void updateNameByCid(String cid,FavSyncBean name,PoiCallback callBack, int type) {
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
		intentService.putExtra("extra_type_key", type);
		HashMap<String, FavSyncBean> reName = new HashMap<String, FavSyncBean>();
		reName.put(cid, name);
		// Same cache-key hand-off as updateGroupNameByCid plus the type extra; this reply comes
		// back as ACTION_UPDATE_NAME_BY_CID and is forwarded with CALLBACK_UPDATE_NAME.
		int id = FavCacheManager.getInstance().putNames(reName);
		intentService.putExtra("extra_cache_key", id);
        intentService.setAction(ActionType.ACTION_UPDATE_NAME_BY_CID.toString());
		poiCallback = callBack;
		context.startService(intentService);
    }
    
    //清除所有路线的请求
    public boolean clearAllRoutes(RouteCallback callBack, int type){
    	FavoriteEnv.registerFavoriteListener(this);
		Context context = FavoriteEnv.getAppContext();
		Intent intentService = new Intent(context, FavDataService.class);
        intentService.setAction(ActionType.ACTION_CLEAR_ALL_ROUTE_INFO.toString());
        intentService.putExtra("extra_type_key", type);
		routeCallback = callBack;
		context.startService(intentService);
		// Returns true as soon as the service has been asked to start; the value says nothing
		// about the outcome, and onEvent has no branch for ACTION_CLEAR_ALL_ROUTE_INFO.
		return true;
    }

    @Override 
    public void onEvent(Object event_) { // 事件回调
        // The event is handled when at least one callback is set and it is a FavDbEvent; each
        // branch then calls the specific callback for its action without checking that callback
        // again.
        if ((poiCallback != null || routeCallback != null) && event_ != null && event_ instanceof FavDbEvent) {
            FavDbEvent event = (FavDbEvent) event_;

            if (event.action == ActionType.ACTION_GET_ALL_POI_CID) { // 全部cid
                @SuppressWarnings("unchecked")
                ArrayList<String> getCids = (ArrayList<String>) event.data;
                ArrayList<String> cids = new ArrayList<String>(); 
                // The cids are copied into a new list, so the callback gets its own list rather
                // than the one held by the event.
                cids.addAll(getCids);
                poiCallback.onResult(cids, FavDbEvent.CALLBACK_POI_CIDS);
            } else if (event.action == ActionType.ACTION_GET_ALL_POI_INFO) { // 全部的数据
                @SuppressWarnings("unchecked")
                ArrayList<FavSyncPoi> pois = (ArrayList<FavSyncPoi>) event.data;
                // Unlike the cid branches, this list is handed on as it is, without copying.
                poiCallback.onResult(pois, FavDbEvent.CALLBACK_POI_INFOS);
            } else if (event.action == ActionType.ACTION_GET_POI_INFO_BY_CID) { // 按cid获取数据
            	LogUtil2.debug("Consuela", "event :: ACTION_GET_POI_INFO_BY_CID");
                FavSyncPoi poi = (FavSyncPoi) event.data;
                poiCallback.onResult(poi, FavDbEvent.CALLBACK_POI_INFO);
            }else if(event.action == ActionType.ACTION_GET_ALL_ROUTE_CID){// 获取所有路线的cid
            	@SuppressWarnings("unchecked")
            	ArrayList<String> getCids = (ArrayList<String>) event.data;
                ArrayList<String> cids = new ArrayList<String>(); 
                cids.addAll(getCids);
                // Route cids are reported with CALLBACK_POI_CIDS, the same token as POI cids.
                routeCallback.onResult(cids, FavDbEvent.CALLBACK_POI_CIDS);
            }else if(event.action == ActionType.ACTION_GET_ALL_ROUTE_INFO){// 所有路线的信息：不回调
            } else if (event.action == ActionType.ACTION_GET_ROUTE_INFO_BY_CID){
            	FavSyncRoute poi = (FavSyncRoute) event.data;
                routeCallback.onResult(poi, FavDbEvent.CALLBACK_ROUTE_INFO);
            } else if (event.action == ActionType.ACTION_DELETE_POI_BY_CIDS){
            	// For delete, rename, save and update replies the result is the event's int
            	// cacheKey, boxed as an Integer, not event.data.
            	poiCallback.onResult(event.cacheKey, FavDbEvent.CALLBACK_DELETE_POI);
            } else if (event.action == ActionType.ACTION_UPDATE_NAME_BY_CID){
            	poiCallback.onResult(event.cacheKey, FavDbEvent.CALLBACK_UPDATE_NAME);
            }  else if (event.action == ActionType.ACTION_SAVE_LOCAL_NEW_DATA){
            	// No method in this class sends this action or ACTCION_UPDATE_FAV; any such event
            	// seen while poiCallback is set goes to it.
            	poiCallback.onResult(event.cacheKey, FavDbEvent.CALLBACK_SAVE_LOCAL);
            }else if (event.action == ActionType.ACTCION_UPDATE_FAV){
            	poiCallback.onResult(event.cacheKey, FavDbEvent.CALLBACK_UPDATE_FAV);
            }
        }

    }
}
