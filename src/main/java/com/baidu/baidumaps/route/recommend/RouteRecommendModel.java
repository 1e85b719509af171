/*
 * Keeps a single instance that fetches road recommendation data for a route session and draws one
 * entry of it on the map's dynamic POI overlay. loadRecommend is the entry point. It either shows
 * an already cached entry or records the session and index, clears the cache and starts a request.
 * The response handler parses the protobuf payload and drops it if sessionId changed meanwhile. It
 * then calls showRecommend with pendingIndex, which pushes the entry's bytes into the overlay
 * found on the map view. hideOverlay and focusOverlay act only on the overlay that showRecommend
 * last looked up.
 */
package com.baidu.baidumaps.route.recommend;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.baidumaps.route.BMRouteRequest;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.entity.pb.RoutePoiRec;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaBinaryHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.tools.ProtobufUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.http.Header;

/**
 * 推荐路线样式管理
 */
public class RouteRecommendModel {

    private static final String TAG = "RouteRecommandModel";

    private static final String PARAM_START_UID = "snodeuid";
    private static final String PARAM_END_UID = "enodeuid";
    private static final String PARAM_START_NAME = "snodename";
    private static final String PARAM_END_NAME = "enodename";
    /**
     * Evaluated once when the class loads, from the current URL provider.
     */
    public static final String SCHEME = UrlProviderFactory.getUrlProvider().getScheme();
    public static final String ORC_PATH = "/orc/";
    public static final String PARAM_SESSION_ID = "sessid";
    public static final String VALUE_ROADREC = "roadrec";
    public static final String PARAM_QT = "qt";
    private static final int TIMEOUT_MS = 10*1000;
    /**
     * Session whose data is cached or being fetched. Responses for any other session are
     * discarded.
     */
    private String sessionId;

    PoiDynamicMapOverlay overlay;
    /**
     * Index to display once the data arrives, or once a later showRecommend call finds it in
     * range.
     */
    private int pendingIndex = 0;
    private RoutePoiRec recommendData;

    /**
     * Created on the first call and reused afterwards.
     */
    public static RouteRecommendModel getInstance() {
        if (instance == null) {
            instance = new RouteRecommendModel();
        }

        return instance;
    }

    public void hideOverlay() {
        // Hides the overlay only while the car route state is active and an overlay has been found
        // before.
        if (CarRouteStateManager.getInstance().isActive() && overlay!=null) {
            overlay.SetOverlayShow(false);
            overlay.UpdateOverlay();
        }
    }


    private void requestRecommendData(String sessionId) {
        String url = buildRecommendUrl(sessionId);
        final String requestSessionId = sessionId;
        HttpProxy.getDefault().create(BMRouteRequest.class).requestRecommandData(url,
                new NirvanaBinaryHttpResponseHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // 前4字节为数据长度，数据从第32字节开始
                        RoutePoiRec temp = null;
                        // A body shorter than 32 bytes is skipped, and temp stays null.
                        if (responseBody != null && responseBody.length >= 32) {
                            ByteBuffer buf = ByteBuffer.wrap(responseBody,0, 4).order(ByteOrder.BIG_ENDIAN);
                            int result_len = buf.getInt();
                            // The length must fit after the 32-byte header. For example, a
                            // 132-byte body with a length of 100 parses bytes 32 to 131, while a
                            // length of 101 is rejected.
                            if (result_len >= 0 && result_len <= responseBody.length - 32) {
                                try {
                                    // A parse failure also leaves temp null.
                                    temp = RoutePoiRec.parseFrom(ProtobufUtils.readStream(new ByteArrayInputStream(responseBody, 32, result_len)));
                                } catch (IOException e) {
                                    // failed
                                }
                            }
                        }

                        // Drops late replies for a session that loadRecommend has since replaced.
                        if (!TextUtils.equals(requestSessionId, RouteRecommendModel.this.sessionId)) {
                            return;
                        }
                        // A null result is stored too. showRecommend then only records
                        // pendingIndex and draws nothing.
                        recommendData = temp;
                        showRecommend(pendingIndex);
                    }

                    // Failures leave recommendData null, so the next loadRecommend for this
                    // session requests the data again.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
    }

