/*
 * Drives automatic cruise guidance. startCruise applies default speech and rotation settings,
 * starts the GPS locator and registers for fixes. Each valid fix in onWGS84LocationChange can
 * switch into cruise mode, and is then forwarded to the route guider. Entering cruise mode
 * registers this object as map observer and engine message handler; exiting undoes those
 * registrations and shows the location overlay again. Engine messages subscribed in careAbout and
 * map events received in update become CruiseEvent posts on the event bus. The cruising,
 * headUpMode and speedKmh fields are volatile, so a read on any thread sees the latest write.
 */
package com.baidu.baidunavis.cruise;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.baidunavis.cruise.event.CruiseEvent;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.ChangeButtonUIEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.LocationStopListener;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.base.BNObserver;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.base.MsgHandler;
import com.baidu.navisdk.comapi.location.ILocationListener;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.util.location.LocationDataCenter;
import com.baidu.navisdk.model.NaviDataModel;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.ui.cruise.CruiseCameraNames;
import com.baidu.navisdk.ui.routeguide.RouteGuideConstants;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.location.gps.GpsLocator;
import com.baidu.navisdk.vi.ViEventReporter;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comjni.map.basemap.LocationCallback;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.util.BMEventBus;

final class CruiseController extends MsgHandler implements LocationStopListener, BNObserver, ILocationListener {

    // 10 km/h in m/s
    private static final float SPEED_START_THRESHOLD = 2.777778f;
    private static final float SPEED_STOP_THRESHOLD = 0f;
    /**
     * Used both as the map animation duration in updateMapStatus and as the delay in
     * toggleMapView, so the delayed step runs once the animation has had time to finish.
     */
    private static final int ANIM_DURATION_MS = 1000;

    /**
     * Bound to the main looper, so the delayed task in toggleMapView runs on the UI thread
     * whatever thread calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mirrors the last value passed to setHeadUpMode; true corresponds to rotate mode 0.
     */
    private volatile boolean headUpMode;
    /**
     * Set from the results of startRouteCruise and stopRouteCruise, not by startCruise, so it
     * stays false until a fast enough fix triggers enterCruiseMode.
     */
    private volatile boolean cruising;
    /**
     * Speed of the last accepted fix, converted from m/s; read by CruiseManager.getSpeed.
     */
    private volatile float speedKmh;

    /**
     * Called first in startCruise, so every session begins with the camera flags written, all
     * speech categories on and head-up rotation.
     */
    private void applyDefaultSettings() {
        disableCameraAlerts();
        setElecCameraSpeak(true);
        setHeadUpMode(true);
        setSafetyDriveSpeak(true);
        setSpeedCameraSpeak(true);
        setRoadConditionSpeak(true);
    }

    private void disableCameraAlerts() {
        // All four flags are written as 0 and sent together in a single SetCruiseSetting call.
        Bundle bundle = new Bundle();
        bundle.putInt("CloseSpeedCamera", 0);
        bundle.putInt("CloseTrafficLightCamera", 0);
        bundle.putInt("ClosePeccanryCamera", 0);
        bundle.putInt("CloseTrafficSign", 0);
        BNRouteGuider.getInstance().SetCruiseSetting(bundle);
    }

    void setElecCameraSpeak(boolean speak) {
        BNRouteGuider.getInstance().setElecCameraSpeak(speak);
    }

    void setSpeedCameraSpeak(boolean speak) {
        BNRouteGuider.getInstance().setSpeedCameraSpeak(speak);
    }

    void setSafetyDriveSpeak(boolean speak) {
        BNRouteGuider.getInstance().setSaftyDriveSpeak(speak);
    }

    void setRoadConditionSpeak(boolean speak) {
        BNRouteGuider.getInstance().setRoadConditionSpeak(speak);
    }

    void setHeadUpMode(boolean is3DCarHeadUp) {
        // true maps to rotate mode 0 and false to 1. The field is written after the guider call,
        // so isHeadUpMode reports the value just sent.
        int rotateMode = is3DCarHeadUp ? 0 : 1;
        BNRouteGuider.getInstance().setRotateMode(rotateMode);
        this.headUpMode = is3DCarHeadUp;
    }

