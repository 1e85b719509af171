/*
 * Supplies the default server addresses behind the UrlProvider interface. Most addresses are built
 * from getScheme() plus either the client domain or the new client domain.
 * UrlProviderFactory.isNewClientDomainEnable() is checked on every call to choose between a single
 * new domain with path prefixes and separate legacy hosts. Many search endpoints share the PHPUI2
 * address through getClientPHPUIUrl, and share links share getShareUrlPath. So changing one of
 * those helpers moves every address that depends on it. Some methods return fixed absolute
 * addresses that ignore both the scheme and the flag.
 */
package com.baidu.platform.comapi.newsearch;

class DefaultUrlProvider implements UrlProvider {

    private static final String SCHEME_SEPARATOR = "://";

    /**
     * The trailing slash means scheme + separator + this value already ends in a path slash.
     */
    private static final String SHARE_DOMAIN = "s.map.baidu.com/";

    @Override
    public String getScheme() {
        // Every scheme-derived address follows this value, and getUploadPicUrl compares against
        // it.
        return "https";
    }

    @Override
    public String getClientDomain() {
        return "client.map.baidu.com";
    }

    @Override
    public String getClientUrl() {
        // For example, "https" + "://" + the client domain, with no trailing slash.
        return getScheme() + SCHEME_SEPARATOR + getClientDomain();
    }

