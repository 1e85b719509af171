/*
 * Wraps FavoriteManager's startSync and stopSync with the FavSyncManager syncing flag. The flag is
 * set before the sync starts and cleared only after stopSync returns, so it stays true during both
 * calls.
 */
package com.baidu.baidumaps.ugc.favorite.sync;

/**
 * 收藏同步的进行状态：同步任务结束时先标记再清除，之后才能发起下一次同步；
 * 两步各自重新读入存储的收藏点（startSync）和分组（stopSync），与收藏页的重新读取相同
 */
public class FavoriteSyncController {

    private static final FavoriteSyncController INSTANCE = new FavoriteSyncController();

    private FavoriteSyncController() {
    }

    public static FavoriteSyncController getInstance() {
        return INSTANCE;
    }

    public void startSync() {
        FavSyncManager.getInstance().setSyncing(true);
        FavoriteManager.getInstance().startSync();
    }

    public void stopSync() {
        FavoriteManager.getInstance().stopSync();
        FavSyncManager.getInstance().setSyncing(false);
    }
}
