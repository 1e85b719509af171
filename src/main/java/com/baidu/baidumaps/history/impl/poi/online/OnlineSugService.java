/*
 * Uploads single history entries or sug picks, and pulls a city's recommended list either in full
 * or from an earlier version key; results come back through the SugCallback passed in.
 */
package com.baidu.baidumaps.history.impl.poi.online;

import com.baidu.baidumaps.history.online.sug.SugCallback;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

/**
 * 检索历史的云端同步
 */
public interface OnlineSugService {

    void uploadHistoryInfo(FavHistoryInfo historyInfo, String bduss, SugCallback callback);

    void syncHistoryByCity(int cityId, String bduss, SugCallback callback);

    void uploadSugInfo(KuangSugResponse.KuangSugInfo kuangInfo, int cityId, String bduss, SugCallback callback);

    void syncHistoryByVersion(long lastVersionKey, int cityId, String bduss, SugCallback callback);
}
