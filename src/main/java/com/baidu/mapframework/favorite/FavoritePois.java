/*
 * Wraps FavoriteManager for favorite POIs: each method forwards one call and returns its result
 * unchanged. The single instance is built through a holder class on the first getPoiInstance call,
 * and that constructor fetches the manager once. Rename, save, delete, update and reset are
 * synchronized on this instance; reads, JSON building and addPoisObjectToGroup are not.
 * FavInfoCacheController.getPoiInfo calls getFavPoiInfo here on a cache miss or reload.
 */
package com.baidu.mapframework.favorite;

import com.baidu.baidumaps.ugc.favorite.sync.FavoriteManager;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavPoiItem;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

import java.util.ArrayList;

import org.json.JSONArray;

public class FavoritePois {
    
    /**
     * Set once in the constructor and shared by every call, since only one instance exists.
     */
    private FavoriteManager favPoiManager = null;
	
	public static FavoritePois getPoiInstance()
    {
        return SingletonHolder.instance;
    }
	
	private FavoritePois() {
		// A new object's field is null, so this check always passes.
		if(favPoiManager == null) {
			favPoiManager = FavoriteManager.getInstance();
		}
	}
	
	/**
	 * The lock is this FavoritePois instance. It orders these calls against the other synchronized
	 * methods here, not against FavoriteRoutes.
	 */
	public synchronized int reName(String strKey, String newName) {
		return favPoiManager.renamePoi(strKey, newName);
	}

	public int addPoisObjectToGroup(FavGroup favGroup, ArrayList<Object> items) {
		return favPoiManager.addPoisToGroup(favGroup, items);
	}

    /**
	 * 存储一个新的favorite poi
	 *
	 * @param strTitle ：地址名称
	 * @param poiInfo ：FavPoiInfo
	 */
	@Deprecated
	public synchronized int addFavPoiInfo(String strTitle, FavSyncPoi poiInfo) 
	{
		return favPoiManager.savePoi(strTitle, poiInfo);
	}
	
	@Deprecated
	public synchronized boolean deleteFavPoi(String strKey)
	{
		return favPoiManager.deletePoi(strKey);
	}
	
	public ArrayList<String> getFavPoiValidGenInfo() 
    {
        return favPoiManager.getValidPoiKeys();
    }
    
    public ArrayList<String> getFavPoiGenInfo() 
    {
    	return favPoiManager.loadAllKeys();
    }
    
	@Deprecated
    public FavSyncPoi getFavPoiInfo(String strKey) 
    {
		return favPoiManager.getPoi(strKey);
    }
    
    /**
	 * 判断收藏夹中是否已存在同样的key
	 *
	 * @param strKey ：String，获取到有效地址后的key序号
	 * @return true: key存在; false: key不存在
	 */
	@Deprecated
    public boolean isExistPoiKey(String strKey) {
    	return favPoiManager.hasPoi(strKey);
    }
    
    /**
     * 判断收藏夹的数据是否已经有此记录，判断后返回相应的key值
     *
     * @param newPoi Favorite对象
     * @return String: key值
     */
	@Deprecated
    public String getExistKeyByInfo(FavSyncPoi newPoi) 
    {
    	return favPoiManager.findExistingKey(newPoi);
    }

    /**
	 * 确定新的点是否与已有的某一个点重合，匹配的key通过数组返回
	 *
	 * @param newPoi      Favorite对象
	 * @param keysUpdated 匹配到的key的队列
	 */
	@Deprecated
	public String getAllExistKeyByInfo(FavSyncPoi newPoi,
			ArrayList<String> keysUpdated)
	{
        return favPoiManager.findMatchingKey(newPoi, keysUpdated);
    }
    
    /**
     * 修改一个已经存在的Favorite
     *
     * @param strKey         String，输入的key序号
     * @param poiInfo        FavPoiInfo，输入的FavPoiInfo对象
     */
    @Deprecated
	public synchronized boolean updateDetailFavPoiInfo(String strKey, FavSyncPoi poiInfo) {
		return favPoiManager.updatePoi(strKey, poiInfo);
	}
	
	@Deprecated
    public synchronized boolean cleanAccountSyncData()
    {
    	return favPoiManager.resetFavorites();
    }
	
	@Deprecated
	public JSONArray getAllFavInfo() {
		return favPoiManager.getFavPoisJson();
	}
	
	public JSONArray getGroupPoisFavInfo(final ArrayList<FavPoiItem> favitems, final FavGroup favGroup){
		return favPoiManager.buildPoiJsonArray(favitems, favGroup);
	}
	
	/**
	 * The holder class is initialized on the first getPoiInstance call. The JVM's class
	 * initialization makes the instance exactly once without explicit locking.
	 */
	private static class SingletonHolder {
		private static final FavoritePois instance = new FavoritePois();
	}

}
