/*
 * Static helpers that drive the shared map view for POI pages. They recenter with a screen offset,
 * animate to a point, keep a single focus marker, and show or remove the dynamic POI overlay. They
 * also clear the POI, background, child-item, bus-line and marker overlays. Each method looks up
 * the map view and overlays from the MapViewFactory and BaiduMapItemizedOverlay singletons on
 * every call, and skips overlays that getOverlay does not return. Two text helpers format a
 * distance for display and drop repeated address segments of an AutoPoiItem.
 */
package com.baidu.baiduauto.poi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.place.AutoPoiItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BusLineOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.PoiBkgOverlay;
import com.baidu.platform.comapi.map.PoiChildItemOverlay;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.map.PoiOverlay;

import java.util.ArrayList;
import java.util.Iterator;

public class PoiMapHelper {

    // center the map with apt offset
    public static void centerMapWithOrientationOffset() {
        // Orientation 0 moves the chosen center right by 15% of the width. Any other value moves
        // it up by 15% of the height.
        if (0 == BaiduMapApplication.getProxy().currentOrientation) {
            setMapCenterWithOffset(0.15, 0);
        } else {
            setMapCenterWithOffset(0, -0.15);
        }

    }

    public static void centerMapNoOffset() {
        setMapCenterWithOffset(0, 0);
    }

    private static void setMapCenterWithOffset(double xScale, double yScale) {
        MapGLSurfaceView map = MapViewFactory.getInstance().getMapView();
        // The view pixel at fractions (0.5+xScale, 0.5+yScale) is converted to a geo point that
        // becomes the center, and the same scales become pixel offsets. For example, a 1000×600
        // view with xScale 0.15 picks pixel (650, 300) and sets xOffset 150 and yOffset 0.
        int width = map.getWidth();
        int height = map.getHeight();
        final com.baidu.platform.comapi.basestruct.GeoPoint center = map.getProjection()
                .fromPixels((int) (width * (0.5 + xScale)), (int) (height * (0.5 + yScale)));
        //更新mapStatus
        final MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        mapStatus.centerPtX = center.getLongitude();
        mapStatus.centerPtY = center.getLatitude();
        mapStatus.xOffset = (int) (width * xScale);
        mapStatus.yOffset = (int) (height * yScale);
        map.setMapStatus(mapStatus);
    }

    public static void animateMapTo(Point loc) {
        // The GeoPoint constructor takes y before x, hence the swapped argument order. Only the
        // center is changed before animating, with duration argument 200.
        com.baidu.platform.comapi.basestruct.GeoPoint mapPointAnchor =
                new com.baidu.platform.comapi.basestruct.GeoPoint(loc.getDoubleY(), loc.getDoubleX());
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        mapStatus.centerPtX = mapPointAnchor.getLongitude();
        mapStatus.centerPtY = mapPointAnchor.getLatitude();
        MapViewFactory.getInstance().getMapView().animateTo(mapStatus, 200);
    }

    public static void addFocusMarker(Context context, Point location){
        // Same y-then-x order as in animateMapTo.
        com.baidu.platform.comapi.basestruct.GeoPoint focusPoint = new GeoPoint(location.getDoubleY(), location.getDoubleX());
        OverlayItem markOverlay = new OverlayItem(focusPoint, "mark", "");
        markOverlay.setMarker(context.getResources().getDrawable(R.drawable.icon_focus_marka));

        ArrayList<OverlayItem> overlays = BaiduMapItemizedOverlay.getInstance().getAllItem();
        // With no items, the new marker is added and shown. Otherwise the first item titled "mark"
        // is moved onto the new point, taking its position, height, indoor flag, drawable and
        // animation, and the map is refreshed. If that item already sits at the same point,
        // nothing changes. A new marker is added only when no "mark" item exists.
        if(overlays == null || overlays.isEmpty()){
            BaiduMapItemizedOverlay.getInstance().addItem(markOverlay);
            BaiduMapItemizedOverlay.getInstance().show();
        }else {
            for (OverlayItem overlayItem : overlays) {
                if (overlayItem.getTitle().equals("mark")) {
                    //update status of the mark
                    if (!overlayItem.getPoint().equals(focusPoint)) {
                        overlayItem.setGeoPoint(markOverlay.getPoint());
                        overlayItem.setGeoZ(markOverlay.getGeoZ());
                        overlayItem.setIndoorPoi(markOverlay.getIndoorPoi());
                        overlayItem.setMarker(markOverlay.getMarker());
                        overlayItem.setAnimate(markOverlay.getAnimate());
                        BaiduMapItemizedOverlay.getInstance().updateItem(overlayItem);
                        MapViewFactory.getInstance().getMapView().refresh(BaiduMapItemizedOverlay.getInstance());
                    }
                    return;
                }
            }
            BaiduMapItemizedOverlay.getInstance().addItem(markOverlay);
            BaiduMapItemizedOverlay.getInstance().show();
        }
    }