    boolean isHeadUpMode() {
        return headUpMode;
    }

    /**
     * Stores locate mode 1 in the shared RouteGuideConstants field before passing it to the
     * guider, then starts GPS and registers for fixes. Cruise mode itself is entered later, from
     * the fix callback. Posts CruiseEvent type 1 once setup has been issued.
     */
    public void startCruise() {
        applyDefaultSettings();

        Context context = BaiduMapApplication.getInstance().getApplicationContext();

        RouteGuideConstants.locateMode = 1;
        BNRouteGuider.getInstance().setLocateMode(RouteGuideConstants.locateMode);

        GpsLocator.getInstance().initLocate(context);
        GpsLocator.getInstance().startLocate(context);
        // Registered after startLocate, so fixes reach onWGS84LocationChange from this point on.
        GpsLocator.getInstance().addLocationListener(this);

        CruiseEvent startCruiseEvent = new CruiseEvent((byte) 1);
        BMEventBus.getInstance().post(startCruiseEvent);
    }

    /**
     * Unregisters from GPS before stopping it, so no further fix can re-enter cruise mode. Then
     * posts CruiseEvent type 2 and tears cruise mode down.
     */
    public void stopCruise() {
        GpsLocator.getInstance().removeLocationListener(this);
        GpsLocator.getInstance().stopLocate();

        CruiseEvent stopCruiseEvent = new CruiseEvent((byte) 2);
        BMEventBus.getInstance().post(stopCruiseEvent);

        // Runs even if cruise mode was never entered; exitCruiseMode unregisters and resets layers
        // without checking cruising.
        exitCruiseMode();
    }

    @Override
    public void onLocationStoped() {
    }

    /**
     * Browse status is on while the current location is pushed and startRouteCruise runs, and off
     * afterwards. cruising takes the boolean that startRouteCruise returns.
     */
    private void enterCruiseMode() {
        LocationManager.getInstance().addLocationStopLister(this);
        BNRouteGuider.getInstance().setBrowseStatus(true);
        // Seeds the guider with the map's current location, so it has a position before the next
        // GPS fix arrives.
        pushCurrentLocation();
        cruising = BNRouteGuider.getInstance().startRouteCruise();
        BNRouteGuider.getInstance().setBrowseStatus(false);

        // Removes every existing observer before adding this one, so this object becomes the only
        // observer whose update receives map events.
        BNMapController.getInstance().deleteAllObserver();
        BNMapController.getInstance().addObserver(this);
        NaviControl.getInstance().enterCruise();
        NaviControl.getInstance().setNaviMode(3);
        BNMapController.getInstance().showLayer(20, true);
        BNMapController.getInstance().showLayer(14, false);
        // Registers this handler so the message ids listed in careAbout are delivered to
        // handleMessage.
        ViEventReporter.register(this);
        CruiseEvent enterCruiseModeEvent = new CruiseEvent((byte) 3);
        BMEventBus.getInstance().post(enterCruiseModeEvent);
    }

    private void exitCruiseMode() {
        LocationManager.getInstance().removeLocationStopLister();
        // cruising becomes false only when stopRouteCruise reports success; if the call returns
        // false it stays true.
        cruising = !BNRouteGuider.getInstance().stopRouteCruise();
        BNMapController.getInstance().deleteObserver(this);
        NaviControl.getInstance().exitCruise();
        NaviControl.getInstance().setNaviMode(0);
        ViEventReporter.unregister(this);

        // 显示定位图层
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        LocationOverlay locationOverlay = (LocationOverlay) mapView.getOverlay(LocationOverlay.class);
        locationOverlay.SetOverlayShow(true);
        locationOverlay.UpdateOverlay();

        // Layer visibility here is the reverse of enterCruiseMode: layer 20 is hidden and layer 14
        // shown.
        BNMapController.getInstance().showLayer(20, false);
        BNMapController.getInstance().showLayer(14, true);

        CruiseEvent exitCruiseModeEvent = new CruiseEvent((byte) 4);
        BMEventBus.getInstance().post(exitCruiseModeEvent);
    }

