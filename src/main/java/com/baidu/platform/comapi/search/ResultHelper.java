/*
 * Copies search answers into beans the caller supplies: a reverse geocoding message or
 * AddrResult's JSON into an AddrResult, a current city object into CityInfo, a cities answer into
 * CityListResult, and one place into PoiDetailInfo. Every parser writes into the object it is
 * given rather than making a new one, so fields it does not touch keep their old values. Text
 * fields go through optString, which turns missing keys and JSON nulls into Java null, and most
 * missing integers read as 0. A JSONException ends a JSON parser with false, keeping whatever it
 * had already written.
 */
package com.baidu.platform.comapi.search;

import android.text.TextUtils;

import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the search beans from the answers: a reverse geocoding message or the JSON of
 * AddrResult.toJson, the current city JSON, and a place's JSON. Each returns false when the
 * input holds nothing usable.
 */
public class ResultHelper {

    /**
     * Points, the result's own and each place's, go through PBConvertUtil.decryptPoint before they
     * are stored. Places are appended to the ones the result already holds, so parsing twice into
     * one result lists each place twice.
     */
    public static boolean parseStringToAddrResult(ReverseGeocoding rgc, AddrResult result) {
        if (rgc == null || result == null) {
            return false;
        }
        result.address = rgc.getAddress();
        result.setPoint(PBConvertUtil.decryptPoint(rgc.getPoint()));
        // With no address detail in the message, the earlier detail values stay as they were.
        if (rgc.hasAddressDetail()) {
            ReverseGeocoding.AddressDetail d = rgc.getAddressDetail();
            result.addressDetail.cityCode = d.getCityCode();
            result.addressDetail.cityName = d.getCityName();
            result.addressDetail.province = d.getProvince();
            result.addressDetail.district = d.getDistrict();
            result.addressDetail.street = d.getStreet();
            result.addressDetail.country = d.getCountry();
        }
        result.buildingId = rgc.getBuildingId();
        result.floorId = rgc.getFloorId();
        result.streetId = rgc.getStreetId();
        result.indoorPano = rgc.getIndoorPano();
        result.pano = rgc.getPano();
        result.nearby = rgc.getNearby();
        for (ReverseGeocoding.SurroundPoi p : rgc.getSurroundPoiList()) {
            AddrResult.GeoPoiInfo poi = new AddrResult.GeoPoiInfo();
            poi.name = p.getName();
            poi.addr = p.getAddr();
            poi.uid = p.getUid();
            poi.tel = p.getTel();
            poi.floorId = p.getFloorId();
            poi.buildingId = p.getBuildingId();
            poi.setPoint(PBConvertUtil.decryptPoint(p.getPoint()));
            result.addSurround_poi(poi);
        }
        // The fields are written even when this gives false: an empty address with a null point
        // returns false.
        return !TextUtils.isEmpty(result.address) || result.getPoint() != null;
    }

    /**
     * A missing point object gives null, and a missing "x" or "y" reads as 0, so {"x": 5} becomes
     * (5, 0).
     */
    private static Point jsonToPoint(JSONObject json) {
        return json == null ? null : new Point(json.optDouble("x", 0), json.optDouble("y", 0));
    }

