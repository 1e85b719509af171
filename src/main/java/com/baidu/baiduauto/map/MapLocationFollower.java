/*
 * Keeps the map camera and the location marker following the device position while no cruise is
 * active. It subscribes with sticky delivery to location, status, route-angle, animation and touch
 * events. Status and first-located events rebuild the MapStatus (centre, level, overlook,
 * rotation) from the current fix and apply it, while position updates recentre the map and refresh
 * the LocationOverlay. The marker is rewritten only when hasLocationChanged sees enough movement
 * against lastLocData and lastStatus. The static zoomTo18 flag, shared by all instances, makes
 * only the first position update zoom in.
 */
package com.baidu.baiduauto.map;

import com.baidu.baidumaps.common.event.MapTouchEvent;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.OnFollowedPositionEvent;
import com.baidu.mapframework.common.beans.RouteAngleEvent;
import com.baidu.mapframework.common.beans.UpdatePositionEvent;
import com.baidu.mapframework.common.beans.map.BMSkinChangeEvent;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig.MapMode;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.sensor.DirectionSensor;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.LocationManager.LocData;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.PerformanceUtil;

import org.json.JSONObject;

public class MapLocationFollower implements Stateful, BMEventBus.OnEvent {

	public static final int MODE_OFF = 0;
	public static final int MODE_ON = 1;

	private MapGLSurfaceView mapView;
	private MapViewConfig mapViewConfig;
	private LocData lastLocData;
	private PositionStatus lastStatus;
	/**
	 * Integer.MIN_VALUE marks no value; in compass mode a missing direction falls back to
	 * lastRotation only when it differs from this sentinel.
	 */
	private int lastRotation = Integer.MIN_VALUE;
	private int lastOverlooking = Integer.MIN_VALUE;
	/**
	 * Last truncated position handled by onLocationUpdate; MIN_VALUE makes the first update always
	 * count as a move.
	 */
	private int lastPosX = Integer.MIN_VALUE;
	private int lastPosY = Integer.MIN_VALUE;
	private static boolean arrowMode;
	private long arrowModeStartTime;
	private int arrowModeOnLine;
	private boolean autoFollow = true;
	private long lastUserTouchTime;
	private int routeAngle = Integer.MIN_VALUE;
	private static float zoomLevel = 2.8f;
	private static int overlookingAngle = 45;
	private long autoFollowTime;
	private static final double DISTANCE_DIF__SPEED_THRESHOLD = 2.0;
	private static final double GUIDEVIEW_AUTOEXIT_TIMEDIS = 30000.0;
	private static final int MIN_LEVEL = 12;
	/**
	 * Static, so shared by every instance. While it is false, the next position update zooms to
	 * 18, or to 19 indoors, and then sets it; a finished map animation also sets it.
	 */
	private static boolean zoomTo18 = false;
	private static final int DEFAULT_LEVEL = 17;
	private static final int LEVEL_ALT = 18;
	private static final int BUILDING_LEVEL = 19;

	@Override
	public void onStateCreate() {
		// mapView and mapViewConfig are set before subscribing, since every handler uses them.
		mapView = MapViewFactory.getInstance().getMapView();
		mapViewConfig = MapViewConfig.getInstance();
		BMEventBus.getInstance().registSticky(this, Module.LOCATION_MODULE, CurrentMapStatusEvent.class,
				OnFollowedPositionEvent.class, RouteAngleEvent.class,
				MapAnimationFinishEvent.class, UpdatePositionEvent.class,
				BMSkinChangeEvent.class, MapTouchEvent.class);
	}

	@Override
	public void onStateDestroy() {
		BMEventBus.getInstance().unregist(this);
	}

