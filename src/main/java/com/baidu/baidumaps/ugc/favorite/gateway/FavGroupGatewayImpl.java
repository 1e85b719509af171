/*
 * Implements the group gateway as a thin layer over the FavoriteManager singleton, which the first
 * instance fetches into a static field that every instance then shares. Calls that get an int back
 * from the manager turn it into a callback: 1 means onSuccess, and any other value goes to onError
 * unchanged, so callers see the manager's own codes. Remote delete and rename calls pass the
 * callback straight to the manager instead of invoking it here.
 */
package com.baidu.baidumaps.ugc.favorite.gateway;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.baidumaps.ugc.favorite.callback.FavoriteRouteCallback;
import com.baidu.baidumaps.ugc.favorite.sync.FavoriteManager;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavPoiItem;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

import java.util.ArrayList;

public class FavGroupGatewayImpl implements FavGroupGateway {

    /**
     * Static, so it is filled once by the first constructor call and shared by all instances;
     * nothing here resets it.
     */
    private static FavoriteManager dataManager;

    public FavGroupGatewayImpl() {
        if (dataManager == null) {
            dataManager = FavoriteManager.getInstance();
        }
    }

    @Override
    public ArrayList<FavGroup> getGroups() {
        // Returns a new list on each call, so callers can add or remove entries without touching
        // the manager's list; the FavGroup objects themselves are the same ones.
        ArrayList<FavGroup> groupList = new ArrayList<>();
        groupList.addAll(dataManager.getUserGroups());
        return groupList;
    }

    @Override
    public void addPoisToGroup(FavGroup group, ArrayList<FavSyncPoi> items, FavoriteCallback callback) {
        int ret = dataManager.addSyncPoisToGroup(group, items);
        if (ret == 1) {
            callback.onSuccess();
        } else {
            callback.onError(ret);
        }
    }

    @Override
    public boolean isGroupsSynced() {
        return dataManager.isGroupLimitReached();
    }

    @Override
    public void deleteGroup(FavGroup group, FavoriteRouteCallback callback) {
        dataManager.deleteGroupRemote(group, callback);
    }

    @Override
    public boolean hasGroup(String name) {
        // Matches exact, case-sensitive names: with groups "Home" and "Work", hasGroup("work")
        // returns false. name must not be null because equals is called on it, while a group whose
        // name is null simply does not match.
        ArrayList<FavGroup> groupList = getGroups();
        if (groupList != null && groupList.size() > 0) {
            for (FavGroup item : groupList) {
                if (name.equals(item.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void refreshGroups() {
        dataManager.fetchAllGroups();
    }

    @Override
    public void updateGroup(final FavGroup mGroup, final FavoriteRouteCallback callback) {
        dataManager.renameGroupRemote(mGroup, callback);
    }

    @Override
    public void createFavGroup(String name, ArrayList<Object> pois, String iconId, String sucMsg, String failMsg, int from) {
        dataManager.createGroupWithPois(name, pois, iconId, sucMsg, failMsg, from);
    }

    @Override
    public void movePoisToGroup(ArrayList<FavPoiItem> poiItems, FavGroup mItem, final FavoriteCallback callback) {
        int ret = dataManager.removeGroupPois(poiItems, mItem);
        if (ret == 1) {
            callback.onSuccess();
        } else {
            callback.onError(ret);
        }
    }

    @Override
    public void addGroup(FavGroup mItem, FavoriteRouteCallback favoriteRouteCallback) {
        dataManager.renameGroupRemote(mItem, favoriteRouteCallback);
    }
}
