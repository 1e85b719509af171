/*
 * Singleton whose registered flag makes register and unregister idempotent. register starts a
 * favorites sync only on its first call, or the first after an unregister, and unregister cancels
 * a sync only while registered. Both methods are synchronized on the instance.
 */
package com.baidu.baidumaps.ugc.sync;

import com.baidu.baidumaps.favorite.FavoriteManager;
import com.baidu.baidumaps.ugc.favorite.sync.FavSyncManager;

/**
 * 前台时同步用户数据(收藏)，离开时取消进行中的同步
 */
public class UgcSyncManager {

    private static final UgcSyncManager INSTANCE = new UgcSyncManager();

    private boolean registered = false;

    private UgcSyncManager() {
    }

    public static UgcSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        FavoriteManager.getInstance().syncFavorites();
    }

    public synchronized void unregister() {
        if (!registered) {
            return;
        }
        registered = false;
        FavSyncManager.getInstance().cancelSync();
    }
}
