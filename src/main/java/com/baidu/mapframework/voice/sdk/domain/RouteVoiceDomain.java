/*
 * Turns a recognized route request into a route search and opens the route page. handleVoiceResult
 * swaps the words home and company for saved address names, points and uids, picks a route type,
 * and calls buildRouteBundle, which stores a CommonSearchParam in RouteSearchController and
 * returns the page extras. When a saved address is missing, waitForAddressResult registers a
 * listener on AutoCommonAddrSearchPage whose callback re-enters handling through parseVoiceResult.
 * The raw result JSON is shared through the VoiceSession singleton: the constructor writes it and
 * parseVoiceResult reads it back.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.ugc.address.CommonAddressManager;
import com.baidu.baidumaps.voice2.helper.HomeCompanyVoiceHelper;
import com.baidu.baidumaps.voice2.helper.ShortcutAddress;
import com.baidu.baidumaps.poi.base.FavoriteHistoryRecorder;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.route.RouteNewNaviController;
import com.baidu.mapframework.scenefw.SceneManager;
import com.baidu.mapframework.voice.sdk.common.VoiceControlLog;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceState;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles route voice intents. "search" fills the shared route search param and opens the route
 * page. "order" and "confirm" go to dispatchVoiceResult, and any other intent aborts the voice
 * session.
 */
public class RouteVoiceDomain extends BaseDomainController {

    private String lastKeyword;

    private String lastDestination;

    /**
     * Start keyword used when the result names no origin; a destination equal to it never gets a
     * point in buildRouteBundle.
     */
    public static final String myLocation = "\u6211\u7684\u4f4d\u7f6e";

    private static final int defaultRouteMode = 4;
    private static final int alternateRouteMode = 5;
    /**
     * Recomputed for each search from the focus field and passed to the page as the
     * tts_play_duration extra.
     */
    private boolean timeFocus = false;

    private Point lastOriginPoint;

    private Point lastDestPoint;

    private int lastState;
    /**
     * Route type for the current search. Values of zero or below are sent as 0, both in the bundle
     * and to gotoRoutePage.
     */
    private int routeType = 0;

    /**
     * Publishes the raw JSON to VoiceSession so that parseVoiceResult can rebuild the result after
     * an address page answers.
     */
    public RouteVoiceDomain(VoiceResult voiceResult) {
        super(voiceResult);
        lastOriginPoint = new Point();
        lastDestPoint = new Point();
        lastState = 0;

        VoiceSession.getInstance().resultsJson = voiceResult.resultsJson;
    }

    /**
     * Set from the raw home and company words of a search. When set, the query text is rebuilt
     * from the saved address names.
     */
    private boolean homeToCompany = false;
    private boolean companyToHome = false;

    /**
     * The JSON stored in VoiceSession is parsed again and replaces voiceResult. If parsing throws
     * JSONException, the result just set by the listener is kept. If createFromJSON returns null,
     * the VoiceResult singleton is used. Then handleVoiceResult runs again.
     */
    private void parseVoiceResult () {
        try {
            voiceResult = VoiceResult.getInstance().createFromJSON(
                    new JSONObject(VoiceSession.getInstance().resultsJson));
        } catch (JSONException e1) {
            // ignore and use the default VoiceResult
        }
        if (voiceResult == null) {
            voiceResult = VoiceResult.getInstance();
        }
        handleVoiceResult();
    }

