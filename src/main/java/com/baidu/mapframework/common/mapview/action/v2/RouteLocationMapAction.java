/*
 * Keeps the location overlay of the shared map view in step with the user's fix on the route map.
 * updateLocOverlay turns a fix into the overlay's JSON data, swaps in the car icon when car mode
 * is on, and redraws. clearLocationIcon empties the overlay. The map view is looked up on each
 * call and never created here, so until it exists every call does nothing.
 */
package com.baidu.mapframework.common.mapview.action.v2;

import android.view.View;

import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draws the user's position on the route map: while the route page uses the map's location it
 * puts each fix into the location overlay, with a car icon in car mode.
 */
public class RouteLocationMapAction {

    private static final String CAR_ICON = "CarLoc";

    /**
     * While false, updateLocOverlay ignores every fix; clearLocationIcon still works.
     */
    private boolean useMapLocation = true;
    private boolean carIcon;

    public RouteLocationMapAction(View parent) {
    }

    public void setUseMapLocation(boolean use) {
        useMapLocation = use;
    }

    /** Shows the position with a car icon from now on. */
    public void changeCarIcon() {
        // Only ever set to true, so the car icon stays for the life of this object; the redraw
        // shows it at once instead of waiting for the next fix.
        carIcon = true;
        updateLocOverlay(LocationManager.getInstance().getCurLocation(null),
                MapViewConfig.getInstance().getPositionStatus());
    }

    public void updateLocOverlay(LocationManager.LocData locData, MapViewConfig.PositionStatus status) {
        if (!useMapLocation || locData == null || !locData.isValid()) {
            return;
        }
        LocationOverlay overlay = overlay();
        if (overlay == null) {
            return;
        }
        // The compass flag is set only for PositionStatus.COMPASS. A null data string skips the
        // icon swap and is passed on as it is.
        String data = locData.toLocationOverlayJsonString(status == MapViewConfig.PositionStatus.COMPASS);
        if (carIcon && data != null) {
            data = withIcon(data, CAR_ICON);
        }
        overlay.setData(data);
        overlay.UpdateOverlay();
    }

    public void clearLocationIcon() {
        LocationOverlay overlay = overlay();
        if (overlay != null) {
            overlay.clear();
            overlay.UpdateOverlay();
        }
    }

    private static LocationOverlay overlay() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getCachedMapView();
        return mapView == null ? null : mapView.getOverlay(LocationOverlay.class);
    }

    /**
     * Every entry of the dataset array gets the icon key, so {"dataset":[{…}]} becomes
     * {"dataset":[{…,"iconarrownor":"CarLoc"}]}. On any JSON error the data comes back unchanged
     * and the default icon is drawn.
     */
    private static String withIcon(String data, String icon) {
        try {
            JSONObject root = new JSONObject(data);
            JSONArray dataset = root.optJSONArray("dataset");
            if (dataset != null) {
                for (int i = 0; i < dataset.length(); i++) {
                    dataset.getJSONObject(i).put("iconarrownor", icon);
                }
            }
            return root.toString();
        } catch (JSONException e) {
            return data;
        }
    }
}