	/**
	 * 更新地图状态
	 *
	 * @param lastStatus 之前的定位状态
	 */
	private void applyMapStatus(PositionStatus lastStatus, boolean isFirstLocated) {

		// A first locate (called with FOLLOWING as lastStatus) changes the camera only in
		// FOLLOWING status: it centres on the fix, sets level 18, or 19 when both floor and
		// building ids are present, and resets rotation, plus overlook outside 3D. Later calls
		// choose by the current status, and other statuses keep the map's own values.
		final LocData locData = LocationManager.getInstance().getCurLocation(null);
		final MapStatus st = mapView.getMapStatus();
		if (st != null) {
			if (isFirstLocated) {

				if (mapViewConfig.getPositionStatus() == PositionStatus.FOLLOWING) {

					st.centerPtX = (int) locData.longitude;
					st.centerPtY = (int) locData.latitude;
                    st.level = MapLocationFollower.LEVEL_ALT;
                    if (locData.floorId != null && locData.buildingId != null) {
                        st.level = MapLocationFollower.BUILDING_LEVEL;
                    }

					if (lastStatus != PositionStatus.NORMAL) {

						if (MapViewConfig.getInstance().getMapMode() != MapMode._3D) {
							// for 2D mode
							st.overlooking = 0;
						}
						st.rotation = 0;
					}
				}
			} else {
				switch (mapViewConfig.getPositionStatus()) {
				case FOLLOWING:
					st.centerPtX = (int) locData.longitude;
					st.centerPtY = (int) locData.latitude;

					if (lastStatus != PositionStatus.NORMAL) {

						if (MapViewConfig.getInstance().getMapMode() != MapMode._3D) {
							// for 2D mode
							st.overlooking = 0;
						}
						st.rotation = 0;
					}
					break;

				// Compass mode tilts to -65 and turns the map to the fix's direction when that is
				// positive, otherwise to the last rotation when one is known.
				case COMPASS:
					st.centerPtX = (int) locData.longitude;
					st.centerPtY = (int) locData.latitude;

					// set overlooking
					st.overlooking = -65;

					// set rotation angle
					if (locData.direction > 0) {
						st.rotation = (int) locData.direction;
					} else if (lastRotation != Integer.MIN_VALUE) {
						st.rotation = lastRotation;
					}

                    // 不在室内时放大到至少楼宇级别
                    if (locData.buildingId == null || locData.floorId == null) {
                        st.level = st.level < MapLocationFollower.BUILDING_LEVEL ? MapLocationFollower.BUILDING_LEVEL : st.level;
                    }
					break;

				default:
					break;
				}
			}

			// 检查level
			if (st.level < MIN_LEVEL) {
				// Any level below 12 resets to 17; for example, a camera at level 10 moves to 17.
				st.level = DEFAULT_LEVEL;
			}

			// The marker is refreshed before the camera moves, using the status read again from
			// mapViewConfig.
			updateLocationOverlay(locData, mapViewConfig.getPositionStatus());

			PositionStatus moveMapStatus = mapViewConfig.getPositionStatus();
			// The first clause reduces to "not both first-located and map already moved", so a
			// first fix never overrides a map the user has moved; in every case the status must be
			// COMPASS or FOLLOWING.
			if ((!isFirstLocated
					|| !(isFirstLocated && mapView.getController().isMovedMap()))
					&& (moveMapStatus == PositionStatus.COMPASS || moveMapStatus == PositionStatus.FOLLOWING)) {
				// A first locate jumps with setMapStatus, and later updates animate over 1000 ms.
				if (PerformanceUtil.isLowPerformance()) {
					if (isFirstLocated) {
						mapView.setMapStatus(st);
					} else {
						mapView.animateTo(st, 1000);
					}
				} else {
					if (isFirstLocated) {
						mapView.setMapStatus(st);
					} else {
						mapView.animateTo(st, 1000);
					}
				}
			}

			if (isFirstLocated) {
				// Logs the first located camera as FirstLocate on the location module: a satellite
				// flag plus centre x, y and level as ints. Exceptions while building the JSON are
				// caught and dropped.
				ConcurrentManager.executeTask(Module.LOCATION_MODULE, new ConcurrentTask() {
					@Override
					public void run() {
						JSONObject jo = new JSONObject();
						try {
							jo.put("sat", MapViewConfig.getInstance().getMapMode() == MapMode.SATELLITE ? 1 : 0);
							jo.put("x", (int) st.centerPtX);
							jo.put("y", (int) st.centerPtY);
							jo.put("lv", (int) st.level);
							ControlLogStatistics.getInstance().addLogWithArgs("FirstLocate", jo);
						} catch (Exception e) {
						}
					}
				}, ScheduleConfig.forData());
			}
		}
	}

	/**
	 * 检查locData是否已经发生变化
	 */
	private boolean hasLocationChanged(LocData locData, PositionStatus curMode) {
		// Any single test counts as a change: latitude, longitude or accuracy moved by 1.0 or
		// more, direction by 3.0 or more, or a different status. A direction of 90 to 92 alone is
		// no change, while 90 to 93 is. With no earlier fix it always reports a change.
		if (lastLocData == null) {
			return true;
		}

		if (Math.abs(lastLocData.latitude - locData.latitude) >= 1.0) {
			return true;
		}
		if (Math.abs(lastLocData.longitude - locData.longitude) >= 1.0) {
			return true;
		}
		if (Math.abs(lastLocData.accuracy - locData.accuracy) >= 1.0) {
			return true;
		}
		if (Math.abs(lastLocData.direction - locData.direction) >= 3.0) {
			return true;
		}
		if (lastStatus == null || lastStatus != curMode) {
			return true;
		}
		return false;
	}

