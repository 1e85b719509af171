/*
 * Static helpers for indoor maps: they write the "indoor_para" search value
 * floor:<floor>,uid:<uid>,method:all into a map or a new Bundle, read indoor state from the map
 * view, and reverse string arrays. hasFloor reads the cached map view's bar data. getFloorType and
 * isAirPortIndoor build on it plus the focused indoor map info of the current map view.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.PoiBarinfo;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.Map;

public class IndoorFloorUitls {
    /**
     * The value is put into the given map, which is then returned, only when the map is non-null
     * and both ids are non-empty; floor "F1" and uid "B" give floor:F1,uid:B,method:all.
     */
    public static Map<String, Object> addIndoorParams(Map<String, Object> params, String floor_id, String uid) {
        if (params != null && !TextUtils.isEmpty(floor_id) && !TextUtils.isEmpty(uid)) {
            params.put("indoor_para", "floor:" + floor_id + ",uid" + ":" + uid + "," + "method:all");
        }
        return params;
    }

    public static Map<String, Object> addIndoorParams(Map<String, Object> params, boolean isCurrentFloor) {
        // only adds the indoor parameter while an indoor map is focused
        if (params != null && MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo() != null) {
            String uid = "";
            String floor_id = "";
            // With isCurrentFloor the ids come from the current location rather than from the
            // focused indoor map checked above; empty ids leave the map unchanged.
            if (isCurrentFloor) {
                uid = LocationManager.getInstance().getCurLocation(null).buildingId;
                floor_id = LocationManager.getInstance().getCurLocation(null).floorId;
            } else {
                // Building and floor come from the focused indoor map.
                uid = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getBuildingId();
                floor_id = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getFloorId();
            }
            if (!TextUtils.isEmpty(floor_id) && !TextUtils.isEmpty(uid)) {
                params.put("indoor_para", "floor:" + floor_id + ",uid" + ":" + uid + "," + "method:all");
            }
        }
        return params;
    }

    public static Bundle buildParam(String uid, String floor_id) {
        Bundle param = new Bundle();
        // There is no empty check here, so a null floor becomes the text "null" in the value.
        param.putString("indoor_para", "floor:" + floor_id + ",uid" + ":" + uid + "," + "method:all");
        return param;
    }

    public static boolean hasFloor() {
        boolean result = false;
        Bundle bundle = new Bundle();
        AppBaseMap baseMap = MapViewFactory.getInstance().getCachedMapView().getController().getBaseMap();
        if (baseMap != null) {
            baseMap.getMapBarData(bundle);
            byte[] barinfo = new byte[0];
            if (bundle.containsKey("uid")) {
                bundle.getString("uid");
            }
            if (bundle.containsKey("curfloor")) {
                bundle.getString("curfloor");
            }
            if (bundle.containsKey("barinfo")) {
                barinfo = bundle.getByteArray("barinfo");
            }
            PoiBarinfo poiBarinfo = null;
            String type = "";
            // A parse failure is swallowed and leaves type empty, and a missing base map skips all
            // of this; both cases yield false.
            try {
                poiBarinfo = PoiBarinfo.parseFrom(barinfo);
            } catch (Exception e) {
            }
            if (poiBarinfo != null) {
                type = poiBarinfo.getType();
            }
            result = "indoor".equals(type);
        }
        return result;
    }

    public static int getFloorType() {
        int type = -1;
        // Returns -1 unless hasFloor is true and the current map view has a focused indoor map;
        // the checks run left to right, so each later call has a non-null receiver.
        if (hasFloor() &&
                MapViewFactory.getInstance().getMapView() != null &&
                MapViewFactory.getInstance().getMapView().getController() != null &&
                MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo() != null) {
            type = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getIndoorType();
        }
        return type;
    }

    private static final int AIRPORT_INDOOR_TYPE = 1402;

    public static boolean isAirPortIndoor() {
        return (getFloorType() == AIRPORT_INDOOR_TYPE) ? true : false;
    }

    public static String[] reverseArray(final String[] originalArray, String[] array) {
        // array must be at least as long as originalArray, or System.arraycopy throws
        // IndexOutOfBoundsException. The copy fills its front, then all of array is reversed in
        // place and returned, so ["a","b","c"] copied into three slots gives ["c","b","a"].
        System.arraycopy(originalArray, 0, array, 0, originalArray.length);
        for (int i = 0; i < array.length / 2; i++) {
            String temp = array[i];
            array[i] = array[array.length - 1 - i];
            array[array.length - 1 - i] = temp;
        }
        return array;
    }

    /**
     * Pairs a name with an image resource id, both set only by the constructor.
     */
    public static class FloorHotWordsItem {
        String name;
        int imageRes;

        public FloorHotWordsItem(String data, int imageViewRes) {
            name = data;
            imageRes = imageViewRes;
        }
    }
}