    public boolean isCruising() {
        return cruising;
    }

    @Override
    public void onLocationChange(LocationData locData) {
    }

    private boolean isWgs84Valid(LocationData wgs84Data) {
        return wgs84Data != null && wgs84Data.isValid();
    }

    private boolean isGcj02Valid(LocationData gcj02LocData) {
        return gcj02LocData != null && gcj02LocData.isValid();
    }

    /**
     * Both fixes must be non-null and valid; otherwise the fix is ignored entirely, including the
     * speed update. A speed above 2.777778 m/s while not cruising enters cruise mode, but only
     * when the latest history record is the map frame page. For example, 3.0 m/s with another page
     * on top leaves cruising false. The fix is forwarded whether or not the mode changed.
     */
    @Override
    public void onWGS84LocationChange(LocationData wgs84Data, LocationData gcj02LocData) {
        if (!isWgs84Valid(wgs84Data) || !isGcj02Valid(gcj02LocData)) {
            return;
        }
        if (wgs84Data.speed > SPEED_START_THRESHOLD && !cruising) {
            HistoryRecord historyRecord = TaskManagerFactory.getTaskManager().getLatestRecord();
            // Compares by class name, so a null pageName simply fails the check.
            if (historyRecord != null && MapFramePage.class.getName().equals(historyRecord.pageName)) {
                enterCruiseMode();
            }
        } else if (wgs84Data.speed < SPEED_STOP_THRESHOLD && cruising) {
            exitCruiseMode();
        }
        pushLocationData(wgs84Data, gcj02LocData);
    }

    @Override
    public void onGpsStatusChange(boolean flag1, boolean flag2) {
    }

    /**
     * The GCJ-02 fix goes to LocationCallback as a data string whose format depends on whether the
     * location type is 2. The WGS84 fix goes to the guider with longitude and latitude multiplied
     * by 100000 and truncated to int; for example, 116.403874 becomes 11640387.
     */
    private void pushLocationData(LocationData wgs84Data, LocationData gcj02LocData) {
        String data = gcj02LocData.toDataString(
                NaviDataModel.getInstance().getLocationType() == 2);
        // Converts m/s to km/h: 2.777778 * 3.6 = 10.0.
        speedKmh = wgs84Data.speed * 3.6f;
        LocationCallback.setData(data);
        BNRouteGuider.getInstance().triggerGPSDataChange(
                (int) (wgs84Data.longitude * 100000.0),
                (int) (wgs84Data.latitude * 100000.0),
                wgs84Data.speed,
                wgs84Data.direction,
                wgs84Data.accuracy,
                (float) wgs84Data.altitude,
                wgs84Data.satellitesNum,
                wgs84Data.locType,
                wgs84Data.time
        );
    }

    @Override
    public void careAbout() {
        // Only these ids are subscribed. handleMessage acts on 4104, 4105, 4106, 4149 and 4151, so
        // 4150 produces no action.
        int[] types = {4104, 4105, 4106, 4149, 4150, 4151};
        observe(types);
    }