    @Override
    public String getUserSysBaseUrl() {
        // With the new-domain flag on, NetDomainConfig inserts "/client" before "/usersystem/".
        // With it off, the path follows the client domain directly.
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.USER_SYSTEM);
    }

    @Override
    public String getClientPHPUIUrl() {
        // Many of the search getters below return exactly this address, so they all move together
        // if it changes.
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.PHPUI2);
    }

    @Override
    public String getNewClientDomain() {
        return "newclient.map.baidu.com";
    }

    @Override
    public String getMyMapUrl() {
        // Has no trailing slash, unlike the delete address below, which ends in "/imap/" in both
        // branches.
        return UrlProviderFactory.isNewClientDomainEnable() ? getScheme() + SCHEME_SEPARATOR + getNewClientDomain() + "/pic/ps" : getScheme() + "://ps.map.baidu.com";
    }

    @Override
    public String getDeleteMyMapPoi() {
        return UrlProviderFactory.isNewClientDomainEnable() ? getScheme() + SCHEME_SEPARATOR + getNewClientDomain() + "/pic/ps/imap/" : getScheme() + "://ps.map.baidu.com/imap/";
    }

    @Override
    public String getOneSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getAreaSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getBDSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getSETSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getForceSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getRoutePlanByBusUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getRoutePlanByFootUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getRoutePlanByBikeUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getWNearSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getBNearSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getRoutePlanByIndoorUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getRoutePlanByMCarUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getCurrentCitySearchUrl() {
        // Same value as getClientUrl: scheme and client domain only, with no path.
        return getScheme() + SCHEME_SEPARATOR + getClientDomain();
    }

    @Override
    public String getGeneralPoiSearchUrl() {
        return getScheme() + SCHEME_SEPARATOR + getClientDomain();
    }

    @Override
    public String getReverseGeoCodeSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getSuggestSearchUrl() {
        // Both the general and the real-time bus suggestion endpoints resolve to the same "/su"
        // path.
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.SUG);
    }

    @Override
    public String getRtBusSuggestSearchUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.SUG);
    }

    @Override
    public String getBuslineDetailSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getBuslineListSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getPoiDetailSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getBusRouteShareUrlSearchUrl() {
        // In both branches the share address ends with a slash: the new domain plus "/web/share/",
        // or the legacy share domain.
        return getScheme() + SCHEME_SEPARATOR + getShareUrlPath();
    }

    @Override
    public String getCarRouteShareUrlSearchUrl() {
        return getScheme() + SCHEME_SEPARATOR + getShareUrlPath();
    }

    @Override
    public String getLong2ShortUrlSearchUrl() {
        return getScheme() + SCHEME_SEPARATOR + getShareUrlPath();
    }

    @Override
    public String getMapShareUrlSearchUrl() {
        return getScheme() + SCHEME_SEPARATOR + getShareUrlPath();
    }

    /**
     * Returns host and path without a scheme. Every caller prepends getScheme() and the separator.
     */
    private String getShareUrlPath() {
        if (UrlProviderFactory.isNewClientDomainEnable())
            return getNewClientDomain() + "/web/share/";
        else
            return SHARE_DOMAIN;
    }

    @Override
    public String getPoiDetailShareUrlSearchUrl() {
        return getScheme() + SCHEME_SEPARATOR + getShareUrlPath();
    }

    @Override
    public String getPoiRgcShareUrlSearchUrl() {
        // The IMAP base already ends in "/imap/", so appending gives ".../imap/share/ps".
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.IMAP) + "share/ps";
    }

    @Override
    public String getPoiRgcShortUrlSearchUrl() {
        // A fixed address that does not follow getScheme() or the new-domain flag.
        final String USERFLAG_SHARE_PATH_SERVER = "http://map.baidu.com/userflag/share.php";
        return USERFLAG_SHARE_PATH_SERVER;
    }

    @Override
    public String getUserCtErrRepUrl() {
        // getNewUgcUrl has no trailing slash, so the appended path starts with one.
        return getNewUgcUrl() + "/ifix/contribution/contributionlistpage?tag=correct";
    }

    @Override
    public String getRecommandLinkSearchUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.IMAP) + "cfg/product/list";
    }

    @Override
    public String getStreetScapeShareUrlSearchUrl() {
        return getScheme() + SCHEME_SEPARATOR + getShareUrlPath();
    }

    @Override
    public String getRouteTrafficSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getRealTimeBusSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getRealTimeBusLineRecommendSearchUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getPersonalCompleteInfoUrl() {
        // Appended after the "/usersystem/" base, which already ends in a slash.
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.USER_SYSTEM) + "task/completeinfo/";
    }

    @Override
    public String getPersonalSyncDSyncUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.DSYNC);
    }

    @Override
    public String getPersonalSyncUnSyncUrl() {
        // The trailing "?" lets callers append query parameters directly.
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.USYNC) + "?";
    }

    @Override
    public String getTravelExplorerConfigUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.CROSS_MARKING);
    }

    @Override
    public String getHotelListUrl() {
        return getClientPHPUIUrl();
    }

    @Override
    public String getUserCtErrRepAddUrl() {
        return getNewUgcUrl() + "/ifix/contribution/contributionlistpage?tag=add";
    }

    @Override
    public String getUserCtErrRepNearCUrl() {
        return getReportErr();
    }

    @Override
    public String getUserCtErrRepNearRUrl() {
        // Same page as the nearby-correction address, with "type=2" added as the query.
        return getReportErr() + "?type=2";
    }

    public String getReportErr() {
        return getScheme() + "://webpagenavi.baidu.com/webpage/donatelist";
    }

    @Override
    public String getGoOutNewsUrl() {
        return "https://oil.baidu.com/static/cardaily/";
    }

    @Override
    public String getNearbyWeatherUrl() {
        return "https://newclient.map.baidu.com/client/nearby/?qt=nearby_head";
    }

    @Override
    public String getNearbyCardUrl() {
        return "https://map.baidu.com/node/hybrid/nearby/client/?qt=nearby";
    }

    @Override
    public String getCoachUrl() {
        return getScheme() + "://kuai.baidu.com/webapp/train/index.html?us=map_zhixing";
    }

    @Override
    public String getKuaiFlightListUrl() {
        return getScheme() + "://flight.baidu.com/flight/h5redirect?";
    }

    @Override
    public String getKuaiBusListUrl() {
        return getScheme() + "://kuai.nuomi.com/webapp/bus/list.html?";
    }

    @Override
    public String getKuaiTrainListUrl() {
        return getScheme() + "://kuai.nuomi.com/webapp/train/list.html?";
    }

    @Override
    public String getKuaiTrainDetailUrl() {
        return getScheme() + "://kuai.nuomi.com/webapp/train/schedulelist.html?";
    }

    @Override
    public String getHotWordsUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.IMAP) + "cfg/res/hw";
    }

    @Override
    public String getTrafficRemindUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.SCRIBE) + "?";
    }

    @Override
    public String getRouteBookUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.GUIDE_BOOK);
    }

    @Override
    public String getSharedBikeUrl() {
        // No shared-bike address is provided here, so callers receive null.
        return null;
    }

    /***
     * 人文自然配置地址
     * @return
     */
    @Override
    public String getNearbyBarCacheUrl(){
        // Same CROSS_MARKING base as getTravelExplorerConfigUrl. The nearby-data and
        // material-centre getters append different "qt" queries to it.
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.CROSS_MARKING);
    }

    @Override
    public String getIndoorDetailUrl() {
        return getScheme() + SCHEME_SEPARATOR + getIndoorClientDomain();
    }

    public String getIndoorClientDomain() {
        return "lbslife.baidu.com/shopmall/i2s/cardinfo";
    }

    @Override
    public String getNearbyDataCacheUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.CROSS_MARKING) + "?qt=nlp_get";
    }

    /**
     * 素材中心Url
     * @return
     */
    @Override
    public String getMaterialCenterUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.CROSS_MARKING) + "?qt=m_get";
    }

    @Override
    public String getFootPrintUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.FOOT_PRINT);
    }

    @Override
    public String getFootMapUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.FOOT_MAP);
    }

    @Override
    public String getTripHelperUrl() {
        // Returns the bare client domain with no scheme, unlike getMyOrderUrl below.
        return getClientDomain();
    }

    @Override
    public String getMyOrderUrl() {
        return getScheme() + SCHEME_SEPARATOR + getClientDomain();
    }

    @Override
    public String getUploadPicUrl() {
        // Picks the upload host by scheme. Since getScheme() returns "https" here, the first
        // branch is the one taken.
        return getScheme().equals("https") ? "https://ugcapi.baidu.com/": "http://api.s.baidu.com/";
    }

    /**
     * 检查升级的地址
     * @return
     */
    @Override
    public String getComUpdateUrl() {
        return getScheme() + SCHEME_SEPARATOR + getClientDomain() + "/imap/dl/s/UpdateInfo.php";
    }

    /**
     * 运营图层底图打点 请求地址
     * @return
     */
    @Override
    public String getOperationMapUrl() {
        // Neither branch includes a scheme, so callers must supply one.
        return UrlProviderFactory.isNewClientDomainEnable() ? getNewClientDomain() + "/opn/layer" : "opnlayer.map.baidu.com";
    }

    @Override
    public String getPoiLikeUrl() {
        return getClientPHPUIUrl();
    }


    @Override
    public String getSubwayStationUrl() {
        return getScheme() + "://inter.map.baidu.com/station";
    }

    /**
     * 运营web页地址
     * @return
     */
    @Override
    public String getOperationWebUrl() {
        // Both branches end with a slash.
        return UrlProviderFactory.isNewClientDomainEnable() ? getScheme() + SCHEME_SEPARATOR + getNewClientDomain() + "/opn/zt/page/ztnav/": getScheme() + "://zt.baidu.com/page/ztnav/";
    }

    @Override
    public String getUlogUrl() {
        return getScheme() + "://ulog.imap.baidu.com";
    }

    @Override
    public String getMCSUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, NetDomainConfig.ClientDomainPath.MCS);
    }

    @Override
    public String getUGCUrl() {
        return "http://i.map.baidu.com";
    }

    @Override
    public String getNewUgcUrl() {
        return "https://ugc.map.baidu.com";
    }

    @Override
    public String getUgcGateWayUrl() { return "https://webpagenavi.baidu.com/static/roadugc/form.html"; }

    @Override
    public String getPoiBlockUrl() {
        return getScheme() + "://webpagenavi.baidu.com/webpage/blockdetail/?business_trigger=18&parent_type=16";
    }

    @Override
    public String getPoiDetailPageUrl() {
        return getClientPHPUIUrl();
    }


    /**
     * The contact-upload product id reuses VOICE_PID (47). The in-car id is 48.
     */
    private static final int VOICE_PID = 47;
    private static final int VOICE_CAR_PID = 48;

    @Override
    public int getVoicePID() {
        return VOICE_PID;
    }

    @Override
    public int getVoiceUploadContactsPID() {
        return VOICE_PID;
    }

    @Override
    public int getVoiceCarPID() {
        return VOICE_CAR_PID;
    }

    @Override
    public String getVoiceUrl() {
        return "https://vse.baidu.com/v2";
    }

    @Override
    public String getUgcApiUrl() {
        return "http://api.s.baidu.com/v2/";
    }

    @Override
    public String getVoiceTripMultiPatternUrl() {
        return "https://sp0.baidu.com/70c0f8Sm2Q5IlBGlnYG/voice/api/searchcmd?";
    }

    @Override
    public String getUGCRoadReportUrl() {
        return "https://webpagenavi.baidu.com/static/roadugc/form.html?&type=41&action=1&business_trigger=5";
    }

    @Override
    public String getAccountCancelUrl() {
        return "https://map.baidu.com/zt/client/accountcancel/index.html";
    }

    /**
     *  获取周边车辆数的信息接口
     */
    @Override
    public String getNearbyBikeNumberUrl(){
        return UrlProviderFactory.isNewClientDomainEnable()?"https://"+ getNewClientDomain() + "/car/itrip/order/external/nearbyinfo":"https://itrip.map.baidu.com/order/external/nearbyinfo";
    }

    @Override
    public String getCheckPicUrl() {
        return "https://zt.baidu.com/activity/common/naimgcheck";
    }

    @Override
    public String getLocalMapFreeFlowUrl() {
        // Neither a scheme nor the new-domain flag is applied. This is always the new client
        // domain followed by "/client".
        return getNewClientDomain() + "/client";
    }

    @Override
    public String getToolMapUrl() {
        return "https://map.baidu.com/zt/client/benefitPeopleMap/";
    }

    @Override
    public String SearchNeabyUrl() {
        return "https://newclient.map.baidu.com/client/nearby/?qt=poi_nearby";
    }

    @Override
    public String getTrafficNumUrl() {
        return "https://jiaotong.baidu.com/jiaotonghaoh5/#/";
    }
}
