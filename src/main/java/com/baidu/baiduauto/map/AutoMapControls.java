/*
 * Inflates the overlay layout and wires its buttons: zoom steps the shared map view's level, the
 * traffic button flips the remembered AutoTraffic state, and the launcher button goes through the
 * same exitMap as open control. Everything that touches the map lives only while the view is
 * attached: attaching creates the location button, layers and current tap listener and subscribes
 * to road-condition voice events, and detaching undoes each of them. A listener given while
 * detached is only stored and installed on the next attach. getMapHandler hands out the single
 * handler, so commands from open control and taps on the buttons take the same paths.
 */
package com.baidu.baiduauto.map;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.AutoMapController;
import com.baidu.baiduauto.AutoTraffic;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.favlayer.MyMapLifecycle;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.opencontrol.MapHandler;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * The controls laid over the map on the home, POI and route pages: location button, zoom,
 * traffic switch and the launcher button. It also answers the open-control map commands and the
 * spoken traffic switch.
 */
public class AutoMapControls extends RelativeLayout implements BMEventBus.OnEvent {

    private LocationButton locationButton;
    private final MyMapLifecycle myMapLayers = new MyMapLifecycle();
    /**
     * Listener installed on the map while attached; it may be set before attach and is then
     * installed by onAttachedToWindow.
     */
    private BaseMapViewListener mapViewListener;

    /**
     * One handler for open-control map commands; the zoom commands share zoomBy with the on-screen
     * buttons.
     */
    private final MapHandler mapHandler = new MapHandler() {
        @Override
        public void enterMap() {
            TaskManagerFactory.getTaskManager().navigateTo(getContext(), MapFramePage.class.getName());
        }

        @Override
        public void setMapMode(boolean isTraffic) {
            AutoTraffic.setTraffic(isTraffic);
        }

        @Override
        public void exitMap() {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity != null) {
                activity.moveTaskToBack(true);
            }
        }

        @Override
        public void setMapOverlay(boolean is2D) {
            locationButton.switchMapMode(is2D);
        }

        @Override
        public void zoomIn() {
            zoomBy(1);
        }

        @Override
        public void zoomOut() {
            zoomBy(-1);
        }
    };

    public AutoMapControls(Context context) {
        this(context, null);
    }

    public AutoMapControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.auto_map_controls, this, true);
        locationButton = new LocationButton(this);
        findViewById(R.id.auto_map_zoom_in).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomBy(1);
            }
        });
        findViewById(R.id.auto_map_zoom_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomBy(-1);
            }
        });
        // Toggles from the remembered state rather than from the map, so syncMapState later
        // applies the value the user chose.
        findViewById(R.id.auto_map_traffic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTraffic.setTraffic(!AutoTraffic.isTrafficOn());
            }
        });
        findViewById(R.id.auto_home_launcher_button_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An OpenControlException from exitMap is only logged, so the tap does not
                // propagate it.
                try {
                    mapHandler.exitMap();
                } catch (OpenControlException e) {
                    LogUtil2.e("AutoMapControls", "exitMap failed: " + e);
                }
            }
        });
    }

    /**
     * Adds the step to the current level, e.g. level 12 with step -1 becomes 11; no bound is
     * checked here.
     */
    private void zoomBy(int step) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        mapView.setZoomLevel(mapView.getZoomLevel() + step);
    }

    /**
     * The listener that receives taps on the map while this page shows; the previous one is
     * destroyed.
     */
    public void setCurMapViewListener(BaseMapViewListener listener) {
        // Listeners are created only while attached, so the old one is destroyed only in that
        // case; while detached the new one is just stored, and passing null while attached clears
        // the map's listener.
        boolean attached = getWindowToken() != null;
        if (attached && mapViewListener != null) {
            mapViewListener.onStateDestroy();
        }
        mapViewListener = listener;
        if (attached) {
            MapViewFactory.getInstance().getMapView().getController().setMapViewListener(listener);
            if (mapViewListener != null) {
                mapViewListener.onStateCreate();
            }
        }
    }

    public MapHandler getMapHandler() {
        return mapHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        locationButton.onStateCreate();
        myMapLayers.onStateCreate();
        if (mapViewListener != null) {
            MapViewFactory.getInstance().getMapView().getController().setMapViewListener(mapViewListener);
            mapViewListener.onStateCreate();
        }
        BMEventBus.getInstance().regist(this, Module.ROAD_CONDITION_MODULE, RoadConditionVoiceEvent.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes first so no voice event reaches the controls while they are torn down.
        BMEventBus.getInstance().unregist(this);
        locationButton.onStateDestroy();
        myMapLayers.onStateDestroy();
        if (mapViewListener != null) {
            // Clears the map's listener before destroying it, so the map keeps no reference to a
            // destroyed listener.
            MapViewFactory.getInstance().getMapView().getController().setMapViewListener(null);
            mapViewListener.onStateDestroy();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof RoadConditionVoiceEvent) {
            // Uses the same call as the traffic button, so the remembered state and the map stay
            // in step.
            AutoTraffic.setTraffic(((RoadConditionVoiceEvent) event).getStatus());
        }
    }

    public void onResume() {
        locationButton.updateLocationIcon();
    }

    /**
     * The icon is refreshed only when the page shows again; hiding needs no work.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            locationButton.updateLocationIcon();
        }
    }

    /**
     * Back on the home page: traffic and location state are applied again as they were.
     */
    public void restoreMapStatus() {
        AutoMapController.getInstance().syncMapState();
        locationButton.updateLocationIcon();
    }

    /**
     * Back on the home page after another page moved the map: it follows the location again.
     */
    public void handleMapJump() {
        AutoMapController.getInstance().syncMapState();
        // Passes true, the same value setMapOverlay passes for a 2D request.
        locationButton.switchMapMode(true);
    }
}
