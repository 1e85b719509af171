/*
 * Converts favourite-place records between FavPoiInfo, a JSON string and FavSyncPoi.
 * buildFavPoiInfoToJson writes FavPoiInfo fields under fixed keys, and parseJsonToFavPoiInfo reads
 * the same keys back. parsePoiInfoToSyncPoi copies the fields into a FavSyncPoi and stores that
 * JSON in its poiJsonData. parseJsonToFavSyncInfo reads a separate key set (x, y, jsonData and
 * others), so JSON from buildFavPoiInfoToJson is not its input format.
 */
package com.baidu.mapframework.common.util;

import android.text.TextUtils;

import com.baidu.mapframework.place.FavPoiInfo;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

import org.json.JSONException;
import org.json.JSONObject;

public class FavPoiInfoUtils {
    /**
     * 将FavPoiInfo 转成Json 字符串
     */
    public static String buildFavPoiInfoToJson(FavPoiInfo poiInfo) {
        // Stays empty if building fails, so callers get "" rather than null.
        String jsonStr = "";
        try {
            JSONObject json = new JSONObject();
            // putOpt skips null values, so a null field leaves its key out, and optString in the
            // reader then yields "" for it.
            json.putOpt("resultdata", poiInfo.jsonResult);
            json.putOpt("placename", poiInfo.placeName);
            json.putOpt("placerate", poiInfo.placeRate);
            json.putOpt("placeprice", poiInfo.placePrice);
            json.putOpt("resulttype", poiInfo.resultType);
            json.putOpt("tel", poiInfo.tel);
            json.putOpt("poiname", poiInfo.poiName);
            // Without a point, geoX and geoY are omitted, and parseJsonToFavPoiInfo rebuilds the
            // point as (0, 0).
            if (null != poiInfo.pt) {
                json.putOpt("geoX", poiInfo.pt.getIntX());
                json.putOpt("geoY", poiInfo.pt.getIntY());
            }
            json.putOpt("content", poiInfo.content);
            // cityId为0时不写入
            if (poiInfo.cityid != 0) {
                // The reader falls back to optInt's default of 0, so a zero city id still
                // round-trips although it is not written.
                json.putOpt("cityid", poiInfo.cityid);
            }
            json.putOpt("poiuid", poiInfo.poiId);
            json.putOpt("poitype", poiInfo.poiType);
            json.putOpt("poistyle", poiInfo.poiStyle);
            json.putOpt("commentnum", poiInfo.commentNum);
            json.putOpt("imageurl", poiInfo.imageUrl);
            json.putOpt("floorid", poiInfo.floorId);
            json.putOpt("buildingid", poiInfo.buildingId);
            jsonStr = json.toString();
        } catch (JSONException e) {
        }
        return jsonStr;
    }

    /**
     * 解析FavPoiInfo 到FavSyncPoi
     */
    public static FavSyncPoi parsePoiInfoToSyncPoi(FavPoiInfo poiInfo) {
        FavSyncPoi syncPoiInfo = new FavSyncPoi();
        syncPoiInfo.cityid = poiInfo.cityid;
        syncPoiInfo.content = poiInfo.content;
        syncPoiInfo.extContent = poiInfo.content;
        syncPoiInfo.poiId = poiInfo.poiId;
        syncPoiInfo.sourceid = poiInfo.poiId;
        syncPoiInfo.mUid = poiInfo.poiId;
        // An unnamed point, or one carrying the placeholder name "地图上的点" ("point on the map"),
        // takes its content text as the display name instead.
        if (TextUtils.isEmpty(poiInfo.poiName)
                || "地图上的点".equals(poiInfo.poiName)) {
            syncPoiInfo.poiName = poiInfo.content;
        } else {
            syncPoiInfo.poiName = poiInfo.poiName;
        }
        if (null != poiInfo.pt) {
            syncPoiInfo.pt = new Point(poiInfo.pt.getIntX(), poiInfo.pt.getIntY());
            syncPoiInfo.extGeoPtx = String.valueOf(poiInfo.pt.getIntX());
            syncPoiInfo.extGeoPty = String.valueOf(poiInfo.pt.getIntY());
        } else {
            // With no point the coordinates become the origin, and extGeoPtx and extGeoPty are not
            // assigned here.
            syncPoiInfo.pt = new Point(0d, 0d);
        }
        syncPoiInfo.poiType = poiInfo.poiType;
        syncPoiInfo.type = poiInfo.poiType;
        // The ext fields mirror the primary ones, as strings where needed; for example, poiType 2
        // gives extPoiType "2".
        syncPoiInfo.extPoiType = String.valueOf(syncPoiInfo.type);
        syncPoiInfo.extContent = syncPoiInfo.content;
        syncPoiInfo.poiStyle = poiInfo.poiStyle;
        syncPoiInfo.extPoistype = syncPoiInfo.poiStyle;
        syncPoiInfo.floorId = poiInfo.floorId;
        syncPoiInfo.extFloorId = syncPoiInfo.floorId;
        syncPoiInfo.buildingId = poiInfo.buildingId;
        syncPoiInfo.extBuildingId = syncPoiInfo.buildingId;
        // Built last from poiInfo itself; an empty string here means the JSON build failed.
        syncPoiInfo.poiJsonData = buildFavPoiInfoToJson(poiInfo);
        return syncPoiInfo;
    }

