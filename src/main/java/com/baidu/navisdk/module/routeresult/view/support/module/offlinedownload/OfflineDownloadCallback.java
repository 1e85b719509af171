/*
 * Contract between the offline-download UI and whatever component owns the download state. It
 * turns a city map into an OfflineTotalInfo summary and receives city lists, the network type and
 * the downloading flag. It also answers status queries, either for one city id or for a list of
 * ids.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;
import com.baidu.navisdk.network.NetworkTypeCallback;
import com.baidu.navisdk.network.NetworkType;

import java.util.ArrayList;
import java.util.HashMap;

public interface OfflineDownloadCallback {

    OfflineTotalInfo buildCityStatus(HashMap<String, WeatherInfo> cityInfoMap);

    void setCityInfos(ArrayList<OfflineCityInfo> list);

    void setNetworkType(@NetworkType int networkType);

    void setDownloading(boolean isDownloading);

    void onNetworkChanged(NetworkTypeCallback networkType);

    boolean isCityDownloading(int cityId);

    boolean isAnyDownloading(ArrayList<Integer> cityIds);

    boolean isCityDownloaded(int cityId);

    boolean isAllDownloaded(ArrayList<Integer> cityIds);

    boolean isCityPaused(int cityId);

    boolean isAnyPaused(ArrayList<Integer> cityIds);

    void onNetworkTypeChanged(@NetworkType int networkType);
}
