/*
 * Forwards POI, route and group requests to one FavDataRequester, passing one of two callbacks
 * whose result handlers have only a default branch, so any answer that arrives is dropped. The
 * loaders return placeholders rather than data, so results can only arrive through those
 * callbacks.
 */
package com.baidu.mapframework.favorite;

import com.baidu.mapframework.favorite.database.FavDataRequester;
import com.baidu.platform.comapi.favorite.FavSyncBean;

import java.util.ArrayList;

public class FavDataBridge {
	
	private FavDataRequester database;
	
	
	/**
	 * Callback for route requests; both of its methods take no action for any request id.
	 */
	private FavDataRequester.RouteCallback routeListener = new FavDataRequester.RouteCallback(){

		@Override
		public void onResult(Object obj, int requestId) {
			switch (requestId) {
			default:
				break;
			}
		}

		@Override
		public void onStatus(int requestId) {
		}
	};
	
	private FavDataRequester.PoiCallback poiListener = new FavDataRequester.PoiCallback(){

		@Override
		public void onResult(Object obj, int requestId) {
			switch (requestId) {
			default:
				break;
			}
		}

		@Override
		public void onStatus(int requestId) {
		}
		
	};
		
	public FavDataBridge()
	{	
		
		database = new FavDataRequester();
		
	}
	
	/**
	 * Issues a request for all POI cids; the answer goes to poiListener.
	 */
	public void addPoiListener()
	{

		database.requestAllPoiCids(poiListener);
	}
	
	public void removePoiListener()
	{
		
		database.requestAllPois(poiListener);
	}
	
	public void clearAll()
	{
		
		database.requestAllGroups();
	}
	
	/**
	 * Requests all routes, delivering the result to poiListener.
	 */
	public void removeAllListeners()
	{

		database.requestAllRoutes(poiListener);
	}
	
	public void addRouteListener()
	{	
		
		database.requestAllRouteCids(routeListener);
	}
	
	public void loadPoi(String Cid)
	{
		database.requestPoiInfoByCid(Cid, poiListener);
	}
	
	/**
	 * Starts the same cid request as addPoiListener and returns null without waiting, so callers
	 * get no list from the return value.
	 */
	public ArrayList<String> loadAllPoi()
	{
		database.requestAllPoiCids(poiListener);
		return null;
	}
	
	public void loadPois(ArrayList<String> Cids)
	{
		database.requestPoiInfos(Cids, poiListener);
	}
	
	public void deletePoi(String Cid)
	{
		// The third argument is 1 here and 0 in the two route deletions below.
		database.deletePoiByCids(Cid, poiListener, 1);
	}
	
	/**
	 * Sends one delete per cid in list order; an empty list sends nothing.
	 */
	public void deleteRoutes(ArrayList<String> cids){
		for (String cid : cids) {
			database.deletePoiByCids(cid, poiListener, 0);
		}
	}
	
	public void deleteRoute(String cids){
		database.deletePoiByCids(cids, poiListener, 0);
	}
	
	public void loadPoiByKey(String key)
	{
		database.requestPoiInfoByCid(key, poiListener);
	}
	
	public void loadPoiByKeyType(String key)
	{
		database.requestRouteInfoByCid(key, routeListener);
	}
	
	/**
	 * Returns 1 whatever the requester does with the update.
	 */
	public int updatePoiWithType(String key, FavSyncBean bean, int type)
	{
		database.updateNameByCid(key, bean, poiListener, type);
		return 1;
	}
	
	public int updatePoi(String key, FavSyncBean bean)
	{
		database.updateGroupNameByCid(key, bean, poiListener);
		return 1;
	}
	
	/**
	 * Unlike the other methods, hands back the requester's own boolean result.
	 */
	public boolean loadRoutes(int type)
	{
		return database.clearAllRoutes(routeListener, type);
	}
	

}
