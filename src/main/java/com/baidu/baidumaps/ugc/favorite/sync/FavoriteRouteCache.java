/*
 * Keeps the user's favorite routes in FavInfoCacheController's cache and hands writes to
 * FavSyncHelper.startFavService. Adding checks a 200-route limit, assigns a seconds-based key and
 * caches the route in a finally block. Removing, renaming and updating edit the cache. Synced
 * routes are flagged with action and sync-state codes, while unsynced ones are deleted outright.
 * Routes flagged with actionType 2 stay in the key list: getValidRouteKeys, findDuplicateKey and
 * the add limit skip them, but getRouteKeys and renameRoute's name check do not.
 */
package com.baidu.baidumaps.ugc.favorite.sync;

import android.text.TextUtils;

import com.baidu.mapframework.favorite.FavDataBridge;
import com.baidu.mapframework.favorite.FavInfoCacheController;
import com.baidu.mapframework.favorite.FavSyncHelper;
import com.baidu.mapframework.favorite.FavSyncManager;
import com.baidu.mapframework.favorite.database.FavDataService;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

import java.util.ArrayList;

/**
 * Process-wide singleton over the route favorites cache. Mutating methods and getRouteKeys are
 * synchronized on the instance; the other readers are not.
 */
public class FavoriteRouteCache {

    /**
     * Bridge created once in init. refresh uses it to drop listeners, renameRoute to write renames
     * and clearRoutes to call loadRoutes(0).
     */
    private FavDataBridge dataService;
    /**
     * Buffer that getRouteKeys refills on each call; callers only ever get copies, and it goes
     * back to null when the controller has no keys.
     */
    private ArrayList<String> cachedKeys = null;

    /**
     * Runs once, through InstanceHolder, so the bridge and its listener reset happen a single time
     * per process.
     */
    private FavoriteRouteCache() {
        init();
    }

    public static FavoriteRouteCache getInstance() {
        return InstanceHolder.instance;
    }

    private boolean init() {
        dataService = new FavDataBridge();

        refresh();

        return true;
    }

    /**
     * Drops every listener registered on the bridge; init calls it right after creating the
     * bridge.
     */
    public void refresh() {
        dataService.removeAllListeners();
    }

    /**
     * Stuff the route to the user's favorite location.<br/><br/>
     *
     * @param strName   Route name
     * @param routeInfo Route instance compliant to #{@link FavSyncRoute}
     * @return          Status of the operate process, as follows:
     *                  <ul>
     *                  <li>0: Internal Error or Unknown Error</li>
     *                  <li>1: Execute Successfully</li>
     *                  <li>-1: Invalid Parameters</li>
     *                  <li>-2: Already Full</li>
     *                  </ul>
     */
    public synchronized int addRoute(String strName, FavSyncRoute routeInfo) {
        int result = 0;
        if ((strName == null) || (strName.equals("")) || routeInfo == null) {
            result = -1;
            return result;
        } else if (!routeInfo.isValidRoute()) {
            // A named route that fails isValidRoute returns 0 here, before any key is made or the
            // cache is touched.
            return result;
        }
        ArrayList<String> data = getRouteKeys();
        // Counts routes toward the limit, leaving out those flagged deleted (actionType 2). For
        // example, 200 keys with 3 flagged give 197, and 197 + 1 = 198 is within the limit.
        int localSize = 0;
        if (data != null)
            localSize = data.size();
        if ((data != null) && (data.size() > 0)) {
            for (String tmpKey : data) {
                FavSyncRoute test = getRoute(tmpKey);
                if ((test != null)
                        && (test.actionType == 2)) {
                    localSize--;
                }
            }
        }
        // Rejects with -2 when adding would pass 200 live routes; at 199 live routes the new one
        // makes exactly 200 and is accepted.
        if (localSize + 1 > 200) {
            result = -2;
            return result;
        }

        try {
            // The key is the current time in whole seconds, e.g. 5000123 ms gives "5000", moved
            // forward a second at a time while that key is already in use.
            long time = System.currentTimeMillis() / 1000;
            long keyTime = time;
            while (hasRouteKey(String.valueOf(keyTime))) {
                keyTime++;
            }
            String key = String.valueOf(keyTime);
            // A synced route keeps its cid and creation time and is flagged for update (actionType
            // 1, mSyncState 3); only an unsynced route takes the new key as its cid.
            if (routeInfo.isSync()) {
                // Set update for the sync route
                routeInfo.actionType = 1;
                routeInfo.mSyncState = 3;
            } else {
                // Set insert for the non-sync route
                routeInfo.nId = 0;
                routeInfo.cid = key;
                routeInfo.pathName = strName;
                routeInfo.mCtime = time;
                routeInfo.actionType = 0;
                routeInfo.mSyncState = 1;
            }
            // addTimesec copies cid, the same value cacheRoute uses as the cache key, so
            // findDuplicateKey's returned addTimesec points at the cache entry.
            routeInfo.addTimesec = routeInfo.cid;
            routeInfo.pathName = strName;
            routeInfo.mMtime = time;
            ArrayList<Object> add = new ArrayList<Object>();
            add.add(routeInfo);
            FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_DB_WRITE_FAV.toString(), add, 987137, 0);
            result = 1;
        } catch (Exception ex) {
            // A failure while writing gives 0, but the finally block below still caches the route.
            result = 0;
        } finally {
            // Runs on success or failure, storing the route under its cid and registering that cid
            // as a key.
            cacheRoute(routeInfo);
        }

