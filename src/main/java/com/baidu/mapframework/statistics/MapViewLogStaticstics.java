/*
 * Reports map-view statistics for a page: gesture sessions, and the loading, attaching, detaching
 * and exiting of the map. Each report queues fields in the shared ControlLogStatistics buffer with
 * addArg and then sends them with addLog, under an action built from the page name, for example
 * "BaseMapPG.loadMap". The gesture path runs start(), then stopAndaddLog or restart. Whether a
 * stopped session counts as valid depends on a time window that engine message 551 opens and
 * MapViewConfig stores.
 */
package com.baidu.mapframework.statistics;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.Map;

public class MapViewLogStaticstics {

	public final static int SATTLITE_CLOSE = 0;
	public final static int SATTLITE_OPEN = 1;
	/**
	 * Created eagerly when the class is first used, so the constructor registers the handler for
	 * message 551 at that point.
	 */
	private static MapViewLogStaticstics instance = new MapViewLogStaticstics();
	private MainLooperHandler mHandler = new MainLooperHandler(Module.MAP_ENGINE,ScheduleConfig.forData()){

		@Override
		public void onMessage(Message msg) {
			logStartTime = System.currentTimeMillis();
			// arg1 is the window length in seconds, so 30 becomes 30000 ms. Both values are saved
			// to MapViewConfig, which is where the field initialisers below take their starting
			// values.
			logInterval =  msg.arg1 * 1000;
			MapViewConfig.getInstance().saveGestureStartTime(logStartTime);
			MapViewConfig.getInstance().saveGestureIntervalTime(logInterval);
		}
	};
	/**
	 * Instance initialisers run in textual order, so these run after mHandler is created and
	 * before the constructor body registers it.
	 */
	private long logStartTime = MapViewConfig.getInstance().getGestureStartTime();
	private int logInterval = MapViewConfig.getInstance().getGestureIntervalTime();

	public static MapViewLogStaticstics getInstance() {
		return instance;
	}

	public MapViewLogStaticstics() {
		MessageProxy.registerMessageHandler(551, mHandler);
	}
	
	private void addLog(String page, String gestureactions) {
		// sat goes through the int addArg and is stored as "1" or "0". Both fields are sent with
		// the newGesture action and then cleared from the buffer.
		ControlLogStatistics.getInstance().addArg("sat", (MapViewConfig.getInstance().getMapMode() == MapViewConfig.MapMode.SATELLITE ? SATTLITE_OPEN : SATTLITE_CLOSE));
		ControlLogStatistics.getInstance().addArg("value", gestureactions);
		ControlLogStatistics.getInstance().addLog(page + ".newGesture");
	}

	/**
	 * 手势统计结束并重新开始
	 * @param page
	 */
	public void restart(String page) {
		// The finished session is sent before the new one starts at the current zoom level.
		stopAndaddLog(page);
		start();
	}
	
	/**
	 * 手势统计开始
	 */
	public void start() {
		MapViewFactory.getInstance().getMapView().getController().getGestureMonitor().start(MapViewFactory.getInstance().getMapView().getZoomLevel());
	}

	/**
	 * 手势统计结束，并添加有效手势
	 * @param page
	 */
	public void stopAndaddLog(String page) {
		// Example: the window opens at 100000 with an interval of 60000. Stopping at 150000 gives
		// 50000, which is inside the window, so the session is valid; stopping at 170000 gives
		// 70000, which is not.
		boolean valid = true;
		// 判断是否仍在有效的统计间隔内
		if (	System.currentTimeMillis() - logStartTime <= logInterval
		) {
			valid = true;
		} else {
			valid = false;
		}
		MapGLSurfaceView mapview = MapViewFactory.getInstance().getCachedMapView();
		// The gesture monitor is stopped only when a cached view with a controller exists.
		// stop(valid) returns the recorded actions as text, and nothing is logged if that text or
		// the page is empty.
		if(mapview!=null&&mapview.getController()!=null) {
			String gestureActions = MapViewFactory.getInstance().getMapView().getController().getGestureMonitor().stop(valid);
			// 记录手势
			if (!TextUtils.isEmpty(page) && !TextUtils.isEmpty(gestureActions)) {
				addLog(page, gestureActions);
			}
		}
	}
	
	private void addMapLogArg() {
		MapGLSurfaceView mapView = MapViewFactory.getInstance().getCachedMapView();
		// With no cached map view nothing is queued here, and the action that follows is sent with
		// only the fields already in the buffer.
		if (null != mapView) {
			MapStatus mapStatus = mapView.getMapStatus();
			ControlLogStatistics.getInstance().addArg("sat", MapViewConfig.getInstance().getMapMode() == MapViewConfig.MapMode.SATELLITE ? SATTLITE_OPEN : SATTLITE_CLOSE);
			if (null != mapStatus) {
				// The centre and level are cast to int before queuing, so a level of 15.7 is sent
				// as "15".
				ControlLogStatistics.getInstance().addArg("cx", (int) mapStatus.centerPtX);
				ControlLogStatistics.getInstance().addArg("cy", (int) mapStatus.centerPtY);
				ControlLogStatistics.getInstance().addArg("lv", (int) mapStatus.level);
			}
		}
	}
	
	/**
	 * 用户退出地图页面
	 * @param page
	 */
	public void addExitMapLog(String page) {
		addMapLogArg();
		ControlLogStatistics.getInstance().addLog(page + ".exitMap");
	}
	
	/**
	 * 某页面完成地图加载
	 * @param page
	 */
	public void addLoadMapLog(String page) {
		addLoadMapLog(page, null);
	}
	
	public void addLoadMapLog(String page, Map<String, String> extParam) {
		addMapLogArg();

		if (extParam != null) {
			for (String key : extParam.keySet()) {
				ControlLogStatistics.getInstance().addArg(key, extParam.get(key));
			}
		}
		// travelmap is queued after the extra parameters, so an extParam entry with the same key
		// is replaced by the layer state.
		ControlLogStatistics.getInstance().addArg("travelmap", GlobalConfig.getInstance().isTravelMapLayerOn() ? "1" : "0");
		ControlLogStatistics.getInstance().addLog(page + ".loadMap");
	}
	
	public void addAttachMapLog(String page) {
		addMapLogArg();
		ControlLogStatistics.getInstance().addLog(page + ".attachMap");
	}
	
	public void addDetachMapLog(String page) {
		addMapLogArg();
		ControlLogStatistics.getInstance().addLog(page + ".detachMap");
	}

	public void addRouteLoadMapLog(String action){
		addMapLogArg();
	}

}
