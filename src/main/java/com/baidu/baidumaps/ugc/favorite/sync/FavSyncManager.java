/*
 * Runs favorite synchronization for a logged-in user by gathering local POI and route entries and
 * handing them to the framework's sync manager of the same name. Public entry points check login
 * and network, set the shared autoSync flag and lastSyncType, then start a SyncTask on an
 * AsyncTask thread, which picks syncPois, syncRoutes or syncAll by an integer code. Each gather
 * step keeps entries whose sync state is valid and whose action type is not 3, calling
 * syncLocalData when the list is non-empty and startSync otherwise. The static syncing flag blocks
 * new starts; it is set when local data is sent and cleared only through setSyncing.
 */
package com.baidu.baidumaps.ugc.favorite.sync;

import android.os.AsyncTask;

import com.baidu.baidumaps.ugc.favorite.facade.FavoriteFacade;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.favorite.FavSyncHelper;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.favorite.FavoriteType;
import com.baidu.platform.comapi.util.LogUtil;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;

public class FavSyncManager {

    /**
     * Codes passed to SyncTask to choose which collection is gathered; runSync does nothing for
     * any other value.
     */
    private static final int SYNC_POI = 1;
    private static final int SYNC_ROUTE = 2;
    private static final int SYNC_ALL = 3;
    private SyncThrottle throttle = new SyncThrottle();
    /**
     * Static and shared by every caller; once true, startSync and startAutoSync drop all requests
     * until setSyncing(false) is called.
     */
    private static boolean syncing = false;
    /**
     * Type of the latest manual, forced or automatic single-type request; startAutoSync leaves it
     * unchanged.
     */
    public static FavoriteType lastSyncType = FavoriteType.POI;

    /**
     * Sent with every framework sync request; manualSync and startAutoSync clear it,
     * autoSyncIfEnabled sets it, and syncAll clears it again on the background thread.
     */
    private static boolean autoSync = true;

    public static FavSyncManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {

        /**
         * Created on the first getInstance call, and JVM class initialization makes that creation
         * happen once.
         */
        static final FavSyncManager INSTANCE = new FavSyncManager();
    }

    public void resumeSync() {
        // Tries an automatic POI sync, subject to login, network and the POI auto-sync setting,
        // then clears the groups whether or not a sync started.
        autoSyncIfEnabled(FavoriteType.POI);
        FavoriteFacade.clearGroups();
    }

    /**
     * Poi，route 一次只同步一种
     * @param type 收藏类型
     */
    public void startSync(FavoriteType type) {
        // While syncing is true the request is dropped, not queued; otherwise any running
        // framework sync is stopped before the new task starts.
        if (!syncing) {
            //取消上次的同步
            cancelSync();
            // Any type other than POI, null included, runs the route sync.
            if (type == FavoriteType.POI) {
                new SyncTask().execute(new Integer[]{SYNC_POI});
            } else {
                new SyncTask().execute(new Integer[]{SYNC_ROUTE});
            }
        }
    }

    public void cancelSync() {
        com.baidu.mapframework.favorite.FavSyncManager.getInstance()
                .stopSync();
    }