    @Override
    public void handleVoiceResult() {
        VoiceLogger.logDebug("lbs_route intent = " + voiceResult.intent);
        if ("search".equals(voiceResult.intent)) {

            // These stay empty unless an end is home or company; only those branches fill in a
            // decrypted point and a uid.
            Point originPoint= new Point();
            String originUid= "";
            Point destPoint = new Point();
            String desUid = "";
            // These checks run before home and company are replaced by address names below, so
            // they see the raw recognized words.
            if(voiceResult.origin.equals("company") &&
                    voiceResult.destination.equals("home")){
                //公司到家的情景识别
                companyToHome = true;
            }
            if(voiceResult.origin.equals("home") &&
                    voiceResult.destination.equals("company")){
                homeToCompany = true;
            }
            // A home or company trip whose address the helper rejects registers for the address
            // result and returns without super.handleVoiceResult(). Handling resumes in parseVoiceResult.
            if (HomeCompanyVoiceHelper.isHomeOrCompanyTrip(voiceResult)) {
                if (!HomeCompanyVoiceHelper.isHomeOrCompanyCentre(voiceResult)) {
                    waitForAddressResult();
                    return;
                }
            }
            if (!TextUtils.isEmpty(voiceResult.focus)
                    && voiceResult.focus.equals("time")) {
                timeFocus = true;
            } else {
                timeFocus = false;
            }

            // Query text is built as the fixed prefix, then an optional origin part, a connector,
            // and the destination. For example, origin home is first replaced by the saved home
            // name and then appended.
            StringBuilder item = new StringBuilder();
            item.append("\u6B63\u5728\u67E5\u8BE2");

            if (!TextUtils.isEmpty(voiceResult.origin)) {
                //设置起点
                if(voiceResult.origin.equals("home")){
                    CommonAddressManager.AddressItem addressItem = CommonAddressManager.getInstance().getHomeItem();
                    voiceResult.origin = addressItem.name;
                    originPoint = PBConvertUtil.decryptPoint(addressItem.encryptedPoint);
                    originUid = CommonAddressManager.getInstance().getHomeUid();
                }else if(voiceResult.origin.equals("company")){
                    CommonAddressManager.AddressItem addressItem = CommonAddressManager.getInstance().getCompanyItem();
                    voiceResult.origin = addressItem.name;
                    originPoint = PBConvertUtil.decryptPoint(addressItem.encryptedPoint);
                    originUid = CommonAddressManager.getInstance().getCompanyUid();
                }

                item.append("\u4ECE");
                item.append(voiceResult.origin);
            }

            // The connector is appended even when there is no origin.
            item.append("\u53BB");

            if (!TextUtils.isEmpty(voiceResult.destination)) {
                //设置终点
                if(voiceResult.destination.equals("home")){
                    CommonAddressManager.AddressItem addressItem = CommonAddressManager.getInstance().getHomeItem();
                    voiceResult.destination = addressItem.name;
                    destPoint = PBConvertUtil.decryptPoint(addressItem.encryptedPoint);
                    desUid = CommonAddressManager.getInstance().getHomeUid();
                }else if(voiceResult.destination.equals("company")){
                    CommonAddressManager.AddressItem addressItem = CommonAddressManager.getInstance().getCompanyItem();
                    voiceResult.destination = addressItem.name;
                    destPoint = PBConvertUtil.decryptPoint(addressItem.encryptedPoint);
                    desUid = CommonAddressManager.getInstance().getCompanyUid();
                }

            }

            item.append(voiceResult.destination);

            // For a home-to-company trip the text is cleared and rebuilt, and both ends are set
            // again from CommonAddressManager. This overrides whatever the steps above produced.
            if(homeToCompany){
                item.replace(0, item.length(), "");
                voiceResult.origin=CommonAddressManager.getInstance().getHomeItem().name;
                voiceResult.destination=CommonAddressManager.getInstance().getCompanyItem().name;
                item.append("\u6B63\u5728\u67E5\u8BE2" + "\u4ECE" + voiceResult.origin + "\u53BB" + voiceResult.destination);
            }

            if(companyToHome){
                item.replace(0, item.length(), "");
                voiceResult.destination=CommonAddressManager.getInstance().getHomeItem().name;
                voiceResult.origin=CommonAddressManager.getInstance().getCompanyItem().name;
                item.append("\u6B63\u5728\u67E5\u8BE2" + "\u4ECE" + voiceResult.origin  + "\u53BB" + voiceResult.destination);
            }

            // The path type comes from the scene when a scene is active, otherwise from the
            // session. A VoiceState lastMode other than -1 overrides both. For example, lastMode 2
            // gives route type 2, unless a road_condition focus or drive mode below forces 0.
            if(SceneManager.getInstance().getCurrentScene() != null){
                routeType = RouteSession.getInstance().getScenePathType();
            } else {
                routeType = RouteSession.getInstance().getPathType();
            }

            if(VoiceState.getInstance().lastMode != -1){
                routeType = VoiceState.getInstance().lastMode;
            }

            VoiceLogger.logDebug("getPathVehicleType = ", ""+routeType);

            if (!TextUtils.isEmpty(voiceResult.focus)
                    && voiceResult.focus.equals("road_condition")) {
                //路况
                VoiceControlLog.logVoicePgTrafficCondition();
                routeType = 0;
                item.append("\u7684\u8DEF\u51B5");
            } else if ("drive".equals(voiceResult.mode)) {
                //驾车目的性质
                routeType = 0;
                item.append("\u7684\u9a7e\u8f66\u8def\u7ebf");
            }

            // With no destination nothing is opened, but super.handleVoiceResult() still runs.
            if(!TextUtils.isEmpty(voiceResult.destination)){
                // The destination keyword is set with input type 1 before the bundle is built.
                // Because of this, it is set even when buildRouteBundle later returns null.
                int currentInputType = 1;
                RouteSearchController.getInstance().setKeyWord(voiceResult.destination, currentInputType);
                Bundle bundle = buildRouteBundle(voiceResult.origin, originUid, originPoint, voiceResult.destination, desUid, destPoint);
                // Null means a via point named home or company has no saved address. A settings
                // page is already open and the listener is set, so this returns before
                // super.handleVoiceResult().
                if(bundle==null){
                    return;
                }
                bundle.putBoolean("return_voice_intent_response",true);
                // The type is clamped, so -1 opens the page with type 0.
                RouteNewNaviController.getInstance().gotoRoutePage(
                        TaskManagerFactory.getTaskManager().getContainerActivity(),
                        routeType <= 0 ? 0 : routeType, true, bundle);
            }
        }else if("order".equals(voiceResult.intent)||"confirm".equals(voiceResult.intent)){
            dispatchVoiceResult(voiceResult);
        }
        else {
            VoiceSessionManager.getInstance().abort();
        }
        // Runs for order, confirm and unknown intents, and for any search that did not return
        // early above.
        super.handleVoiceResult();
    }

