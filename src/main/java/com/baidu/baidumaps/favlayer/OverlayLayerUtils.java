/*
 * Holds the layer id of the map view's MyMapOverlay, read once when the class is initialised, and
 * offers a call to show a POI by point and name; showPoi passes type 0 and route type -1.
 */
package com.baidu.baidumaps.favlayer;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MyMapOverlay;

public class OverlayLayerUtils {

    private static int layerId = ((MyMapOverlay) MapViewFactory.getInstance().getMapView()
            .getOverlay(MyMapOverlay.class)).mLayerID;

    public static void showPoi(Point point, String poiName) {
        showPoiWithType(point, poiName, 0, -1);
    }

    public static void showPoiWithType(Point point, String poiName, int type, int routeType) {
    }

}
