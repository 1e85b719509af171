/*
 * Builds and serves offline download data for the cities a set of routes pass through, and
 * forwards start, pause and resume requests. initData stores the per-route city lists, the
 * callback and the data manager, then builds on a background thread under dataLock. The build
 * dedups the cities, has the callback build the total info, refreshes province state from the data
 * manager and splits the result into one entry per route. getOfflineSingleRouteInfo re-reads live
 * state for one route under the same lock. reset clears the built data and bumps a generation
 * counter, so a build that was already running cannot mark the manager initialized.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.navisdk.module.routeresult.framework.helper.ThreadHelper;
import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;
import com.baidu.navisdk.network.NetworkTypeCallback;
import com.baidu.navisdk.network.NetworkType;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: OfflineDownloadManager
 * @Description: 负责处理与离线数据相关的逻辑
 */
public class OfflineDownloadManager {

    private static final String TAG = OfflineDownloadManager.class.getSimpleName();

    /**
     * Approach cities per route, keyed by route index; every loop here reads keys 0 through
     * size()-1, so route indexes must be contiguous from 0.
     */
    private SparseArray<ArrayList<WeatherInfo>> routeApproachCities;

    private OfflineDownloadCallback callback;

    /**
     * The field is volatile so isInitialized can read it without taking dataLock; it is written
     * only while dataLock is held.
     */
    private volatile boolean initialized = false;

    private final Object dataLock = new Object();

    /**
     * Counts resets. A build records the value when it starts and sets initialized only if the
     * count is unchanged when it ends.
     */
    private int resetGeneration = 0;

    private OfflineTotalInfo offlineTotalInfo;

    private ArrayList<Integer> indexList = new ArrayList<>();

    /**
     * Holds one entry per route index after a build, so a position in this list equals a route
     * index.
     */
    private ArrayList<OfflineSingleRouteInfo> offlineSingleRouteInfoList = new ArrayList<>();

    private com.baidu.navisdk.comapi.offlinedata.OfflineDataManager dataManager;

