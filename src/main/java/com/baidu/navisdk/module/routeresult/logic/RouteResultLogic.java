/*
 * Forwards route-result page requests to injected collaborators: the search-parameter manager, the
 * driving callback, the scene callback and the shared RouteResultState. Host behavior comes from
 * DelegatingHost, which wraps the host given to the constructor. Collaborators arrive through
 * package-private setters after construction. Until a setter runs, its field is null, and each
 * forwarding method then does nothing or returns a fallback (null, false, 0, -1 or "1"). State
 * reads and writes go to the one RouteResultState object, so any other holder of that object sees
 * the same values.
 */
package com.baidu.navisdk.module.routeresult.logic;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.routeresult.interfaces.SceneCallback;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcCallback;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingCallback;
import com.baidu.navisdk.module.routeresult.logic.page.host.DelegatingHost;
import com.baidu.navisdk.module.routeresult.logic.page.host.RouteResultHost;
import com.baidu.navisdk.module.routeresult.logic.mapbridge.MapViewLifecycle;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerQuery;
import com.baidu.navisdk.module.routeresult.logic.mapmode.MapModeHandler;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.logic.searchparam.SearchParamManager;
import com.baidu.navisdk.module.routeresult.logic.sensor.MapSensor;

/**
 * 算路列表的逻辑数据管理器，储存算路列表逻辑用到的数据和各种API
 * */
public class RouteResultLogic extends DelegatingHost {

	/**算路接口，调用算路接口可以进行算路操作*/
	private CalcCallback calcRouteApi;
	/**地图图层操作接口*/
	private MapLayerQuery mapLayerApi;
	/**地图模式操作接口*/
	private MapModeHandler mapModeApi;
	/**算路参数管理器*/
	private SearchParamManager searchParamApi;
	/**传感器接口*/
	private MapSensor sensorApi;
	/**地图交互事件接口*/
	private MapViewLifecycle mapEventApi;
	/**导航接口*/
	private DrivingCallback drivingApi;
	/**逻辑的状态数据*/
	private RouteResultState logicModel;
	
	private SceneCallback sceneCallback;
	
	/**
	 * Only the host is wired here; every collaborator field stays null until its setter is called,
	 * so calls made right after construction fall back.
	 */
	public RouteResultLogic(RouteResultHost base) {
		super(base);
	}
	
	public void release() {
		
	}
	
	private CalcCallback getCalcRouteApi() {
		return calcRouteApi;
	}

	/**
	 * The setters are package-private and store the reference as given. A later call replaces the
	 * collaborator for all following calls, since no method keeps its own copy.
	 */
	void setCalcRouteApi(CalcCallback calcRouteApi) {
		this.calcRouteApi = calcRouteApi;
	}

	private MapLayerQuery getMapLayerApi() {
		return mapLayerApi;
	}

	void setMapLayerApi(MapLayerQuery mapLayerApi) {
		this.mapLayerApi = mapLayerApi;
	}

	private MapModeHandler getMapModeApi() {
		return mapModeApi;
	}

	void setMapModeApi(MapModeHandler mapModeApi) {
		this.mapModeApi = mapModeApi;
	}

	private SearchParamManager getSearchParamApi() {
		return searchParamApi;
	}

	void setSearchParamApi(SearchParamManager searchParamApi) {
		this.searchParamApi = searchParamApi;
	}

	private MapSensor getSensorApi() {
		return sensorApi;
	}

	void setSensorApi(MapSensor sensorApi) {
		this.sensorApi = sensorApi;
	}

	private MapViewLifecycle getMapEventApi() {
		return mapEventApi;
	}

	void setMapEventApi(MapViewLifecycle mapEventApi) {
		this.mapEventApi = mapEventApi;
	}

	private DrivingCallback getDrivingApi() {
		return drivingApi;
	}

	void setDrivingApi(DrivingCallback drivingApi) {
		this.drivingApi = drivingApi;
	}
	
	private RouteResultState getLogicModel() {
		return logicModel;
	}

