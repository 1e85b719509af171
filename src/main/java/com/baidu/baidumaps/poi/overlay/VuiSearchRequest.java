/*
 * Sends the "dyn" search request for Vui process data. Each call first passes the data to the
 * static VuiState and sends only when that leaves VuiState.dynRequest set. Clearing the flag
 * before sending means each raise of the flag yields at most one request. The request combines the
 * current location, the decrypted target point, the city code, VuiState.trade and
 * VuiState.dynZhanweiList. The response goes to the caller's handler.
 */
package com.baidu.baidumaps.poi.overlay;

import android.text.TextUtils;

import com.baidu.baidumaps.poi.newpoi.home.search.VuiState;
import com.baidu.baidumaps.ugc.usercenter.http.BMRequest;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.List;

import org.json.JSONArray;

public class VuiSearchRequest {

    /**
     * 发起动态拉取
     *
     * @param query
     * @param geo       加密的目标点坐标，为空时目标点为0
     * @param one_srg
     * @param std_tag
     * @param vuiProcessData
     */
    public void requestVuiProcess(String query, String geo, String one_srg, String std_tag, PoiResult.Contents.VuiProcessData vuiProcessData, AsyncHttpResponseHandler textHttpResponseHandler) {

        VuiState.applyVuiData(vuiProcessData);

        if (VuiState.dynRequest) {
            // Because the flag is cleared first, a repeat call sends nothing until applyVuiData
            // sets it again.
            VuiState.dynRequest = false;

            String qt = "dyn";
            String nu = "pb";

            // The point is decrypted even when geo is empty, but its coordinates are only used
            // when geo has text; otherwise the target is (0, 0).
            Point pBound = PBConvertUtil.decryptPoint(geo);

            // The cast truncates the location to an int, so 12948571.7 becomes 12948571.
            int locX = (int) LocationManager.getInstance().getCurLocation(null).longitude;
            int locY = (int) LocationManager.getInstance().getCurLocation(null).latitude;
            int center_x = TextUtils.isEmpty(geo) ? 0 : pBound.getIntX();
            int center_y = TextUtils.isEmpty(geo) ? 0 : pBound.getIntY();
            String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
            // A list [3, 7] is sent as the text "[3,7]".
            String cur_url_params = encodeIntList(VuiState.dynZhanweiList);

            HttpProxy.getDefault().create(BMRequest.class).getVuiProcess(UrlProviderFactory.getUrlProvider().getOneSearchUrl(),
                    qt, nu, query, locX, locY, center_x, center_y, one_srg, cityCode, std_tag, VuiState.trade, cur_url_params, textHttpResponseHandler);
        }
    }


    /**
     * Any exception during conversion is swallowed, and the initial empty value is returned.
     */
    private String encodeIntList(List<Integer> array) {
        String listString = "";
        try {
            JSONArray ja = new JSONArray(array);
            listString = ja.toString();
        } catch (Exception e) {
        }
        return listString;
    }
}
