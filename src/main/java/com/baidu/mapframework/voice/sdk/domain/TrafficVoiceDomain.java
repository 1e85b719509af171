/*
 * Handles traffic voice results by starting a route search from the current location to a named
 * place. handleVoiceResult first tries handleNamedPlace for home and company titles. Otherwise the
 * search type decides: a POI or route title is searched, and a road query is refused by voice and
 * the panel is closed. The static buildRouteBundle stores the search param in
 * RouteSearchController and opens the route page itself. It reads the static routeType, which all
 * instances share.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.poi.base.FavoriteHistoryRecorder;
import com.baidu.baidumaps.voice2.helper.HomeCompanyVoiceHelper;
import com.baidu.baidumaps.voice2.helper.ShortcutAddress;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.route.RouteNewNaviController;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.dispatch.PageNavigator;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

public class TrafficVoiceDomain extends BaseDomainController {

    /**
     * Read once from the URL provider when the class is initialized.
     */
    public static final String clientPhpUiUrl = UrlProviderFactory.getUrlProvider().getClientPHPUIUrl();

    /**
     * Private and only read in this class, so every route page opens with type 0.
     */
    private static int routeType = 0;
    private static String cachedTitle;

    public TrafficVoiceDomain(VoiceResult voiceResult) {
        super(voiceResult);
    }

    @Override
    public void handleVoiceResult() {
        // Results from other domains are ignored entirely, including super.handleVoiceResult().
        if (voiceResult == null || !"lbs_traffic".equals(voiceResult.domain)) {
            return;
        }
        // titles naming home or company are handled on their own
        if (!TextUtils.isEmpty(voiceResult.title)
                && handleNamedPlace(voiceResult.title)) {
            // A handled home or company title skips super.handleVoiceResult().
            return;
        }
        VoiceLogger.logDebug("lbs_traffic intent = " + voiceResult.intent);
        // A POI search with an empty title dispatches nothing, but super.handleVoiceResult() still runs.
        if(SearchType2.POI.equals(voiceResult.searchType)){

            if(!TextUtils.isEmpty(voiceResult.title)){
                buildRouteBundle("",voiceResult.title);
            }
        } else if (SearchType2.ROAD.equals(voiceResult.searchType)) {
            // Road queries are refused: the message is spoken, the voice panel finishes, and super
            // still runs afterwards.
            VoiceTtsPlayer.getInstance().playText("暂不支持该查询");

            VoiceViewManager.getInstance().finish();
        } else if (SearchType2.ROUTE.equals(voiceResult.searchType) && !TextUtils
                .isEmpty(voiceResult.title)){

            buildRouteBundle("",voiceResult.title);

        }
        super.handleVoiceResult();
    }

    /**
     * Returns true for a title of exactly home or company, whether or not an address is saved.
     * With a saved address, it searches to it. Without one, it speaks prompt 1 or 2 and opens
     * AutoCommonAddrSearchPage with comeFrom set to homeSet or companySet. Any other title returns
     * false, so normal handling continues.
     */
    private boolean handleNamedPlace(String title) {
        boolean canHandle = true;
        if ("home".equals(title)) {
            String homeAddress = ShortcutAddress.getHomeAddress();
            if (TextUtils.isEmpty(homeAddress)) {
                Bundle bundle = new Bundle();
                bundle.putString("comeFrom", "homeSet");
                HomeCompanyVoiceHelper.speakAddressPrompt(1);
                PageNavigator.navigateToPage(TaskManagerFactory.getTaskManager()
                        .getContainerActivity(), AutoCommonAddrSearchPage.class.getName(), bundle);
            } else {
                buildRouteBundle("",homeAddress);
            }
        } else if ("company".equals(title)) {
            String companyAddress = ShortcutAddress.getCompanyAddress();
            if (TextUtils.isEmpty(companyAddress)) {
                Bundle bundle = new Bundle();
                bundle.putString("comeFrom", "companySet");
                HomeCompanyVoiceHelper.speakAddressPrompt(2);
                PageNavigator.navigateToPage(TaskManagerFactory.getTaskManager()
                        .getContainerActivity(), AutoCommonAddrSearchPage.class.getName(), bundle);
            } else {
                buildRouteBundle("",companyAddress);
            }
        } else {
            canHandle = false;
        }
        return canHandle;
    }

    /**
     * Both ends are keyword nodes (type 2) in the current location's city. An empty origin becomes
     * the current-location keyword. The route page is opened with the bundle.
     */
    private static Bundle buildRouteBundle(String mOriginKeyword,String mDestinationKeyword) {
        CommonSearchParam routeSearchParam = new CommonSearchParam();
        // Stays 0 when the location has no city code. The start, end and current city ids all take
        // this value.
        int cityCode=0;
        String cityCodeString = LocationManager.getInstance().getCurLocation(null).cityCode;
        if(!TextUtils.isEmpty(cityCodeString)){
            cityCode = Integer.valueOf(cityCodeString);
        }
        if (!TextUtils.isEmpty(mOriginKeyword)) {
            routeSearchParam.mStartNode.keyword = mOriginKeyword;
        } else {
            routeSearchParam.mStartNode.keyword = "我的位置";
        }
        routeSearchParam.mStartNode.type = 2;
        routeSearchParam.mStartNode.cityId = cityCode;
        routeSearchParam.mEndNode.keyword = mDestinationKeyword;
        routeSearchParam.mEndNode.type = 2;
        routeSearchParam.mEndNode.cityId = cityCode;
        routeSearchParam.mCurrentCityId = cityCode;
        // The destination is recorded before the param is stored and the page opens.
        FavoriteHistoryRecorder.getInstance().saveIfEnabled(routeSearchParam.mEndNode.keyword, null, routeSearchParam.mEndNode.uid);
        RouteSearchController.getInstance().setRouteSearchParam(routeSearchParam);

        Bundle bundle = new Bundle();
        bundle.putInt("route_type", routeType <= 0 ? 0 : routeType);
        bundle.putInt("entryType", 34);
        // The bus strategy is always LESS_TIME. This method has no tactic choice.
        bundle.putInt("busStrategy", RoutePlanByBusStrategy.LESS_TIME.getNativeValue());
        RouteNewNaviController.getInstance().gotoRoutePage(
                TaskManagerFactory.getTaskManager().getContainerActivity(), routeType <= 0 ? 0 : routeType, true, bundle);

        return bundle;
    }

    /**
     * Values compared with voiceResult.searchType. A type that matches none of them dispatches
     * nothing, but super.handleVoiceResult still runs.
     */
    private class SearchType2 {
        public static final String POI = "poi";
        public static final String ROAD = "road";
        public static final String ROUTE = "route";
    }
}
