/*
 * Declares the base URLs that search params pass to EngineParams as the request url. Each
 * formJsonData in these params asks the provider it is given for one getter. The URL getters
 * return Strings. getVoicePID, getVoiceUploadContactsPID and getVoiceCarPID return ints rather
 * than URLs.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * Hosts and paths of the online services. UrlProviderFactory hands out the provider in use.
 */
public interface UrlProvider {
    String getScheme();

    String getClientDomain();

    String getClientUrl();

    String getUserSysBaseUrl();

    String getClientPHPUIUrl();

    String getNewClientDomain();

    String getMyMapUrl();

    String getDeleteMyMapPoi();

    String getOneSearchUrl();

    /**
     * Read by AreaSearchParams, which sends qt=spot to it.
     */
    String getAreaSearchUrl();

    /**
     * Read by BDSearchParams, which sends qt=bd to it.
     */
    String getBDSearchUrl();

    String getSETSearchUrl();

    String getForceSearchUrl();

    String getRoutePlanByBusUrl();

    String getRoutePlanByFootUrl();

    String getRoutePlanByBikeUrl();

    String getWNearSearchUrl();

    String getBNearSearchUrl();

    String getRoutePlanByIndoorUrl();

    String getRoutePlanByMCarUrl();

    String getCurrentCitySearchUrl();

    String getGeneralPoiSearchUrl();

    String getReverseGeoCodeSearchUrl();

    String getSuggestSearchUrl();

    String getRtBusSuggestSearchUrl();

    /**
     * Read by BusLineDetailSearchParams for qt=bsl requests.
     */
    String getBuslineDetailSearchUrl();

    /**
     * Read by BusLineListSearchParams for paged qt=bl requests.
     */
    String getBuslineListSearchUrl();

    /**
     * Read by PoiDetailSearchParams for qt=inf requests.
     */
    String getPoiDetailSearchUrl();

    String getBusRouteShareUrlSearchUrl();

    String getCarRouteShareUrlSearchUrl();

    String getLong2ShortUrlSearchUrl();

    String getMapShareUrlSearchUrl();

    String getPoiDetailShareUrlSearchUrl();

    /**
     * Read by PoiRGCShareUrlSearchParams, which POSTs name, addr and loc here with qt=share.
     */
    String getPoiRgcShareUrlSearchUrl();

    /**
     * Read by PoiRGCShortUrlSearchParams, which GETs qt=shareid with the id.
     */
    String getPoiRgcShortUrlSearchUrl();

    String getUserCtErrRepUrl();

    String getRecommandLinkSearchUrl();

    String getStreetScapeShareUrlSearchUrl();

    String getRouteTrafficSearchUrl();

    String getRealTimeBusSearchUrl();

    String getRealTimeBusLineRecommendSearchUrl();

    String getPersonalCompleteInfoUrl();

    String getPersonalSyncDSyncUrl();

    String getPersonalSyncUnSyncUrl();

    String getTravelExplorerConfigUrl();

    String getHotelListUrl();

    String getUserCtErrRepAddUrl();

    String getUserCtErrRepNearCUrl();

    String getUserCtErrRepNearRUrl();

    String getGoOutNewsUrl();

    String getNearbyWeatherUrl();

    String getNearbyCardUrl();

    String getCoachUrl();

    String getKuaiFlightListUrl();

    String getKuaiBusListUrl();

    String getKuaiTrainListUrl();

    String getKuaiTrainDetailUrl();

    String getHotWordsUrl();

    String getTrafficRemindUrl();

    String getRouteBookUrl();

    String getSharedBikeUrl();

    String getNearbyBarCacheUrl();

    String getIndoorDetailUrl();

    String getNearbyDataCacheUrl();

    String getMaterialCenterUrl();

    String getFootPrintUrl();

    String getFootMapUrl();

    String getTripHelperUrl();

    String getMyOrderUrl();

    String getUploadPicUrl();

    String getComUpdateUrl();

    String getOperationMapUrl();

    String getPoiLikeUrl();

    String getSubwayStationUrl();

    String getOperationWebUrl();

    String getUlogUrl();

    String getMCSUrl();

    String getUGCUrl();

    String getNewUgcUrl();

    String getUgcGateWayUrl();

    String getPoiBlockUrl();

    String getPoiDetailPageUrl();

    int getVoicePID();

    int getVoiceUploadContactsPID();

    int getVoiceCarPID();

    String getVoiceUrl();

    String getUgcApiUrl();

    String getVoiceTripMultiPatternUrl();

    String getUGCRoadReportUrl();

    String getAccountCancelUrl();

    String getNearbyBikeNumberUrl();

    String getCheckPicUrl();

    String getLocalMapFreeFlowUrl();

    String getToolMapUrl();

    String SearchNeabyUrl();

    String getTrafficNumUrl();
}
