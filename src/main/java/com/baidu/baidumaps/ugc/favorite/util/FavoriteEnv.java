/*
 * Wraps the framework singletons the favorite feature depends on behind static calls: the account
 * manager for the user id and login state, the application context, the current map info for the
 * center city, and the shared event bus for favorite database events. Listeners register for
 * FavDbEvent under the favorite module, and unregistering takes the same listener instance.
 */
package com.baidu.baidumaps.ugc.favorite.util;

import android.content.Context;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.favorite.message.FavDbEvent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Description: 收藏环境封装
 */
public class FavoriteEnv {

    public static String getAccountUid() {
        return AccountManager.getInstance().getUid();
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    public static int getMapCenterCity() {
        MapInfo mapInfo = MapInfoProvider.getMapInfo();
        return mapInfo.getMapCenterCity();
    }

    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }
    public static void postFavoriteEvent(FavDbEvent event) {
        BMEventBus.getInstance().post(event);
    }

    public static void registerFavoriteListener(BMEventBus.OnEvent listener) {
        BMEventBus bmEventBus = BMEventBus.getInstance();
        // Registering names both the favorite module and the FavDbEvent class, while unregistering
        // passes only the listener.
        bmEventBus.regist(listener,
                Module.FAVORITE_MODULE, FavDbEvent.class);
    }

    public static void unregisterFavoriteListener(BMEventBus.OnEvent listener) {
        BMEventBus.getInstance().unregist(listener);
    }

}
