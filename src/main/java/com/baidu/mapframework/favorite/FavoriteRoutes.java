/*
 * Wraps FavoriteRouteCache for favorite routes: each method forwards one call and returns its
 * result. The single instance comes from a holder class on the first getRouteInstance call, and
 * its constructor fetches the route cache once. Add, delete, rename, update and
 * cleanAccountSyncData are synchronized on this instance; lookups are not.
 * FavInfoCacheController.getRoutInfo calls getFavRouteInfo here when its map misses or a reload is
 * asked for.
 */
package com.baidu.mapframework.favorite;

import com.baidu.baidumaps.ugc.favorite.facade.RouteFavoriteFacade;
import com.baidu.baidumaps.ugc.favorite.sync.FavoriteRouteCache;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

import java.util.ArrayList;

public class FavoriteRoutes {
	/**
	 * 收藏夹操作实体
	 */
	private FavoriteRouteCache favRouteManager;
	
	public static FavoriteRoutes getRouteInstance() {
		return SingletonHolder.instance;
	}
	
	private FavoriteRoutes() {
		// The field of a new object is null, so the route cache is always fetched here.
		if( favRouteManager == null ) {
			this.favRouteManager = FavoriteRouteCache.getInstance();
		}
	}
	
	/**
	 * 存储一条新的单线路收藏
	 *
	 * @param favRouteInfo
	 *            ：FavouriteRouteInfo
	 */
	@Deprecated
	public synchronized int addFavRouteInfo( String strTitle,
			FavSyncRoute favRouteInfo )
	{
		return this.favRouteManager.addRoute(strTitle, favRouteInfo);
	}
	
	@Deprecated
	public synchronized boolean deleteFavRoute( String strKey ){
		return this.favRouteManager.removeRoute(strKey);
	}
	
	@Deprecated
	public ArrayList<String> getFavRouteGenInfo(){
		return this.favRouteManager.getRouteKeys();
	}

	@Deprecated
	public ArrayList<String> getFavRouteValidGenInfo(){
		return this.favRouteManager.getValidRouteKeys();
	}

	@Deprecated
	public FavSyncRoute getFavRouteInfo( String strKey ){
		return this.favRouteManager.getRoute(strKey);
	}

	/**
	 * 判断收藏夹中是否已存在同样的key
	 *
	 * @param strKey
	 *            ：String，获取到有效地址后的key序号
	 * @return true: key存在; false: 不存在
	 */
	@Deprecated
	public boolean isExistRouteKey( String strKey ){
		return this.favRouteManager.hasRouteKey(strKey);
	}

	/**
	 * 判断收藏夹的数据是否已经有此记录，判断后返回相应的key值
	 *
	 * @param newRouteNode
	 *            FavouriteRouteInfo对象
	 * @return String:key值
	 */
	public String getExistKeyByInfo( FavSyncRoute newRouteNode )
	{
		return this.favRouteManager.findDuplicateKey(newRouteNode);
	}

	/**
	 * 重命名一个已经存在的Favorite
	 *
	 * @param strKey
	 *            String，输入的key序号
	 * @param newName
	 *            新名称
	 */
	public synchronized int reName( String strKey, String newName )
	{
		return this.favRouteManager.renameRoute(strKey, newName);
	}

    /**
     * Replaces the stored route for strKey. FavInfoCacheController keeps its own copy, which
     * updateRout changes separately.
     */
    public synchronized boolean updateDetailFavRouteInfo(String strKey, FavSyncRoute route) {
    	return this.favRouteManager.updateRoute(strKey, route);
    }
	
	/**
	 * Returns whether RouteFavoriteFacade reports a route sync in progress. No data is touched.
	 */
	@Deprecated
    public synchronized boolean cleanAccountSyncData() { 
    	return RouteFavoriteFacade.isRouteSyncing();
    }
	
	/**
	 * The holder is initialized on the first getRouteInstance call, so the instance is created
	 * exactly once.
	 */
	private static class SingletonHolder {
		private static final FavoriteRoutes instance = new FavoriteRoutes();
	}
}