        return result;
    }

    /**
     * Remove the route from the user's favorites.
     *
     * @param strKey Route key
     * @return       Whether the route was removed
     */
    public synchronized boolean removeRoute(String strKey) {
        ArrayList<Object> delCids;
        boolean result = false;
        if ((strKey == null) || (strKey.equals(""))) {
            return result;
        }
        // An empty key and an unknown key both return false with nothing changed.
        if (!hasRouteKey(strKey)) {
            return result;
        }

        // If the cache holds no route for the key, the isSync call below throws, is caught, and
        // false is returned.
        FavSyncRoute routeInfo = FavInfoCacheController.getInstance().getRouteInCache(strKey);
        try {
            // A synced route is not deleted: it is flagged deleted (actionType 2, mSyncState 2),
            // written as an update and kept in the cache, so its key still appears in
            // getRouteKeys.
            if (routeInfo.isSync()) {
                routeInfo.actionType = 2;
                routeInfo.mSyncState = 2;
                ArrayList<Object> modifyObjs = new ArrayList<Object>();
                modifyObjs.add(routeInfo);
                FavSyncHelper.startFavService(FavDataService.ActionType.ACTCION_UPDATE_FAV.toString(), modifyObjs, 987137, 0);
                FavInfoCacheController.getInstance().updateRout(strKey, routeInfo);
            } else {
                // An unsynced route is deleted from storage by its key and dropped from the cache.
                delCids = new ArrayList<Object>();
                delCids.add(strKey);
                if (delCids.size() > 0) {
                    FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_DELETE_POI_BY_CIDS.toString(), delCids, 987137, 0);
                    FavInfoCacheController.getInstance().removeFavRouteCache(strKey);
                }
            }
            result = true;
        } catch (Exception ex) {
            return result;
        }

        return result;
    }

    /**
     * Unlike clearRoutes, this does not stop syncing, and it clears the cache and sync data only
     * when dataService is set; it returns loadRoutes(0)'s result.
     */
    private synchronized boolean clearAllRoutes() {
        boolean result = false;
        if (dataService != null) {
            result = dataService.loadRoutes(0);
            FavInfoCacheController.getInstance().clearRoutes();
            FavSyncManager.getInstance().clearData();
        }
        return result;
    }

    /**
     * Get all keys of the routes currently, including non-sync and sync routes;
     * @return Keys
     */
    public synchronized ArrayList<String> getRouteKeys() {
        // Returns a copy of the list this instance reuses, including keys marked deleted, or null
        // when the controller has no keys.
        ArrayList<String> allkeys = FavInfoCacheController.getInstance().getAllRouteKeys();

        if (allkeys != null) {
            if (cachedKeys == null) {
                cachedKeys = new ArrayList<>();
            } else {
                cachedKeys.clear();
            }
            cachedKeys.addAll(allkeys);
        } else if (cachedKeys != null) {
            cachedKeys.clear();
            cachedKeys = null;
        }
        return cachedKeys == null ? null : new ArrayList<>(cachedKeys);
    }

    /**
     * Not synchronized. Returns a new list that leaves out keys whose cached route has actionType
     * 2. The list is empty when there are no keys, and null is returned if any step throws.
     */
    public ArrayList<String> getValidRouteKeys() {
        ArrayList<String> mFavValidAllKeys = null;
        try {
            mFavValidAllKeys = new ArrayList<>();
            ArrayList<String> allkeys = FavInfoCacheController.getInstance().getAllRouteKeys();
            if (null != allkeys && allkeys.size() > 0) {
                if (null == mFavValidAllKeys) {
                    mFavValidAllKeys = new ArrayList<>();
                } else {
                    mFavValidAllKeys.clear();
                }
                for (String key : allkeys) {
                    // skip routes marked as deleted
                    if (2 != FavInfoCacheController.getInstance().getRouteInCache(key).actionType) {
                        mFavValidAllKeys.add(key);
                    }
                }
            }
        } catch (Exception e) {
            mFavValidAllKeys = null;
        }

        return mFavValidAllKeys;
    }

    /**
     * Get route through key
     *
     * @param strKey Key
     * @return       Route instance compliant to #{@link FavSyncRoute}
     */
    public FavSyncRoute getRoute(String strKey) {
        // A null or empty key gives null without asking the cache; any other key gives whatever
        // the cache holds for it.
        FavSyncRoute poiInfo = null;
        if (strKey != null && !strKey.equals("")) {
            poiInfo = FavInfoCacheController.getInstance().getRouteInCache(strKey);
        }
        return poiInfo;
    }

    /**
     * Check the key if in favorite or not.
     *
     * @param strKey Key
     */
    public boolean hasRouteKey(String strKey) {
        // addRoute calls this in a loop to step past seconds-based keys already taken.
        return FavInfoCacheController.getInstance().isExistRouteKey(strKey);
    }

    /**
     * Scans every key for a live route (actionType not 2) whose path type, planKind, start node
     * and end node all match. It returns that route's addTimesec, also writing it into
     * routeInfo.addTimesec, or null when nothing matches.
     */
    public String findDuplicateKey(FavSyncRoute routeInfo) {
        String duplicateKey = null;
        ArrayList<String> routeRst = getRouteKeys();
        if (routeRst != null && routeRst.size() > 0) {
            for (int i = 0; i < routeRst.size(); i++) {
                String tmpKey = routeRst.get(i);
                FavSyncRoute test = getRoute(tmpKey);
                if ((test != null)
                        && (test.actionType != 2)) {
                    if (test == null) {
                        continue;
                    }
                    // A copy of the cached route's pathType is mapped: 5 becomes 0, and 6 or 7
                    // become 1. The unmapped type also matches.
                    int testType = test.pathType;
                    if (testType == 5) {
                        testType = 0;
                    }
                    if (testType == 6 || testType == 7) {
                        testType = 1;
                    }
                    // For example, a cached pathType 6 maps to 1, so it matches a new route of
                    // type 1 or of type 6.
                    if (testType == routeInfo.pathType || test.pathType == routeInfo.pathType) {
                        if (test.planKind == routeInfo.planKind) {
                            // A null node in routeInfo leaves its flag false, so that route can't
                            // match anything.
                            boolean bFlagStart = false;
                            boolean bFlagEnd = false;
                            if (routeInfo.startNode != null) {
                                // Node type 0 compares uId, type 1 compares points and any other
                                // type compares name; the same rule is applied to the end node
                                // below.
                                if (routeInfo.startNode.type == 0) {
                                    if (test.startNode.uId
                                            .equals(routeInfo.startNode.uId)) {
                                        bFlagStart = true;
                                    }
                                } else if (routeInfo.startNode.type == 1) {
                                    // Points match when both axes differ by at most 5. For
                                    // example, (1000, 2000) and (1004, 1995) match, but (1006,
                                    // 2000) does not.
                                    if ((test.startNode.pt != null) && (routeInfo.startNode.pt != null)
                                            && (Math.abs(test.startNode.pt.getIntX()
                                            - routeInfo.startNode.pt.getIntX()) <= 5)
                                            && (Math.abs(test.startNode.pt.getIntY()
                                            - routeInfo.startNode.pt.getIntY()) <= 5)) {
                                        bFlagStart = true;
                                    }
                                } else {
                                    if (test.startNode.name.equals(routeInfo.startNode.name)) {
                                        bFlagStart = true;
                                    }
                                }
                            }
                            if (routeInfo.endNode != null) {
                                if (routeInfo.endNode.type == 0) {
                                    if (test.endNode.uId
                                            .equals(routeInfo.endNode.uId)) {
                                        bFlagEnd = true;
                                    }
                                } else if (routeInfo.endNode.type == 1) {
                                    if ((test.endNode.pt != null) && (routeInfo.endNode.pt != null)
                                            && (Math.abs(test.endNode.pt.getIntX()
                                            - routeInfo.endNode.pt.getIntX()) <= 5)
                                            && (Math.abs(test.endNode.pt.getIntY()
                                            - routeInfo.endNode.pt.getIntY()) <= 5)) {
                                        bFlagEnd = true;
                                    }
                                } else {
                                    if (test.endNode.name.equals(routeInfo.endNode.name)) {
                                        bFlagEnd = true;
                                    }
                                }
                            }

                            if (bFlagStart && bFlagEnd) {
                                // Types 1, 6 and 7 also need an equal busId; other types match on
                                // nodes alone, and the first match ends the scan.
                                if (routeInfo.pathType == 1) {
                                    if (test.busId == routeInfo.busId) {
                                        duplicateKey = test.addTimesec;
                                        routeInfo.addTimesec = duplicateKey;
                                        break;
                                    }
                                } else if (routeInfo.pathType == 6 || routeInfo.pathType == 7) {
                                    if (test.busId == routeInfo.busId) {
                                        duplicateKey = test.addTimesec;
                                        routeInfo.addTimesec = duplicateKey;
                                        break;
                                    }
                                } else {
                                    duplicateKey = test.addTimesec;
                                    routeInfo.addTimesec = duplicateKey;
                                    break;
                                }
                            }
                        }
                    }

                }
            }
        }
        return duplicateKey;
    }

    /**
     * Returns -1 for an empty name or a name already used by any route, including routes flagged
     * deleted. Returns 0 for an empty, unknown or uncached key, and 1 once the rename is applied.
     */
    public synchronized int renameRoute(String strKey, String newName) {
        int result = 0;
        if (newName == null || newName.equals("")) {
            result = -1;
            return result;
        }
        if ((strKey == null) || (strKey.equals("")))
            return result;
        if (!hasRouteKey(strKey))
            return result;
        ArrayList<String> data = getRouteKeys();
        if ((data != null) && (data.size() > 0)) {
            for (String tmpKey : data) {
                FavSyncRoute test = getRoute(tmpKey);
                if (test != null) {
                    if (newName.equals(test.pathName)) {
                        result = -1;
                        return result;
                    }
                }
            }
        }

        // Only a route held in the controller's cache can be renamed; otherwise 0 is returned and
        // nothing is written.
        boolean isCached = FavInfoCacheController.getInstance().isRouteCached(strKey);
        FavSyncRoute routeInfo = null;
        if (isCached) {
            routeInfo = FavInfoCacheController.getInstance().getRouteInCache(strKey);
        }
        if (routeInfo == null)
            return result;
        routeInfo.pathName = newName;
        // The route is flagged modified (mSyncState 3); its action becomes update (1) if already
        // synced, or insert (0) if not.
        routeInfo.mSyncState = 3;
        result = 1;

        FavSyncRoute syncRoute = getRoute(strKey);
        if (syncRoute.isSync()) {
            if (routeInfo != null)
                routeInfo.actionType = 1;
        } else {
            if (routeInfo != null)
                routeInfo.actionType = 0;
        }

        long mtime = System.currentTimeMillis() / 1000;
        routeInfo.mMtime = mtime;

        // Only the name, action type and modification time go to storage, via the bridge with type
        // 0; the cache entry is then replaced with the edited route.
        FavSyncBean rename = new FavSyncBean();
        rename.mName = routeInfo.pathName;
        rename.actionType = routeInfo.actionType;
        rename.mMtime = mtime;

        dataService.updatePoiWithType(strKey, rename, 0);

        if (isCached) {
            FavInfoCacheController.getInstance().updateRout(strKey, routeInfo);
        }

        return result;
    }

    /**
     * Returns false for a null or empty key or a null route. Otherwise bHaveData is set by whether
     * routeJsonData is empty and the route is sent as an update. The cache is updated in the
     * finally block even when sending throws, in which case the result is false.
     */
    public synchronized boolean updateRoute(String strKey, FavSyncRoute routeInfo) {
        boolean result = true;
        if ((strKey == null) || (strKey.equals("")) || routeInfo == null) {
            result = false;
            return result;
        }
        try {
            if (TextUtils.isEmpty(routeInfo.routeJsonData))
                routeInfo.bHaveData = false;
            else {
                routeInfo.bHaveData = true;
            }
            ArrayList<Object> modifyObjs = new ArrayList<Object>();
            modifyObjs.add(routeInfo);
            FavSyncHelper.startFavService(FavDataService.ActionType.ACTCION_UPDATE_FAV.toString(), modifyObjs, 987137, 0);
        } catch (Exception e) {
            result = false;
        } finally {
            FavInfoCacheController.getInstance().updateRout(strKey, routeInfo);
        }

        return result;
    }

    /**
     * Sync is stopped before storage, cache and sync data are cleared. The result is only
     * loadRoutes(0)'s value, which is false when dataService is null; the cache and sync data are
     * cleared either way.
     */
    public synchronized boolean clearRoutes() {
        boolean ret = false;
        FavSyncManager.getInstance().stopSync();
        if (null != dataService) {
            ret = dataService.loadRoutes(0);
        }
        FavInfoCacheController.getInstance().clearRoutes();
        FavSyncManager.getInstance().clearData();
        return ret;
    }

    /**
     * Uses route.cid as both the entry key and the registered key, so the route's cid decides
     * where it lands.
     */
    private static boolean cacheRoute(FavSyncRoute route) {
        FavInfoCacheController.getInstance().insertRout(route.cid, route);
        FavInfoCacheController.getInstance().insertRoutCid(route.cid);

        return true;
    }

    /**
     * Holder class: the JVM creates the single instance on the first getInstance call, which runs
     * init once.
     */
    private static class InstanceHolder {
        private static final FavoriteRouteCache instance = new FavoriteRouteCache();
    }
}
