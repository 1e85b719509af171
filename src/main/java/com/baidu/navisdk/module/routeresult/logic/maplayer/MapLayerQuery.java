/*
 * Map-layer operations the route result page uses through MapLayerController: layer refresh and
 * visibility, bubble display, map readings such as scale and style, and computing bounds from
 * views.
 */
package com.baidu.navisdk.module.routeresult.logic.maplayer;

import android.graphics.Rect;

import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;

import java.util.ArrayList;

public interface MapLayerQuery {
    void updateLayer();

    void setRouteBubbleShow(boolean isShow);

    NearbySearchController getNearbyItemModel();

    void setLayerVisible(boolean visible);

    void setRouteDetailAnimated(boolean isShowAnimation);

    float getMapScale();

    double getMapRotation();

    int getLevelOffset(int level);

    int getMapOverlayCount();

    int getMapStyle();

    Rect computeViewsBounds(ArrayList<MapLayerController.ViewRect> viewRects);

    void initLayer();
}
