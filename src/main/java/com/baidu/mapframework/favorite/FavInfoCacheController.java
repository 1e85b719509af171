/*
 * Holds favorite POI and route records in memory, keyed by string id, together with id lists, a
 * group list and a tag index list, all in static fields. getPoiInfo and getRoutInfo read the maps
 * and, on a miss or a forced reload, fetch the record from FavoritePois or FavoriteRoutes. Only
 * the route path writes the fetched record back, through insertRout. destoryFavCache nulls the
 * maps and the instance, so getInstance must run again before methods that use the maps without a
 * null check.
 */
package com.baidu.mapframework.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.favorite.PoiTagIndex;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All state here is static, so every instance, including ones built with new, shares the same maps
 * and lists. The map methods lock the map itself; the poi key list is locked where it is changed,
 * while the route key, group and index lists are not locked.
 */
public class FavInfoCacheController {
	/**
	 * Created lazily by getInstance and reset to null by destoryFavCache.
	 */
	private static FavInfoCacheController instance = null;
	
	/**
	 * Null before the first constructor call and again after destoryFavCache. Every map method
	 * checks for null except getPoiInCache and getRouteInCache.
	 */
	private static HashMap<String, FavSyncPoi> poiCache = null;
	private static HashMap<String, FavSyncRoute> routeCache = null;
	
	/**
	 * Nothing in this class sets the id lists, groups or tag indexes to null, so their null checks
	 * never fire. destoryFavCache leaves their contents in place.
	 */
	private static ArrayList<String> poiKeys = 
			new ArrayList<String>();
	private static ArrayList<String> routeKeys =
			new ArrayList<String>();
	
	private static ArrayList<FavGroup> groups = new ArrayList<FavGroup>();
	private static ArrayList<PoiTagIndex> poiTagIndexes = new ArrayList<PoiTagIndex>();
	
	/**
	 * Size caps checked only by insertPoi and insertRout. Both update methods put without checking
	 * them.
	 */
	private final static int maxPoiCount = 5000;
	private final static int maxRouteCount = 500;
	

	
	/**
	 * Not synchronized. It builds a new instance on the first call and again after
	 * destoryFavCache.
	 */
	public static FavInfoCacheController getInstance() {
		if(instance == null) {
			instance = new FavInfoCacheController();
		}
		
		return instance;
	}
	
	/**
	 * Maps are only created when null. destoryFavCache drops the instance, so the next getInstance
	 * runs this constructor again and the maps come back.
	 */
	public FavInfoCacheController() {
		if(poiCache == null) {
			poiCache = new HashMap<String, FavSyncPoi>();
		}
		
		if(routeCache == null) {
			routeCache = new HashMap<String, FavSyncRoute>();
		}
	}
	
