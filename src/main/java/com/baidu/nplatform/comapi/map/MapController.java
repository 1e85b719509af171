package com.baidu.nplatform.comapi.map;

/**
 * The navigation map controller as the cruise screen names it; its animation types are those of
 * MapAnimation. It also keeps what the route screens ask the map to show: the focused jam/UGC event
 * on a route, whether the along-route search overlay shows, and the frame rate.
 */
public class MapController extends MapAnimation {
    private boolean jamFocused;
    private int jamIndex = -1;
    private int jamVersion = -1;
    private String jamEventId = "";
    private String jamRouteMd5;
    private boolean routeSearchOverlayShown;
    private int frameRate = 60;

    public MapController() {
    }

    public MapController(MapView mapView) {
        super(mapView);
    }

    /**
     * Focuses (focus true) or clears (false, -1, -1, "", null) the jam or UGC event with the given
     * index and version on the route of routeMd5.
     */
    public void setJamEventFocus(boolean focus, int index, int version, String eventId, String routeMd5) {
        synchronized (this) {
            jamFocused = focus;
            jamIndex = focus ? index : -1;
            jamVersion = focus ? version : -1;
            jamEventId = focus && eventId != null ? eventId : "";
            jamRouteMd5 = focus ? routeMd5 : null;
        }
        redraw();
    }

    /** setJamEventFocus under the name the car route result card uses. */
    public void updateJamEvent(boolean focus, int index, int version, String eventId, String routeMd5) {
        setJamEventFocus(focus, index, version, eventId, routeMd5);
    }

    /** setJamEventFocus under the name the route guide uses. */
    public void setJamHighlight(boolean focus, int index, int version, String eventId, String routeMd5) {
        setJamEventFocus(focus, index, version, eventId, routeMd5);
    }

    /** setJamEventFocus under the name the route result's UGC module uses. */
    public void setUgcEventFocus(boolean focus, int index, int version, String eventId, String routeMd5) {
        setJamEventFocus(focus, index, version, eventId, routeMd5);
    }

    /** Shows or hides the overlay of the along-route (nearby) search results. */
    public void setRouteSearchOverlay(boolean show) {
        routeSearchOverlayShown = show;
        redraw();
    }

    /** The map's drawing rate in frames a second; values below 1 are taken as 1. */
    public void setFrameRate(int fps) {
        frameRate = Math.max(1, fps);
    }

    private void redraw() {
        MapView view = getMapView();
        if (view != null) {
            view.postInvalidate();
        }
    }
}