    /**
     * 初始化离线数据，在子线程中执行
     */
    public void initData(SparseArray<ArrayList<WeatherInfo>> approachCityArray,
                         OfflineDownloadCallback mapOfflineDataCallback, DataInitListener listener) {

        // These fields are assigned on the calling thread before the task is posted, and outside
        // dataLock, so initData must be called before the background build reads them.
        routeApproachCities = approachCityArray;
        callback = mapOfflineDataCallback;
        dataManager = com.baidu.navisdk.comapi.offlinedata.OfflineDataManager.getInstance();

        ThreadHelper.postHighPriority(TAG + "-initData", new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                if (LogUtil.DEBUG) {
                    LogUtil.logDebug(TAG, "initData --> start init offline data!!!");
                }
                // The generation is captured inside the same lock as the build. A reset that
                // happens during the build therefore shows up as a mismatch at the check further
                // down.
                final int buildGeneration;
                synchronized (dataLock) {
                    buildGeneration = resetGeneration;
                    prepareData();
                    createOfflineTotalInfo(buildApproachCityMap());
                    refreshProvinceInfos();
                    createOfflineSingleRouteInfoList();
                }
                // The listener runs outside the lock and before initialized is set, so inside
                // onDataReady isInitialized() still returns false.
                if (listener != null) {
                    listener.onDataReady();
                }
                synchronized (dataLock) {
                    // Example: a build starts at generation 0 and reset() runs before this point,
                    // raising the generation to 1; 0 != 1, so the stale build leaves initialized
                    // false.
                    if (buildGeneration == resetGeneration) {
                        initialized = true;
                    }
                }
                if (LogUtil.DEBUG) {
                    long endTime = System.currentTimeMillis();
                    LogUtil.logDebug(TAG, "initData --> end init offline data!!! cost time is " + (endTime - startTime) + "ms");
                    LogUtil.logDebug(TAG, "initData --> mOfflineTotalInfo = " + offlineTotalInfo);
                }

            }
        });
    }

    /**
     * @param routeIndex
     * @Description 根据路线index更新OfflineSingleRouteInfo
     */
    private void updateSingleRouteInfo(int routeIndex) {
        // Called only from getOfflineSingleRouteInfo, which already holds dataLock and has checked
        // the same bounds.
        if (offlineSingleRouteInfoList == null) {
            return;
        }
        if (routeIndex < 0 || routeIndex > (offlineSingleRouteInfoList.size() - 1)) {
            return;
        }
        OfflineSingleRouteInfo offlineSingleRouteInfo = offlineSingleRouteInfoList.get(routeIndex);
        if (offlineSingleRouteInfo == null) {
            return;
        }
        // The route's city list goes to the callback first, then each province entry is
        // overwritten in place with the data manager's current values, so the caller receives
        // updated objects.
        notifyCityInfoList(offlineSingleRouteInfo.getCityInfoList());
        updateProvinceInfos(offlineSingleRouteInfo.getProvinceInfoList());
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "updateOfflineSingleRouteInfo --> offlineSingleRouteInfo = " + offlineSingleRouteInfo);
        }
    }

    /**
     * @param offlineCityInfoList
     * @Description 通知cityInfos更新离线数据信息，主要是城市
     */
    private void notifyCityInfoList(ArrayList<OfflineCityInfo> offlineCityInfoList) {
        // An empty or null list is dropped here, so the callback never receives an empty city
        // list.
        if (offlineCityInfoList == null || offlineCityInfoList.isEmpty()) {
            return;
        }
        callback.setCityInfos(offlineCityInfoList);
    }

    /**
     * @param offlineProvinceInfoList
     * @Description 通知provinceInfos更新离线数据信息，主要是省份
     */
    private void updateProvinceInfos(ArrayList<OfflineProvinceInfo> offlineProvinceInfoList) {
        if (offlineProvinceInfoList == null || offlineProvinceInfoList.isEmpty()) {
            return;
        }
        // Null entries are skipped. A province the data manager has no info for keeps its earlier
        // state, sizes and name.
        for (OfflineProvinceInfo info : offlineProvinceInfoList) {
            if (info == null) {
                continue;
            }
            com.baidu.navisdk.model.datastruct.OfflineDataInfo dataInfo = dataManager.getDataInfo(info.getProvinceId());
            if (dataInfo != null) {
                info.setDownloadState(convertTaskStatus(dataInfo.taskStatus));
                info.setTotalOfflineSize(dataInfo.totalSize);
                info.setProvinceName(dataInfo.name);
                info.setDownloadedOfflineSize(dataInfo.downloadedSize);
            }
        }
    }

    /**
     * @param routeIndex
     * @return 根据路线index获取对应OfflineSingleRouteInfo
     */
    @Nullable
    public OfflineSingleRouteInfo getOfflineSingleRouteInfo(int routeIndex) {
        // Under dataLock, refreshes the route's entry and then returns that same object. A bad
        // index, or an empty list after reset or a failed build, gives null.
        synchronized (dataLock) {
            if (offlineSingleRouteInfoList == null) {
                return null;
            }
            if (routeIndex < 0 || routeIndex > (offlineSingleRouteInfoList.size() - 1)) {
                return null;
            }
            updateSingleRouteInfo(routeIndex);
            return offlineSingleRouteInfoList.get(routeIndex);
        }
    }

    private void prepareData() {
    }

    /**
     * 将每条路线的搜索到的城市信息放入一个map中，达到去重的效果，同时将需要处理的集合变小
     */
    private HashMap<String, WeatherInfo> buildApproachCityMap() {
        // Returns null rather than an empty map when there are no routes. That null is then passed
        // on to the callback's buildCityStatus.
        if (routeApproachCities == null || routeApproachCities.size() <= 0) {
            return null;
        }
        HashMap<String, WeatherInfo> approachCityMap = new HashMap<>();
        for (int i = 0; i < routeApproachCities.size(); i++) {
            ArrayList<WeatherInfo> tempList = routeApproachCities.get(i);
            if (tempList == null || tempList.size() <= 0) {
                continue;
            }
            for (WeatherInfo info : tempList) {
                if (info == null || TextUtils.isEmpty(info.cityName)) {
                    continue;
                }
                // The first occurrence of a city name wins. Example: route 0 has [A, B] and route
                // 1 has [B, C], so the map holds A, B and C, with B's WeatherInfo taken from route
                // 0.
                if (!approachCityMap.containsKey(info.cityName)) {
                    approachCityMap.put(info.cityName, info);
                }
            }
        }
        return approachCityMap;
    }

    /**
     * 根据所有路线的途经城市创建offlineTotalInfo
     */
    private void createOfflineTotalInfo(HashMap<String, WeatherInfo> approachCityMap) {
        // With no callback the method returns early and offlineTotalInfo keeps its earlier value,
        // which is null after reset.
        if (callback == null) {
            return;
        }
        offlineTotalInfo = callback.buildCityStatus(approachCityMap);
    }

    /**
     * 更新offlineTotalInfo中的省份信息
     */
    private void refreshProvinceInfos() {
        if (offlineTotalInfo == null || dataManager == null) {
            return;
        }
        // Copies task state, sizes and name from the data manager into every province in the total
        // info. Provinces without data info are left unchanged.
        HashMap<String, OfflineProvinceInfo> offlineProvinceInfoHashMap = offlineTotalInfo.getProvinceInfoMap();
        for (OfflineProvinceInfo offlineProvinceInfo : offlineProvinceInfoHashMap.values()) {
            if (offlineProvinceInfo == null) {
                continue;
            }
            com.baidu.navisdk.model.datastruct.OfflineDataInfo offlineDataInfo = dataManager.getDataInfo(offlineProvinceInfo.getProvinceId());
            if (offlineDataInfo != null) {
                offlineProvinceInfo.setDownloadState(convertTaskStatus(offlineDataInfo.taskStatus));
                offlineProvinceInfo.setTotalOfflineSize(offlineDataInfo.totalSize);
                offlineProvinceInfo.setProvinceName(offlineDataInfo.name);
                offlineProvinceInfo.setDownloadedOfflineSize(offlineDataInfo.downloadedSize);
            }
        }
    }

    /**
     * 初始化offlineSingleRouteInfoList
     */
    private void createOfflineSingleRouteInfoList() {
        // When there is no total info or no routes, the list is emptied, so every later
        // getOfflineSingleRouteInfo call returns null.
        if (offlineTotalInfo == null || routeApproachCities == null || routeApproachCities.size() == 0) {
            if (offlineSingleRouteInfoList != null) {
                offlineSingleRouteInfoList.clear();
            }
            return;
        }
        if (offlineSingleRouteInfoList != null) {
            offlineSingleRouteInfoList.clear();
        } else {
            offlineSingleRouteInfoList = new ArrayList<>();
        }
        for (int i = 0; i < routeApproachCities.size(); i++) {
            ArrayList<WeatherInfo> cityInfos = routeApproachCities.get(i);
            if (cityInfos == null || cityInfos.isEmpty()) {
                // An empty placeholder keeps the list aligned with route indexes. Example: routes
                // 0, 1 and 2 where route 1 has no cities give a list of size 3 whose entry 1 is
                // empty.
                offlineSingleRouteInfoList.add(new OfflineSingleRouteInfo());
                continue;
            }
            OfflineSingleRouteInfo offlineSingleRouteInfo = new OfflineSingleRouteInfo();
            // Both the city and province lists are filtered from the shared total info using this
            // route's cities only.
            offlineSingleRouteInfo.setCityInfoList(offlineTotalInfo.filterCityInfos(cityInfos));
            offlineSingleRouteInfo.setProvinceInfoList(offlineTotalInfo.filterProvinceInfos(cityInfos));
            offlineSingleRouteInfoList.add(offlineSingleRouteInfo);
        }
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "createOfflineSingleRouteInfoList --> mOfflineSingleRouteInfoList = " + offlineSingleRouteInfoList);
        }
    }

    /**
     * @param taskStatus
     * @return 将任务状态转换为UI显示状态
     */
    private int convertTaskStatus(int taskStatus) {
        int uiStatus;
        // Maps task codes to UI states: 1 to idle; 2 or 3 to downloading; 4, 6, 8 or 9 to paused;
        // anything else, such as 5 or 7, to unknown.
        switch (taskStatus) {
            case 1:
                uiStatus = OfflineDownloadStatus.STATUS_IDLE;
                break;
            case 2:
            case 3:
                uiStatus = OfflineDownloadStatus.STATUS_DOWNLOADING;
                break;
            case 4:
            case 6:
            case 8:
            case 9:
                uiStatus = OfflineDownloadStatus.STATUS_PAUSED;
                break;
            default:
                uiStatus = OfflineDownloadStatus.STATUS_UNKNOWN;
        }
        return uiStatus;
    }

    public OfflineDownloadCallback getCallback() {
        return callback;
    }

    public com.baidu.navisdk.comapi.offlinedata.OfflineDataManager getDataManager() {
        return dataManager;
    }

    public ArrayList<WeatherInfo> getApproachCityInfos(int routeIndex) {
        // Out-of-range indexes give a new empty list. An in-range index returns the stored list
        // itself, which can be null if null was stored for that route.
        if (routeApproachCities == null || routeApproachCities.size() == 0 ||
                routeIndex < 0 || routeIndex >= routeApproachCities.size()) {
            return new ArrayList<>(0);
        }
        return routeApproachCities.get(routeIndex);
    }

    public String getFirstCityName() {
        if (routeApproachCities == null || routeApproachCities.size() == 0) {
            return "";
        }
        // The first and last city names both come from the route at key 0. Either method returns
        // an empty string when that route is missing or empty, and the stored cityName, possibly
        // null, otherwise.
        if (routeApproachCities.get(0) != null && !routeApproachCities.get(0).isEmpty()) {
            WeatherInfo carPassCityInfo = routeApproachCities.get(0).get(0);
            if (carPassCityInfo != null) {
                return carPassCityInfo.cityName;
            }
        }
        return "";
    }

    public String getLastCityName() {
        if (routeApproachCities == null || routeApproachCities.size() == 0) {
            return "";
        }
        if (routeApproachCities.get(0) != null && !routeApproachCities.get(0).isEmpty()) {
            // The last element of route 0 is read, so a single-city route gives the same name as
            // getFirstCityName.
            WeatherInfo carPassCityInfo = routeApproachCities.get(0).get(routeApproachCities.get(0).size() - 1);
            if (carPassCityInfo != null) {
                return carPassCityInfo.cityName;
            }
        }
        return "";
    }

    /**
     * The network setters below only forward to the callback and do nothing before initData has
     * supplied one.
     */
    public void setDownloadNetworkType(@NetworkType int networkType) {
        if (callback != null) {
            callback.onNetworkTypeChanged(networkType);
        }
    }

    public void setNonWifiNetworkType(@NetworkType int networkType) {
        if (callback != null) {
            callback.setNetworkType(networkType);
        }
    }

    public void setNonWifiDownloadEnabled(boolean enable) {
        if (callback != null) {
            callback.setDownloading(enable);
        }
    }

    /**
     * True only after a build has completed with no reset() in between.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 设置网络回调
     */
    public void setNetworkCallback(NetworkTypeCallback newCallback) {
        if (callback != null) {
            callback.onNetworkChanged(newCallback);
        }
    }

    /**
     * 开始下载列表中的城市和省份
     */
    public void startDownload(ArrayList<Object> notStartList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "startDownload --> notStartList = " + notStartList);
        }
        if (notStartList == null || notStartList.isEmpty()) {
            return;
        }
        // The list mixes cities and provinces. Cities go to the callback by city id, provinces go
        // to the data manager by province id, and nulls or other types fail both instanceof checks
        // and are skipped.
        for (Object info : notStartList) {
            if (info instanceof OfflineCityInfo) {
                if (callback != null) {
                    callback.isCityDownloading(((OfflineCityInfo) info).getCityId());
                }
            } else if (info instanceof OfflineProvinceInfo) {
                if (dataManager != null) {
                    dataManager.startDownloadTask(((OfflineProvinceInfo) info).getProvinceId());
                }
            }
        }
    }

    /**
     * 暂停下载列表中的城市和省份
     */
    public void pauseDownload(ArrayList<Object> downloadingList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "pauseDownload --> downloadingList = " + downloadingList);
        }
        if (downloadingList == null || downloadingList.isEmpty()) {
            return;
        }
        // Same dispatch as startDownload: cities are passed to callback.isCityDownloaded and
        // provinces to pauseDownloadTask.
        for (Object info : downloadingList) {
            if (info instanceof OfflineCityInfo) {
                if (callback != null) {
                    callback.isCityDownloaded(((OfflineCityInfo) info).getCityId());
                }
            } else if (info instanceof OfflineProvinceInfo) {
                if (dataManager != null) {
                    dataManager.pauseDownloadTask(((OfflineProvinceInfo) info).getProvinceId());
                }
            }
        }
    }

    /**
     * 继续下载列表中的城市和省份
     */
    public void resumeDownload(ArrayList<Object> pauseList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "resumeDownload --> pauseList = " + pauseList);
        }
        if (pauseList == null || pauseList.isEmpty()) {
            return;
        }
        // Same dispatch: cities are passed to callback.isCityPaused and provinces to
        // resumeDownloadTask.
        for (Object info : pauseList) {
            if (info instanceof OfflineCityInfo) {
                if (callback != null) {
                    callback.isCityPaused(((OfflineCityInfo) info).getCityId());
                }
            } else if (info instanceof OfflineProvinceInfo) {
                if (dataManager != null) {
                    dataManager.resumeDownloadTask(((OfflineProvinceInfo) info).getProvinceId());
                }
            }
        }
    }

    /**
     * 开始单城市下载
     */
    private void startDownloadCity(ArrayList<OfflineCityInfo> cityList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "startDownloadCity --> cityList = " + cityList);
        }
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        // The callback is checked once before the loop rather than per item. A null callback makes
        // the whole list a no-op.
        if (callback == null) {
            return;
        }
        for (OfflineCityInfo info : cityList) {
            if (info == null) {
                continue;
            }
            callback.isCityDownloading(info.getCityId());
        }
    }

    /**
     * 暂停单城市下载
     */
    private void pauseDownloadCity(ArrayList<OfflineCityInfo> cityList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "pauseDownloadCity --> cityList = " + cityList);
        }
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        if (callback == null) {
            return;
        }
        for (OfflineCityInfo info : cityList) {
            if (info == null) {
                continue;
            }
            callback.isCityDownloaded(info.getCityId());
        }
    }

    /**
     * 恢复单城市下载
     */
    private void resumeDownloadCity(ArrayList<OfflineCityInfo> cityList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "resumeDownloadCity --> cityList = " + cityList);
        }
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        if (callback == null) {
            return;
        }
        for (OfflineCityInfo info : cityList) {
            if (info == null) {
                continue;
            }
            callback.isCityPaused(info.getCityId());
        }
    }

    /**
     * 开始单省份下载
     */
    private void startDownloadProvince(ArrayList<OfflineProvinceInfo> provinceList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "startDownloadProvince --> provinceList = " + provinceList);
        }
        if (provinceList == null || provinceList.isEmpty()) {
            return;
        }
        if (dataManager == null) {
            return;
        }
        // Each non-null province starts its task through the data manager by province id. A null
        // data manager, before initData, skips the whole list.
        for (OfflineProvinceInfo info : provinceList) {
            if (info == null) {
                continue;
            }
            dataManager.startDownloadTask(info.getProvinceId());
        }
    }

    /**
     * 暂停单省份下载
     */
    private void pauseDownloadProvince(ArrayList<OfflineProvinceInfo> provinceList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "pauseDownloadProvince --> provinceList = " + provinceList);
        }
        if (provinceList == null || provinceList.isEmpty()) {
            return;
        }
        if (dataManager == null) {
            return;
        }
        for (OfflineProvinceInfo info : provinceList) {
            if (info == null) {
                continue;
            }
            dataManager.pauseDownloadTask(info.getProvinceId());
        }
    }

    /**
     * 恢复单省份下载
     */
    private void resumeDownloadProvince(ArrayList<OfflineProvinceInfo> provinceList) {
        if (LogUtil.DEBUG) {
            LogUtil.logDebug(TAG, "resumeDownloadProvince --> provinceList = " + provinceList);
        }
        if (provinceList == null || provinceList.isEmpty()) {
            return;
        }
        if (dataManager == null) {
            return;
        }
        for (OfflineProvinceInfo info : provinceList) {
            if (info == null) {
                continue;
            }
            dataManager.resumeDownloadTask(info.getProvinceId());
        }
    }

    /**
     * 重置离线数据
     */
    public void reset() {
        // Everything changes under dataLock so that no build or read sees a half-reset state.
        // Bumping the generation stops any build already in flight from setting initialized
        // afterwards.
        synchronized (dataLock) {
            initialized = false;
            resetGeneration++;
            offlineSingleRouteInfoList.clear();
            offlineTotalInfo = null;
        }
    }
}
