/*
 * Singleton front for favourites that maps each POI or route request onto a call to the shared
 * sync manager and holds one optional page callback.
 */
package com.baidu.baidumaps.favorite;

import com.baidu.baidumaps.ugc.favorite.sync.FavSyncManager;
import com.baidu.platform.comapi.favorite.FavoriteType;

public class FavoriteManager {

    public enum FavoriteKind {
        POI,
        ROUTE
    }

    private Callback callback;

    public static FavoriteManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void syncFavorites() {
        FavSyncManager.getInstance().startAutoSync();
    }

    public void setCallback(Callback mCallBack) {
        this.callback = mCallBack;
    }

    /**
     * The page that showed favourites of the kind is gone: its callback is dropped.
     */
    public void release(FavoriteKind type) {
        // Drops the single callback whatever kind is passed, so releasing one kind also clears a
        // callback registered for the other.
        this.callback = null;
    }

    public void addFavorite(FavoriteKind type) {
        FavSyncManager.getInstance().startSync(toFavoriteType(type));
    }

    private FavoriteType toFavoriteType(FavoriteKind type) {
        // Only POI maps to the POI type; every other value, including null, maps to route.
        return type == FavoriteKind.POI ? FavoriteType.POI : FavoriteType.ROUTE;
    }

    /**
     * The delete, update and clear methods lock this instance, so no two of them reach the sync
     * manager at once from different threads; the other methods take no lock.
     */
    public synchronized void deleteFavorite(FavoriteKind type) {
        FavSyncManager.getInstance().autoSyncIfEnabled(toFavoriteType(type));
    }

    public synchronized void updateFavorite(FavoriteKind type) {
        FavSyncManager.getInstance().forceSync(toFavoriteType(type));
    }

    public synchronized void clearFavorite(FavoriteKind type) {
        FavSyncManager.getInstance().manualSync(toFavoriteType(type));
    }

    public void setCloudSyncEnabled(boolean flag) {
        FavSyncManager.getInstance().setSyncing(flag);
    }

    public boolean isFavoriteReady() {
        return FavSyncManager.getInstance().isSyncing();
    }

    public void flushFavorites() {
        FavSyncManager.getInstance().resumeSync();
    }

    public interface Callback {

        void onFavoriteEvent(FavoriteKind type);
    }

    private static class SingletonHolder {

        static final FavoriteManager INSTANCE = new FavoriteManager();
    }

}
