/*
 * Holds one reverse geocoding answer as plain fields plus a private point and a private list of
 * nearby places. The place list starts empty and grows only through addSurround_poi, in the order
 * places are added. toJson writes every field under snake_case keys, and ResultHelper reads back
 * those same keys. A point, or a place's point, is written only when it is set. A JSONException
 * while writing makes toJson return null instead of throwing.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The address of a point (reverse geocoding): the address text and its parts, the indoor place
 * and street view ids, what is nearby and the places around it. toJson gives the form
 * ResultHelper.parseStringToAddrResult reads back.
 */
public class AddrResult {

    /** The address parts. */
    public static class AddressDetail {
        public int cityCode;
        public String cityName;
        public String province;
        public String district;
        public String street;
        public String country;
    }

    /** A place around the point. */
    public static class GeoPoiInfo {
        public String name;
        public String addr;
        public String uid;
        public String tel;
        public String floorId;
        public String buildingId;
        public String indoorPano;
        public int pano;
        private Point point;

        public Point getPoint() {
            return point;
        }

        public void setPoint(Point point) {
            this.point = point;
        }
    }

    public String address;
    public AddressDetail addressDetail = new AddressDetail();
    public String buildingId;
    public String floorId;
    public String streetId;
    public String indoorPano;
    public int pano;
    public String nearby;
    private Point point;
    /**
     * The list getter hands out this same instance, so a caller who changes that list changes the
     * result.
     */
    private ArrayList<GeoPoiInfo> surroundPoi = new ArrayList<GeoPoiInfo>();

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public ArrayList<GeoPoiInfo> getSurround_poi() {
        return surroundPoi;
    }

    /**
     * Gives null rather than throwing outside the range: with two places, index 2 or -1 gives
     * null.
     */
    public GeoPoiInfo getSurround_poi(int index) {
        return index >= 0 && index < surroundPoi.size() ? surroundPoi.get(index) : null;
    }

    public void addSurround_poi(GeoPoiInfo poi) {
        surroundPoi.add(poi);
    }

    /**
     * org.json rejects a NaN or infinite double here with a JSONException, which toJson turns into
     * a null result.
     */
    static JSONObject pointToJson(Point pt) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("x", pt.getDoubleX());
        json.put("y", pt.getDoubleY());
        return json;
    }

    /** The result as JSON; null when it cannot be written. */
    public String toJson() {
        // Field values are not checked before writing; only an exception from the JSON library
        // stops the output.
        try {
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so an unset address leaves no "address"
            // key, and the reader's optString then gives null again.
            json.put("address", address);
            if (point != null) {
                json.put("point", pointToJson(point));
            }
            JSONObject detail = new JSONObject();
            // An int is always written, so an unset city code appears as 0.
            detail.put("city_code", addressDetail.cityCode);
            detail.put("city", addressDetail.cityName);
            detail.put("province", addressDetail.province);
            detail.put("district", addressDetail.district);
            detail.put("street", addressDetail.street);
            detail.put("country", addressDetail.country);
            json.put("address_detail", detail);
            json.put("building_id", buildingId);
            json.put("floor_id", floorId);
            json.put("street_id", streetId);
            json.put("indoor_pano", indoorPano);
            json.put("pano", pano);
            json.put("nearby", nearby);
            JSONArray pois = new JSONArray();
            // Places are written in list order, which becomes their order when they are read back.
            for (GeoPoiInfo poi : surroundPoi) {
                JSONObject p = new JSONObject();
                p.put("name", poi.name);
                p.put("addr", poi.addr);
                p.put("uid", poi.uid);
                p.put("tel", poi.tel);
                p.put("floor_id", poi.floorId);
                p.put("building_id", poi.buildingId);
                p.put("indoor_pano", poi.indoorPano);
                p.put("pano", poi.pano);
                // The nested class's private point field can be read directly because it belongs
                // to the same outer class. A null point leaves the "point" key out.
                if (poi.point != null) {
                    p.put("point", pointToJson(poi.point));
                }
                pois.put(p);
            }
            json.put("surround_poi", pois);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