	private void updateLocationOverlay(LocData locData, PositionStatus curMode) {
		// 在地图定位层/罗盘模式并且为有效点的情况下更新定位、罗盘覆盖物
		if (locData.latitude == -1f && locData.longitude == -1f) {
			return;
		}

		// TRACKING status leaves the marker untouched, as does a fix with both coordinates -1;
		// neither case updates lastLocData.
		if (mapViewConfig.getPositionStatus() == PositionStatus.TRACKING) {
			return;
		}
		// The fix's own heading is used only above speed 2.0 with a positive direction, and the
		// direction sensor otherwise: speed 1.5 with heading 120 takes the sensor value. The
		// result is written back into locData, so the caller's object changes.
		float direction = locData.direction;
		if (!(locData.speed > DISTANCE_DIF__SPEED_THRESHOLD && direction > 0)) {
			direction = DirectionSensor.getInstance().getDirection();
		}
		locData.direction = direction;

		// The overlay JSON carries the compass flag. The fix and status are remembered only when
		// an update is sent, so small drifts add up until one threshold is crossed.
		if (hasLocationChanged(locData, curMode)) {
			String jsonString = locData.toLocationOverlayJsonString(curMode == PositionStatus.COMPASS);
			LocationOverlay locationOverlay = (LocationOverlay) mapView.getOverlay(LocationOverlay.class);
			if (locationOverlay != null) {
				locationOverlay.setData(jsonString);
				locationOverlay.UpdateOverlay();
			}

			lastLocData = locData;
			lastStatus = curMode;
		}
	}

	// ======================= 业务逻辑 =================================//
	@Override
	public void onEvent(Object obj) {
		// 巡航中不处理事件
		if (CruiseManager.getInstance().isCruising())
			return;
		// Types without a branch here are dropped.
		if (obj instanceof UpdatePositionEvent) {
			onEventMainThread((UpdatePositionEvent) obj);
		} else if (obj instanceof RouteAngleEvent) {
			onEventMainThread((RouteAngleEvent) obj);
		} else if (obj instanceof OnFollowedPositionEvent) {
			onEventMainThread((OnFollowedPositionEvent) obj);
		} else if (obj instanceof CurrentMapStatusEvent) {
			onEventMainThread((CurrentMapStatusEvent) obj);
		} else if (obj instanceof MapAnimationFinishEvent) {
			onEventMainThread((MapAnimationFinishEvent) obj);
		} else if (obj instanceof MapTouchEvent) {
			onEventMainThread((MapTouchEvent) obj);
		}
	}

	private void onEventMainThread(CurrentMapStatusEvent event) {
		// A status change recomputes the camera, with the event's reported status as the previous
		// one.
		applyMapStatus(event.getLaststatus(), false);
	}

	/**
	 * 首次定位事件
	 */
	private void onEventMainThread(OnFollowedPositionEvent event) {
		// The first fix is treated as coming from FOLLOWING, so the reset of rotation and 2D
		// overlook applies.
		applyMapStatus(PositionStatus.FOLLOWING, true);
	}

	private void onEventMainThread(UpdatePositionEvent event) {
		onLocationUpdate(event.getLocData());
	}

	private static final int ARROW_MODE_ON = 1;
	private static final int ARROW_MODE_LINE = 1;
	private static final int ARROW_MODE_MAX_LINES = 3;

	private void onEventMainThread(RouteAngleEvent event) {
		// 缓存角度
		routeAngle = event.getAngle();
	}

	private void onEventMainThread(MapAnimationFinishEvent event) {
		// After a map animation ends, later position updates keep the current level instead of
		// zooming, and autoFollow is set again.
		zoomTo18 = true;
		autoFollow = true;
	}

	private void onEventMainThread(MapTouchEvent event) {
		lastUserTouchTime = System.currentTimeMillis();
		autoFollow = false;
	}

	private void onLocationUpdate(LocData locData) {
		// Positions are compared after truncation to int, so only a change in the integer part
		// moves the map or the marker.
		final int posX = (int) locData.longitude;
		final int posY = (int) locData.latitude;
		if (lastPosX != posX || lastPosY != posY) {

			final MapStatus st = mapView.getMapStatus();

			if (st != null) {
				// Zooms once: level 18, or 19 with both floor and building ids, then sets the
				// shared flag so later updates only recentre.
				if (!zoomTo18) {
					// 进入地图的定位态
					st.level = MapLocationFollower.LEVEL_ALT;
					if (locData.floorId != null && locData.buildingId != null) {
						st.level = MapLocationFollower.BUILDING_LEVEL;
					}
					zoomTo18 = true;
				}

				st.centerPtX = posX;
				st.centerPtY = posY;
				// The centre is skipped while an animation runs; the marker is still updated and
				// the position still recorded.
				if (mapView.getController() != null && !mapView.getController().isMapAnimationRunning()) {
					mapView.setMapStatus(st);
				}
			}

			updateLocationOverlay(locData, mapViewConfig.getPositionStatus());

			lastPosX = posX;
			lastPosY = posY;
		}
	}
}