	/**
	 * 插入poi结点
	 */
	public boolean insertPoi(String key, FavSyncPoi poi) 
	{
		boolean bRet = false;
		
		// Returns false after destoryFavCache until getInstance has rebuilt the maps.
		if(null == key || null == poi || null == poiCache) 
		{
			return bRet;
		}
		
		synchronized (poiCache) 
		{
			if(poiCache.size() < maxPoiCount) 
			{
				if(poiCache.containsKey(key)) {
					poiCache.remove(key);
				}
				
				poiCache.put(key, poi);
				
			}
			else 
			{
				// At the cap the whole map is dropped rather than one entry evicted. With 5000
				// entries, one more insert leaves a map holding only the new entry, even when that
				// key was already present.
				poiCache.clear();
				poiCache.put(key, poi);
			}
			
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * 插入单条路由结点
	 */
	public boolean insertRout(String key, FavSyncRoute rout) 
	{
		boolean bRet = false;
		
		if(key == null || rout == null || routeCache == null) 
		{
			return bRet;
		}
		
		synchronized (routeCache) 
		{
			if(routeCache.size() < maxRouteCount) {
				
				if(routeCache.containsKey(key)) {
					routeCache.remove(key);
				}
				
				routeCache.put(key, rout);
			}
			else 
			{
				// Same rule as for POIs with a cap of 500: the 501st insert empties the map first
				// and leaves one route.
				routeCache.clear();
				
				routeCache.put(key, rout);
			}
			
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * When b_reloadCache is true the map is skipped and the record is fetched from
	 * mFavouriteRoute. The fetched record is then written back with insertRout, replacing any
	 * cached copy. On a miss with a null mFavouriteRoute the result is null.
	 */
	public FavSyncRoute getRoutInfo(String cid, FavoriteRoutes mFavouriteRoute, boolean b_reloadCache) {
		FavSyncRoute tempInfo = null;
		if(null!=routeCache)
		{
			if(!b_reloadCache)
			{
				synchronized (routeCache) {
					tempInfo = routeCache.get(cid);
				}
			}
			if(tempInfo == null)
			{
				if(null!=mFavouriteRoute){
					tempInfo = mFavouriteRoute.getFavRouteInfo(cid);
					if(tempInfo!=null){
						// The route json and waypoints are cleared on the fetched object itself.
						// Both the cached entry and the returned value therefore lack these
						// fields.
						tempInfo.routeJsonData=null;
						tempInfo.wpnodes=null;
						insertRout(cid, tempInfo);
					}
				}
			}
			
		}
		return tempInfo;
	}
	
	/**
	 * Behaves like the three-argument form with b_reloadCache false.
	 */
	public FavSyncRoute getRoutInfo(String cid, FavoriteRoutes mFavouriteRoute) {
		FavSyncRoute tempInfo = null;
		if(null!=routeCache)
		{
			synchronized (routeCache) {
				tempInfo = routeCache.get(cid);
			}
			if(tempInfo == null)
			{
				if(null!=mFavouriteRoute){
					tempInfo = mFavouriteRoute.getFavRouteInfo(cid);
					if(tempInfo!=null){
						tempInfo.routeJsonData=null;
						tempInfo.wpnodes=null;
						insertRout(cid, tempInfo);
					}
				}
			}
			
		}
		return tempInfo;
	}
	
	
	
	/**
	 * Unlike getRoutInfo, the fetched record is not put into the map, and this read does not lock
	 * poiCache. mFavouritePoi is used without a null check on a miss or reload.
	 */
	public FavSyncPoi getPoiInfo(String cid, FavoritePois mFavouritePoi, boolean b_reloadCache) {
		FavSyncPoi tempInfo = null;
		if(null!=poiCache)
		{
			if(!b_reloadCache && poiCache.containsKey(cid))
			{
				tempInfo = poiCache.get(cid);
			}
			else
			{
				tempInfo = mFavouritePoi.getFavPoiInfo(cid);
				if(tempInfo!=null){
					// Only the freshly fetched object loses its json. A cache hit is returned as
					// stored.
					tempInfo.poiJsonData = null;
				}
			}
			
		}
		return tempInfo;
	}

	/**
	 * Remove poi info by key
	 */
	public boolean deletePoi(String key) 
	{
		// Returns true whenever key and map are non-null, whether or not the key was present.
		boolean bRet = false;
		
		if(key == null || poiCache == null) {
			return bRet;
		}
		
		synchronized (poiCache) {
			poiCache.remove(key);
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * ArrayList.remove removes only the first equal entry. A cid inserted twice needs two calls to
	 * remove it.
	 */
	public boolean deletePoiKey(String key) 
	{
		boolean bRet = false;
		
		if(key == null || poiKeys == null) {
			return bRet;
		}
		
		synchronized (poiKeys) {
			poiKeys.remove(key);
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * remove route by key
	 */
	public boolean deleteRout(String key) 
	{
		boolean bRet = false;
		
		if(key == null || routeCache == null) {
			return bRet;
		}
		
		synchronized (routeCache) {
			routeCache.remove(key);
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * Unlike insertRout, there is no size check, so a new key can grow the map past 500.
	 */
	public boolean updateRout(String key, FavSyncRoute rout){
		boolean bRet = false;
		LogUtil2.debug("FavCache", "update cache");
		if(key == null || rout == null || routeCache == null) {
			return bRet;
		}
		synchronized (routeCache) {
			routeCache.remove(key);
			routeCache.put(key, rout);
			bRet = true;
		}
		
		return bRet;
	}
	
	public boolean updatePoi(String key, FavSyncPoi poi){
		
		boolean bRet = false;
		
		if(key == null || poi == null || poiCache == null) {
			return bRet;
		}
		
		synchronized (poiCache) {
			poiCache.remove(key);
			poiCache.put(key, poi);
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * Changes collectStyleId on the cached object in place. It returns false when the key is not
	 * cached, and the put stores the same object again.
	 */
	public boolean updatePoi(String key, String iconId){
		boolean bRet = false;
		
		if(key == null || iconId == null || poiCache == null) {
			return bRet;
		}
		
		synchronized (poiCache) {
			FavSyncPoi poi =poiCache.get(key);
			if(poi == null) {
				return bRet;
			}
			poi.collectStyleId = iconId;
			poiCache.put(key, poi);
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * No null check: after destoryFavCache the maps are back only once getInstance() has run again.
	 */
	public FavSyncPoi getPoiInCache(String key){
		return poiCache.get(key);
	}
	
	/**
	 * Like getPoiInCache, this reads without locking the map.
	 */
	public FavSyncRoute getRouteInCache(String key){
		return routeCache.get(key);
	}
	
	public boolean isPoiCached(String key) {
		if(null != poiCache) {
			return poiCache.containsKey(key);
		}
		
		return false;
	}
	
	public boolean isRouteCached(String key) {
		if(null != routeCache) {
			return routeCache.containsKey(key);
		}
		
		return false;
	}
	

	
	/**
	 * Clear the cache instance and release all the memory
	 */
	public static void destoryFavCache() 
	{
		// Only the two maps and the instance are dropped. Key lists, groups and tag indexes keep
		// their contents.
		if(poiCache != null) {
			poiCache.clear();
			poiCache = null;
		}
		
		if(routeCache != null) {
			routeCache.clear();
			routeCache = null;
		}
		instance = null;
	}
	
	/**
	 * Clear the cache but still keep the instance
	 */
	public static void inValidPoiCache() 
	{
		if(poiCache != null) {
			poiCache.clear();
		}
	}
	
	/**
	 * Clear the route cache but still keep the instance
	 */
	public static void inValidRouteCache() 
	{
		if(routeCache != null) {
			routeCache.clear();
		}
	}
	

	
	/**
	 * Returns the shared list itself, so changes a caller makes show up in the cache.
	 */
	public ArrayList<String> getAllPoiKeys() {
		return (null == poiKeys ? null : poiKeys);
	}
	
	public ArrayList<FavGroup> getAllGroups() {
		return (null == groups ? null : groups);
	}
	
	public ArrayList<PoiTagIndex> getAllIndex(){
		return (null == poiTagIndexes ? null : poiTagIndexes);
	}
	
	public void removeIndex(PoiTagIndex index){
		if(null != poiTagIndexes) {
			poiTagIndexes.remove(index);
		}
	}
	
	public ArrayList<String> getAllRouteKeys() {
		return (null == routeKeys ? null : routeKeys);
	}
	
    public void savePoiCids(ArrayList<String> lists){
    	if(null != poiKeys){
    		synchronized (poiKeys) {
    			poiKeys.clear();
    			poiKeys.addAll(lists);
    		}
    	}
    }
    
    /**
     * Duplicates are kept. Inserting the same cid twice leaves two entries.
     */
    public void insertPoiCid(String cid){
    	if(null != poiKeys){
    		synchronized (poiKeys) {
    			poiKeys.add(cid);
    		}
    	}
    }
    
    public void insertRoutCid(String cid){
    	if(null!=routeKeys){
    		routeKeys.add(cid);
    	}
    }
    
    public void saveRoutesCids(ArrayList<String> lists){
    	if(null != routeKeys){
    		routeKeys.clear();
    		routeKeys.addAll(lists);
    	}
    }
    
    /**
     * A null or empty key returns false without searching the list.
     */
    public boolean isExistPoiKey(String strKey)
    {
    	boolean bRet = false;
    	
    	if(null!=poiKeys && !TextUtils.isEmpty(strKey) &&
    	   poiKeys.contains(strKey))
    	{
    		bRet = true;
    	}
    	
    	return bRet;
    }
    
    public boolean isExistRouteKey(String strKey)
    {
    	boolean bRet = false;
    	
    	if(null!=routeKeys && !TextUtils.isEmpty(strKey) &&
    			routeKeys.contains(strKey))
   	    {
    		bRet = true;
    	}
    	
    	return bRet;
    }
    
    /**
     * Besides POIs, this also empties groups and tag indexes, which clearRoutes leaves alone.
     */
    public void clearPois(){
    	if(null!=poiKeys){
    		synchronized (poiKeys) {
    			poiKeys.clear();
    		}
    	}
    	if(null!=poiCache){
    		poiCache.clear();
    	}
    	
    	if(null != poiTagIndexes){
    		poiTagIndexes.clear();
    	}
    	
    	if(null != groups){
    		groups.clear();
    	}
    }
    
    /**
     * The parameter hides the static field, so the class name is needed to reach the shared list.
     */
    public void addAllGroups(ArrayList<FavGroup> groups) {
    	if(null != FavInfoCacheController.groups){
    		FavInfoCacheController.groups.clear();
    		FavInfoCacheController.groups.addAll(groups);
    	}
    }
    
    public void addAllGroupsIndexs(ArrayList<PoiTagIndex> indexs) {
    	if(null != poiTagIndexes){
    		poiTagIndexes.clear();
    		poiTagIndexes.addAll(indexs);
    	}
    }
    
    public void clearRoutes(){
    	if(null!=routeKeys){
    		routeKeys.clear();
    	}
    	if(null!=routeCache){
    		routeCache.clear();
    	}
    }
    
    /**
     * Removes the map entry and the first matching id from the key list, neither under a lock.
     */
    public void removeFavRouteCache(String key){
    	if(null!=routeCache){
    		routeCache.remove(key);
    	}
    	 if(null!= routeKeys){
    		routeKeys.remove(key);
    	}
    }
    
    public void removeFavPoiCache(String key){
    	if(null!=poiCache){
    		poiCache.remove(key);
    	}
    	 if(null!= poiKeys){
    		synchronized (poiKeys) {
    			poiKeys.remove(key);
    		}
    	}
    }
    
    /**
     * Loops over a copy so removing from poiTagIndexes inside the loop does not throw
     * ConcurrentModificationException. Every index whose fid equals strKey is removed, so two
     * entries with the same fid both go.
     */
    public void removeIndexByKey(String strKey) {
    	ArrayList<PoiTagIndex> tmp = new ArrayList<PoiTagIndex>();
    	tmp.addAll(poiTagIndexes);
    	if(null != tmp && !TextUtils.isEmpty(strKey)) {
    		for(PoiTagIndex item : tmp) {
    			if(strKey.equals(item.fid)) {
    				poiTagIndexes.remove(item);
    			}
    		}
    	}
    }
    
    /**
     * Appends without clearing, unlike addAllGroupsIndexs, so repeated calls can add the same
     * index twice.
     */
    public void insertPoiTagIndex(ArrayList<PoiTagIndex> indexs) {
    	poiTagIndexes.addAll(indexs);
    }
}
