/*
 * Connects a POI result list to the voice assistant. The page feeds items through setData or
 * setOfflinePoiData. getUploadInfo describes the list as JSON, dispatchVoiceResponse picks the
 * spoken reply, and handleVoiceResult turns a recognized choice into a point, name and uid for
 * VoiceSearchDispatcher. refresh schedules the reply on the POI list module's looper and
 * dispatches only when the page arguments ask for a voice intent response. getUploadInfo must run
 * before a one_poi selection, because it is what fills subPoiModels.
 */
package com.baidu.baidumaps.poi.newpoi.widget;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.place.AutoPoiItem;
import com.baidu.mapframework.place.widget.StateHolder;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceSearchDispatcher;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.ResultCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiListVoiceHelper {
	/**
	 * When true, dispatchVoiceResponse speaks a fixed offline message and does not request further
	 * voice input.
	 */
	private boolean offlineSearch;
	private ArrayList<AutoPoiItem> poiItems;
	private StateHolder stateHolder;
	private String searchDomain;
	private RouteResultListDelegate store;
	private boolean returnVoiceIntent;
	private VoiceResult voiceResult;
	private String searchKey;
	/**
	 * Sub-points of the single acc POI, in upload order. This is null until buildSubPoiArray runs,
	 * and handleVoiceResult indexes into it by list position.
	 */
	private ArrayList<PoiSubItem> subPoiModels;
	public PoiListVoiceHelper(RouteResultListDelegate store){
		offlineSearch=false;
		poiItems=new ArrayList<AutoPoiItem>();
		this.store=store;
		loadSearchDomain();
	}
	
	/**
	 * searchDomain stays null when the key is absent, and refresh then never
	 * dispatches.
	 */
	public void loadSearchDomain(){
		// Precondition: the page must already have an arguments bundle, since containsKey is
		// called on it without a null check. The constructor calls this method.
		Bundle bundle = store.page.getArguments();
		if (bundle.containsKey("voiceSearchDomain")) {
			searchDomain = bundle.getString("voiceSearchDomain");
		}
	}
	
	public void setOfflinePoiData(StateHolder mStateHolder,ArrayList<AutoPoiItem> poiItems,boolean isOfflineSearch){
		this.stateHolder=mStateHolder;
		this.poiItems=poiItems;
		this.offlineSearch=isOfflineSearch;
	}
	
	/**
	 * Unlike setOfflinePoiData, this leaves offlineSearch as it was.
	 */
	public void setData(StateHolder stateHolder,ArrayList<AutoPoiItem> poiItems){
		this.stateHolder=stateHolder;
		this.poiItems=poiItems;
	}
	
	/**
	 * For "one_poi", index -1 takes the first filtered POI, and an index of 0 or more takes a
	 * sub-point from subPoiModels. Only buildSubPoiArray fills subPoiModels, so getUploadInfo
	 * must have run first.
	 */
	public void handleVoiceResult(VoiceResult voiceResult, String searchKey){
		
		this.voiceResult=voiceResult;
		this.searchKey=searchKey;
		// Uses the same filtering and 101-entry cap as buildPoiJsonArray, so a multiple_poi index
		// lines up with the uploaded list.
		ArrayList<AutoPoiItem> pois=filterValidPois();
		Point pt = null;
		String uid="";
		String name="";
		if ("one_poi".equals(voiceResult.pgType)) {
			// An index past the sub-point list, or a null list, leaves pt null and name and uid
			// empty; the action is still dispatched below.
			if(voiceResult.index>-1){
				if(subPoiModels!=null&&subPoiModels.size()>voiceResult.index){
					PoiSubItem poiSon = subPoiModels.get(voiceResult.index);
					pt=poiSon.point;
					name=poiSon.title;
					uid=poiSon.uid;
				}
			}else if(voiceResult.index==-1){
				// Requires at least one POI to survive filtering, because get(0) throws on an
				// empty list.
				AutoPoiItem poiSelf = pois.get(0);
				pt=poiSelf.pt;
				name=poiSelf.name;
				uid=poiSelf.uid;
			}
		}else if("multiple_poi".equals(voiceResult.pgType)){
			// A negative index is clamped to 0 here, so -1 selects the first POI.
			if (voiceResult.index < 0)
				voiceResult.index = 0;
			if(pois!=null&&voiceResult.index<pois.size()){
				AutoPoiItem poiItem = pois.get(voiceResult.index);
				// A null entry returns before dispatching, and the voice session is not aborted on
				// this path.
				if(poiItem==null)
					return;
				pt=poiItem.pt;
				name=poiItem.name;
				uid=poiItem.uid;
			}
		}
		VoiceSearchDispatcher.handleVoiceAction(voiceResult, pt, name, uid);
		VoiceSessionManager.getInstance().abort();
	}
	
	public String getUploadInfo(){
		String resultString = null;
		try {
			JSONObject resultJson = new JSONObject();
			resultJson.put("pgname", "POIListPage");
			// pgid is this class's simple name, PoiListVoiceHelper.
			resultJson.put("pgid", this.getClass().getSimpleName());
			// 语音模板结果缓存
			ResultCache.Item cache = SearchResolver.getInstance()
					.querySearchResultCache(36);
			// is_drive is left out unless a cached Voice message exists.
			if(cache!=null){
				Voice voice = (Voice)cache.messageLite;
				if(voice!=null){
					if(voice.getCarMode()){
						resultJson.put("is_drive", 1);
					}else{
						resultJson.put("is_drive", 0);
					}
				}
			}
			if(stateHolder!=null){
				resultJson.put("poi_type",stateHolder.placeType);
				resultJson.put("poi_name",stateHolder.curKey);
			}
			// Reports one_poi only when exactly one item has accFlag 1; zero or several acc items
			// report multiple_poi.
			if(isSingleAccPoi()){
				resultJson.put("pgtype", "one_poi");
				// Side effect: this replaces subPoiModels, which handleVoiceResult reads later.
				resultJson.put("list", buildSubPoiArray());
				if (!(poiItems == null || poiItems.isEmpty())) {
					ArrayList<AutoPoiItem> accs =getAccPois();
					if(accs!=null&&accs.size()>0)
						resultJson.put("poi_uid",accs.get(0).uid);
				}
			}else{
				resultJson.put("pgtype", "multiple_poi");
				resultJson.put("list", buildPoiJsonArray());
			}
			resultString = resultJson.toString();
			return resultString;
		} catch (JSONException e) {
		}
		// Reached only after a JSONException, so callers get null rather than partial JSON.
		return null;
	}
	
	public void dispatchVoiceResponse() {
		boolean reopen=false;
		String result="";//TTS播报
		if (offlineSearch) {
			reopen=false;
			result="当前网络不畅,已为你切换离线查询";
		}else {
			// 语音模板结果缓存
			ResultCache.Item cache = SearchResolver.getInstance()
					.querySearchResultCache(36);
			if(cache!=null){
				Voice voice = (Voice)cache.messageLite;
				if(voice!=null){
					// Voice input is reopened only when the cached Voice asks for it and no item
					// has type 2 or 4.
					reopen=voice.getReopen()&&!containsSpecialPoi();
					result=voice.getContentText();
				}
			}
		}
		if(TextUtils.isEmpty(result)){
			//无播报值，将会话结束
			VoiceSessionManager.getInstance().abort();
		}else{
			// Each new-task flag is one-shot. It is cleared, and the fixed guide reply plays
			// instead of the normal response, so no upload info is sent.
			if(GlobalConfig.getInstance().isVoiceSearchNewTask()){
				GlobalConfig.getInstance().setVoiceSearchNewTask(false);
				playGuideReplyAndSelect();
				return;
			}else if(GlobalConfig.getInstance().isVoiceNextSearchNewTask()){
				GlobalConfig.getInstance().setVoiceNextSearchNewTask(false);
				playGuideReplyAndSelect();
				return;
			}
			// Building the response calls getUploadInfo, which also rebuilds subPoiModels for a
			// later one_poi selection.
			VoiceIntentResponse resp = new VoiceIntentResponse.Builder()
					.needVoiceInput(reopen)
					.ttsString(result)
					.uploadInfo(getUploadInfo())
					.success(true).build();
			VoiceSessionManager.getInstance().handleIntentResponse(resp);
		}
	}
	
	/**
	 * Stops the voice view and recognition, then plays a fixed phrase whose text is also its
	 * speech id. The end listener reacts only to that id and removes itself so it fires once; it
	 * then stops the view and moves the task to step 3. The task page is shown right away, without
	 * waiting for the speech to end.
	 */
	private void playGuideReplyAndSelect() {
		VoiceViewManager.getInstance().quitTask();
		VoiceManager.getInstance().cancel();
		VoiceTtsPlayer.getInstance().playTextWithId(
				"为你找到故宫博物院", "为你找到故宫博物院");
		VoiceTtsPlayer.getInstance().setSpeechEndListener(
				new VoiceTtsPlayer.TtsSpeechEndListener() {
					@Override
					public void onSpeechEnd(String speechId) {
						if (speechId
								.equals("为你找到故宫博物院")) {
							VoiceTtsPlayer
									.getInstance()
									.setSpeechEndListener(
											null);
							VoiceViewManager
									.getInstance()
									.stop();
							VoiceViewManager
									.getInstance()
									.setTaskStep(
											3);
						}
					}
			});
		VoiceViewManager.getInstance().showTaskPage();
	}
	
	/**
	 * True when any item has type 2 or 4. A null or empty list gives false.
	 */
	private boolean containsSpecialPoi(){
		if(!(poiItems==null||poiItems.isEmpty())){
			for(AutoPoiItem poiItem:poiItems){
				if(poiItem.type==2||poiItem.type==4){
					return true;
				}
			}
		}
		return false;
	}
	
	private ArrayList filterValidPois(){
		ArrayList<AutoPoiItem> pois=new ArrayList<AutoPoiItem>();
		if(poiItems!=null){
			AutoPoiItem poiItem;
			// i<=100 scans at most 101 items: with 150 items, indices 0 to 100 are checked and the
			// rest are ignored.
			for(int i=0;i<poiItems.size()&&i<=100;i++){
				poiItem=poiItems.get(i);
				// 跳过特殊类型条目
				if(poiItem.type!=51&&poiItem.type!=52&&
						poiItem.type!=12&&poiItem.type!=50){
					pois.add(poiItem);
				}
			}
		}
		return pois;
	}
	
	private ArrayList getAccPois(){
		ArrayList<AutoPoiItem> accs=new ArrayList<AutoPoiItem>();
		// Iterates poiItems without a null check, so the list must be non-null; items without
		// poiData are skipped.
		for (AutoPoiItem poi : poiItems) {
			AutoPoiItem temp = poi;
			if (temp.poiData != null && temp.poiData.getAccFlag() == 1) {
				accs.add(poi);
			}
		}
		return accs;
	}
	
	/**
	 * This local list shadows the field and is assigned to it at the end, so the field is replaced
	 * even when the list is empty.
	 */
	private JSONArray buildSubPoiArray(){
		ArrayList<PoiSubItem> subPoiModels = new ArrayList<PoiSubItem>();
		ArrayList<AutoPoiItem> accs=getAccPois();
		if(accs!=null&&accs.size()>0){
			AutoPoiItem tAutoPoiItem=accs.get(0);
			// With a template list table, children come from its R6C1 buttons in button order when
			// there are any. Otherwise, and when there is no template, children with listShow 1
			// are taken in result order.
			if (tAutoPoiItem != null && tAutoPoiItem.template != null && tAutoPoiItem.template.getLtable() != null) {
				Template.Fatherson fatherson = tAutoPoiItem.template.getLtable().getR6C1();
				if (fatherson != null	&& fatherson.getChildrenBtnCount() > 0) {
					HashMap<String, PoiResult.Contents> uidIndex = new HashMap<String, PoiResult.Contents>();
					// This branch assumes fathersonInResult is non-null. The map matches buttons
					// to returned content by uid, and a duplicate uid keeps the last content.
					for (int j = 0; j < tAutoPoiItem.fathersonInResult.getChildrenContentCount(); j++) {
						uidIndex.put(tAutoPoiItem.fathersonInResult.getChildrenContent(j).getUid(),
							tAutoPoiItem.fathersonInResult.getChildrenContent(j));
					}
					int sortIndex;
					for (int i = 0; i < fatherson.getChildrenBtnCount(); i++) {
						Template.ChildrenBtn btn = fatherson.getChildrenBtn(i);
						// 跳过未返回数据的子点
						if (uidIndex.containsKey(btn.getUid())) {
							// sortIndex is the button position, so skipped buttons leave gaps. For
							// buttons A, B and C with no content for B, the indices are 0 and 2
							// while the list positions are 0 and 1.
							sortIndex = i;
							Point point=findChildPoint(tAutoPoiItem,btn.getUid());
							subPoiModels.add(new PoiSubItem(sortIndex, point, btn.getUid(),
							HomeSearchHelper.getNameAfterDash(uidIndex.get(btn.getUid()).getName())));
						}
					}
				} else {
					if(tAutoPoiItem.fathersonInResult!=null&&tAutoPoiItem.fathersonInResult.getChildrenContentCount()>0){
						PoiResult.Contents child;
						for (int i = 0; i < tAutoPoiItem.fathersonInResult.getChildrenContentCount(); i++) {
							child = tAutoPoiItem.fathersonInResult.getChildrenContent(i);
							if (child.getListShow() == 1) {
								subPoiModels.add(new PoiSubItem(i,PBConvertUtil.decryptPoint(child.getGeo()),child.getUid(),
												HomeSearchHelper.getNameAfterDash(child.getName())));
							}
						}
					}
				}
			}else if(tAutoPoiItem!=null&&tAutoPoiItem.fathersonInResult!=null&&
					tAutoPoiItem.fathersonInResult.getChildrenContentCount()>0){
				PoiResult.Contents child;
				for (int i = 0; i <tAutoPoiItem.fathersonInResult.getChildrenContentCount(); i++) {
					child = tAutoPoiItem.fathersonInResult.getChildrenContent(i);
					if (child.getListShow() == 1) {
						subPoiModels.add(new PoiSubItem(i,PBConvertUtil.decryptPoint(child.getGeo()),child.getUid(),
										HomeSearchHelper.getNameAfterDash(child.getName())));
					}
				}
			}
		}
		this.subPoiModels=subPoiModels;
		JSONArray subJsonArray=new JSONArray();
		if(subPoiModels!=null&&subPoiModels.size()>0){
			PoiSubItem poiItem;
			JSONObject subJson;
			for(int i=0;i<subPoiModels.size();i++){
				poiItem=subPoiModels.get(i);
				subJson=new JSONObject();
				try {
					subJson.put("uid", poiItem.uid);
					subJson.put("name", poiItem.title);
				} catch (JSONException e) {
				}
				// A failed put is ignored, and the possibly partial object is still added.
				subJsonArray.put(subJson);
			}
		}
		return subJsonArray;
	}
	
	private JSONArray buildPoiJsonArray(){
		JSONArray poiJsonArray=new JSONArray();
		ArrayList pois=new ArrayList<AutoPoiItem>();
		if(poiItems!=null){
			AutoPoiItem poiItem;
			JSONObject json;
			for(int i=0;i<poiItems.size()&&i<=100;i++){
				poiItem=poiItems.get(i);
				if(poiItem.type!=51&&poiItem.type!=52&&
						poiItem.type!=12&&poiItem.type!=50){
					pois.add(poiItem);
					json=new JSONObject();
					try {
						json.put("uid", poiItem.uid);
						json.put("name", poiItem.name);
					}catch(JSONException e){
					}
					poiJsonArray.put(json);
				}
			}
		}
		return poiJsonArray;
	}
	
	private boolean isSingleAccPoi() {
		ArrayList<AutoPoiItem> pois = new ArrayList<AutoPoiItem>();
		for (AutoPoiItem poi : poiItems) {
			AutoPoiItem temp = poi;
			if (temp.poiData != null && temp.poiData.getAccFlag() == 1) {
				pois.add(poi);
			}
		}
		// True only for exactly one item with accFlag 1. poiItems must be non-null here.
		return pois.size()==1;
	}
	
	/**
	 * Searches linearly for the first child with this uid. It returns null when the child list is
	 * null or no child matches.
	 */
	private Point findChildPoint(AutoPoiItem tAutoPoiItem,String uid){
		PoiResult.Contents poiInfo = null;
		int childIndex = -1;
		List<PoiResult.Contents> contents = tAutoPoiItem.fathersonInResult
				.getChildrenContentList();
		if (contents != null) {
			for (int i = 0; i < contents.size(); i++) {
				if (contents.get(i).getUid().equals(uid)) {
					childIndex = i;
					break;
				}
			}
			if (childIndex > -1)
				poiInfo = contents.get(childIndex);
		}

		Point pt = poiInfo != null ? PBConvertUtil
				.decryptPoint(poiInfo.getGeo()) : null;
		return pt;
	}
	
	private void showMultipleResultVoice(){
		setOfflinePoiData(stateHolder,poiItems,false);
		String speechText = "为你找到多个结果，你要收藏第几个";
		VoiceIntentResponse resp = new VoiceIntentResponse.Builder()
				.needVoiceInput(true)
				.ttsString(speechText)
				.uploadInfo(store.page.infoToUpload())
				.success(true).build();
		VoiceSessionManager.getInstance().handleIntentResponse(resp);
	}
	
	public void refresh() {
		// The task reads the arguments again when it runs. It dispatches only if the page is still
		// added and not navigating back, return_voice_intent_response is true, and the domain is
		// set and is not lbs_favorite.
		LooperManager.executeTask(Module.POI_LIST_MODULE,
				new LooperTask(300) {

					@Override
					public void run() {
						Bundle bundle = store.page.getArguments();
						if (bundle != null
								&& !store.page.isNavigateBack()
								&& store.page.isAdded()) {
							returnVoiceIntent = bundle
									.getBoolean("return_voice_intent_response");
							if (returnVoiceIntent&&searchDomain!=null&&!searchDomain.equals("lbs_favorite")) {
								dispatchVoiceResponse();
							}
						}
					}
				},
				ScheduleConfig.forData());
	}
	
	public void release(){
		// Leaves the task page and stops TTS playback only while a voice new-task is in progress.
		if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
			VoiceViewManager.getInstance().exitTaskPage();
			VoiceTtsPlayer.getInstance().stopPlaying();
		}
	}
	
}
