/*
 * A lazily created singleton that forwards map status and zoom reads and writes to a replaceable
 * MapController. It keeps its own record of layer visibility, the map display rectangle and the
 * selected route detail. As a BNSubject it reports events to observers synchronously, on the
 * caller's thread, as numeric type codes: 1 with event 0 from allViewSerialAnimation or 1 from
 * setNaviCarPos, 2 for visibility with the layer as event and a Boolean argument, 3 for a layer
 * refresh, and 4 from ResetImageRes.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.nplatform.comapi.map.MapController;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航地图的控制入口：地图状态与动画交给导航地图控制器，图层与地图元素的显示、
 * 路线详情的选中等状态记在这里；地图事件通过观察者分发。
 */
public class BNMapController extends BNSubject {

    private static BNMapController sInstance;

    private MapController mapController = new MapController();

    /**
     * Maps a layer number to its last requested visibility; a layer never set reads as hidden.
     */
    private final Map<Integer, Boolean> layers = new HashMap<Integer, Boolean>();
    private final Map<Integer, Boolean> elements = new HashMap<Integer, Boolean>();
    private final Map<Integer, Bundle> funcInfo = new HashMap<Integer, Bundle>();
    private final Rect screenRect = new Rect();
    /**
     * -1 means no route detail is selected; the reset methods restore that value.
     */
    private int routeDetailIndex = -1;
    private int focusLayer = -1;
    private int focusIndex = -1;
    private boolean dragMapStatus;
    private boolean enlargedStatus;
    private boolean preRoutePlanStatus;
    private boolean routeSearchStatus;
    private boolean carResultLayerShown;

    private BNMapController() {
    }

    public static synchronized BNMapController getInstance() {
        if (sInstance == null) {
            sInstance = new BNMapController();
        }
        return sInstance;
    }

    public MapController getMapController() {
        return mapController;
    }

    public void setMapController(MapController controller) {
        // Null is ignored, so mapController is never null and every forwarding call can use it
        // directly.
        if (controller != null) {
            mapController = controller;
        }
    }

    public void deleteAllObserver() {
        deleteObservers();
    }

    public MapStatus2 getMapStatus() {
        return mapController.getMapStatus();
    }

    public MapStatus2 getMapStatus(boolean fromEngine) {
        return mapController.getMapStatus(fromEngine);
    }

    public void setMapStatus(MapStatus2 status, MapAnimation.AnimationType animation) {
        mapController.setMapStatus(status, animation);
    }

    /**
     * @param durationMs 动画时长；地图引擎的替身不播放动画，直接到达新状态
     */
    public void setMapStatus(MapStatus2 status, MapAnimation.AnimationType animation, int durationMs) {
        setMapStatus(status, animation);
    }

    public int getZoomLevel() {
        // Truncates the fractional level: 15.7 reports 15.
        return (int) mapController.getZoomLevel();
    }

    /**
     * 当前比例尺下一个屏幕像素代表的米数
     */
    public double getZoomUnitsInMeter() {
        // Uses the unrounded level: 18 gives 1, 16 gives 4, 19 gives 0.5.
        return Math.pow(2, 18 - mapController.getZoomLevel());
    }