    /**
     * The isNull check covers both a missing key and an explicit JSON null, so both give Java
     * null. Any other value is returned as text, so a number comes back as its string form.
     */
    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /** Reads the JSON that AddrResult.toJson writes. */
    public static boolean parseStringToAddrResult(String jsonText, AddrResult result) {
        // Returns false before any write, so the result is left untouched.
        if (TextUtils.isEmpty(jsonText) || result == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            result.address = optString(json, "address");
            // A missing "point" sets the point to null, which clears any point the result held
            // before.
            result.setPoint(jsonToPoint(json.optJSONObject("point")));
            JSONObject detail = json.optJSONObject("address_detail");
            // Without "address_detail", the earlier detail values stay in place.
            if (detail != null) {
                result.addressDetail.cityCode = detail.optInt("city_code");
                result.addressDetail.cityName = optString(detail, "city");
                result.addressDetail.province = optString(detail, "province");
                result.addressDetail.district = optString(detail, "district");
                result.addressDetail.street = optString(detail, "street");
                result.addressDetail.country = optString(detail, "country");
            }
            result.buildingId = optString(json, "building_id");
            result.floorId = optString(json, "floor_id");
            result.streetId = optString(json, "street_id");
            result.indoorPano = optString(json, "indoor_pano");
            result.pano = json.optInt("pano");
            result.nearby = optString(json, "nearby");
            JSONArray pois = json.optJSONArray("surround_poi");
            // A missing "surround_poi" array is the same as an empty one: no places are added.
            for (int i = 0; pois != null && i < pois.length(); i++) {
                // An element that is not an object throws here, and the parser returns false with
                // the places before it already added.
                JSONObject p = pois.getJSONObject(i);
                AddrResult.GeoPoiInfo poi = new AddrResult.GeoPoiInfo();
                poi.name = optString(p, "name");
                poi.addr = optString(p, "addr");
                poi.uid = optString(p, "uid");
                poi.tel = optString(p, "tel");
                poi.floorId = optString(p, "floor_id");
                poi.buildingId = optString(p, "building_id");
                poi.indoorPano = optString(p, "indoor_pano");
                poi.pano = p.optInt("pano");
                poi.setPoint(jsonToPoint(p.optJSONObject("point")));
                result.addSurround_poi(poi);
            }
            // Same success rule as the protobuf overload: non-empty address text or a point.
            return !TextUtils.isEmpty(result.address) || result.getPoint() != null;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Reads the current city answer: {"current_city": {"code", "name", "type", "geo": "x,y",
     * "level", "sgeo": [left, bottom, right, top], "pre_code", "pre_name"}} (the object may also
     * come unwrapped). A city code is needed.
     */
    public static boolean parseStringToCityInfoResult(String jsonText, CityInfo info) {
        if (TextUtils.isEmpty(jsonText) || info == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            JSONObject city = json.optJSONObject("current_city");
            // Accepts the object either under "current_city" or as the top level itself.
            if (city == null) {
                city = json;
            }
            // Without a code nothing is written. A "code" that is JSON null still passes this
            // check and then reads as 0.
            if (!city.has("code")) {
                return false;
            }
            info.mCityCode = city.optInt("code");
            info.mCityName = optString(city, "name");
            info.mCityType = city.optInt("type");
            // The "geo" text ("x,y") is handed unchanged to PBConvertUtil.decryptPoint.
            info.mCityGeo = PBConvertUtil.decryptPoint(optString(city, "geo"));
            info.mLevel = city.optInt("level");
            JSONArray bound = city.optJSONArray("sgeo");
            // The bound strings are added in array order. With no "sgeo" array, mSgeo keeps its
            // earlier value.
            if (bound != null) {
                CityResult.Content.Sgeo sgeo = new CityResult.Content.Sgeo();
                for (int i = 0; i < bound.length(); i++) {
                    sgeo.addBound(bound.getString(i));
                }
                info.mSgeo = sgeo;
            }
            // Missing previous city fields read as 0 and null.
            info.mPreCityCode = city.optInt("pre_code");
            info.mPreCityName = optString(city, "pre_name");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Reads the cities answer of a search found only in other cities: {"citys": [{"name",
     * "view_name", "code", "type", "searchquery", "num", "pois": [{"name", "addr", "std_tag",
     * "uid", "city_code"}]}], "suggest_query": [...]}. At least one city is needed.
     */
    public static boolean parseStringToCityListResult(String jsonText, CityListResult result) {
        if (TextUtils.isEmpty(jsonText) || result == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            JSONArray cities = json.optJSONArray("citys");
            // An absent or empty "citys" array returns false before the result is touched.
            if (cities == null || cities.length() == 0) {
                return false;
            }
            // The cities are gathered in a new list and set only after all of them parse, so a bad
            // city leaves the result's old cities in place.
            java.util.ArrayList<CityListResult.Citys> list = new java.util.ArrayList<CityListResult.Citys>();
            for (int i = 0; i < cities.length(); i++) {
                JSONObject c = cities.getJSONObject(i);
                // Citys and Pois are inner (non-static) classes, so they need the result as their
                // enclosing instance.
                CityListResult.Citys city = result.new Citys();
                city.name = optString(c, "name");
                city.viewName = optString(c, "view_name");
                city.mCode = c.optInt("code");
                city.type = c.optInt("type");
                city.searchquery = optString(c, "searchquery");
                city.poiNum = c.optInt("num");
                JSONArray pois = c.optJSONArray("pois");
                for (int j = 0; pois != null && j < pois.length(); j++) {
                    JSONObject p = pois.getJSONObject(j);
                    CityListResult.Pois poi = result.new Pois();
                    poi.name = optString(p, "name");
                    poi.addr = optString(p, "addr");
                    poi.stdtag = optString(p, "std_tag");
                    poi.bid = optString(p, "uid");
                    // A place with no "city_code" takes its city's code: in a city with code 131,
                    // such a place gets 131.
                    poi.citycode = p.optInt("city_code", city.mCode);
                    city.poiList.add(poi);
                }
                list.add(city);
            }
            // The cities are replaced here, before the suggestions are read. A failure while
            // reading "suggest_query" therefore returns false with the new cities already set.
            result.setCitys(list);
            JSONArray queries = json.optJSONArray("suggest_query");
            java.util.ArrayList<String> suggest = new java.util.ArrayList<String>();
            for (int i = 0; queries != null && i < queries.length(); i++) {
                suggest.add(queries.getString(i));
            }
            result.setSuggestQueries(suggest);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Reads a place's JSON: "uid", "name", "addr", "tel", "geo" ("x,y") or "x" and "y", "type",
     * "city_id", "std_tag", "std_tag_id", "building_id", "floor_id". A name or uid is needed.
     */
    public static boolean parseStringToPoiDetailResult(String jsonText, PoiDetailInfo info) {
        if (TextUtils.isEmpty(jsonText) || info == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            // The uid and name are stored before the check, so a false return still leaves them
            // written. For example, an empty uid with no name returns false.
            info.uid = optString(json, "uid");
            info.name = optString(json, "name");
            if (TextUtils.isEmpty(info.uid) && TextUtils.isEmpty(info.name)) {
                return false;
            }
            info.addr = optString(json, "addr");
            info.tel = optString(json, "tel");
            // "geo" wins when both forms are present. When neither is present, geo keeps its
            // earlier value.
            if (json.has("geo")) {
                info.geo = PBConvertUtil.decryptPoint(optString(json, "geo"));
            } else if (json.has("x") && json.has("y")) {
                info.geo = new Point(json.optDouble("x"), json.optDouble("y"));
            }
            // A missing type or city id reads as 0.
            info.type = json.optInt("type");
            info.cityId = json.optInt("city_id");
            info.stdTag = optString(json, "std_tag");
            info.stdTagId = optString(json, "std_tag_id");
            info.buildingId = optString(json, "building_id");
            info.floorId = optString(json, "floor_id");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
