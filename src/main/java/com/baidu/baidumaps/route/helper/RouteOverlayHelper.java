/*
 * Holds, in one process-wide instance, what the car route result keeps for the map: the step and
 * route in focus, the top and bottom heights, and a nearby POI result with its popup items, tap
 * listener and focused item. Every instance method is synchronized on the instance. Only
 * selectStep and showRouteDetail call the navigation map controller; the other methods only store
 * or read fields for callers to read back. Nearby state has two resets: clearNearbyOverlay drops
 * the result, and resetNearbyOverlay also drops the popup state.
 */
package com.baidu.baidumaps.route.helper;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;

/**
 * What the car route result draws on the map besides the routes: the step and detail in focus,
 * the room the cards leave, and the POIs of a nearby search along the route with their popup.
 */
public class RouteOverlayHelper {
    /**
     * Created lazily by the first getInstance call and then reused.
     */
    private static RouteOverlayHelper sInstance;

    /**
     * -1 means no step selected; selectStep stores any value without a range check.
     */
    private int selectedStep = -1;
    /**
     * Stays -1 until showRouteDetail stores a route position.
     */
    private int detailRoute = -1;
    /**
     * Written only by setTopAndBottomHeight; bottomHeight has its own setter.
     */
    private int topHeight;
    private int bottomHeight;
    private PoiResult nearbyResult;
    /**
     * Every writer sets this either to false or to nearbyResult != null, so it is true only while
     * a result is held.
     */
    private boolean nearbyShown;
    /**
     * showNearbyPopupItems copies the caller's items into this list, and getNearbyPopupItems
     * returns a new list, so changes to those outside lists do not reach it.
     */
    private final ArrayList<OverlayItem> popupItems = new ArrayList<OverlayItem>();
    private BaiduMapItemizedOverlay.OnTapListener popupListener;
    /**
     * Index into popupItems, or -1 for none; focusNearbyItem does not check the range.
     */
    private int focusedNearbyItem = -1;

    /**
     * Synchronized on the class, so two threads cannot each create an instance.
     */
    public static synchronized RouteOverlayHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RouteOverlayHelper();
        }
        return sInstance;
    }

    public synchronized void selectStep(int pos) {
        selectedStep = pos;
        // Passes the same index to the map controller, so the drawn step follows the stored one.
        BNMapController.getInstance().setRouteDetailIndex(pos);
    }

    public synchronized int getSelectedStep() {
        return selectedStep;
    }

    /** Shows the detail of the route at pos of the result type; overview fits it on the screen. */
    public synchronized void showRouteDetail(int pos, int resultType, boolean overview) {
        detailRoute = pos;
        if (overview) {
            BNMapController.getInstance().allViewSerialAnimation();
        }
    }

    public synchronized int getDetailRoute() {
        return detailRoute;
    }

    public synchronized void setTopAndBottomHeight(int top) {
        topHeight = top;
    }

    public synchronized void setBottomHeight(int bottom) {
        bottomHeight = bottom;
    }

    public synchronized int getTopHeight() {
        return topHeight;
    }

    public synchronized int getBottomHeight() {
        return bottomHeight;
    }

    // ---- nearby search ----

    public synchronized void showNearbyPoiResult(PoiResult result) {
        nearbyResult = result;
        // A null result leaves the overlay hidden.
        nearbyShown = result != null;
    }

    public synchronized PoiResult getNearbyPoiResult() {
        return nearbyResult;
    }

    public synchronized void hideNearbySearchOverlay() {
        // Keeps nearbyResult, so refreshNearbyOverlay can show it again.
        nearbyShown = false;
    }

    public synchronized void refreshNearbyOverlay() {
        nearbyShown = nearbyResult != null;
    }

    public synchronized void clearNearbyOverlay() {
        nearbyResult = null;
        nearbyShown = false;
    }

    public synchronized void resetNearbyOverlay() {
        clearNearbyOverlay();
        popupItems.clear();
        popupListener = null;
        focusedNearbyItem = -1;
    }

    public synchronized boolean isNearbyOverlayShown() {
        return nearbyShown;
    }

    /** Whether a POI of that name is among the nearby results shown. */
    public synchronized boolean hasPoiOverlay(String name) {
        if (nearbyResult == null || name == null) {
            return false;
        }
        // Exact, case-sensitive match; with three contents and a name equal to the second, it
        // returns true after two checks.
        for (int i = 0; i < nearbyResult.getContentsCount(); i++) {
            if (name.equals(nearbyResult.getContents(i).getName())) {
                return true;
            }
        }
        return false;
    }

    public synchronized void showNearbyPopupItems(ArrayList<OverlayItem> items,
                                                  BaiduMapItemizedOverlay.OnTapListener listener, boolean isLast) {
        popupItems.clear();
        if (items != null) {
            popupItems.addAll(items);
        }
        popupListener = listener;
        // With isLast, 4 items give index 3; an empty or null list gives -1 either way.
        focusedNearbyItem = isLast ? popupItems.size() - 1 : -1;
    }

    public synchronized ArrayList<OverlayItem> getNearbyPopupItems() {
        return new ArrayList<OverlayItem>(popupItems);
    }

    public synchronized void focusNearbyItem(int index) {
        focusedNearbyItem = index;
    }

    public synchronized int getFocusedNearbyItem() {
        return focusedNearbyItem;
    }

    public synchronized void hideNearbySearchPopup() {
        // popupListener stays set here, unlike in resetNearbyOverlay.
        popupItems.clear();
        focusedNearbyItem = -1;
    }
}
