/*
 * Static entry point for online suggestion uploads and history syncs. Each method forwards to a
 * single OnlineSugService implementation, created on first use. Before forwarding, a null callback
 * is swapped for the shared DefaultSugCallback instance.
 */
package com.baidu.baidumaps.history.online.sug;

import com.baidu.baidumaps.history.impl.poi.online.OnlineSugService;
import com.baidu.baidumaps.history.impl.poi.online.OnlineSugServiceImpl;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

public class OnlineSugFacade {
    /**
     * The holder class is loaded, and the OnlineSugServiceImpl built, only when a facade method
     * first reads INSTANCE. Java class initialization makes this happen once.
     */
    private static class InstanceHolder {
        private static OnlineSugService INSTANCE = new OnlineSugServiceImpl();
    }

    /**
     * 上传历史记录
     */
    public static void uploadHistoryInfo(final FavHistoryInfo historyInfo,
                                         final String bduss, final SugCallback callback) {
        InstanceHolder.INSTANCE.uploadHistoryInfo(historyInfo, bduss,
                withDefaultCallback(callback));
    }

    /**
     * 按城市同步历史记录
     */
    public static void syncHistoryByCity(int cityId, final String bduss,
                                         final SugCallback callback) {
        InstanceHolder.INSTANCE.syncHistoryByCity(cityId, bduss, withDefaultCallback(callback));
    }

    /**
     * 上传sug信息
     */
    public static void uploadSugInfo(
            KuangSugResponse.KuangSugInfo KuangInfo, final int cityId, final String bduss,
            final SugCallback callback) {
        InstanceHolder.INSTANCE.uploadSugInfo(KuangInfo, cityId, bduss,
                withDefaultCallback(callback));
    }

    /**
     * 根据版本号做同步
     */
    public static void syncHistoryByVersion(long lastVersionKey, int cityId,
                                            final String bduss, final SugCallback callback) {
        InstanceHolder.INSTANCE.syncHistoryByVersion(lastVersionKey, cityId, bduss,
                withDefaultCallback(callback));
    }

    /**
     * Returns the caller's callback unchanged when one is given, otherwise
     * DefaultSugCallback.getInstance(). Every public method passes its callback through here.
     */
    private static SugCallback withDefaultCallback(SugCallback callback) {
        return callback == null ? com.baidu.baidumaps.history.impl.poi.online.DefaultSugCallback
                .getInstance()
                : callback;
    }
}