    public static void showDynamicClickOverlay(Inf messageLite) {
        // Nothing happens unless the message carries non-empty dynamic click data and the overlay
        // exists. The data is serialized to bytes and passed with the POI uid before the overlay
        // is shown and updated.
        if (null != messageLite && null != messageLite.getContent() && null != messageLite.getContent().getDynamicclick()
                && !messageLite.getContent().getDynamicclick().isEmpty()) {
            PoiDynamicMapOverlay poiDynamicMapOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);
            if (null != poiDynamicMapOverlay) {
                byte[] extData = messageLite.getContent().getDynamicclick().toByteArray();

                poiDynamicMapOverlay.setScene(2);
                poiDynamicMapOverlay.setPoiUid(messageLite.getContent().getUid());
                poiDynamicMapOverlay.setExtData(extData);
                poiDynamicMapOverlay.setIsAddContent(true);
                poiDynamicMapOverlay.SetOverlayShow(true);
                poiDynamicMapOverlay.UpdateOverlay();
            }
        }
    }

    public static void hideDynamicPoi(String uid) {
        PoiDynamicMapOverlay poiDynamicMapOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance()
                .getMapView().getOverlay(PoiDynamicMapOverlay.class);
        if (null != poiDynamicMapOverlay) {
            // Deletion targets the given uid, using the same scene value that
            // showDynamicClickOverlay uses.
            poiDynamicMapOverlay.setPoiUid(uid);
            poiDynamicMapOverlay.setScene(2);
            poiDynamicMapOverlay.setShouldDel(true);
            poiDynamicMapOverlay.UpdateOverlay();
        }
    }

    public static void clearDynamicOverlay() {
        PoiDynamicMapOverlay poiDynamicMapOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance()
                .getMapView().getOverlay(PoiDynamicMapOverlay.class);
        if (null != poiDynamicMapOverlay) {
            poiDynamicMapOverlay.setScene(2);
            // Clears with scene 2 and no uid, unlike hideDynamicPoi.
            poiDynamicMapOverlay.setShouldClear(true);
            poiDynamicMapOverlay.UpdateOverlay();
        }
    }

    public static void clearPoiOverlays() {
        PoiOverlay poiOverlay = (PoiOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiOverlay.class);
        PoiBkgOverlay poiBKgOverlay = (PoiBkgOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiBkgOverlay.class);

        // Each overlay is cleared only while it is shown, then hidden and updated so the change is
        // drawn.
        if (null != poiOverlay && poiOverlay.IsOverlayShow()) {
            poiOverlay.clear();
            poiOverlay.SetOverlayShow(false);
            poiOverlay.UpdateOverlay();
        }
        if (null != poiBKgOverlay && poiBKgOverlay.IsOverlayShow()) {
            poiBKgOverlay.clear();
            poiBKgOverlay.SetOverlayShow(false);
            poiBKgOverlay.UpdateOverlay();
        }
    }

    public static void clearMarksAndBusLines() {
        // Every itemized marker is removed, not only the focus mark.
        BaiduMapItemizedOverlay.getInstance().removeAll();
        BusLineOverlay busLineOverlay = (BusLineOverlay) MapViewFactory.getInstance().getMapView().getOverlay(BusLineOverlay.class);
        if (null != busLineOverlay && busLineOverlay.IsOverlayShow()) {
            busLineOverlay.clear();
            busLineOverlay.SetOverlayShow(false);
            busLineOverlay.UpdateOverlay();
        }
    }

    public static void hideMarkers(){
        // Hides the itemized overlay but removes no items, unlike clearMarksAndBusLines.
        BaiduMapItemizedOverlay.getInstance().hide();
    }

    public static void shrinkAndRemoveMarks(){
        ArrayList<OverlayItem> overlays = BaiduMapItemizedOverlay.getInstance().getAllItem();
        if(overlays == null || overlays.isEmpty()){
            return;
        }
        // Each "mark" item gets the shrink settings, is pushed to the overlay, and the map is
        // refreshed. It is then dropped from the returned list through the iterator, which avoids
        // a ConcurrentModificationException during the loop.
        Iterator<OverlayItem> iterator = overlays.iterator();
        while (iterator.hasNext()) {
            OverlayItem oldOverlayItem = iterator.next();
            if (oldOverlayItem.getTitle().equals("mark")) {
                playShrinkAnimation(oldOverlayItem);
                BaiduMapItemizedOverlay.getInstance().updateItem(oldOverlayItem);
                //update status of the mark
                MapViewFactory.getInstance().getMapView().refresh(BaiduMapItemizedOverlay.getInstance());
                iterator.remove();
                //remove the overlay
            }
        }
    }

    private static void playShrinkAnimation(OverlayItem item){
        // The item shrinks to size 0 by 0 with duration 150, using a delay bundle of type 2 and
        // time 150.
        item.setAnimateEffect(OverlayItem.AnimEffect.SHRINK);
        item.setAnimateEndSize(0, 0);
        item.setAnimateDuration(150);
        Bundle bundle = new Bundle();
        bundle.putInt("delay_type", 2);
        bundle.putInt("delay_time", 150);
        item.setDelay(bundle);
    }

    public static void clearChildPoiOverlay() {
        PoiChildItemOverlay poiChildItemOverlay = (PoiChildItemOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiChildItemOverlay.class);
        // Same clear-only-if-shown pattern as clearPoiOverlays.
        if (null != poiChildItemOverlay && poiChildItemOverlay.IsOverlayShow()) {
            poiChildItemOverlay.clear();
            poiChildItemOverlay.SetOverlayShow(false);
            poiChildItemOverlay.UpdateOverlay();
        }
    }

    public static String formatDistance(int nDistance) {
        String strDistance;
        // 米 is metres and 千米 is kilometres. Below 100 the value is exact (57 gives "57米"). Below
        // 1000 it is truncated to tens (456 gives "450米"). Below 10000 it shows one truncated
        // decimal unless whole (3456 gives "3.4千米", 3000 gives "3千米"). From 10000 it shows whole
        // kilometres (12345 gives "12千米"). Negative values take the first branch.
        if (nDistance < 100) {
            strDistance = String.format("%d米", nDistance);
        } else if (nDistance < 1000) {
            strDistance = String.format("%d米", nDistance / 10 * 10);
        } else if (nDistance < 10000) {
            if (nDistance % 1000 == 0) {
                strDistance = String.format("%d千米", nDistance /
                        1000);
            } else {
                strDistance = String.format("%d.%d千米", nDistance /
                        1000, nDistance % 1000 / 100);
            }
        } else {
            strDistance = String.format("%d千米", nDistance /
                    1000);
        }
        return strDistance;
    }

    public static void dedupeAddress(AutoPoiItem poiItem) {
        // Only items of type 1 or 3 with a non-empty address are changed.
        if ((poiItem.type == 1 || poiItem.type == 3) && !TextUtils.isEmpty(poiItem.addr)) {
            StringBuilder sb = new StringBuilder(128);
            String[] tmpS = poiItem.addr.split(";");

            // Each segment is compared with the segment just before it in the split, so only
            // consecutive repeats are dropped: "a;a;b;a" becomes "a;b;a". split also discards
            // trailing empty segments, so "a;b;" becomes "a;b".
            for (int i = 0; i < tmpS.length; i++) {
                if (i == 0) {
                    sb.append(tmpS[i]);
                } else {
                    if (!tmpS[i].equals(tmpS[i - 1])) {
                        sb.append(";");
                        sb.append(tmpS[i]);
                    }
                }
            }

            poiItem.addr = sb.toString();
        }
    }

}