    public synchronized void manualSync(FavoriteType type) {
        // Does nothing when logged out; without a network a toast is shown and no state changes.
        // autoSync is cleared before starting, so this request goes out with false.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                MToast.show(AppContext.getContext(), "网络未连接，请检查网络后重试");
                return;
            }
            autoSync = false;
            if (type == FavoriteType.POI) {
                startSync(type);
                // Updated even when startSync dropped the request because a sync was already
                // running.
                lastSyncType = type;
            } else {
                startSync(type);
                lastSyncType = type;
            }
        }
    }

    /**
     * Like manualSync but silent when offline and leaves autoSync as it is; groups are cleared
     * after the start attempt.
     */
    public synchronized void forceSync(FavoriteType type) {
        LogUtil.debug("Consuela", "forceAutoSyncData");
        if (AccountManager.getInstance().isLoggedIn()) {
            if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                return;
            }
            if (type == FavoriteType.POI) {
                startSync(type);
                lastSyncType = type;
            } else {
                startSync(type);
                lastSyncType = type;
            }
            FavoriteFacade.clearGroups();
        }
    }

    /**
     * Sets autoSync to true, then starts only if GlobalConfig allows auto-sync for that type;
     * lastSyncType changes only when it does.
     */
    public synchronized void autoSyncIfEnabled(FavoriteType type) {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                return;
            }
            autoSync = true;
            if (type == FavoriteType.POI) {
                if (GlobalConfig.getInstance().shouldAutoSyncPoi()) {
                    startSync(type);
                    lastSyncType = type;
                }
            } else {
                if (GlobalConfig.getInstance().shouldAutoSyncRoute()) {
                    startSync(type);
                    lastSyncType = type;
                }
            }
        }
    }

    /**
     * 同时同步Route和POI
     */
    public void startAutoSync() {
        // Sends POIs and routes together in one task. It checks syncing itself because it does not
        // go through startSync, and unlike startSync it does not stop a running framework sync
        // first.
        if (!syncing) {
            if (AccountManager.getInstance().isLoggedIn()) {
                if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                    return;
                }
                FavoriteFacade.clearGroups();
                autoSync = false;
                new SyncTask().execute(new Integer[]{SYNC_ALL});
            }
        }
    }

    /**
     * The only way syncing is cleared; without a call to setSyncing(false), every later start
     * request is ignored.
     */
    public void setSyncing(boolean syncing) {
        FavSyncManager.syncing = syncing;
    }

    public boolean isSyncing() {
        return syncing;
    }

    /**
     * 节流等待
     *
     */
    private class SyncThrottle {

        private long lastRunTime = 0;

        private long currentTime = 0;

        /**
         * Returns true and stores the time only when more than interval ms have passed since the
         * last true result. Example: after a true at 10000 with interval 5000, a call at 14000
         * gives false and one at 15001 gives true.
         */
        public boolean isIntervalElapsed(long interval) {
            currentTime = System.currentTimeMillis();
            if (currentTime - lastRunTime > interval) {
                lastRunTime = currentTime;
                return true;
            }
            return false;
        }
    }

    private void syncPois() {
        //检查是否有POI数据，如果没有则直接走favorite的同步流程
        FavoritePois mFavoritePoi = FavoritePois.getPoiInstance();
        // Keys are read one by one; entries that are missing, not in a valid sync state, or have
        // action type 3 are left out. syncList stays null when there are no keys.
        ArrayList<String> keyList = mFavoritePoi.getFavPoiGenInfo();
        ArrayList<Object> syncList = null;
        if (keyList != null && keyList.size() > 0) {
            syncList = new ArrayList<Object>();
            for (int idx = 0; idx < keyList.size(); idx++) {
                FavSyncPoi poiItem = mFavoritePoi.getFavPoiInfo(keyList.get(idx));
                if (poiItem == null) {
                    continue;
                } else if (FavSyncHelper.isSyncStateValid(poiItem.mSyncState)) {
                    if (poiItem.getActionType() == 3) {
                        continue;
                    }
                    // Every POI that is kept gets poiStyle 13 before it is queued.
                    poiItem.poiStyle = 13;
                    syncList.add(poiItem);
                }
            }
        }
        // 将POI加入到sync模块中
        if (syncList != null && syncList.size() > 0) {
            // syncing is set only on this branch; with nothing local, the framework's startSync
            // runs and the flag is left as it was.
            syncing = true;
            com.baidu.mapframework.favorite.FavSyncManager.getInstance()
                    .syncLocalData(syncList, 1, autoSync);
        } else {
            com.baidu.mapframework.favorite.FavSyncManager.getInstance()
                    .startSync(autoSync);
        }
    }

    private void syncRoutes() {
        //检查是否有Route数据，如果没有则直接走favorite的同步流程
        FavoriteRoutes mFavouriteRoute = FavoriteRoutes.getRouteInstance();
        // Filters the same way syncPois does, but routes keep their style and are sent with 0
        // instead of 1.
        ArrayList<String> routeKeys = mFavouriteRoute.getFavRouteGenInfo();
        ArrayList<Object> routeList = null;
        if (routeKeys != null && routeKeys.size() > 0) {
            routeList = new ArrayList<>();
            for (int i = 0; i < routeKeys.size(); i++) {
                FavSyncRoute routeItem = mFavouriteRoute.getFavRouteInfo(routeKeys.get(i));
                if (routeItem == null) {
                    continue;
                }
                if (routeItem != null && FavSyncHelper.isSyncStateValid(routeItem.mSyncState)) {
                    if (routeItem.getActionType() == 3) {
                        continue;
                    }
                    routeList.add(routeItem);
                }
            }
        }
        // 将Route加入到sync模块中
        if (routeList != null && routeList.size() > 0) {
            syncing = true;
            com.baidu.mapframework.favorite.FavSyncManager.getInstance()
                    .syncLocalData(routeList, 0, autoSync);
        } else {
            com.baidu.mapframework.favorite.FavSyncManager.getInstance()
                    .startSync(autoSync);
        }
    }

    private void syncAll() {
        // Clears autoSync again on the background thread, so this request always goes out with
        // false.
        autoSync = false;
        ArrayList<Object> routeList = new ArrayList<Object>();
        //Route
        FavoriteRoutes mFavouriteRoute = FavoriteRoutes.getRouteInstance();
        ArrayList<String> routeKeys = mFavouriteRoute.getFavRouteGenInfo();
        if (routeKeys != null && routeKeys.size() > 0) {
            for (int i = 0; i < routeKeys.size(); i++) {
                FavSyncRoute routeItem = mFavouriteRoute.getFavRouteInfo(routeKeys.get(i));
                if (routeItem == null) {
                    continue;
                }
                if (routeItem != null && FavSyncHelper.isSyncStateValid(routeItem.mSyncState)) {
                    if (routeItem.getActionType() == 3) {
                        continue;
                    }
                    routeList.add(routeItem);
                }
            }
        }
        //POI
        FavoritePois mFavouritePoi = FavoritePois.getPoiInstance();
        // POIs are added after the routes, into the same list, with poiStyle 13 as in syncPois.
        ArrayList<String> poiKeys = mFavouritePoi.getFavPoiGenInfo();
        if (poiKeys != null && poiKeys.size() > 0) {
            for (int i = 0; i < poiKeys.size(); i++) {
                FavSyncPoi poiItem = mFavouritePoi.getFavPoiInfo(poiKeys.get(i));
                if (poiItem == null) {
                    continue;
                } else if (FavSyncHelper.isSyncStateValid(poiItem.mSyncState)) {
                    if (poiItem.getActionType() == 3) {
                        continue;
                    }
                    poiItem.poiStyle = 13;
                    routeList.add(poiItem);
                }
            }
        }
        if (routeList != null && routeList.size() > 0) {
            syncing = true;
            com.baidu.mapframework.favorite.FavSyncManager.getInstance()
                    .syncLocalData(routeList, 1, autoSync);
        } else {
            com.baidu.mapframework.favorite.FavSyncManager.getInstance()
                    .startSync(autoSync);
        }

    }

    @SuppressWarnings("unchecked")
    private class SyncTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return runSync((Integer[]) params);
        }

        protected Integer runSync(Integer... arg) {
            // The params come from execute(new Integer[]{...}), so the cast holds; only the first
            // element is read, and the result is always null.
            int type = arg[0];
            if (type == SYNC_POI) {
                syncPois();
            } else if (type == SYNC_ROUTE) {
                syncRoutes();
            } else if (type == SYNC_ALL) {
                syncAll();
            }
            return null;
        }
    }

}
