/*
 * Keeps a user's favorite POIs and the groups they are tagged into in step across an in-memory
 * cache controller, a background data service and remote HTTP calls. Local edits (save, rename,
 * delete, tagging) set actionType and mSyncState flags on cached objects and hand the same objects
 * to FavSyncHelper.startFavService to be stored. Tag changes are also passed to
 * FavSyncManager.syncGroups. Remote group calls build query and post maps, send them through
 * HttpProxy, and on success pass the JSON response to writeGroupsToDb. One lazily built instance
 * holds a FavDataBridge, a key snapshot and a short-lived JSON cache, and its mutating POI methods
 * are synchronized on that instance.
 */
package com.baidu.baidumaps.ugc.favorite.sync;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteRouteCallback;
import com.baidu.baidumaps.ugc.favorite.http.FavoriteRequest;
import com.baidu.baidumaps.ugc.favorite.util.FavoriteEnv;
import com.baidu.baidumaps.ugc.favorite.util.FavoriteLogStatistics;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.favorite.FavDataBridge;
import com.baidu.mapframework.favorite.FavInfoCacheController;
import com.baidu.mapframework.favorite.FavSyncHelper;
import com.baidu.mapframework.favorite.FavSyncManager;
import com.baidu.mapframework.favorite.database.FavDataService;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavPoiItem;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.PoiTagIndex;
import com.baidu.platform.comapi.url.UrlConfigStore;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteManager {
    /**
     * Bridge created once by the constructor. renamePoi pushes rename beans through it, and the
     * clearing paths call loadRoutes(1) on it and return that result.
     */
    private FavDataBridge favSyncer;
    /**
     * Snapshot of cache keys that loadAllKeys rebuilds on every call. It is set to null when the
     * cache reports no keys, and callers only ever get copies of it.
     */
    private ArrayList<String> cachedKeys = null;

    /**
     * Private so that the holder class is the only place an instance is built, which also makes
     * the bridge set up exactly once.
     */
    private FavoriteManager() {
        ensureSyncer();
    }

    public static FavoriteManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder class once, on the first call to getInstance, so only one
     * FavoriteManager is built even when several threads call getInstance together.
     */
    private static class SingletonHolder {
        private static final FavoriteManager instance = new FavoriteManager();
    }

    /**
     * Builds the bridge only while it is still null and then calls startSync on it. The
     * constructor is its only caller.
     */
    private void ensureSyncer() {
        if (favSyncer == null) {
            favSyncer = new FavDataBridge();
            startSync();
        }
    }

    /**
     * Calls removePoiListener on the bridge if one exists and does nothing otherwise.
     */
    public void startSync() {
        if (favSyncer != null) {
            favSyncer.removePoiListener();
        }
    }

    /**
     * Calls clearAll on the bridge when there is one.
     */
    public void stopSync() {
        if (favSyncer != null) {
            favSyncer.clearAll();
        }
    }

    /**
     * Filters the cached groups down to those of type 1 and skips null entries. The contains check
     * relies on FavGroup equality, so equal groups appear once, in their first-seen order.
     */
    public ArrayList<FavGroup> getUserGroups() {
        ArrayList<FavGroup> groups = FavInfoCacheController.getInstance().getAllGroups();
        ArrayList<FavGroup> usergroups = new ArrayList<FavGroup>();
        for (FavGroup group : groups) {
            if (group != null && group.type == 1 && !usergroups.contains(group)) {
                usergroups.add(group);
            }
        }
        return usergroups;
    }

    /**
     * The limit is 20 user groups as counted by getUserGroups. For example, 19 groups gives false
     * and 20 or more gives true.
     */
    public boolean isGroupLimitReached() {
        ArrayList<FavGroup> groups = getUserGroups();
        if (groups != null && groups.size() >= 20) {
            return true;
        }
        return false;
    }

    /**
     * Rename a poi.
     *
     * @param strKey  poi key
     * @param newName new name
     * @return -1 when newName is null or empty or already used by another poi; 0 when the
     * poi-key has a null or "" value, is not stored or the rename failed; 1 when the rename
     * succeeded
     */
    public synchronized int renamePoi(String strKey, String newName) {
        int nRet;

        if ((newName == null) || (newName.equals(""))) {
            nRet = -1;
            return nRet;
        }

        if ((strKey == null) || (strKey.equals(""))) {
            nRet = 0;
            return nRet;
        }

        // Presence is judged by the cache's key set, not by whether a poi object is cached.
        boolean bContain = hasPoi(strKey);

        if (!bContain) {
            nRet = 0;
            return nRet;
        }

        // Every stored poi is compared, including the one being renamed. Renaming a poi to the
        // name it already has therefore returns -1, as does reusing any other poi's name.
        ArrayList<String> data = loadAllKeys();
        FavSyncPoi test = null;

        if ((data != null) && (data.size() > 0)) {
            for (int i = 0; i < data.size(); i++) {
                test = getPoi(data.get(i));

                if ((test != null) && newName.equals(test.extName)) {
                    nRet = -1;
                    return nRet;
                }
            }
        }

        FavSyncPoi poiInfo = null;
        // The poi object is read from the cache only when the cache holds it under this key.
        boolean isCached = FavInfoCacheController.getInstance().isPoiCached(strKey);
        if(isCached){
            poiInfo = FavInfoCacheController.getInstance().getPoiInCache(strKey);
        }

        try {

            if (poiInfo != null) {
                poiInfo.extName = newName;
            }

            // A poi that has already been synced is marked actionType 1 so the change is sent as
            // an update. One that has not been synced keeps actionType 0 so it is still sent as an
            // add.
            if (poiInfo.isSync()) {
                if (poiInfo != null) {
                    poiInfo.actionType = 1;
                }
            } else {
                if (poiInfo != null) {
                    poiInfo.actionType = 0;
                }
            }

            // Seconds since the epoch. The same value is written to the cached poi and to the
            // bean, so both carry the same modification time.
            long time = System.currentTimeMillis() / 1000;
            poiInfo.mMtime = time;
            poiInfo.mSyncState = 3;

            // The bean carries only the changed fields (name, action, state 3, time) and is handed
            // to the bridge with type 1.
            FavSyncBean rename = new FavSyncBean();
            rename.mName = poiInfo.extName;
            rename.actionType = poiInfo.actionType;
            rename.mSyncState = 3;
            rename.mMtime = time;

            favSyncer.updatePoiWithType(strKey, rename, 1);

            // The cache is written back only when the poi was cached to begin with, which matches
            // how poiInfo was loaded above.
            if (isCached) {
                FavInfoCacheController.getInstance().updatePoi(strKey, poiInfo);
            }

            return 1;

        } catch (Exception ex) {
            return 0;
        }
    }


    /**
     * Each entry may be a key String or a FavSyncPoi. A FavSyncPoi resolves to its sid, or else to
     * a key found by findExistingKey. Entries of any other type keep an empty key and set status
     * to 0. The progress dialog appears only for more than one entry. Tag entries built by
     * addPoiToGroup gather in gs and are synced in one call at the end.
     */
    public int addPoisToGroup(FavGroup group, ArrayList<Object> pois) {
        if (null != pois && pois.size() > 1) {
            MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(), "", "");
        }
        int status = 1;
        ArrayList<FavGroup> gs = new ArrayList<>();
        for (Object object : pois) {
            String key = "";
            if (object instanceof String) {
                key = (String) object;
            } else if (object instanceof FavSyncPoi) {
                FavSyncPoi item = (FavSyncPoi) object;
                if (item != null && !TextUtils.isEmpty(item.sid)) {
                    key = item.sid;
                } else {
                    key = findExistingKey(item);
                }
            }
            // Besides being non-empty, the key must start with a two-digit type of 10 or 11, the
            // two types savePoi gives to new unsynced pois.
            if (TextUtils.isEmpty(key) || !isFavTypeValid(key)) {
                status = 0;
            } else {
                int flag = addPoiToGroup(group, key, gs);
                if (flag == 1) {
                    status = 1;
                } else {
                    status = 0;
                }
            }
            LogUtil2.debug("Marisol", "add tag index fid :" + key + "  tid::" + group.tid + " name::" + group.name + " status : " + status);
        }

        // The gathered tag entries go to the sync manager only when status is 1 after the loop.
        if (status == 1)
            FavSyncManager.getInstance().syncGroups(gs);

        return status;
    }

    /**
     * Same flow as addPoisToGroup for a list that holds only FavSyncPoi objects. Each one resolves
     * by sid first and by findExistingKey otherwise.
     */
    public int addSyncPoisToGroup(FavGroup group, ArrayList<FavSyncPoi> pois) {
        if (null != pois && pois.size() > 1) {
            MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(), "", "");
        }
        int status = 1;
        ArrayList<FavGroup> gs = new ArrayList<>();
        for (FavSyncPoi item : pois) {
            String key;
            if (item != null && !TextUtils.isEmpty(item.sid)) {
                key = item.sid;
            } else {
                key = findExistingKey(item);
            }
            if (TextUtils.isEmpty(key) || !isFavTypeValid(key)) {
                status = 0;
            } else {
                int flag = addPoiToGroup(group, key, gs);
                if (flag == 1) {
                    status = 1;
                } else {
                    status = 0;
                }
            }
            LogUtil2.debug("Marisol", "add tag index fid :" + key + "  tid::" + group.tid + " name::" + group.name + " status : " + status);
        }

        if (status == 1)
            FavSyncManager.getInstance().syncGroups(gs);

        return status;
    }

    /**
     * Combines parseFidType and isValidType. A key whose first two characters are not a valid type
     * fails.
     */
    private boolean isFavTypeValid(String fid) {
        int type = parseFidType(fid);
        return isValidType(type);
    }

    /**
     * Only 10 and 11 pass. savePoi sets 10 for a poi that has a poiId and 11 for one that has
     * none.
     */
    private static boolean isValidType(int type) {
        if (type == 11 || type == 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the first two characters as an integer. The key must be longer than two characters.
     * For example, "10xyz" gives 10, "10" gives -1 for being too short, and "ab1" gives -1 because
     * the NumberFormatException is caught.
     */
    private static int parseFidType(String sid) {
        try {
            if (!TextUtils.isEmpty(sid) && sid.length() > 2) {
                String sub = sid.substring(0, 2);
                return Integer.valueOf(sub);
            }
        } catch (Exception ex) {
        }
        return -1;
    }

    /**
     * save poi to local collection index.
     *
     * @param groupName   tag group name/id
     * @param strKey      poi key
     * @param group       list that collects the created group entries for syncing
     * @return -1 when the group name is empty; 0 when the key is empty, not stored or saving
     * failed; 1 on success
     */
    public int addPoiToGroup(FavGroup groupName, String strKey, ArrayList<FavGroup> group) {
        int nRet;

        // This check reads getName(), while the entry built below copies the name field directly.
        if ((groupName.getName() == null) || groupName.getName().equals("")) {
            nRet = -1;
            return nRet;
        }

        if ((strKey == null) || strKey.equals("")) {
            nRet = 0;
            return nRet;
        }

        boolean bContain = hasPoi(strKey);

        if (!bContain) {
            nRet = 0;
            return nRet;
        }

        // The tag entry gets syncState 1 and action 0, its sid is the poi key, and a nanoTime
        // string serves as its createTime. It is added to the caller's list before the try block,
        // so it stays in that list even if storing the index fails.
        FavGroup addGroup = new FavGroup();
        addGroup.syncState = 1;
        addGroup.action = 0;
        addGroup.sid = strKey;
        addGroup.tid = groupName.tid;
        addGroup.name = groupName.name;
        addGroup.createTime = "" + System.nanoTime();
        group.add(addGroup);

        try {
            ArrayList<PoiTagIndex> indexs = new ArrayList<PoiTagIndex>();
            // The nanoTime string fills both the first and the createTime slots of the index, and
            // the poi key fills three slots. Group tid, name and iconId come from the passed
            // group.
            indexs.add(new PoiTagIndex(addGroup.createTime, groupName.tid, strKey, strKey, strKey, addGroup.syncState, addGroup.createTime, groupName.name, groupName.iconId));
            // The data service stores the new index in the background. The cache is then updated
            // straight away, so reads see the tag before storage finishes.
            FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_CREATE_NEW_TAG_INDEX.toString(), indexs, 987137, 30);
            FavInfoCacheController.getInstance().insertPoiTagIndex(indexs);
            // The poi's cache entry receives the group's icon id as a string.
            FavInfoCacheController.getInstance().updatePoi(strKey, "" + groupName.iconId);

            nRet = 1;
            return nRet;
        } catch (Exception ex) {
            nRet = 0;
            return nRet;
        }
    }

    /**
     * Store a {@link FavSyncPoi} with given name to local storage. A stored poi with the same
     * poi id or a location at most 5 units away is updated; otherwise the poi is added under a
     * key made from the current time.
     *
     * @param strName  fallback name when the poi has no name of its own
     * @param poiInfo  poi info object
     * @return -1 when the name is empty or the poi is null; -2 when the favorite limit is
     * reached; 0 when saving failed; 1 when the poi was saved
     */
    @Deprecated
    public synchronized int savePoi(String strName, FavSyncPoi poiInfo) {
        int nRet;

        if ((strName == null) || strName.equals("") || (poiInfo == null)) {
            nRet = -1;
            return nRet;
        }

        // Counts stored keys but leaves out entries marked actionType 2, which are deletions still
        // waiting to sync. Only live favorites count toward the limit.
        ArrayList<String> data = loadAllKeys();
        int localSize = 0;
        if(data != null){
            localSize = data.size();
        }
        FavSyncPoi tmpPoi;

        if ((data != null) && (data.size() > 0)) {
            for (String tmpKey : data) {
                tmpPoi = getPoi(tmpKey);

                if ((tmpPoi != null) && (tmpPoi.actionType == 2)) {
                    localSize--;
                }
            }
        }

        // With 4999 live favorites the save goes ahead. With 5000, the check 5000 + 1 > 5000 holds
        // and -2 is returned before anything is written.
        if ((localSize + 1) > 5000) {
            nRet = -2;
            return nRet;
        }

        String strKey;
        boolean isNew = false;
        try {

            // A match is a stored poi with the same poiId or a position within 5 units on both
            // axes. The key list includes entries marked deleted, so a match may be one of those.
            strKey = findMatchingKey(poiInfo, data);

            long time = System.currentTimeMillis() / 1000;
            // When nothing matches, the key is the current time in whole seconds, moved forward
            // past any key already in use, written as a string. The same string becomes the cid.
            if (strKey == null) {
                long keyTime = time;
                while (hasPoi(String.valueOf(keyTime))) {
                    keyTime++;
                }
                strKey = String.valueOf(keyTime);

                // A poi that is already synced is saved as an update (actionType 1, state 3). An
                // unsynced one has nId reset to 0 and is saved as an add (actionType 0, state 1).
                // Its type becomes 10 when poiId is set and is not the text "null", and 11
                // otherwise.
                if (poiInfo.isSync()) {
                    poiInfo.actionType = 1;
                    poiInfo.mSyncState = 3;
                } else {
                    poiInfo.nId = 0;
                    poiInfo.actionType = 0;
                    poiInfo.mSyncState = 1;

                    if (!TextUtils.isEmpty(poiInfo.poiId) && !"null".equals(poiInfo.poiId)) {
                        poiInfo.type = 10;
                        poiInfo.poiType = 10;
                    } else {
                        poiInfo.type = 11;
                        poiInfo.poiType = 11;
                    }
                }

                // Stored coordinates are string forms of the integer point, so pt must be set on
                // every poi passed in.
                poiInfo.extGeoPtx = String.valueOf(poiInfo.pt.getIntX());
                poiInfo.extGeoPty = String.valueOf(poiInfo.pt.getIntY());
                poiInfo.mCtime = time;
                poiInfo.mMtime = time;
                poiInfo.cid = strKey;
                isNew = true;
                // A new entry takes its display name from poiName. The strName argument is used
                // only in the update branch below.
                poiInfo.extName = poiInfo.poiName;

                ArrayList<Object> add = new ArrayList<Object>();
                add.add(poiInfo);
                // The whole poi object is queued for a database write. The cache insert happens in
                // the finally block through savePoiToCache.
                FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_DB_WRITE_FAV.toString(), add,
                        987137, 1);
            } else {

                // Cache membership is read before the update so the write-back below only touches
                // entries that were cached.
                boolean isCached = FavInfoCacheController.getInstance().isPoiCached(strKey);

                FavSyncPoi syncPoi = getPoi(strKey);

                // The flags are reset from the stored poi's own sync status. A matched entry that
                // was marked deleted (actionType 2) therefore becomes an update or an add again.
                if (syncPoi.isSync()) {
                    if (syncPoi != null) {
                        syncPoi.actionType = 1;
                        syncPoi.mSyncState = 3;
                    }
                } else {
                    if (syncPoi != null) {
                        syncPoi.actionType = 0;
                        syncPoi.mSyncState = 1;
                    }
                }
                syncPoi.extGeoPtx = String.valueOf(poiInfo.pt.getIntX());
                syncPoi.extGeoPty = String.valueOf(poiInfo.pt.getIntY());

                syncPoi.mMtime = time;
                // The new poiName replaces the stored name, and strName fills in only when poiName
                // is empty.
                syncPoi.extName = poiInfo.poiName;
                if (TextUtils.isEmpty(syncPoi.extName)) {
                    syncPoi.extName = strName;
                }
                // The resolved name is copied back onto the caller's poi so the caller sees the
                // name that was stored.
                poiInfo.extName = syncPoi.extName;
                ArrayList<Object> modifyObjs = new ArrayList<Object>();
                modifyObjs.add(syncPoi);
                FavSyncHelper.startFavService(FavDataService.ActionType.ACTCION_UPDATE_FAV.toString(), modifyObjs, 987137, 1);

                if (isCached) {
                    FavInfoCacheController.getInstance().updatePoi(strKey, syncPoi);
                }
            }
            nRet = 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            nRet = 0;
        } finally {
            // This runs even after an exception, so a new poi is inserted into the cache under its
            // cid whenever its cid was set. The -1 and -2 returns come before the try
            // block and skip it.
            if (isNew) {
                savePoiToCache(poiInfo);
            }
        }

        return nRet;
    }

    @Deprecated
    public synchronized boolean deletePoi(String strKey) {
        boolean bRet = false;

        // Empty keys and keys missing from the cache key set return false without touching
        // anything.
        if ((strKey == null) || strKey.equals("")) {
            bRet = false;
            return bRet;
        }

        boolean bContain = hasPoi(strKey);

        if (!bContain) {
            bRet = false;
            return bRet;
        }

        FavSyncPoi rst = FavInfoCacheController.getInstance().getPoiInCache(strKey);
        try {
            // A synced poi is kept but marked deleted (actionType 2, state 2) so the deletion can
            // reach the server later. getValidPoiKeys and the favorite limit then leave it out. An
            // unsynced poi is removed outright from storage, the cache and the key set.
            if (rst.isSync()) {
                rst.actionType = 2;
                rst.mSyncState = 2;
                ArrayList<Object> modifyObjs = new ArrayList<Object>();
                modifyObjs.add(rst);
                FavSyncHelper.startFavService(FavDataService.ActionType.ACTCION_UPDATE_FAV.toString(), modifyObjs, 987137, 1);
                FavInfoCacheController.getInstance().updatePoi(strKey, rst);
            } else {
                ArrayList<Object> delCids = new ArrayList<Object>();
                delCids.add(strKey);
                if (delCids.size() > 0) {
                    FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_DELETE_POI_BY_CIDS.toString(), delCids, 987137, 1);
                    FavInfoCacheController.getInstance().deletePoi(strKey);
                    FavInfoCacheController.getInstance().deletePoiKey(strKey);
                }
            }
            // In both branches every tag index that refers to this key is removed from storage and
            // from the cache.
            ArrayList<Object> delFids = new ArrayList<>();
            delFids.add(strKey);
            FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_DELETE_GROUP_INDEX_BY_FID.toString(), delFids, 987137, 1);
            FavInfoCacheController.getInstance().removeIndexByKey(strKey);
            bRet = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bRet;
    }

    /**
     * Clear the locally stored favorites.
     *
     * @Return the syncer's result, false when there is no syncer.
     */
    private synchronized boolean clearLocalFavorites() {
        boolean bRet = false;

        if (favSyncer == null) {
            bRet = false;
        } else {
            // The bridge result becomes the return value, and the cache and sync-manager data are
            // cleared whatever it returned.
            bRet = favSyncer.loadRoutes(1);
            FavInfoCacheController.getInstance().clearPois();
            FavSyncManager.getInstance().clearData();
        }

        return bRet;
    }

    /**
     * Returns keys whose poi is not marked deleted (actionType 2). The list is empty when the
     * cache has no keys, and null when any exception occurs while reading.
     */
    public ArrayList<String> getValidPoiKeys() {
        ArrayList<String> mFavValidAllKeys = new ArrayList<String>();
        FavSyncPoi perPoi;
        try {
            ArrayList<String> allkeys = FavInfoCacheController.getInstance().getAllPoiKeys();
            if (allkeys != null && allkeys.size() > 0) {
                if (mFavValidAllKeys == null) {
                    mFavValidAllKeys = new ArrayList<String>();
                } else {
                    mFavValidAllKeys.clear();
                }
                for (String key : allkeys) {
                    perPoi = FavInfoCacheController.getInstance().getPoiInCache(key);
                    if (2 != perPoi.actionType) {
                        mFavValidAllKeys.add(key);
                    }
                }
            }
        } catch (Exception ex) {
            return null;
        }

        return mFavValidAllKeys;
    }

    /**
     * load all POIs stored in local.
     *
     * @return list of keys of local stored all POIs
     */
    public ArrayList<String> loadAllKeys() {
        // Rebuilds the snapshot from the cache and returns a new copy of it. When the cache has no
        // keys, the snapshot is dropped and null is returned, so callers see null and never an
        // empty list. A read error also returns null.
        try {
            ArrayList<String> allkeys = FavInfoCacheController.getInstance().getAllPoiKeys();
            if (allkeys != null && allkeys.size() > 0) {
                if (cachedKeys == null) {
                    cachedKeys = new ArrayList<String>();
                } else {
                    cachedKeys.clear();
                }
                cachedKeys.addAll(allkeys);
            } else if (cachedKeys != null) {
                cachedKeys.clear();
                cachedKeys = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (cachedKeys == null || cachedKeys.size() == 0) return null;

        return new ArrayList<String>(cachedKeys);
    }

    /**
     * get poi with specified poi key.
     *
     * @param strKey poi key
     * @return poi item
     */
    public FavSyncPoi getPoi(String strKey) {
        // Yields null for an empty key or for a key not in the key set, even when the cache might
        // still hold an object for it.
        FavSyncPoi poiInfo = null;
        if (!TextUtils.isEmpty(strKey) && hasPoi(strKey)) {
            poiInfo = FavInfoCacheController.getInstance().getPoiInCache(strKey);
        }
        return poiInfo;
    }

    /**
     * decide whether this poi key exist or not.
     *
     * @param strKey poi key
     * @return true, contain a poi with the specified key
     */
    public boolean hasPoi(String strKey) {
        boolean bRet = FavInfoCacheController.getInstance().isExistPoiKey(strKey);
        return bRet;
    }


    /**
     * find the specific poi and if it's existence return it's fav key
     *
     * @param newPoi FavSyncPoi
     * @return String
     */
    public String findExistingKey(FavSyncPoi newPoi) {
        // Goes through stored keys in order and stops at the first poi matched by cid, then poiId,
        // then position. If that first match is marked deleted, null is returned at once and later
        // keys are not checked.
        if (newPoi == null) return null;
        ArrayList<String> poiRst = loadAllKeys();
        if (poiRst != null && poiRst.size() > 0) {
            for (String key : poiRst) {
                FavSyncPoi poi = getPoi(key);
                if (poi != null) {
                    if (!TextUtils.isEmpty(poi.cid) && poi.cid.equals(newPoi.cid)) {
                        return poi.getActionType() != 2 ? key : null;
                    }
                    if (!TextUtils.isEmpty(poi.poiId) && poi.poiId.equals(newPoi.poiId)) {
                        return poi.getActionType() != 2 ? key : null;
                    }

                    if (poi.pt != null && newPoi.pt != null) {
                        // Position matching allows up to 5 units on each axis. For example, dx 3
                        // and dy 5 match, while dx 0 and dy 6 do not.
                        if (Math.abs(poi.pt.getIntX() - newPoi.pt.getIntX()) <= 5 &&
                                Math.abs(poi.pt.getIntY() - newPoi.pt.getIntY()) <= 5) {
                            return poi.getActionType() != 2 ? key : null;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike findExistingKey, this ignores cid and the deleted mark and searches only the list the
     * caller passes in, with no reload of keys.
     */
    public String findMatchingKey(FavSyncPoi newPoi, ArrayList<String> poiRst) {
        if (newPoi == null) return null;

        if (poiRst != null && poiRst.size() > 0) {
            for (String key : poiRst) {
                FavSyncPoi poi = getPoi(key);

                if (poi != null) {
                    if (!TextUtils.isEmpty(poi.poiId)) {
                        if (poi.poiId.equals(newPoi.poiId)) {
                            return key;
                        }
                    }

                    if (poi.pt != null && newPoi.pt != null) {
                        if (Math.abs(poi.pt.getIntX() - newPoi.pt.getIntX()) <= 5 &&
                                Math.abs(poi.pt.getIntY() - newPoi.pt.getIntY()) <= 5) {
                            return key;
                        }
                    }
                }
            }


            return null;
        } else {
            return null;
        }
    }

    public synchronized boolean updatePoi(String strKey, FavSyncPoi poiInfo) {
        boolean bRet = false;
        if ((strKey == null) || strKey.equals("") || poiInfo == null) {
            bRet = false;
            return bRet;
        }

        // The return value reflects only whether the update was queued with the data service.
        try {
            ArrayList<Object> modifyObjs = new ArrayList<Object>();
            modifyObjs.add(poiInfo);
            FavSyncHelper.startFavService(FavDataService.ActionType.ACTCION_UPDATE_FAV.toString(), modifyObjs, 987137, 1);
            bRet = true;
        } catch (Exception ex) {
            bRet = false;
        } finally {
            // Runs even when queuing threw, so the cache always takes the new object once the
            // argument checks pass.
            FavInfoCacheController.getInstance().updatePoi(strKey, poiInfo);
        }

        return bRet;
    }

    @Deprecated
    public void createGroupRemote(final String name, final String iconId, final ResultCallback callback) {

        // The account uid goes in the post body under the key "bduss", and the group name goes
        // under "datas".
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("bduss", AccountManager.getInstance().getUid());
        postParams.put("datas", name);

        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("qt", "newfav");
        getParams.put("module", "tag");
        getParams.put("action", "addUserTagNew");
        getParams.put("rp_format", "json");
        // If building the JSON fails, the "tags" parameter is left out and the request is still
        // sent.
        try {
            JSONArray array = new JSONArray();
            JSONObject oj = new JSONObject();
            oj.put("name", name);
            oj.put("icon_id", iconId);
            array.put(oj);
            getParams.put("tags", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the caller's callback runs first, and then the full response is handed to
        // writeGroupsToDb. On failure only the HTTP status code is passed on.
        HttpProxy.getDefault().create(FavoriteRequest.class).requestGroup(
                UrlConfigStore.getInstance().getUrl("favorites", "https://api.example/favorites/"), getParams, postParams, new NirvanaJsonHttpResponseHandler(Module.LIVE_ROOM_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (callback != null) {
                            callback.onSuccess2(statusCode, headers, response);
                        }
                        writeGroupsToDb(response.toString());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        if (callback != null) {
                            callback.onFailure2(statusCode);
                        }
                    }
                });
    }

    /**
     * Same request shape as createGroupRemote, with the group's tid added to the tag object and a
     * different action value.
     */
    @Deprecated
    public void updateGroupRemote(final FavGroup group, final ResultCallback callback) {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("bduss", AccountManager.getInstance().getUid());
        postParams.put("datas", group.name);

        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("qt", "newfav");
        getParams.put("module", "tag");
        getParams.put("action", "updateUsertags");
        getParams.put("rp_format", "json");
        try {
            JSONArray array = new JSONArray();
            JSONObject oj = new JSONObject();
            oj.put("tid", group.tid);
            oj.put("name", group.name);
            oj.put("icon_id", group.iconId);
            array.put(oj);
            getParams.put("tags", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpProxy.getDefault().create(FavoriteRequest.class).requestGroup(
                UrlConfigStore.getInstance().getUrl("favorites", "https://api.example/favorites/"), getParams, postParams, new NirvanaJsonHttpResponseHandler(Module.LIVE_ROOM_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (callback != null) {
                            callback.onSuccess2(statusCode, headers, response);
                        }
                        writeGroupsToDb(response.toString());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        if (callback != null) {
                            callback.onFailure2(statusCode);
                        }
                    }
                });
    }

    /**
     * Sends the tid, name and icon of the group and then checks the response body, not just the
     * HTTP status.
     */
    public void renameGroupRemote(final FavGroup group, final FavoriteRouteCallback callback) {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("bduss", AccountManager.getInstance().getUid());
        postParams.put("datas", group.name);

        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("qt", "newfav");
        getParams.put("module", "tag");
        getParams.put("action", "updateUserTagsName");
        getParams.put("rp_format", "json");
        try {
            JSONArray array = new JSONArray();
            JSONObject oj = new JSONObject();
            oj.put("tid", group.tid);
            oj.put("name", group.name);
            oj.put("icon_id", group.iconId);
            array.put(oj);
            getParams.put("tags", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpProxy.getDefault().create(FavoriteRequest.class).requestGroup(
                UrlConfigStore.getInstance().getUrl("favorites", "https://api.example/favorites/"), getParams, postParams, new NirvanaJsonHttpResponseHandler(Module.LIVE_ROOM_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // A result.error of 0 calls onResponse and then stores the groups. Any
                        // other code is passed to onFailure, and a missing result or error field
                        // becomes onFailure(-1). When response is null, no callback runs at all.
                        int error = -1;
                        if (response != null) {
                            try {
                                JSONObject result = response.getJSONObject("result");
                                error = result.getInt("error");
                                if (error == 0) {
                                    if (callback != null) {
                                        callback.onResponse(statusCode, headers, response);
                                    }
                                    writeGroupsToDb(response.toString());
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(error);
                                    }
                                }
                            } catch (JSONException e) {
                                if (callback != null) {
                                    callback.onFailure(-1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        if (callback != null) {
                            callback.onFailure(statusCode);
                        }
                    }
                });
    }

    /**
     * Only the group tid is posted, and no tag JSON is sent.
     */
    public void deleteGroupRemote(final FavGroup group, final FavoriteRouteCallback callback) {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("bduss", AccountManager.getInstance().getUid());
        postParams.put("datas", group.getTid());

        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("qt", "newfav");
        getParams.put("module", "tag");
        getParams.put("action", "delUsertag");
        getParams.put("rp_format", "json");
        HttpProxy.getDefault().create(FavoriteRequest.class).requestGroup(
                UrlConfigStore.getInstance().getUrl("favorites", "https://api.example/favorites/"), getParams, postParams, new NirvanaJsonHttpResponseHandler(Module.LIVE_ROOM_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // On any successful HTTP response the callback runs first, and then the
                        // group is deleted locally through the data service.
                        super.onSuccess(statusCode, headers, response);
                        if (callback != null) {
                            callback.onResponse(statusCode, headers, response);
                        }
                        ArrayList<FavGroup> datas = new ArrayList<FavGroup>();
                        datas.add(group);
                        FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_DELETE_GROUP.toString(),
                                datas, 987137, 1);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        if (callback != null) {
                            callback.onFailure(statusCode);
                        }
                    }
                });
    }

    /**
     * Fetches every group for the current account and stores the response as it is. Failures are
     * not reported to anyone.
     */
    public void fetchAllGroups() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("bduss", AccountManager.getInstance().getUid());

        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("qt", "newfav");
        getParams.put("module", "tag");
        getParams.put("action", "getall");
        getParams.put("rp_format", "json");
        HttpProxy.getDefault().create(FavoriteRequest.class).requestGroup(
                UrlConfigStore.getInstance().getUrl("favorites", "https://api.example/favorites/"), getParams, postParams, new NirvanaJsonHttpResponseHandler(Module.FAVORITE_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        writeGroupsToDb(response.toString());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    /**
     * Passes the raw response text to the data service as an intent extra with the group-write
     * action. The service is expected to parse it. Any exception from starting the service is only
     * logged.
     */
    public void writeGroupsToDb(String data) {
        Context context = FavoriteEnv.getAppContext();
        final Intent intent = new Intent();
        intent.setClass(context, FavDataService.class);
        intent.putExtra("extra_token_int_key", data);
        intent.setAction(FavDataService.ActionType.ACTION_DB_WRITE_GROUP.toString());
        try {
            context.startService(intent);
        } catch (Exception ex) {
            LogUtil2.error("Unable to find Atlas app process!");
        }
    }

    /**
     * Stops syncing and clears the locally stored favorites.
     *
     * @Return the syncer's result, false when there is no syncer.
     */
    public synchronized boolean resetFavorites() {
        // Sync is stopped before clearing so the sync manager is halted before the local data
        // goes. The cache and sync data are cleared even when there is no bridge, and in that case
        // false is returned.
        boolean bRet = false;
        FavSyncManager.getInstance().stopSync();

        if (favSyncer != null) {
            bRet = favSyncer.loadRoutes(1);
        }
        FavInfoCacheController.getInstance().clearPois();
        FavSyncManager.getInstance().clearData();
        return bRet;
    }

    /* Caches the favorite POI JSON for a short time. */
    private class JsonCache {
        private String jsonText;
        private JSONArray jsonArray;
        /**
         * Entries count as fresh for 5000 ms after store. Because lastUpdateTime starts at 0, the
         * cache counts as expired until the first store.
         */
        private long cacheTimeoutMs = 5000L;
        private long lastUpdateTime = 0;

        private void store(JSONArray poiFavInfoJson) {
            jsonArray = poiFavInfoJson;
            jsonText = poiFavInfoJson.toString();
            lastUpdateTime = System.currentTimeMillis();
        }

        private String getJsonText() {
            return jsonText;
        }

        private JSONArray getJsonArray() {
            return jsonArray;
        }

        /**
         * Emptiness is judged on the stored text, so an empty array stored as "[]" still counts as
         * cached content.
         */
        private boolean isEmpty() {
            return TextUtils.isEmpty(jsonText);
        }

        private boolean isExpired() {
            return System.currentTimeMillis() - lastUpdateTime > cacheTimeoutMs;
        }

    }

    private JsonCache favJsonCache = new JsonCache();

    /* Records when building the favorite POI JSON started and ended. */
    private class TimeThrottle {
        private long startTime;
        private long endTime;

        private void markStart() {
            startTime = System.currentTimeMillis();
        }

        private void markEnd() {
            endTime = System.currentTimeMillis();
        }

        private boolean isIntervalExceeded() {
            // True only when the most recent build took more than 1000 ms. Before any build, both
            // times are 0 and this is false.
            if (endTime - startTime > 1000) {
                return true;
            }
            return false;
        }
    }

    private TimeThrottle throttle = new TimeThrottle();

    public JSONArray getFavPoisJson() {
        JSONArray allFavpoi = null;

        // The cached array is reused only when the last build was slow (over 1 s), is under 5 s
        // old and is not empty. For example, a 1200 ms build queried again 3 s later reuses the
        // cache, while a 300 ms build is redone on every call.
        if (throttle.isIntervalExceeded() && !favJsonCache.isExpired() && !favJsonCache.isEmpty()) {
            allFavpoi = favJsonCache.getJsonArray();
        } else {
            // If the build below throws, markEnd is skipped while the start time has moved on.
            // endTime - startTime then goes negative, so the next call builds again.
            throttle.markStart();

            ArrayList<String> keys = getValidPoiKeys();
            allFavpoi = new JSONArray();
            JSONObject favObj;

            String tmpKey;
            FavSyncPoi poi;
            try {
                if (keys != null) {
                    int index = 0;

                    for (String key : keys) {
                        tmpKey = key;
                        poi = getPoi(tmpKey);
                        // Only pois that pass isValidPoi are written. The array index counts
                        // written entries, so it has no gaps.
                        if (poi != null && poi.isValidPoi()) {
                            favObj = new JSONObject();
                            favObj.put("uid", poi.poiId);
                            favObj.put("name", poi.extName);
                            favObj.put("usermap_styleid", 62033);
                            if (poi.pt != null) {
                                favObj.put("x", poi.pt.getIntX());
                                favObj.put("y", poi.pt.getIntY());
                            } else {
                                favObj.put("x", 0);
                                favObj.put("y", 0);
                            }
                            favObj.put("usermap_type", 13);
                            allFavpoi.put(index, favObj);
                            index++;
                        }
                    }
                }
                throttle.markEnd();
                favJsonCache.store(allFavpoi);
                // The array handed back is the same object the cache holds, so any change a caller
                // makes to it also changes later cached results.
                allFavpoi = favJsonCache.getJsonArray();
            } catch (Exception ex) {
                allFavpoi = null;
            } catch (OutOfMemoryError error) {
                allFavpoi = null;
            }
        }
        return allFavpoi;
    }

    /**
     * The poi's cid is used both as the cache key and as the new entry in the key set, so cid must
     * be set before this is called. The result is always true.
     */
    public static boolean savePoiToCache(FavSyncPoi poi) {
        FavInfoCacheController.getInstance().insertPoi(poi.cid, poi);
        FavInfoCacheController.getInstance().insertPoiCid(poi.cid);
        return true;
    }

    /**
     * Build a JSONArray instance of provided list of {@link FavPoiItem}.
     *
     * @param list FavPoiItem list
     * @return instance of {@link JSONArray} that built with provided data list
     */
    public JSONArray buildPoiJsonArray(ArrayList<FavPoiItem> list, FavGroup group) {
        // A null list gives an empty array. Entries take their style id from the group's iconId,
        // so group must be set whenever the list has items. Any exception gives null.
        if (list == null) {
            return new JSONArray();
        } else {
            JSONArray allFavpoi = new JSONArray();
            JSONObject favObj;

            FavPoiItem poi;
            try {
                int index = 0;
                Iterator<FavPoiItem> it = list.iterator();
                while (it.hasNext()) {
                    poi = it.next();
                    favObj = new JSONObject();
                    favObj.put("uid", poi.uid);
                    favObj.put("name", poi.name);
                    favObj.put("usermap_styleid", group.iconId);
                    if (poi.pt != null) {
                        favObj.put("x", poi.pt.getIntX());
                        favObj.put("y", poi.pt.getIntY());
                    } else {
                        favObj.put("x", 0);
                        favObj.put("y", 0);
                    }
                    favObj.put("usermap_type", 13);
                    allFavpoi.put(index, favObj);
                    index++;
                }
            } catch (Exception ex) {
                allFavpoi = null;
            } catch (OutOfMemoryError error) {
                allFavpoi = null;
            }

            return allFavpoi;
        }
    }

    /**
     * remove tagged pois(add to an groupitem)
     */
    public int removeGroupPois(ArrayList<FavPoiItem> pois, FavGroup group) {
        int iret = 1;
        // When offline, a toast is shown and 0 is returned with nothing changed.
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            MToast.show(TaskManagerFactory.getTaskManager().getContainerActivity(), "网络未连接，请检查网络后重试");
            iret = 0;
        } else {
            try {
                ArrayList<String> indexids = new ArrayList<String>();
                ArrayList<PoiTagIndex> indexs = new ArrayList<PoiTagIndex>();
                // The loop runs over a separate copy of the cached indices, so removing entries
                // from the cache inside the loop does not change the list being iterated.
                indexs.addAll(FavInfoCacheController.getInstance().getAllIndex());
                ArrayList<FavGroup> groups = new ArrayList<>();
                for (FavPoiItem poi : pois) {
                    for (PoiTagIndex index : indexs) {
                        // Each tag index that links this group's tid to a selected poi key becomes
                        // a deletion entry with syncState 2. Its sid, tid and indexid are all set
                        // to the index id, and it is removed from the cache right away.
                        if (group.tid.equals(index.tid) && poi.key.equals(index.fid)) {
                            FavGroup tagGroup = new FavGroup();
                            tagGroup.syncState = 2;
                            tagGroup.sid = index.indexid;
                            tagGroup.tid = index.indexid;
                            tagGroup.indexid = index.indexid;
                            groups.add(tagGroup);
                            indexids.add(index.indexid);
                            FavInfoCacheController.getInstance().removeIndex(index);
                        }
                    }
                }
                // Storage removal and server sync are queued after the loop, and 1 is returned
                // even when no index matched.
                FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_DELETE_GROUP_INDEX.toString(),
                        indexids, 987137, 1);
                FavSyncManager.getInstance().syncGroups(groups);
            } catch (Exception ex) {
                iret = 0;
            }
        }
        return iret;
    }

    public void createGroupWithPois(final String name, final ArrayList<Object> pois,
                                    final String iconId, final String sucMsg, final String failMsg, final int from) {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            MToast.show(TaskManagerFactory.getTaskManager().getContainerActivity(), "网络未连接，请检查网络后重试");
            return;
        }

        // Taken before the request, so it records whether the user had any groups before this one
        // was created (0 for none).
        final int groupLogArg = getUserGroups().isEmpty() ? 0 : 1;

        createGroupRemote(name, iconId, new FavoriteManager.ResultCallback() {

            @Override
            public void onSuccess2(int statusCode, Header[] headers, JSONObject response) {
                if (pois != null && pois.size() > 0 && response != null) {
                    // The new group's tid is read from the response by name, and is empty when the
                    // name is not found. An iconId that is not a number leaves the group's default
                    // icon.
                    FavGroup group = new FavGroup(findTidByName(response, name), name, 1, name, 0);
                    try {
                        group.iconId = Integer.parseInt(iconId);
                    } catch (Exception e) {
                    }
                    addPoisToGroup(group, pois);
                }
                // The success message and statistics run even when no pois were given.
                MToast.show(sucMsg);
                FavoriteLogStatistics.logGroupCreateClick(groupLogArg);
                Map<String, Object> map = new HashMap<>();
                map.put("from", from);
                JSONObject args = new JSONObject(map);
                ControlLogStatistics.getInstance().addLogWithArgs("FavoritePG.groupCreateSuc", args);
            }

            @Override
            public void onFailure2(int error) {
                MToast.show(failMsg);
            }
        });
    }

    /**
     * Returns the tid of the first entry in favindexs.favindex whose name matches. It returns an
     * empty string when nothing matches or the JSON does not have that layout.
     */
    private String findTidByName(JSONObject object, String name) {
        String tid = "";
        try {
            JSONArray favIndexArray = object.getJSONObject("favindexs").getJSONArray("favindex");
            for (int i = 0; i < favIndexArray.length(); i++) {
                JSONObject indexObj = favIndexArray.getJSONObject(i);
                if (name.equals(indexObj.getString("name"))) {
                    tid = indexObj.getString("tid");
                    break;
                }
            }
        } catch (JSONException ignored) {
        }
        return tid;
    }

    public void updateGroupIcon(final FavGroup group, final FavoriteRouteCallback callback) {
        // The icon change is queued locally before the network check, so it is stored even when
        // the remote update is skipped for being offline.
        FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_UPDATE_GROUP_ICONID.toString(),
                group, 987137, 30);

        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            MToast.show("网络未连接，请检查网络后重试");
            return;
        }
        // The callback is called without a null check, so callers must pass one.
        updateGroupRemote(group, new FavoriteManager.ResultCallback() {
            @Override
            public void onSuccess2(int statusCode, Header[] headers, JSONObject response) {
                callback.onResponse(statusCode, headers, response);
            }

            @Override
            public void onFailure2(int error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Callback used by createGroupRemote and updateGroupRemote. onFailure2 receives the HTTP
     * status code.
     */
    public interface ResultCallback {
        void onSuccess2(int statusCode, Header[] headers, JSONObject response);

        void onFailure2(int error);
    }

    class ReverseKeyComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            return compareDescending((String) a, (String) b);
        }

        /**
         * Sorts keys in reverse string order. Keys savePoi builds from seconds have the same
         * length, so this is newest first, but with different lengths "99" sorts before "100".
         */
        public int compareDescending(String key1, String key2) {
            return key2.compareTo(key1);
        }
    }
}
