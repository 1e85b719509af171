package com.baidu.navisdk.module.routeresult.logic;

import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteState;

import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteData;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingState;
import com.baidu.navisdk.module.routeresult.logic.margin.MarginConfig;
import com.baidu.navisdk.module.routeresult.params.LoadParams;

/**
 * 线路结果页逻辑的State，保存线路结果页的数据，包括全局状态和线路本身状态，提供方法对数据进行操作
 * 
 * */
public class RouteResultState {
	
	/**页面已经存在的时间*/
	private long pageExistsTime = -1;
	/**全局加载状态标志位*/
	private MarginConfig routeLoadState = new MarginConfig();
	/**全局渲染状态标志位*/
	private DrivingState routeDisplayState = new DrivingState();
	/**算路数据缓冲区*/
	private CalcRouteData routeCalcState = new CalcRouteData();
	/**线路结果界面加载参数实体类*/
	private LoadParams loadParams;
	/**是否为返回操作触发线路结果页重新算路*/
	private boolean back = false;
	/**是否需要算路*/
	private boolean shouldSearch = false;
	/**是否为从导航返回*/
	private boolean backFromNav = false;
	/**是否为从轻导航返回*/
	private boolean backFromLightNav = false;
	/**是否为从专业化轻导出来*/
	private boolean backFromProNav;

	private boolean containsBackFromVoice;
	/**是否需要重新算路*/
	private boolean needSearch = false;
	/**是否算路过程中发生了参数更新*/
	private boolean hasUpdate = false;
	/**是否为语音请求算路*/
	private boolean fromVoice = false;
	/**算路成功入口类型，用于进页面统计*/
	private int entryPbType = 4;
	/**是否成功收到了算路回调*/
	private boolean hasResponse = false;
	/**是否已经预算路完成*/
	private boolean alreadyPreCalcRoute = false;
	/**是否触发了预算路*/
	private boolean triggerPreCalcRoute = false;
	/**是否为不显示导航的国际版*/
	private boolean internationalNoNav;
	/**是否由地图绘制路线*/
	private boolean drawRouteByMap = false;
	/**是否从导航返回后第一次聚焦路线*/
	private boolean firstTimeFocusAfterBackFromNavi = false;
	/**是否从导航返回后第一次调用OnResume方法*/
	private boolean firstTimeOnResumeAfterBackFromNavi = false;
	/**是否支持多路线*/
	private boolean multiRoute = true;
	/**是否从百度地图过来*/
	private boolean poiFromBaiduMap = false;
	/**为true时，为横屏*/
	private boolean isLandscape = false;
	/**存放用户操作的值*/
	private int userAction = 1;
	/**
	 * Starts at 0. The setter stores any int without a range check.
	 */
	private int curRouteIndex = 0;
	/**当前车牌号*/
	private String plateNum;
	/**进页面的入口类型*/
	private int enterPagePbType = 0;
	/**路线规划时间*/
	private RoutePlanTime routePlanTime;
	/**添加途经点的POI类型*/
	private String approachPoiType;
	/**页面状态（0 无结果、1 有结果、2 从导航返回或预算路成功）*/
	private int pageState;
	/**已查看过的路线，每条一位*/
	private int viewedRouteMask;
	/**是否保持地图状态（含路线详情），从专业导航返回时为true*/
	private boolean keepMapStatus;
	/**是否需要默认动画*/
	private boolean needDefaultAnim = true;
	/**是否为全览模式*/
	private boolean allViewMode;
	/**算路结果是否已展示*/
	private boolean resultShown;
	/**路线数据是否解析失败*/
	private boolean parseFailed;
	
	/**
	 * The plate is read once, here; a later change of plate only shows up through setPlateNum.
	 */
	public RouteResultState(){
		plateNum = CarPlateHelper.getCarPlate();
	}
	
	/**获取页面已存在的时间*/
	public long getPageExistsTime() {
		return pageExistsTime;
	}
	
	/**设置页面已存在的时间*/
	public void setPageExistsTime(long pageExistsTime) {
		this.pageExistsTime = pageExistsTime;
	}
	
	/**获取全局加载标志位实体类*/
	public MarginConfig getRouteLoadState() {
		return routeLoadState;
	}
	
