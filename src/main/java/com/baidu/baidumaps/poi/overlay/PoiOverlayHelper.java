/*
 * Draws search results on the shared map view. showPoiOverlay passes one POI result to the map's
 * POI overlay. addCenterMarker and showGeocodeMarkers add markers to the shared itemized overlay
 * singleton. Because that overlay is common state, showGeocodeMarkers empties the item list that
 * addCenterMarker's center marker was put into. addCenterMarker recognises its own marker by the
 * title "center". Both marker methods build GeoPoint with y first and x second.
 */
package com.baidu.baidumaps.poi.overlay;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.PoiOverlay;

import java.util.ArrayList;

public class PoiOverlayHelper {

    /**
     * Does nothing when the result is null or the map view has no POI overlay. The single result
     * is wrapped in a list for setPbData, the page index is reset to 0, and isAccFlags becomes 1
     * or 0.
     */
    public static void showPoiOverlay(PoiResult poiResult, boolean isAccFlags) {
        PoiOverlay overlay = (PoiOverlay) MapViewFactory.getInstance()
                .getMapView().getOverlay(PoiOverlay.class);
        if (poiResult != null && overlay != null) {
            ArrayList<PoiResult> infoItems = new ArrayList<>();
            infoItems.add(poiResult);
            overlay.setPbData(infoItems);
            overlay.setAccFlag(isAccFlags ? 1 : 0);
            overlay.setPageIndex(0);
            overlay.setSingPoi(false);
            overlay.setUselessData(HomeSearchHelper
                    .getPoiContentsByType(poiResult));
            // Visibility and data are set before UpdateOverlay so that the redraw uses them.
            overlay.SetOverlayShow(true);
            // 更新数据
            overlay.UpdateOverlay();
        }
    }

    /**
     * 添加当前中心点的marker
     */
    public static void addCenterMarker(int mapCenterX, int mapCenterY) {

        // A zero on either axis is treated as no center, and nothing is added.
        if (mapCenterX != 0 && mapCenterY != 0) {
            GeoPoint geoPt = new GeoPoint(mapCenterY, mapCenterX);
            OverlayItem mOverlayItem = new OverlayItem(geoPt, "center", "");
            mOverlayItem.setMarker(BaiduMapApplication.getInstance()
                    .getResources().getDrawable(R.drawable.icon_center_point));
            ArrayList<OverlayItem> mItems = BaiduMapItemizedOverlay
                    .getInstance().getAllItem();
            // Both branches add and show the marker; the loop only prevents a second item titled
            // "center" from being added.
            if (mItems == null || mItems.isEmpty()) {
                BaiduMapItemizedOverlay.getInstance().addItem(mOverlayItem);
                BaiduMapItemizedOverlay.getInstance().show();
            } else {
                for (OverlayItem o : mItems) {
                    if (o.getTitle().equals("center")) {
                        return;
                    }
                }
                BaiduMapItemizedOverlay.getInstance().addItem(mOverlayItem);
                BaiduMapItemizedOverlay.getInstance().show();
            }
        }
    }

    public static void showGeocodeMarkers(PoiResult poiResult, boolean isAcc) {
        // Empties the list returned by getAllItem before adding one marker per address, so markers
        // from earlier calls are not kept alongside the new ones.
        BaiduMapItemizedOverlay.getInstance().getAllItem().clear();
        for (int i = 0; i < poiResult.getAddrsCount(); i++) {
            PoiResult.Addrs addrs = poiResult.getAddrs(i);
            Point geoPoint = CoordinateUtil
                    .geoStringToPoint(addrs.getGeo());
            // As in addCenterMarker, the y value goes into GeoPoint first.
            GeoPoint geoPt = new GeoPoint(geoPoint.getIntY(), geoPoint.getIntX());
            OverlayItem newOverlayItem = new OverlayItem(geoPt, "mark", "");
            newOverlayItem.setMarker(
                    BaiduMapApplication.getInstance().getResources().getDrawable(R.drawable.icon_gcoding));
            BaiduMapItemizedOverlay.getInstance().addItem(newOverlayItem);
        }

        BaiduMapItemizedOverlay.getInstance().show();
        // Refreshes the map view with the itemized overlay after show so that the new markers are
        // redrawn.
        MapViewFactory.getInstance().getMapView().refresh(BaiduMapItemizedOverlay.getInstance());
    }

}