    /**
     * 将得到的Json 数据转成FavPoiInfo
     */
    public static FavPoiInfo parseJsonToFavPoiInfo(String data) {
        FavPoiInfo poiInfo = new FavPoiInfo();
        // Null or empty input returns a fresh FavPoiInfo with no field assigned here.
        if (!TextUtils.isEmpty(data)) {
            try {
                // Only this constructor can throw here, because the opt getters return "" or 0 for
                // missing keys; malformed text therefore also yields the fresh object.
                JSONObject json = new JSONObject(data);
                poiInfo.jsonResult = json.optString("resultdata");
                poiInfo.placeName = json.optString("placename");
                poiInfo.placeRate = json.optString("placerate");
                poiInfo.placePrice = json.optString("placeprice");
                poiInfo.resultType = json.optInt("resulttype");
                poiInfo.tel = json.optString("tel");
                poiInfo.poiName = json.optString("poiname");
                int x = json.optInt("geoX");
                int y = json.optInt("geoY");
                // The point is always created; missing coordinates give (0, 0).
                poiInfo.pt = new Point(x, y);
                poiInfo.content = json.optString("content");
                poiInfo.cityid = json.optInt("cityid");
                poiInfo.poiId = json.optString("poiuid");
                poiInfo.poiType = json.optInt("poitype");
                poiInfo.poiStyle = json.optInt("poistyle");
                poiInfo.commentNum = json.optInt("commentnum");
                poiInfo.imageUrl = json.optString("imageurl");
                poiInfo.floorId = json.optString("floorid");
                poiInfo.buildingId = json.optString("buildingid");
            } catch (JSONException e) {
            }
        }
        return poiInfo;
    }

    /**
     * 将得到的Json 数据转成FavSyncPoi，解析失败时返回null
     */
    public static FavSyncPoi parseJsonToFavSyncInfo(String data) {
        FavSyncPoi poiInfo = new FavSyncPoi();
        try {
            // Unlike parseJsonToFavPoiInfo, malformed input, including an empty string, returns
            // null rather than a default object.
            JSONObject json = new JSONObject(data);
            poiInfo.poiName = json.optString("poiname");
            // Coordinates are read from "x" and "y", not from the geoX and geoY keys that
            // buildFavPoiInfoToJson writes.
            int x = json.optInt("x");
            int y = json.optInt("y");
            poiInfo.pt = new Point(x, y);
            poiInfo.content = json.optString("content");
            poiInfo.poiStyle = json.optInt("poistyle");
            poiInfo.cityid = json.optInt("cityid");
            poiInfo.poiType = json.optInt("poitype");
            poiInfo.poiId = json.optString("poiuid");
            // optBoolean accepts a JSON boolean or the string "true" or "false"; anything else
            // gives false.
            poiInfo.isSync = json.optBoolean("bissync");
            poiInfo.addTimesec = json.optString("addtimesec");
            poiInfo.isDetail = json.optBoolean("bdetail");
            poiInfo.poiJsonData = json.optString("jsonData");
        } catch (JSONException e) {
            poiInfo = null;
        }
        return poiInfo;
    }
}