	public void setContainsBackFromVoice(boolean containsBackFromVoice) {
		this.containsBackFromVoice = containsBackFromVoice;
	}

	public boolean isContainsBackFromVoice() {
		return containsBackFromVoice;
	}

	/** Driving mode is entered on its own only for a route selected with that wish. */
	public boolean canAutoEnterDrivingMode() {
		return routeDisplayState.isNeedEnterDrivingMode();
	}

	/**获取全局渲染状态实体类*/
	public DrivingState getRouteDisplayState() {
		return routeDisplayState;
	}
	
	/**获取算路数据实体类*/
	public CalcRouteData getRouteCalcState(){
		// The three sub-states are created with the object and have no setters, so these getters
		// never return null and always return the same instance.
		return routeCalcState;
	}
	
	/**获取加载参数实体类*/
	public LoadParams getRouteLoadParams() {
		return loadParams;
	}
	
	/**设置加载参数实体类*/
	public void setRouteLoadParams(LoadParams params) {
		this.loadParams = params;
	}
	
	/**获取是否为返回操作触发线路结果页重新算路*/
	public boolean isBack() {
		return back;
	}

	/**设置是否为返回操作触发线路结果页重新算路*/
	public void setBack(boolean back) {
		this.back = back;
	}

	/**获取进页面的入口类型*/
	public int getEnterPagePbType() {
		return enterPagePbType;
	}
	
	/**设置进页面的入口类型，类型为1时由地图绘制路线*/
	public void setEnterPagePbType(int entry) {
		this.enterPagePbType = entry;
		if(entry == 1) {
			setDrawRouteByMap(true);
		} else {
			setDrawRouteByMap(false);
		}
	}
	
	/**是否设置了进页面的入口类型，未设置时为默认值0*/
	public boolean hasEnterPagePbType() {
		// 0 doubles as "not set", so 0 can never be recorded as a real entry type.
		return enterPagePbType != 0;
	}
	
	public boolean isEnterPagePbTypeOne() {
		return enterPagePbType == 1;
	}
	
	private boolean isEnterPagePbTypeTwo() {
		return enterPagePbType == 2;
	}
	
	/**获取是否为不显示引导的国际版*/
	public boolean isInternationalNoNav() {
		return internationalNoNav;
	}
	
	/**设置是否为不显示引导的国际版，同时更新是否由地图绘制路线*/
	public void setInternationalNoNav(boolean internationalNoNav) {
		this.internationalNoNav = internationalNoNav;
		this.setDrawRouteByMap(internationalNoNav);
	}
	
	/**是否由地图绘制路线*/
	public boolean isDrawRouteByMap() {
		return drawRouteByMap;
	}
	
	/**设置是否由地图绘制路线*/
	private void setDrawRouteByMap(boolean drawRouteByMap) {
		this.drawRouteByMap = drawRouteByMap;
	}

	/**是否需要算路*/
	public boolean isShouldSearch() {
		return shouldSearch;
	}

	public void setShouldSearch(boolean shouldSearch) {
		this.shouldSearch = shouldSearch;
	}

	public boolean isBackFromNav() {
		return backFromNav;
	}

	public void setBackFromNav(boolean backFromNav) {
		this.backFromNav = backFromNav;
	}
	
	public boolean isBackFromLightNav() {
		return backFromLightNav;
	}
	
	public void setBackFromLightNav(boolean fromLightNav) {
		this.backFromLightNav = fromLightNav;
	}
	
	public boolean isBackFromProNav() {
		return backFromProNav;
	}

	public void setBackFromProNav(boolean backFromProNav) {
		this.backFromProNav = backFromProNav;
	}
	

	public boolean isNeedSearch() {
		return needSearch;
	}

	public void setNeedSearch(boolean needSearch) {
		this.needSearch = needSearch;
	}

	public boolean isHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public boolean isFromVoice() {
		return fromVoice;
	}

	public void setFromVoice(boolean fromVoice) {
		this.fromVoice = fromVoice;
	}

	public boolean isAlreadyPreCalcRoute() {
		return alreadyPreCalcRoute;
	}

	public void setAlreadyPreCalcRoute(boolean alreadyPreCalcRoute) {
		this.alreadyPreCalcRoute = alreadyPreCalcRoute;
	}