    public int getScreenWidth() {
        DisplayMetrics dm = AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 地图可用的屏幕区域（路线全览时路线落在这里）
     */
    public void setMapShowScreenRect(int left, int top, int right, int bottom) {
        screenRect.set(left, top, right, bottom);
    }

    /**
     * 恢复为整个屏幕
     */
    public void setMapShowScreenRect() {
        screenRect.setEmpty();
    }

    public Rect getMapShowScreenRect() {
        // Returns a copy, so callers cannot change the stored rectangle.
        return new Rect(screenRect);
    }

    /**
     * 让 bound 范围显示在 screen 区域内
     */
    public void updateMapViewByBound(Rect bound, Rect screen, boolean animate, MapAnimation.AnimationType animation,
            int duration) {
        // Without a bound or a current status, the map is left unchanged.
        if (bound == null) {
            return;
        }
        MapStatus2 status = getMapStatus();
        if (status == null) {
            return;
        }
        status.centerPtX = bound.centerX();
        status.centerPtY = bound.centerY();
        // screen 的纵坐标自屏幕底部量起（调用方传入 top 大于 bottom）
        if (screen != null && screen.width() != 0 && screen.height() != 0) {
            // Absolute values handle the inverted screen rectangle; units is the larger
            // map-to-screen ratio, so both sides of the bound fit.
            double units = Math.max(Math.abs(bound.width()) / (double) Math.abs(screen.width()),
                    Math.abs(bound.height()) / (double) Math.abs(screen.height()));
            // An empty bound gives 0 units, which skips log(0); the map is then only recentred at
            // the current level.
            if (units > 0) {
                // The level is 18 minus log2(units), capped at 21; a 4000 by 2000 bound in a 1000
                // by 500 area gives units 4 and level 16.
                status.level = (float) Math.min(21f, 18 - Math.log(units) / Math.log(2));
                double unitsPerPixel = Math.pow(2, 18 - status.level);
                DisplayMetrics dm = AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics();
                // Shifts the centre by the screen area's offset from the display centre, scaled to
                // map units. An area centre y of 800 on a 1920 px tall display is 160 px less than
                // the display centre, so at 4 units per pixel centerPtY becomes the bound's centre
                // plus 640.
                status.centerPtX = (int) (bound.centerX()
                        - (screen.exactCenterX() - dm.widthPixels / 2f) * unitsPerPixel);
                status.centerPtY = (int) (bound.centerY()
                        - (screen.exactCenterY() - dm.heightPixels / 2f) * unitsPerPixel);
            }
        }
        // With animate false the status is applied with no animation, whatever type was passed.
        setMapStatus(status, animate ? animation : MapAnimation.AnimationType.eAnimationNone);
    }

    public void showLayer(int layer, boolean show) {
        layers.put(layer, show);
        notifyObservers(2, layer, show);
    }

    public boolean isLayerShown(int layer) {
        Boolean shown = layers.get(layer);
        return shown != null && shown;
    }

    public void updateLayer(int layer) {
        notifyObservers(3, layer, null);
    }

    public void setMapElementShow(int element, boolean show) {
        elements.put(element, show);
    }

    public void setMapFuncInfo(int type, Bundle info) {
        funcInfo.put(type, info);
    }

    public void focusItem(int layer, int index, boolean focus) {
        focusLayer = focus ? layer : -1;
        focusIndex = focus ? index : -1;
    }

    public void showCarResultLayer(boolean show) {
        carResultLayerShown = show;
        // Records the flag and notifies observers through showLayer for layer 4, the same layer
        // that the route-detail reset and recoveryHighLightRoute refresh.
        showLayer(4, show);
    }

    public void setRouteDetailIndex(int index) {
        routeDetailIndex = index;
    }

    public int getRouteDetailIndex() {
        return routeDetailIndex;
    }

    public void resetRouteDetailIndex() {
        routeDetailIndex = -1;
    }

    public void resetRouteDetailIndex(boolean update) {
        resetRouteDetailIndex();
        // Observers get a layer 4 refresh only when update is true; the no-argument form just
        // clears the index.
        if (update) {
            updateLayer(4);
        }
    }

    public void recoveryHighLightRoute() {
        updateLayer(4);
    }

    public void allViewSerialAnimation() {
        notifyObservers(1, 0, null);
    }

    public void setNaviCarPos() {
        notifyObservers(1, 1, null);
    }

    public void handleDoubleTouch(MotionEvent event) {
        MapStatus2 status = getMapStatus();
        if (status != null) {
            // Zooms in one level with animation, capped at 21: 20.5 goes to 21.
            status.level = Math.min(21f, status.level + 1);
            setMapStatus(status, MapAnimation.AnimationType.eAnimationAll);
        }
    }

    public void setDragMapStatus(boolean drag) {
        dragMapStatus = drag;
    }

    public void setEnlargedStatus(boolean enlarged) {
        enlargedStatus = enlarged;
    }

    public void setPreRoutePlanStatus(boolean status) {
        preRoutePlanStatus = status;
    }

    public void setRouteSearchStatus(boolean status) {
        routeSearchStatus = status;
    }

    /** 图标资源由地图引擎重新加载；此处只通知观察者 */
    public void ResetImageRes() {
        notifyObservers(4, 0, null);
    }
}
