/*
 * Declares the favorite-group operations that callers use: reading the group list, checking a
 * name, refreshing, and changing groups or the POIs in them. Mutations report through
 * FavoriteCallback or FavoriteRouteCallback rather than a return value, while queries return
 * directly.
 */
package com.baidu.baidumaps.ugc.favorite.gateway;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.baidumaps.ugc.favorite.callback.FavoriteRouteCallback;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavPoiItem;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

import java.util.ArrayList;

public interface FavGroupGateway {

    ArrayList<FavGroup> getGroups();

    void addPoisToGroup(FavGroup group, ArrayList<FavSyncPoi> items, FavoriteCallback callback);

    boolean isGroupsSynced();

    void deleteGroup(FavGroup group, FavoriteRouteCallback callback);

    boolean hasGroup(String name);

    void refreshGroups();

    void updateGroup(FavGroup mGroup, FavoriteRouteCallback callback);

    /**
     * Reports no result to the caller; sucMsg, failMsg and from are handed on with the name, POIs
     * and icon.
     */
    void createFavGroup(String name, ArrayList<Object> pois, String iconId, String sucMsg, String failMsg, int from);

    void movePoisToGroup(ArrayList<FavPoiItem> poiItems, FavGroup mItem, FavoriteCallback callback);

    void addGroup(FavGroup mItem, FavoriteRouteCallback favoriteRouteCallback);
}