    /**
     * Registers a listener through the static setter on AutoCommonAddrSearchPage. When it fires,
     * the delivered result replaces voiceResult and parseVoiceResult re-runs the handling.
     */
    private void waitForAddressResult() {
        AutoCommonAddrSearchPage.setReDealRoutResultListener(new AutoCommonAddrSearchPage.ReRouteVoiceListener() {
            @Override
            public void onReRouteVoiceResult(VoiceResult mVoiceResult) {
                RouteVoiceDomain.this.voiceResult = mVoiceResult;
                parseVoiceResult();
            }
        });
    }

    /**
     * Reads voiceResult, routeType and timeFocus from fields. It builds the search param, saves
     * the destination to history, and stores the param in RouteSearchController before building
     * the extras. It returns null after opening the home or company settings page when a via point
     * needs a saved address that is missing. Callers must stop in that case, because no param is
     * stored.
     */
    private Bundle buildRouteBundle(String mOriginKeyword,String originUid,Point originPoint,String mDestinationKeyword, String desUid,Point destPoint) {
        CommonSearchParam routeSearchParam = new CommonSearchParam();
        // Stays 0 when the location has no city code. It is used for the my-location start node
        // and for mCurrentCityId.
        int cityCode=0;
        String cityCodeString = LocationManager.getInstance().getCurLocation(null).cityCode;
        if(!TextUtils.isEmpty(cityCodeString)){
            cityCode = Integer.valueOf(cityCodeString);
        }
        // A named origin uses the route city id and becomes a point node (type 1) when its point
        // is valid. With no origin, the start is the myLocation keyword in the current location's
        // city.
        if (!TextUtils.isEmpty(mOriginKeyword)) {
            routeSearchParam.mStartNode.keyword = mOriginKeyword;
            routeSearchParam.mStartNode.cityId = RouteHelper.getRouteCityId();

            if (!TextUtils.isEmpty(originUid)) {
                routeSearchParam.mStartNode.uid = originUid;
            }
            if(RouteHelper.isValidPoint(originPoint)){
                routeSearchParam.mStartNode.pt = originPoint;
                routeSearchParam.mStartNode.type = 1;
            }
        } else {
            routeSearchParam.mStartNode.keyword = myLocation;
            routeSearchParam.mStartNode.cityId = cityCode;

            if (!TextUtils.isEmpty(originUid)) {
                routeSearchParam.mStartNode.uid = originUid;
            }
        }
        routeSearchParam.mEndNode.keyword = mDestinationKeyword;
        // The end starts as a keyword node (type 2). It becomes a point node (type 1) only when it
        // is not myLocation and its point is valid.
        routeSearchParam.mEndNode.type = 2;
        if(!TextUtils.isEmpty(desUid)){
            routeSearchParam.mEndNode.uid = desUid;
        }
        if (!myLocation.equals(mDestinationKeyword)) {
            if(RouteHelper.isValidPoint(destPoint)){
            routeSearchParam.mEndNode.pt = destPoint;
            routeSearchParam.mEndNode.type = 1;
            }
        }
        routeSearchParam.mEndNode.cityId = RouteHelper.getRouteCityId();
        routeSearchParam.mCurrentCityId = cityCode;
        routeSearchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
        // Each element must be a VoiceResult.ThroughNode, or the cast below throws
        // ClassCastException.
        ArrayList<Object> mThroughNodes = voiceResult.throughNodeList;
        // at most three via points are taken
        for (int i = 0; i < mThroughNodes.size() && i <= 2; i++) {
            // Every via point is a keyword node with subNodeType 2. Home and company also get a
            // saved name, uid and decrypted point, while other keywords get a null uid and point.
            CommonSearchNode cthroughNode = new CommonSearchNode();
            cthroughNode.type = 2;
            VoiceResult.ThroughNode through = (VoiceResult.ThroughNode) mThroughNodes
                    .get(i);
            if ("home".equals(through.keywords)) {
                String homeAddress = ShortcutAddress
                        .getHomeAddress();
                // The listener is set before the settings page opens, so a result from that page
                // re-enters handling. The null return stops handleVoiceResult.
                if (TextUtils.isEmpty(homeAddress)) {
                    waitForAddressResult();
                    HomeCompanyVoiceHelper.goHomeSetting(voiceResult);
                    return null;
                }
                CommonAddressManager.AddressItem item = CommonAddressManager.getInstance()
                        .getHomeItem();
                cthroughNode.keyword = item.name;
                cthroughNode.uid =  CommonAddressManager.getInstance().getHomeUid();
                cthroughNode.pt = PBConvertUtil
                        .decryptPoint(item.encryptedPoint);
            } else if ("company"
                    .equals(through.keywords)) {
                String companyAddress = ShortcutAddress
                        .getCompanyAddress();
                // Same as for home: the listener is registered, the company settings page opens,
                // and null stops the caller.
                if (TextUtils.isEmpty(companyAddress)) {
                    waitForAddressResult();
                    HomeCompanyVoiceHelper.goCompanySetting(voiceResult);
                    return null;
                }
                CommonAddressManager.AddressItem item = CommonAddressManager.getInstance()
                        .getCompanyItem();
                cthroughNode.keyword = item.name;
                cthroughNode.uid =  CommonAddressManager.getInstance().getCompanyUid();
                cthroughNode.pt = PBConvertUtil
                        .decryptPoint(item.encryptedPoint);
            } else {
                cthroughNode.keyword = through.keywords;
                cthroughNode.cityId = RouteHelper.getRouteCityId();
                cthroughNode.cityID = RouteHelper.getRouteCityId() + "";
                cthroughNode.uid = null;
                cthroughNode.pt = null;
            }
            // Set again after every branch, so each via point ends with the route city id.
            cthroughNode.cityId = RouteHelper.getRouteCityId();
            cthroughNode.subNodeType = 2;
            routeSearchParam.mThroughNodes.add(cthroughNode);
        }
        FavoriteHistoryRecorder.getInstance().saveIfEnabled(routeSearchParam.mEndNode.keyword, null, routeSearchParam.mEndNode.uid);
        RouteSearchController.getInstance().setRouteSearchParam(routeSearchParam);

        Bundle bundle = new Bundle();
        bundle.putInt("route_type",
                routeType <= 0 ? 0 : routeType);
        bundle.putBoolean("tts_play_duration", timeFocus);
        bundle.putInt("entryType", 34);
        // One tactic adds at most one extra. Bus tactics set busStrategy to the native value of
        // the matching RoutePlanByBusStrategy. Car tactics set mcar_prefer_type: highway 2, notoll
        // 8, avoidjam 16. An empty or unknown tactic adds neither.
        String tactics = voiceResult.tactics;
        if(!TextUtils.isEmpty(tactics)){
            if(tactics.equals("less_time")){
                bundle.putInt("busStrategy",RoutePlanByBusStrategy.LESS_TIME.getNativeValue());
            }
            else if(tactics.equals("less_stop")){
                bundle.putInt("busStrategy",RoutePlanByBusStrategy.LESS_STOP.getNativeValue());
            }
            else if(tactics.equals("less_walk")){
                bundle.putInt("busStrategy",RoutePlanByBusStrategy.LESS_WALK.getNativeValue());
            }
            else if(tactics.equals("no_subway")){
                bundle.putInt("busStrategy",RoutePlanByBusStrategy.NO_SUBWAY.getNativeValue());
            }
            else if(tactics.equals("highway")){
                bundle.putInt("mcar_prefer_type", 2);
            }
            else if(tactics.equals("notoll")){
                bundle.putInt("mcar_prefer_type", 8);
            }
            else if(tactics.equals("avoidjam")){
                bundle.putInt("mcar_prefer_type", 16);
            }
        }
        bundle.putInt("from_page_type", 0);
        bundle.putBoolean("return_voice_intent_response",true);

        return bundle;
    }

    /**
     * Bit-flag constants, each a distinct power of two (for example, BIT_16 is 0x10 and BIT_512 is
     * 0x200), so they can be combined with OR without overlap.
     */
    public class RouteOption {
        public static final int NONE    = 0x00;
        public static final int BIT_1   = 0x01;
        public static final int BIT_4   = 0X04;
        public static final int BIT_8   = 0x08;
        public static final int BIT_16  = 0x10;
        public static final int BIT_32  = 0x20;
        public static final int BIT_128 = 0x80;
        public static final int BIT_256 = 0x100;
        public static final int BIT_512 = 0x200;
    }

    /**
     * Returns the last-search fields to empty strings and (0, 0) points, with lastState set to 0.
     */
    private void resetState(){
        lastState = 0;
        lastKeyword = "";
        lastOriginPoint.setTo(0.0,0.0);
        lastDestination = "";
        lastDestPoint.setTo(0.0,0.0);
    }
}
