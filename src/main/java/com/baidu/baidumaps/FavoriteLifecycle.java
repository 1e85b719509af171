/*
 * Writes back the cached favorite and history data each time the app goes to the background, and
 * destroys the search history when the app exits, under the favorite module.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

public class FavoriteLifecycle extends AppLifecycleManager.LifecycleCallback {

    @Override
    public Module getModule() {
        return Module.FAVORITE_MODULE;
    }

    @Override
    public void onBackground() {
        //处理映射数据写回的逻辑判断
        FavoriteHistory.saveFavHisCache();
    }

    @Override
    public void onExit() {
        FavoriteHistory.destroySearchHistory();
    }
}