	public boolean isTriggerPreCalcRoute() {
		return triggerPreCalcRoute;
	}

	public void setTriggerPreCalcRoute(boolean triggerPreCalcRoute) {
		this.triggerPreCalcRoute = triggerPreCalcRoute;
	}
	
	public boolean isFirstTimeFocusAfterBackFromNavi() {
		return firstTimeFocusAfterBackFromNavi;
	}

	public void setFirstTimeFocusAfterBackFromNavi(
			boolean firstTimeFocusRouteAfterBackFromNavi) {
		this.firstTimeFocusAfterBackFromNavi = firstTimeFocusRouteAfterBackFromNavi;
	}
	
	public boolean isFirstTimeOnResumeAfterBackFromNavi() {
		return firstTimeOnResumeAfterBackFromNavi;
	}

	public void setFirstTimeOnResumeAfterBackFromNavi(
			boolean firstTimeOnResumeAfterBackFromNavi) {
		this.firstTimeOnResumeAfterBackFromNavi = firstTimeOnResumeAfterBackFromNavi;
	}
	
	public int getCurRouteIndex() {
		return curRouteIndex;
	}
	
	public void setCurRouteIndex(int curRouteIndex) {
		this.curRouteIndex = curRouteIndex;
	}

	public boolean isPoiFromBaiduMap() {
		return poiFromBaiduMap;
	}

	public void setPoiFromBaiduMap(boolean poiFromBaiduMap) {
		this.poiFromBaiduMap = poiFromBaiduMap;
	}

	public int getUserAction() {
		return userAction;
	}

	public void setUserAction(int userAction) {
		this.userAction = userAction;
	}
	
	public boolean isHasResponse() {
		return hasResponse;
	}
	
	public void setHasResponse(boolean hasResponse) {
		this.hasResponse = hasResponse;
	}
	
	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String curPlateNum) {
		this.plateNum = curPlateNum;
	}
	
	/**
	 * Null until set; the "1" default exists only in RouteResultLogic when no state is attached.
	 */
	public String getApproachPoiType() {
		return approachPoiType;
	}
	
	public void setApproachPoiType(String addApproachPoiType) {
		this.approachPoiType = addApproachPoiType;
	}

	public boolean isMultiRoute() {
		return multiRoute;
	}

	public void setMultiRoute(boolean multiRoute) {
		this.multiRoute = multiRoute;
	}
	
	public RoutePlanTime getRoutePlanTime() {
		return routePlanTime;
	}
	
	public void setRoutePlanTime(RoutePlanTime routePlanTime) {
		this.routePlanTime = routePlanTime;
	}
	
	/**
	 * This reads entryPbType (starts at 4), not enterPagePbType (starts at 0); the two are
	 * separate fields.
	 */
	public int getEntry() {
		return entryPbType;
	}
	
	public void setEntry(int entry) {
		this.entryPbType = entry;
	}
	
	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}
	
	public boolean isLandscape() {
		return isLandscape;
	}
	
	/**重置State数据*/
	public void resetState() {
		this.multiRoute = true;
		if(routeCalcState != null) {
			routeCalcState.reset();
		}
	}


	public void setPageState(int pageState) {
		this.pageState = pageState;
	}

	public int getViewedRouteMask() {
		return viewedRouteMask;
	}

	public void setViewedRouteMask(int viewedRouteMask) {
		this.viewedRouteMask = viewedRouteMask;
	}

	public boolean isKeepMapStatus() {
		return keepMapStatus;
	}

	public void setKeepMapStatus(boolean keepMapStatus) {
		this.keepMapStatus = keepMapStatus;
	}

	public void setNeedDefaultAnim(boolean needDefaultAnim) {
		this.needDefaultAnim = needDefaultAnim;
	}

	public boolean isAllViewMode() {
		return allViewMode;
	}

	public void setResultShown(boolean resultShown) {
		this.resultShown = resultShown;
	}

	public void setParseFailed(boolean parseFailed) {
		this.parseFailed = parseFailed;
	}

	/**是否正在算路*/
	public boolean isCalculating() {
		return routeCalcState != null
				&& routeCalcState.getCalcRouteState() == CalcRouteState.CALC_ROUTE_LOADING;
	}
}