    public void loadRecommend(String sessionId, int index) {

        // An empty session id is ignored entirely.
        if (!TextUtils.isEmpty(sessionId)) {

            // Reuses the cache only for the same session with an index in range. With 3 cached
            // entries, index 2 is shown directly, while index 3 triggers a new request.
            if (!TextUtils.isEmpty(this.sessionId) && this.sessionId.equals(sessionId)
                    && recommendData != null && index < recommendData.getRecommdataCount()) {
                showRecommend(index);
                return;
            }

            // The session is recorded before the request, so the response check in the handler
            // compares against it.
            this.sessionId = sessionId;
            recommendData = null;
            pendingIndex = index;
            requestRecommendData(sessionId);
        }

    }

    public void showRecommend(int index) {

        if (recommendData != null && index < recommendData.getRecommdataCount()) {
            byte[] data = recommendData.getRecommdata(index).getRecomdata().toByteArray();
            // The overlay is looked up from the current map view each time and kept for
            // hideOverlay and focusOverlay.
            overlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);
            if (overlay != null) {
                overlay.setRouteExtData(data);
                overlay.setScene(3);
                overlay.setPoiUid("");
                overlay.SetOverlayShow(true);
                overlay.UpdateOverlay();
            }
        } else {
            // Remembers the index so a later showRecommend with pendingIndex can draw it once data
            // exists.
            pendingIndex = index;
        }

    }

    public void focusOverlay() {
        // Has no effect until showRecommend has found an overlay.
        if (overlay != null) {
            overlay.setFocus(0, true);

        }
    }

    /**
     * Builds the request URL with the scheme, the configured client domain plus "/pic/ps" or a
     * fixed fallback host, path /orc/, qt=roadrec and sessid. It adds start and end uid and name
     * from the current route search when those nodes exist.
     */
    private String buildRecommendUrl(String sessionId) {
        StringBuilder sb = new StringBuilder();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEME);
        builder.encodedAuthority(UrlProviderFactory.isNewClientDomainEnable() ? UrlProviderFactory.getUrlProvider().getNewClientDomain() + "/pic/ps" : "static.example");
        builder.encodedPath(ORC_PATH);
        builder.appendQueryParameter(PARAM_QT, VALUE_ROADREC);
        builder.appendQueryParameter(PARAM_SESSION_ID, sessionId);
        CommonSearchParam params = RouteSearchController.getInstance().getRouteSearchParam();
        if (params != null) {
            if (params.mStartNode != null) {
                builder.appendQueryParameter(PARAM_START_UID, params.mStartNode.uid);
                builder.appendQueryParameter(PARAM_START_NAME, params.mStartNode.keyword);
            }
            if (params.mEndNode != null) {
                builder.appendQueryParameter(PARAM_END_UID, params.mEndNode.uid);
                builder.appendQueryParameter(PARAM_END_NAME, params.mEndNode.keyword);
            }
        }
        sb.append(builder.build().toString());
        String phoneInfoUrl = SysOSAPIv2.getInstance().getPhoneInfoUrl();
        // The phone info string is appended as raw text after the encoded URI, without any further
        // encoding.
        sb.append(phoneInfoUrl);

        // The combined string is parsed and rebuilt, so the result is returned in Uri's normalized
        // form.
        Uri uri = Uri.parse(sb.toString());
        Uri.Builder newBuilder = uri.buildUpon();
        return newBuilder.build().toString();
    }

    private static RouteRecommendModel instance;

    /**
     * Private, so getInstance is the only way to obtain the model.
     */
    private RouteRecommendModel() {}

}
