/*
 * Collects everything one engine request needs and writes it out as a single JSON object. Callers
 * fill it with addQueryParam, addPostParam and the setters, then call toString. The two
 * LinkedHashMaps keep insertion order, so params appear in the JSON in the order they were added.
 * Adding a name again replaces its value but keeps its original place. The enum setters ignore
 * null, so method and dataFormat always hold a value.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the search engine takes it. toString gives the JSON form:
 * {"url":..,"method":"GET"|"POST","query":{..},"post":{..},"dataformat":..,"resulttype":..,
 * "businessid":..,"monitoraction":..,"cached":..,"offline":..,"mmproxy":..,"newsign":..,
 * "phoneinfo":..,"sign":..,"encode":..}. Query and post values are kept as strings.
 */
public class EngineParams {

    public enum HttpMethod {
        GET, POST
    }

    public enum DataFormat {
        UNKNOWN, JSON, PROTOBUF, BYTES
    }

    private final String url;
    /**
     * Every value is stored as a String. A null name is dropped and a null value is stored as "".
     */
    private final Map<String, String> queryParams = new LinkedHashMap<String, String>();
    private final Map<String, String> postParams = new LinkedHashMap<String, String>();
    private HttpMethod method = HttpMethod.GET;
    private DataFormat dataFormat = DataFormat.UNKNOWN;
    private int resultType;
    private int businessId;
    private int monitorAction;
    private boolean cached;
    private boolean offlineSearch;
    private boolean mmproxy;
    private boolean hasNewSign;
    /**
     * Unlike the other flags, this one starts true, so "phoneinfo":true is written unless a caller
     * turns it off.
     */
    private boolean phoneInfo = true;
    private boolean sign;
    private boolean encode;

    public EngineParams(String url) {
        this.url = url;
    }

    /**
     * Static helper that only delegates to URLEncodeUtils.urlEncode. Values added to the maps are
     * stored as given and are not passed through it here.
     */
    public static String urlencode(String text) {
        return URLEncodeUtils.urlEncode(text);
    }

    public void addQueryParam(String name, String value) {
        if (name != null) {
            // A null value still sends the key. For example, addQueryParam("c", null) yields
            // "c":"".
            queryParams.put(name, value == null ? "" : value);
        }
    }

    /**
     * The primitive overloads format with String.valueOf, so 2.0 becomes "2.0" and true becomes
     * "true".
     */
    public void addQueryParam(String name, int value) {
        addQueryParam(name, String.valueOf(value));
    }

    public void addQueryParam(String name, long value) {
        addQueryParam(name, String.valueOf(value));
    }

    public void addQueryParam(String name, double value) {
        addQueryParam(name, String.valueOf(value));
    }

    public void addQueryParam(String name, boolean value) {
        addQueryParam(name, String.valueOf(value));
    }

    public void addQueryParam(String name, Object value) {
        // The null check matters because String.valueOf on a null Object gives the text "null".
        // Passing null on instead makes the value end up as "".
        addQueryParam(name, value == null ? null : String.valueOf(value));
    }

    public void addQueryParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Each entry goes through addQueryParam, so the same null rules apply. A key
                // already present is overwritten in place.
                addQueryParam(e.getKey(), e.getValue());
            }
        }
    }

    public void addPostParam(String name, CharSequence value) {
        if (name != null) {
            // Any CharSequence is stored as its toString at this moment, so later edits to a
            // StringBuilder do not show.
            postParams.put(name, value == null ? "" : value.toString());
        }
    }

    public void addPostParam(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                addPostParam(e.getKey(), e.getValue());
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getQueryParams() {
        // Returns the live map rather than a copy. Changes made through it appear in the next
        // toString.
        return queryParams;
    }

    public Map<String, String> getPostParams() {
        return postParams;
    }

    public void setMethod(HttpMethod method) {
        if (method != null) {
            this.method = method;
        }
    }

    public void setDataFormat(DataFormat dataFormat) {
        if (dataFormat != null) {
            this.dataFormat = dataFormat;
        }
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setBusinessid(int businessId) {
        this.businessId = businessId;
    }

    public void setMonitorAction(int monitorAction) {
        this.monitorAction = monitorAction;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setOfflineSearch(boolean offlineSearch) {
        this.offlineSearch = offlineSearch;
    }

    public void setMmproxy(boolean mmproxy) {
        this.mmproxy = mmproxy;
    }

    public void setHasNewSign(boolean hasNewSign) {
        this.hasNewSign = hasNewSign;
    }

    public void setPhoneInfo(boolean phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setEncode(boolean encode) {
        this.encode = encode;
    }

    private static void putMap(JsonBuilder jb, String key, Map<String, String> map) {
        // Writes the key followed by a nested object of string pairs. An empty map becomes {}.
        jb.key(key).object();
        for (Map.Entry<String, String> e : map.entrySet()) {
            jb.key(e.getKey()).value(e.getValue());
        }
        jb.endObject();
    }

    @Override
    public String toString() {
        // Builds fresh JSON on every call, so it reflects the current fields. Keys always come in
        // this fixed order, and enums are written by name, for example "method":"POST" and
        // "dataformat":"PROTOBUF".
        JsonBuilder jb = new JsonBuilder();
        jb.object();
        jb.key("url").value(url);
        jb.key("method").value(method.name());
        putMap(jb, "query", queryParams);
        putMap(jb, "post", postParams);
        jb.key("dataformat").value(dataFormat.name());
        jb.key("resulttype").value(resultType);
        jb.key("businessid").value(businessId);
        jb.key("monitoraction").value(monitorAction);
        jb.key("cached").value(cached);
        jb.key("offline").value(offlineSearch);
        jb.key("mmproxy").value(mmproxy);
        jb.key("newsign").value(hasNewSign);
        jb.key("phoneinfo").value(phoneInfo);
        jb.key("sign").value(sign);
        jb.key("encode").value(encode);
        jb.endObject();
        return jb.getJson();
    }
}
