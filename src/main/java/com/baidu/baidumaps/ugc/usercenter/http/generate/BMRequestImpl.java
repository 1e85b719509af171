/*
 * Maps each BMRequest call onto three helpers. get and post send through the shared mRetrofit,
 * while proxy builds a separate retrofit with its own timeout and picks GET or POST at run time.
 * Parameter values go through params, which turns them into strings and leaves out nulls, so an
 * int argument is always sent and a null string never is. getInstance creates one instance lazily
 * through SingletonHolder.
 */
package com.baidu.baidumaps.ugc.usercenter.http.generate;

import android.support.annotation.Keep;

import com.baidu.baidumaps.ugc.usercenter.http.BMRequest;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.commonlib.asynchttp.RequestHandle;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.io.File;
import java.util.HashMap;

/**
 * Requests of BMRequest: the first string argument is the address, the others go as parameters
 * under their declared names (GET), files and images as a multipart POST. The web request proxies
 * send the method, body, headers and timeout they are given.
 */
@Keep
public final class BMRequestImpl implements BMRequest {

    /**
     * Class initialization runs once, on the first getInstance, so concurrent first calls all get
     * the same instance.
     */
    private static final class SingletonHolder {
        static final BMRequest INSTANCE = new BMRequestImpl();
    }

    private BMRequestImpl() {
    }

    public static BMRequest getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Used by get and post, which call build() on it for each request; proxy never touches it, so
     * a per-request timeout does not carry over here.
     */
    private BMRetrofit mRetrofit = new BMRetrofit();

