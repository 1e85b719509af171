/*
 * Declares asynchronous HTTP calls, one method per remote operation, each taking its arguments as
 * strings, numbers, maps or files plus a response handler. Every method except checkPic returns
 * nothing, so a caller gets its result only through the handler it passes. checkPic also returns a
 * RequestHandle. Methods use one of two handler types, NirvanaResponseHandlerInterface or
 * AsyncHttpResponseHandler, so a caller must supply whichever type the chosen method declares.
 */
package com.baidu.baidumaps.ugc.usercenter.http;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.commonlib.asynchttp.RequestHandle;

import java.io.File;
import java.util.HashMap;

@Keep
public interface BMRequest {

    /**
     * The only method here with a return value: the RequestHandle lets a caller keep a reference
     * to this request after issuing it. The picture is given both as pFileName and as picPath.
     */
    RequestHandle checkPic(final String pFileName, final int checkPicType,
                           final String picPath, final String processName,
                           final String extras, final NirvanaResponseHandlerInterface handler);

    /**
     * Like downloadFile and getDynamicMapData, this method takes a per-call forceToNetwork flag
     * next to its other arguments.
     */
    void commentIndustrySynchronize(
            final String businessType,
            final boolean forceToNetwork,
            final NirvanaResponseHandlerInterface handler);

    void voiceStreamSynchronize(
            final String url,
            final NirvanaResponseHandlerInterface handler);

    void sendPushReceived(
            final String msgId,
            final NirvanaResponseHandlerInterface handler);

    /**
     * One of several methods, with ugcRequest, getPoiEventDetail, getTrackData and postTrackData,
     * that take open-ended arguments as a HashMap<String, String>, so the caller decides the key
     * set.
     */
    void subwayRequestExit(final String url, final HashMap<String, String> params, final NirvanaResponseHandlerInterface handler);

    void downloadFile(
            final String url,
            final boolean forceToNetwork,
            final NirvanaResponseHandlerInterface handler);

    /**
     * All values here, including centerpt, scale and radius, are strings, so callers must format
     * any numbers themselves before the call.
     */
    void getDynamicMapData(
            final boolean forceToNetwork,
            final String ver,
            final String key,
            final String command,
            final String force,
            final String centerpt,
            final String scale,
            final String radius,
            final NirvanaResponseHandlerInterface handler);

    /**
     * From here to the end, methods take an AsyncHttpResponseHandler, except requestWeatherInfo,
     * getRoadCondition and uploadPic, which take a NirvanaResponseHandlerInterface.
     */
    void getNaviResultData(
            final String width,
            final String vehicle,
            final String route,
            final String command,
            final int scaling,
            final AsyncHttpResponseHandler handler);

    /**
     * radius is an int while radius_limit is a String, so the two related values must be supplied
     * in different forms.
     */
    void getNearbyData(
            final String method,
            final String fields,
            final String location,
            final int radius,
            final String radius_limit,
            final String scope,
            final AsyncHttpResponseHandler handler);

    /**
     * Hot words and POIs around a point for the nearby page.
     */
    void searchNearbyData(
            final String url,
            final String session_key,
            final String uid,
            final int city_id,
            final String location,
            final String std_tag,
            final AsyncHttpResponseHandler handler);

    void requestWeatherInfo(final String type, final NirvanaResponseHandlerInterface handler);

    /**
     * Related values mix types: windowX is an int but windowY is a String, and zoom, cityId and
     * RouteNo are ints, so each must be passed in the type declared here.
     */
    void getRoadCondition(
            final String spn,
            final String uid,
            final String pointX,
            final String pointY,
            final String leftBottomX,
            final String leftBottomY,
            final int zoom,
            final String surl,
            final int windowX,
            final String windowY,
            final String VehicleSeries,
            final int cityId,
            final int RouteNo,
            final NirvanaResponseHandlerInterface handler);

    void getRecommondTag(
            final String method,
            final String pkg,
            final String tids,
            final String v,
            final String c,
            final String cuid,
            final String sv,
            final String sn,
            final String prod,
            final String bduss,
            final String uids,
            final AsyncHttpResponseHandler handler);

    /**
     * pn, city_id, rn and entity_info are ints; every other value, including nav_city_id, is a
     * String.
     */
    void getVuiProcess(final String format,
                       final String nav_city_id,
                       final String cityName,
                       final String query,
                       final int pn,
                       final int city_id,
                       final int rn,
                       final int entity_info,
                       final String baiduuid,
                       final String nwk,
                       final String code,
                       final String ver,
                       final String bzt,
                       final AsyncHttpResponseHandler handler);

    void ugcRequest(
            String method,
            final HashMap<String, String> params,
            final AsyncHttpResponseHandler handler);

    /**
     * Unlike webRequestProxy, this takes the URL directly and has no cookie, UA or bduss. Both
     * take an int timeout and retry count, plus flow_tag and xid.
     */
    void indoorWebRequestProxy(
            final String url,
            final String methodType,
            final int connectTimeout,
            final String paramsForPost,
            final int retryCount,
            final int flow_tag,
            final String xid,
            AsyncHttpResponseHandler handler);

    void webRequestProxy(
            final String method,
            final String methodTypePOST,
            final String paramsPost,
            final int connectTimeout,
            final int retryCount,
            final String cookie,
            final String UA,
            final String bduss,
            final int flow_tag,
            final String xid,
            AsyncHttpResponseHandler handler);

    /**
     * Takes only a URL and a handler, with no flags or extra parameters.
     */
    void getWebResource(String url,
                        AsyncHttpResponseHandler handler);

    void getPoiEventDetail(final String poi_uid,
                           final HashMap<String, String> params,
                           final AsyncHttpResponseHandler handler);

    void getTrackData(
            final String method, final HashMap<String, String> params, final AsyncHttpResponseHandler handler);

    /**
     * Values are split across three maps: plain fields in params, string-valued image entries in
     * imgs, and File attachments in others.
     */
    void postTrackData(
            final String method,
            final HashMap<String, String> params,
            final HashMap<String, String> imgs,
            final HashMap<String, File> others,
            final AsyncHttpResponseHandler handler);

    void sendRefreshData(final String params, final String bduss, final String cuid,
                         final String dataFlowReason, final AsyncHttpResponseHandler handler);

    void postNumOfReview(final String params, final String cuid, final String bduss,
                         final String lng, final String lat, final String prod, final String payload,
                         final String timeStamp, final String src, final String app_name, final String sv,
                         final String params2, final AsyncHttpResponseHandler handler);

    /**
     * Here imgs maps names to File objects, unlike postTrackData, where imgs maps names to
     * strings.
     */
    void uploadPic(final String url,
                   final HashMap<String, String> params,
                   final HashMap<String, File> imgs,
                   final NirvanaResponseHandlerInterface handler);

    /**
     * Takes the file to send as a File, with two content-type strings (Content_Type and
     * ContentType) and two tokens (BMAppLevelToken and token). Each is a separate positional
     * parameter, so their order must be kept exactly.
     */
    void uploadFile(final String BMUrl, final boolean forceToNetwork, final int moduleKey,
                    final String requestUrl, final String BMAppLevelToken, final int timeOut,
                    final String Content_Type, final String token, final String ContentType,
                    File file, final AsyncHttpResponseHandler handler);

    void getWhitelistFile(final String url, final AsyncHttpResponseHandler handler);
}