	void setLogicModel(RouteResultState logicModel) {
		this.logicModel = logicModel;
	}
	
	void setSceneCallback(SceneCallback sceneCallback) {
		this.sceneCallback = sceneCallback;
	}

	public RouteSearchParam2 getRouteSearchParam() {
		// Gives null both when no manager is set and when the manager holds no parameter, so a
		// caller cannot tell these apart.
		return searchParamApi == null ? null : searchParamApi.getSearchParam();
	}

	public void setRouteSearchParam(RouteSearchParam2 routeSearchParam) {
		if (searchParamApi != null) {
			searchParamApi.setSearchParam(routeSearchParam);
		}
	}

	public void applyRouteSearchParam(RouteSearchParam2 routeSearchParam) {
		if (searchParamApi != null) {
			// Same guard as setRouteSearchParam, but this calls setSearchParamWithoutNotify on the
			// manager instead of setSearchParam.
			searchParamApi.setSearchParamWithoutNotify(routeSearchParam);
		}
	}
	
	public boolean checkRoutePlanNode(RoutePlanNode routePlanNode) {
		// The result comes straight from addApproachNode on the manager; with no manager set the
		// node is not passed on and false is returned.
		return searchParamApi == null ? false : searchParamApi.addApproachNode(routePlanNode);
	}

	public void stopDriving() {
		if (drivingApi != null) {
			drivingApi.exitDrivingMode();
		}
	}

	/** A calculation is under way. */
	public boolean isLoadingRoute() {
		// Without a state object this reports false.
		return logicModel != null && logicModel.isCalculating();
	}

	public boolean isDriving() {
		return drivingApi == null ? false : drivingApi.isInDrivingMode();
	}

	public void pauseDriving() {
		if (drivingApi != null) {
			drivingApi.leaveDrivingMode(false);
		}
	}

	public void resumeDriving() {
		if (drivingApi != null) {
			drivingApi.scheduleLightNavIdle();
		}
	}

	public void exitDriving() {
		if (drivingApi != null) {
			drivingApi.cancelEntryTimers();
		}
	}

	public void finishDriving() {
		if (drivingApi != null) {
			drivingApi.startEnteringLightNavi();
		}
	}
	
	public int getCurRouteIndex() {
		// The fallback 0 equals the state's initial index, so a missing state reads the same as
		// the first route selected.
		return logicModel == null ? 0 :logicModel.getCurRouteIndex();
	}
	
	public RoutePlanTime getRoutePlanTime() {
		return logicModel != null ? logicModel.getRoutePlanTime() : null;
	}
	
	public void prepareDriving() {
		if (drivingApi != null) {
			drivingApi.exitDrivingMode();
		}
	}
	
	public void setRoutePlanTime(RoutePlanTime routePlanTime) {
		if (logicModel != null) {
			logicModel.setRoutePlanTime(routePlanTime);
		}
	}
	
	public String getAddApproachPoiType() {
		// "1" is used only when no state object is set. A state whose type was never set returns
		// its own null instead.
		return logicModel != null ? logicModel.getApproachPoiType() : "1";
	}
	
	public void setAddApproachPoiType(String type) {
		if (logicModel != null) {
			logicModel.setApproachPoiType(type);
		}
	}
	
	public void notifySceneRoute(String start, String end) {
		if (sceneCallback != null) {
			// Start and end are passed on unchanged; with no callback set the notice is dropped.
			sceneCallback.onSceneRoute(start, end);
		}
	}
	
	public boolean isBackFromNav() {
		return logicModel != null ? logicModel.isBackFromNav() : false;
	}
	
	public boolean isPoiFromBaiduMap() {
		return logicModel != null ? logicModel.isPoiFromBaiduMap() : false;
	}
	
	public long getPageExistsTime() {
		// The fallback -1 equals the state's initial value, so "no state" and "time never set"
		// look the same.
		return logicModel != null ? logicModel.getPageExistsTime() : -1;
	}
	
	public void setPageExistsTime(long time) {
		if (logicModel != null) {
			logicModel.setPageExistsTime(time);
		}
	}

}