    /**
     * @param keyValues parameter names and values in turn; null values are left out
     */
    private static HashMap<String, String> params(HashMap<String, String> base, Object... keyValues) {
        HashMap<String, String> _params = new HashMap<>();
        if (base != null) {
            _params.putAll(base);
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                _params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        return _params;
    }

    /**
     * Sends a GET with no headers, passing forceToNetwork straight to getRequest; the public
     * methods all drop the returned handle.
     */
    private RequestHandle get(boolean forceToNetwork, String url, HashMap<String, String> urlParams,
                              NirvanaResponseHandlerInterface handler) {
        return mRetrofit.build().getRequest(forceToNetwork, url, null, urlParams, handler);
    }

    /**
     * Sends a multipart POST with no headers and no entity, with forceToNetwork always false;
     * files may be null, as postNumOfReview passes.
     */
    private RequestHandle post(String url, HashMap<String, String> postParams, HashMap<String, File> files,
                               NirvanaResponseHandlerInterface handler) {
        return mRetrofit.build().postRequest(false, url, null, postParams, files, null, handler);
    }

    /**
     * POST (in any case) sends the body as a form with the other parameters in the query; any other
     * method is a GET with them. The timeout is this request's alone.
     */
    private RequestHandle proxy(String url, String methodType, String body, int timeout, HashMap<String, String> headers,
                                HashMap<String, String> urlParams, NirvanaResponseHandlerInterface handler) {
        // Built fresh rather than taken from mRetrofit, so setTimeout affects only this request.
        BMRetrofit retrofit = new BMRetrofit().setTimeout(timeout).build();
        // Any method string other than POST in any case, null included, takes the GET path, which
        // sends headers and urlParams but drops the body.
        if (!"POST".equalsIgnoreCase(methodType)) {
            return retrofit.getRequest(false, url, headers, urlParams, handler);
        }
        // An empty query leaves the URL unchanged. Otherwise the query is joined with & when the
        // URL already has a ? and with ? when it does not. A null body sends no entity; otherwise
        // the body goes as a form-urlencoded UTF-8 StringEntity.
        String query = URLEncodeUtils.getUrlQueryString(urlParams, null);
        return retrofit.postRequest(false, query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query,
                headers, null, null, body == null ? null
                        : new StringEntity(body, ContentType.create("application/x-www-form-urlencoded", "UTF-8")),
                handler);
    }

    /**
     * pFileName is the address. The picture is sent as part pic only when picPath is non-null, and
     * checkPicType is sent as its decimal string. This is the one public method that returns the
     * request handle.
     */
    @Override
    public RequestHandle checkPic(String pFileName, int checkPicType, String picPath, String processName,
                                  String extras, NirvanaResponseHandlerInterface handler) {
        HashMap<String, File> files = new HashMap<>();
        if (picPath != null) {
            files.put("pic", new File(picPath));
        }
        return post(pFileName, params(null, "checkPicType", checkPicType, "processName", processName,
                "extras", extras), files, handler);
    }

    /**
     * businessType is used as the whole address, with no parameters; forceToNetwork is passed
     * through.
     */
    @Override
    public void commentIndustrySynchronize(String businessType, boolean forceToNetwork,
                                           NirvanaResponseHandlerInterface handler) {
        get(forceToNetwork, businessType, null, handler);
    }

    @Override
    public void voiceStreamSynchronize(String url, NirvanaResponseHandlerInterface handler) {
        get(false, url, null, handler);
    }

    /**
     * msgId is the address itself, not a parameter.
     */
    @Override
    public void sendPushReceived(String msgId, NirvanaResponseHandlerInterface handler) {
        get(false, msgId, null, handler);
    }

    /**
     * params(params) copies the caller's map, so it may be null and the copy is what gets sent.
     */
    @Override
    public void subwayRequestExit(String url, HashMap<String, String> params, NirvanaResponseHandlerInterface handler) {
        get(false, url, params(params), handler);
    }

    @Override
    public void downloadFile(String url, boolean forceToNetwork, NirvanaResponseHandlerInterface handler) {
        get(forceToNetwork, url, null, handler);
    }

    /**
     * ver is the address. The six string parameters are sent under their own names, and any that
     * is null is left out rather than sent as null.
     */
    @Override
    public void getDynamicMapData(boolean forceToNetwork, String ver, String key, String command, String force,
                                  String centerpt, String scale, String radius,
                                  NirvanaResponseHandlerInterface handler) {
        get(forceToNetwork, ver, params(null, "key", key, "command", command, "force", force,
                "centerpt", centerpt, "scale", scale, "radius", radius), handler);
    }

    /**
     * width is the address; scaling is an int, so it is always sent, and 2 becomes scaling=2.
     */
    @Override
    public void getNaviResultData(String width, String vehicle, String route, String command, int scaling,
                                  AsyncHttpResponseHandler handler) {
        get(false, width, params(null, "vehicle", vehicle, "route", route, "command", command,
                "scaling", scaling), handler);
    }

    /**
     * method is the address; radius is always sent, while radius_limit and the other strings are
     * left out when null.
     */
    @Override
    public void getNearbyData(String method, String fields, String location, int radius, String radius_limit,
                              String scope, AsyncHttpResponseHandler handler) {
        get(false, method, params(null, "fields", fields, "location", location, "radius", radius,
                "radius_limit", radius_limit, "scope", scope), handler);
    }

    /**
     * city_id is always present as a decimal string; session_key, uid, location and std_tag are
     * present only when non-null.
     */
    @Override
    public void searchNearbyData(String url, String session_key, String uid, int city_id, String location,
                                 String std_tag, AsyncHttpResponseHandler handler) {
        get(false, url, params(null, "session_key", session_key, "uid", uid, "city_id", city_id,
                "location", location, "std_tag", std_tag), handler);
    }

    /**
     * type is the address, with no query parameters.
     */
    @Override
    public void requestWeatherInfo(String type, NirvanaResponseHandlerInterface handler) {
        get(false, type, null, handler);
    }

    /**
     * spn is the address. zoom, windowX, cityId and RouteNo are ints and always sent, while the
     * string values are sent only when non-null.
     */
    @Override
    public void getRoadCondition(String spn, String uid, String pointX, String pointY, String leftBottomX,
                                 String leftBottomY, int zoom, String surl, int windowX, String windowY,
                                 String VehicleSeries, int cityId, int RouteNo,
                                 NirvanaResponseHandlerInterface handler) {
        get(false, spn, params(null, "uid", uid, "pointX", pointX, "pointY", pointY,
                "leftBottomX", leftBottomX, "leftBottomY", leftBottomY, "zoom", zoom, "surl", surl,
                "windowX", windowX, "windowY", windowY, "VehicleSeries", VehicleSeries, "cityId", cityId,
                "RouteNo", RouteNo), handler);
    }

    /**
     * method is the address, and the ten other strings are optional parameters, each dropped when
     * null.
     */
    @Override
    public void getRecommondTag(String method, String pkg, String tids, String v, String c, String cuid, String sv,
                                String sn, String prod, String bduss, String uids, AsyncHttpResponseHandler handler) {
        get(false, method, params(null, "pkg", pkg, "tids", tids, "v", v, "c", c, "cuid", cuid, "sv", sv,
                "sn", sn, "prod", prod, "bduss", bduss, "uids", uids), handler);
    }

    /**
     * format is the address; pn, city_id, rn and entity_info are ints and always sent.
     */
    @Override
    public void getVuiProcess(String format, String nav_city_id, String cityName, String query, int pn, int city_id,
                              int rn, int entity_info, String baiduuid, String nwk, String code, String ver,
                              String bzt, AsyncHttpResponseHandler handler) {
        get(false, format, params(null, "nav_city_id", nav_city_id, "cityName", cityName, "query", query,
                "pn", pn, "city_id", city_id, "rn", rn, "entity_info", entity_info, "baiduuid", baiduuid,
                "nwk", nwk, "code", code, "ver", ver, "bzt", bzt), handler);
    }

    /**
     * Sends a copy of params as the query of method.
     */
    @Override
    public void ugcRequest(String method, HashMap<String, String> params, AsyncHttpResponseHandler handler) {
        get(false, method, params(params), handler);
    }

    /**
     * Goes through proxy with no headers. methodType decides GET or POST, paramsForPost is the
     * body only on POST, and connectTimeout is this request's timeout. flow_tag is always in the
     * query, and xid only when non-null.
     */
    @Override
    public void indoorWebRequestProxy(String url, String methodType, int connectTimeout, String paramsForPost,
                                      int retryCount, int flow_tag, String xid, AsyncHttpResponseHandler handler) {
        proxy(url, methodType, paramsForPost, connectTimeout, null, params(null, "flow_tag", flow_tag, "xid", xid),
                handler);
    }

    @Override
    public void webRequestProxy(String method, String methodTypePOST, String paramsPost, int connectTimeout,
                                int retryCount, String cookie, String UA, String bduss, int flow_tag, String xid,
                                AsyncHttpResponseHandler handler) {
        // Cookie and User-Agent become headers, each only when non-null, so with both null an
        // empty header map is passed. bduss and xid join the query when non-null, and flow_tag
        // always does.
        proxy(method, methodTypePOST, paramsPost, connectTimeout, params(null, "Cookie", cookie, "User-Agent", UA),
                params(null, "bduss", bduss, "flow_tag", flow_tag, "xid", xid), handler);
    }

    @Override
    public void getWebResource(String url, AsyncHttpResponseHandler handler) {
        get(false, url, null, handler);
    }

    /**
     * poi_uid is the address, and params is copied into the query.
     */
    @Override
    public void getPoiEventDetail(String poi_uid, HashMap<String, String> params, AsyncHttpResponseHandler handler) {
        get(false, poi_uid, params(params), handler);
    }

    @Override
    public void getTrackData(String method, HashMap<String, String> params, AsyncHttpResponseHandler handler) {
        get(false, method, params(params), handler);
    }

    @Override
    public void postTrackData(String method, HashMap<String, String> params, HashMap<String, String> imgs,
                              HashMap<String, File> others, AsyncHttpResponseHandler handler) {
        // imgs maps part names to file paths, and each path is wrapped in a File. others is added
        // afterwards, so a key present in both ends up with the File from others.
        HashMap<String, File> files = new HashMap<>();
        if (imgs != null) {
            for (String key : imgs.keySet()) {
                files.put(key, new File(imgs.get(key)));
            }
        }
        if (others != null) {
            files.putAll(others);
        }
        post(method, params(params), files, handler);
    }

    /**
     * The argument named params is the address, while bduss, cuid and dataFlowReason go in the
     * query when non-null.
     */
    @Override
    public void sendRefreshData(String params, String bduss, String cuid, String dataFlowReason,
                                AsyncHttpResponseHandler handler) {
        get(false, params, params(null, "bduss", bduss, "cuid", cuid, "dataFlowReason", dataFlowReason), handler);
    }

    @Override
    public void postNumOfReview(String params, String cuid, String bduss, String lng, String lat, String prod,
                                String payload, String timeStamp, String src, String app_name, String sv,
                                String params2, AsyncHttpResponseHandler handler) {
        // The first argument, params, is the address. The eleven other strings are sent as POST
        // parameters when non-null, with no files.
        post(params, params(null, "cuid", cuid, "bduss", bduss, "lng", lng, "lat", lat, "prod", prod,
                "payload", payload, "timeStamp", timeStamp, "src", src, "app_name", app_name, "sv", sv,
                "params2", params2), null, handler);
    }

    @Override
    public void uploadPic(String url, HashMap<String, String> params, HashMap<String, File> imgs,
                          NirvanaResponseHandlerInterface handler) {
        // imgs is passed on as the file map itself, while params is copied.
        post(url, params(params), imgs, handler);
    }

    @Override
    public void uploadFile(String BMUrl, boolean forceToNetwork, int moduleKey, String requestUrl,
                           String BMAppLevelToken, int timeOut, String Content_Type, String token,
                           String ContentType, File file, AsyncHttpResponseHandler handler) {
        // BMUrl is the address, and the file goes under part name file when non-null. Only
        // moduleKey, requestUrl and token are sent as parameters, and moduleKey always is.
        HashMap<String, File> files = new HashMap<>();
        if (file != null) {
            files.put("file", file);
        }
        post(BMUrl, params(null, "moduleKey", moduleKey, "requestUrl", requestUrl, "token", token), files, handler);
    }

    @Override
    public void getWhitelistFile(String url, AsyncHttpResponseHandler handler) {
        get(false, url, null, handler);
    }
}
