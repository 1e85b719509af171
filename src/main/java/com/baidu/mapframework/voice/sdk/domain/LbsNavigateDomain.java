/*
 * Turns an "lbs_navigate" voice result into a driving route request, or hands it to the active
 * navigation session. handleVoiceResult resolves "home"/"company" destinations to stored
 * addresses, then gotoNavi builds the start point, end point and up to three through nodes.
 * buildRouteSearchParam saves the same search into RouteSearchController before RouteManager is
 * asked for the route. When a home or company address is not yet set, a listener on the common
 * address page is registered and, once it fires, reloadResult re-parses the saved results JSON and
 * runs handleVoiceResult again.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baidumaps.poisearch.RouteResultDispatcher;
import com.baidu.baidumaps.scheme.common.openapi.OpenApiParamParser;
import com.baidu.baidumaps.poi.base.FavoriteHistoryRecorder;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.ugc.address.CommonAddressManager;
import com.baidu.baidumaps.ugc.address.CommonAddressManager.AddressItem;
import com.baidu.baidumaps.voice2.helper.HomeCompanyVoiceHelper;
import com.baidu.baidumaps.voice2.helper.ShortcutAddress;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.control.NavigateController;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class LbsNavigateDomain extends BaseDomainController {

	/**
	 * Literal keywords the voice result uses in place of a place name for the user's saved home
	 * and company.
	 */
	private static final String HOME_KEY = "home";
	private static final String COMPANY_KEY = "company";

	private String destination;
	/**
	 * Set only when the destination is home or company; gotoNavi prefers it over the lng/lat
	 * carried in the voice result.
	 */
	private Point destinationPoint;
	private String destinationUid;

	public LbsNavigateDomain(VoiceResult voiceResult) {
		super(voiceResult);
		// Keeps the raw results JSON in the session singleton so reloadResult can rebuild the
		// result after the address page returns.
		VoiceSession.getInstance().resultsJson = voiceResult.resultsJson ;
	}

	/**
	 * If parsing throws, voiceResult keeps whatever the listener assigned; if it is null, the
	 * shared VoiceResult instance is used so handleVoiceResult never sees null.
	 */
	private void reloadResult() {
		try {
			voiceResult = VoiceResult
					.getInstance().createFromJSON(
							new JSONObject(VoiceSession.getInstance().resultsJson));
		} catch (JSONException e) {
		}
		if (voiceResult == null) {
			voiceResult = VoiceResult.getInstance();
		}
		handleVoiceResult();
	}

	@Override
	public void handleVoiceResult() {
		if (voiceResult != null && "lbs_navigate".equals(voiceResult.domain)) {
			VoiceLogger.logDebug("lbs_navigate intent = " + voiceResult.intent);
			NavLogger.log("XDVoice", "lbs_navigate intent = " + voiceResult.intent);
			
			// While navigation is running, the whole result goes to NavigateController and no
			// route is requested here.
			if (NaviLauncher.getInstance().isNaviActive()) {
				NavigateController.getInstance().onRecognitionResult(
						voiceResult);
			} else {
				if (HOME_KEY.equals(voiceResult.destination)
						|| COMPANY_KEY.equals(voiceResult.destination)) {
					// A false return means the address could not be resolved yet, so the method
					// waits for the address page and returns without calling
					// super.handleVoiceResult.
					if (!HomeCompanyVoiceHelper
							.handleRouteAddress(voiceResult)) {
						registerReDealListener();
						return;
					}
				}
				if (!TextUtils.isEmpty(voiceResult.destination)) {
					// The keyword is replaced by the stored address name, and its decrypted point
					// and uid are kept for the route request and the saved search.
					if(voiceResult.destination.equals(HOME_KEY)){
						AddressItem addressItem = CommonAddressManager.getInstance().getHomeItem() ;	
						voiceResult.destination = addressItem.name ;
						destinationPoint =  PBConvertUtil.decryptPoint(addressItem.encryptedPoint) ;
						destinationUid = CommonAddressManager.getInstance().getHomeUid() ;
					}else if(voiceResult.destination.equals(COMPANY_KEY)){
						AddressItem addressItem = CommonAddressManager.getInstance().getCompanyItem();
						voiceResult.destination = addressItem.name ;
						destinationPoint =  PBConvertUtil.decryptPoint(addressItem.encryptedPoint) ;
						destinationUid = CommonAddressManager.getInstance().getCompanyUid() ;
					}
				}
				destination = voiceResult.destination;
				// Cruise mode is stopped before the new route is requested.
				CruiseManager.getInstance().stopIfRunning();
				gotoNavi();
			}
			super.handleVoiceResult();
		}
	}
	
	/**
	 * The callback's result is assigned first, but reloadResult then replaces it with one parsed
	 * from the session JSON whenever that JSON parses.
	 */
	private void registerReDealListener(){
		AutoCommonAddrSearchPage
		.setReDealResultListener(new AutoCommonAddrSearchPage.ReDealVoiceListener() {
			@Override
			public void onReDealVoiceResult(VoiceResult mVoiceResult) {
				voiceResult = mVoiceResult;
				reloadResult();
			}
		});
	}
	
	/**
	 * Set in gotoNavi and passed to requestRoute as a string; buildRouteSearchParam uses its own
	 * local cityId instead.
	 */
	private int cityId;
	private void gotoNavi() {

		NavLogger.log("XDVoice","gotoNavi " + destination );
		
	     //起点
		Point startPoint =  RouteHelper.getStartPoint() ;
		//终点
		Point endPoint = null;
		// End point priority: the decrypted home/company point, else the lng/lat strings parsed as
		// doubles with lng as x; otherwise it stays null.
		if(destinationPoint != null){
			endPoint = destinationPoint ;
		} else if(!TextUtils.isEmpty(voiceResult.lng) &&
				!TextUtils.isEmpty(voiceResult.lat) ) {
			endPoint = new Point(Double.parseDouble(voiceResult.lng) ,Double.parseDouble(voiceResult.lat)) ;
		}
		
		ArrayList<Object> mThroughNodes = voiceResult.throughNodeList;
		ArrayList<CommonSearchNode> throughnodes = new ArrayList<CommonSearchNode>();
		
		if (mThroughNodes != null && !mThroughNodes.isEmpty()) {
			// The i <= 2 bound takes at most three through nodes; with five, only indices 0, 1 and
			// 2 are used.
			for (int i = 0; i < mThroughNodes.size() && i <= 2; i++) {
				VoiceResult.ThroughNode through = (VoiceResult.ThroughNode) mThroughNodes.get(i);
				CommonSearchNode cthroughNode = new CommonSearchNode();
				if (HOME_KEY.equals(through.keywords)) {
					String home = ShortcutAddress.getHomeAddress();
					// A home through node with no saved home opens the home setting page and stops
					// before any route request; the listener reruns the whole flow later.
					if (TextUtils.isEmpty(home)) { // 家为空
						registerReDealListener();
						HomeCompanyVoiceHelper.goHomeSetting(voiceResult);
						return;
					}
					AddressItem addressItem = CommonAddressManager.getInstance()
							.getHomeItem();
					cthroughNode.keyword = addressItem.name ;
					cthroughNode.uid = CommonAddressManager.getInstance()
							.getHomeUid();
					cthroughNode.pt =PBConvertUtil.decryptPoint(addressItem.encryptedPoint) ;
				} else if (COMPANY_KEY.equals(through.keywords)) {
					String company = ShortcutAddress.getCompanyAddress();
					if (TextUtils.isEmpty(company)) { 
						registerReDealListener();
						HomeCompanyVoiceHelper.goCompanySetting(voiceResult);
						return;
					}
					AddressItem addressItem = CommonAddressManager.getInstance()
							.getCompanyItem();
					cthroughNode.keyword = addressItem.name ;
					cthroughNode.uid = CommonAddressManager.getInstance()
							.getCompanyUid() ;
					cthroughNode.pt = PBConvertUtil.decryptPoint(addressItem.encryptedPoint) ;
				} else {
					// Ordinary through nodes are sent by keyword only, with no point or uid, in
					// the current route city; home and company nodes carry a point and uid
					// instead.
					cthroughNode.type = 2 ;
					cthroughNode.pt = null;
					cthroughNode.keyword = through.keywords;
					cthroughNode.cityId = RouteHelper.getCityId();
					cthroughNode.uid = null;
					cthroughNode.subNodeType = 2;
				}
				throughnodes.add(cthroughNode);
			}
		}
		int type = voiceResult.prefer ;     // 途径选路
		
		// Runs before the route request so the route search controller already holds the matching
		// parameters.
		buildRouteSearchParam() ;
		//注册
		RouteResultDispatcher.getInstance().registerListener() ;
		NaviLauncher.getInstance().prepareNavi();

		Bundle bundle = new Bundle();
		bundle.putString("speech_id", voiceResult.speechid) ;
		cityId = RouteHelper.getCityId() ;
		// A valid end point sends coordinates and uid; otherwise a non-empty destination is sent
		// by name with no point or uid; if neither holds, no route is requested but the page stack
		// is still trimmed.
		if(OpenApiParamParser.isValidPoint(endPoint)){
			RouteManager.getInstance().requestRoute(startPoint, endPoint, throughnodes, destination, destinationUid, cityId + "", type, 39, bundle) ;
		} else if(!TextUtils.isEmpty(destination)) {
			RouteManager.getInstance().requestRoute(startPoint,null, throughnodes, destination, null, cityId + "", type, 39, bundle) ;
		}
		
		// remove routelist
		HistoryRecord record = TaskManagerFactory.getTaskManager().getLatestRecord();
		// Only when the route result list page is the latest record is the history trimmed so that
		// the new route replaces it.
		if (record != null && !TextUtils.isEmpty(record.pageName)
				&& AutoRouteResultListPage.class.getName().equals(record.pageName)) {
			Stack<HistoryRecord> records = TaskManagerFactory.getTaskManager()
					.getHistoryRecords();
			if (records != null && records.size() >= 1) {

				if (records.size() == 1) {
					TaskManagerFactory.getTaskManager().onGoBack();
				} else {
					List<HistoryRecord> temp = new ArrayList<HistoryRecord>();
					// Collects records from index size-2 down to 1, keeping index 0 and the last
					// record; with four records, indices 2 and 1 are removed.
					for (int i = records.size() - 2; i > 0; i--) {
						HistoryRecord record1 = records.get(i);
						if (record1 != null) {
							temp.add(record1);
						}
					}
					for (int j = 0; j < temp.size(); j++) {
						TaskManagerFactory.getTaskManager().removeStackRecord(
								temp.get(j));
					}

					// The container activity is cast to BaseTask, and the page on top of its stack
					// goes back after the middle records are removed.
					Activity activity = TaskManagerFactory.getTaskManager()
							.getContainerActivity();
					Stack<Page> pages = ((BaseTask) activity).getPageStack();
					if (!pages.isEmpty()) {
						Page page = pages.peek();
						if (page != null) {
							((BasePage) page).goBack();
						}
					}
				}
			}
		}
	}

	private void buildRouteSearchParam() {
		CommonSearchParam routeSearchParam = new CommonSearchParam();
		int cityId = 0;
		
		// The location's cityCode string is parsed as an integer; an empty code leaves cityId at
		// 0.
		String locString = LocationManager.getInstance().getCurLocation(null).cityCode;
		if (!TextUtils.isEmpty(locString)) {
			cityId = Integer.valueOf(locString);
		}
		routeSearchParam.mStartNode.keyword = "我的位置";
		routeSearchParam.mStartNode.cityId = cityId;
		routeSearchParam.mEndNode.keyword = destination;
		routeSearchParam.mEndNode.type = 2;

		if (!TextUtils.isEmpty(destinationUid)) {
			routeSearchParam.mEndNode.uid = destinationUid;
		}
		// The end node switches from keyword search (type 2) to point search (type 1) only when a
		// valid point exists and the destination is not the same current-location label used for
		// the start node.
		if (!"我的位置".equals(
				destination) && RouteHelper.isPointValid(destinationPoint)) {
			routeSearchParam.mEndNode.pt = destinationPoint;
			routeSearchParam.mEndNode.type = 1;
		}
		routeSearchParam.mEndNode.cityId = RouteHelper.getCityId();
		routeSearchParam.mCurrentCityId = cityId;
		
		routeSearchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
		ArrayList<Object> mThroughNodes = voiceResult.throughNodeList;
		// Builds the same through nodes as gotoNavi, capped at three, but every node starts as
		// type 2.
		for (int i = 0; i < mThroughNodes.size() && i <= 2 ; i++) {
			CommonSearchNode cthroughNode = new CommonSearchNode();
			cthroughNode.type = 2;
			VoiceResult.ThroughNode through = (VoiceResult.ThroughNode) mThroughNodes.get(i);
			if (HOME_KEY.equals(through.keywords)) {
				String home = ShortcutAddress.getHomeAddress();
				if (TextUtils.isEmpty(home)) { // 家为空
					registerReDealListener();
					HomeCompanyVoiceHelper.goHomeSetting(voiceResult);
					return;
				}
				AddressItem addressItem = CommonAddressManager.getInstance()
						.getHomeItem();
				cthroughNode.keyword = addressItem.name ;
				cthroughNode.uid = CommonAddressManager.getInstance()
						.getHomeUid();
				cthroughNode.pt =PBConvertUtil.decryptPoint(addressItem.encryptedPoint) ;
			} else if (COMPANY_KEY.equals(through.keywords)) {
				String company = ShortcutAddress.getCompanyAddress();
				if (TextUtils.isEmpty(company)) { 
					registerReDealListener();
					HomeCompanyVoiceHelper.goCompanySetting(voiceResult);
					return;
				}
				AddressItem addressItem = CommonAddressManager.getInstance()
						.getCompanyItem();
				cthroughNode.keyword = addressItem.name ;
				cthroughNode.uid = CommonAddressManager.getInstance()
						.getCompanyUid() ;
				cthroughNode.pt = PBConvertUtil.decryptPoint(addressItem.encryptedPoint) ;
			} else {
				cthroughNode.pt = null;
				cthroughNode.keyword = through.keywords;
				cthroughNode.cityId = RouteHelper.getCityId();
				cthroughNode.uid = null;
				cthroughNode.subNodeType = 2;
			}
			routeSearchParam.mThroughNodes.add(cthroughNode);
		}
		// The end keyword and uid are passed to the favorite history recorder before the
		// parameters are stored without notifying listeners.
		FavoriteHistoryRecorder.getInstance().saveIfEnabled(routeSearchParam.mEndNode.keyword, null, routeSearchParam.mEndNode.uid);
		RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(routeSearchParam);
	}
}
