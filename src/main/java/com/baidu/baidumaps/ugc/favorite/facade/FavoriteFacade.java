/*
 * Static entry point for favorite-group operations: each method passes its arguments to one shared
 * FavGroupGateway and returns that gateway's result unchanged. Some facade names differ from the
 * gateway methods they call. For example, clearGroups calls refreshGroups, renameGroup calls
 * updateGroup and addPois calls movePoisToGroup, so read the target call rather than the facade
 * name.
 */
package com.baidu.baidumaps.ugc.favorite.facade;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.baidumaps.ugc.favorite.callback.FavoriteRouteCallback;
import com.baidu.baidumaps.ugc.favorite.gateway.FavGroupGateway;
import com.baidu.baidumaps.ugc.favorite.gateway.FavGroupGatewayImpl;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavPoiItem;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

import java.util.ArrayList;

public class FavoriteFacade {

    /**
     * Holder class: JVM class initialization builds the gateway on the first facade call, and
     * every later call shares that one instance.
     */
    private static class ImplHolder {
        private static final FavGroupGateway facade = new FavGroupGatewayImpl();
    }

    public static ArrayList<FavGroup> getFavGroups() {
        return ImplHolder.facade.getGroups();
    }

    public static void addPoisToGroup(FavGroup group, ArrayList<FavSyncPoi> pois, FavoriteCallback callback) {
        ImplHolder.facade.addPoisToGroup(group, pois, callback);
    }

    public static boolean isSyncRunning() {
        return ImplHolder.facade.isGroupsSynced();
    }

    public static void loadGroupPois(FavGroup group, FavoriteRouteCallback callback) {
        ImplHolder.facade.deleteGroup(group, callback);
    }

    public static boolean hasGroup(String name) {
        return ImplHolder.facade.hasGroup(name);
    }

    public static void clearGroups() {
        ImplHolder.facade.refreshGroups();
    }

    public static void renameGroup(FavGroup mGroup, FavoriteRouteCallback callback) {
        ImplHolder.facade.updateGroup(mGroup, callback);
    }

    /**
     * Passes the name, pois, icon id, both message strings and from through unchanged; with no
     * callback and a void return, the caller gets no result back.
     */
    public static void createGroup(String name, ArrayList<Object> pois, String iconId, String sucMsg, String failMsg, int from) {
        ImplHolder.facade.createFavGroup(name, pois, iconId, sucMsg, failMsg, from);
    }

    public static void addPois(ArrayList<FavPoiItem> pois, FavGroup group, FavoriteCallback callback) {
        ImplHolder.facade.movePoisToGroup(pois, group, callback);
    }

    public static void deleteGroup(FavGroup mItem, FavoriteRouteCallback callback) {
        ImplHolder.facade.deleteGroup(mItem, callback);
    }
}
