package com.baidu.navisdk.module.routeresult.logic.maplayer;

import android.graphics.Rect;
import android.os.Bundle;

/**
 * Implemented by the page's search callback. MapLayerController checks it for null before every
 * call.
 */
public interface MapLayerView {
    void startLayerAnimation();

    void showLayer();

    void hideLayer();

    void refreshLayer() ;

    void resetLayer();

    void moveToPosition(final int pos, Rect screenRect);

    void focusPosition(final int pos, Rect screenRect, boolean displayFromDetail);

    void showBubbleAt(Rect screenRect, boolean displayFromDetail);

    void hideBubble();

    void showPositionLayer(int pos, Rect screenRect, boolean displayFromDetail);

    void restoreState(Bundle savedState);

    void setCarLayerVisible(boolean visible);

    void setBubbleVisible(boolean visible);

    /** The routes changed; isNotifyUI asks for the page to be redrawn too. */
    void onRouteUpdate(boolean isNotifyUI);

    /** A recalculation (after leaving the route) ended. */
    void onResult(boolean success);
}
