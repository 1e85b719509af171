package com.baidu.baidunavis.map;

import com.baidu.nplatform.comapi.basestruct.MapPoint;

/**
 * Told of what is tapped on the route result's map: base map POIs, routes and their labels, layers,
 * markers, favourites, UGC events and the blank map. It is handed in as the page's map view listener.
 */
public interface SearchDomainController extends MapViewEventListener {
    void onMapClickedPoiObj(int styleId, int sourcePage, int serialNo, String uid, String name, MapPoint point);

    void onMapClickedRouteObj(String routeType, int routeId);

    void onMapLayerClick(int styleId, MapPoint point, int screenX);

    void onMapClickedRouteLabelObj(String routeType, int routeId);

    void onMapReGeoPoiClick(MapPoint point);

    void onMapPoiMarkerClick(String uid, String name, MapPoint point);

    void onMapFavouritePoiClick(String uid, String name, MapPoint point);

    void onMapClickedBackground(int x, int y);

    void onMapClickedOPPoiEventMapObj(String eventId, MapPoint point);

    void onMapClickedTrafficUgcEventMapObj(String eventId, boolean checked);

    void onMapClickedBlank();
}