    /**
     * Limits the offline tip to one showing per controller instance; nothing in this class resets
     * it.
     */
    private boolean noDataTipShown;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 4104 and 4105 carry the same payload. They differ only in whether the posted event
            // has type 5 (show) or type 6 (hide).
            case 4104:
                postAssistEvent(msg, true);
                break;
            case 4105:
                postAssistEvent(msg, false);
                break;
            // 4106 and 4151 both post a CruiseEvent of type 7 with no other fields set.
            case 4106: {
                CruiseEvent cruiseEvent = new CruiseEvent((byte) 7);
                BMEventBus.getInstance().post(cruiseEvent);
                break;
            }
            case 4149:
                Context context = BaiduMapApplication.getInstance().getApplicationContext();
                // The tip shows only while the network is unavailable. If the network is up, the
                // flag stays false, so a later offline message can still show the tip.
                if (!NetworkUtils.isNetworkAvailable(context) && !noDataTipShown) {
                    MToast.show(R.string.auto_cruise_no_data_tip);
                    noDataTipShown = true;
                }
                break;
            case 4151: {
                CruiseEvent cruiseEvent = new CruiseEvent((byte) 7);
                BMEventBus.getInstance().post(cruiseEvent);
                break;
            }
        }
    }

    /**
     * Messages whose obj is not a Bundle, including null, are dropped. arg1 is the assist type and
     * arg2 the camera speed. The Bundle's remain_dist, or 0 if it is absent, becomes the distance.
     */
    private void postAssistEvent(Message msg, boolean isShow) {
        if (msg != null && msg.obj instanceof Bundle) {
            int distance = ((Bundle) msg.obj).getInt("remain_dist", 0);
            int assistType = msg.arg1;
            int cameraSpeed = msg.arg2;
            int res = 0;
            // Any exception from the icon lookup leaves res at 0, so the event is still posted,
            // with icon id 0.
            try {
                res = CruiseCameraNames.getCameraIndex(assistType, cameraSpeed);
            } catch (Exception e) {
            }

            CruiseEvent locationAssistEvent = new CruiseEvent();
            String text = getAssistTypeName(assistType);
            locationAssistEvent.setAssistName(text);
            locationAssistEvent.setAssistType(assistType);
            locationAssistEvent.setType(isShow ? (byte) 5 : (byte) 6);
            locationAssistEvent.setDistance(distance);
            locationAssistEvent.setCameraSpeed(cameraSpeed);
            locationAssistEvent.setIconResId(res);

            BMEventBus.getInstance().post(locationAssistEvent);
        }
    }

    /**
     * Types 0 through 23 each map to a fixed label; any other value, negatives included, falls to
     * the default label.
     */
    private String getAssistTypeName(int type) {
        String text;
        switch (type) {
            case 0:
                text = "合流";
                break;
            case 1:
                text = "隧道";
                break;
            case 2:
                text = "桥梁";
                break;
            case 3:
                text = "铁道";
                break;
            case 4:
                text = "急转弯";
                break;
            case 5:
                text = "陡坡";
                break;
            case 6:
                text = "落石区";
                break;
            case 7:
                text = "事故多发区";
                break;
            case 8:
                text = "测速摄像头";
                break;
            case 9:
                text = "交通信号灯摄像头";
                break;
            case 10:
                text = "违章摄像头";
                break;
            case 11:
                text = "区间测速摄像头";
                break;
            case 12:
                text = "学校区域";
                break;
            case 13:
                text = "路面不平";
                break;
            case 14:
                text = "道路变窄";
                break;
            case 15:
                text = "村庄";
                break;
            case 16:
                text = "路面易滑";
                break;
            case 17:
                text = "禁止超车";
                break;
            case 18:
                text = "请鸣喇叭";
                break;
            case 19:
                text = "傍山险路";
                break;
            case 20:
                text = "窄桥";
                break;
            case 21:
                text = "注意横风";
                break;
            case 22:
                text = "过水路面";
                break;
            case 23:
                text = "减速让行";
                break;
            default:
                text = "违章拍照";
                break;
        }
        return text;
    }

    @Override
    public void update(BNSubject bnSubject, int type, int event, Object arg) {
        switch (type) {
            case 2:
                handleNaviEvent(event);
                break;
        }
    }

    private void handleNaviEvent(int event) {
        switch (event) {
            // Event 518 puts the guider into browse status, sets the map position status to NORMAL
            // and posts ChangeButtonUIEvent so button UI can refresh.
            case 518:
                BNRouteGuider.getInstance().setBrowseStatus(true);
                MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
                BMEventBus.getInstance().post(new ChangeButtonUIEvent());
                break;
        }
    }

    /**
     * Reads the current map location, converts its truncated int coordinates with getLatLngFromMc
     * and hands the result to LocationCallback. It then converts again, writes the converted
     * values back into locData itself, converts those to WGS84 and feeds the result through
     * onWGS84LocationChange.
     */
    private void pushCurrentLocation() {
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        // 设置导航数据
        Bundle bundle = CoordUtils.getLatLngFromMc((int) locData.longitude, (int) locData.latitude);
        LocationData naviLLData = new LocationData();
        naviLLData.longitude = bundle.getDouble("LLx");
        naviLLData.latitude = bundle.getDouble("LLy");
        String data = naviLLData.toDataString(
                NaviDataModel.getInstance().getLocationType() == 2);
        LocationCallback.setData(data);

        bundle = CoordUtils.getLatLngFromMc((int) locData.longitude, (int) locData.latitude);
        LocationData gcjData = new LocationData();
        locData.longitude = bundle.getDouble("LLx");
        locData.latitude = bundle.getDouble("LLy");
        LocationData wgs84Data = new LocationData();
        Bundle wgs84Bundle = CoordUtils.gcjToWgs84Bundle(locData.longitude, locData.latitude);
        wgs84Data.longitude = wgs84Bundle.getDouble("LLx");
        wgs84Data.latitude = wgs84Bundle.getDouble("LLy");
        onWGS84LocationChange(wgs84Data, gcjData);
    }

    /**
     * Returns without change on a null or invalid fix, or when there is no map status. In north-up
     * 2D mode, rotation and overlooking are both 0. Otherwise rotation follows the car angle from
     * the guider and overlooking is -45. The centre moves to the fix converted to map coordinates,
     * animated over ANIM_DURATION_MS when withAnim is true.
     */
    public void updateMapStatus(LocationData locData, boolean isNorth2D, boolean withAnim) {
        MapStatus2 mapStatus = BNMapController.getInstance().getMapStatus();
        if (locData == null || !locData.isValid() || mapStatus == null) {
            return;
        }
        // Update map status
        Bundle mapCoord = CoordUtils.getMcFromLatLng(locData.longitude, locData.latitude);
        // MCx and MCy are the keys under which getMcFromLatLng returns the map coordinates.
        int mcx = mapCoord.getInt("MCx");
        int mcy = mapCoord.getInt("MCy");
        // Follow car
        mapStatus.rotation = isNorth2D ? 0 : (int) BNRouteGuider.getInstance().GetCarRotateAngle();
        // Map view angle
        mapStatus.overlooking = isNorth2D ? 0 : -45;
        // Target location
        mapStatus.centerPtX = mcx;
        mapStatus.centerPtY = mcy;

        MapController.AnimationType animation = withAnim ? MapController.AnimationType.eAnimationAll : MapController.AnimationType.eAnimationNone;
        mapStatus.level = -1.0f;
        BNMapController.getInstance().setMapStatus(mapStatus, animation, ANIM_DURATION_MS);
    }

    /**
     * The guider's car point is scaled by 100000, so 11640387 becomes 116.40387. A failed call, or
     * a zero x or y, falls back to whatever LocationDataCenter returns as the last location.
     */
    public LocationData getCarLocation() {
        LocationData carLocation;

        int[] x = new int[1];
        int[] y = new int[1];
        boolean success = BNRouteGuider.getInstance().getCarPoint(x, y);
        if (success && x[0] != 0 && y[0] != 0) {
            carLocation = new LocationData();
            carLocation.longitude = x[0] / 100000.0;
            carLocation.latitude = y[0] / 100000.0;
        } else {
            carLocation = LocationDataCenter.getInstance().getLastLocation();
        }
        return carLocation;
    }

    /**
     * Animates the map to the car: north-up 2D when head-up mode is off, car-following with -45
     * overlooking when it is on. After the animation duration, it turns browse status off and
     * re-sends the rotate mode for headUpMode. The field is read again when the delayed task runs,
     * so any change made during that second is what gets applied.
     */
    public void toggleMapView() {
        LocationData locData = getCarLocation();
        updateMapStatus(locData, !headUpMode, true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BNRouteGuider.getInstance().setBrowseStatus(false);
                setHeadUpMode(headUpMode);
            }
        }, ANIM_DURATION_MS);
    }

    float getSpeedKmh() {
        return speedKmh;
    }

}
