/*
 * Sends the POI history recommend query as a POST through its own singleton BMRetrofit, created
 * with setTimeout(1000). queryRecommend puts qt, type, dversion, rp_format, cityid and device info
 * into the URL and bduss into the body. It signs the union of both with MAP_PHPUI and adds the
 * result to the body as sign before posting.
 */
package com.baidu.baidumaps.history.impl.poi.online.request.generate;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpTimeOutApi;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Set;

/**
 * 历史功能超时请求
 */
@Keep
public final class PoiHistoryOnlineHttpTimeOutApiImpl implements PoiHistoryOnlineHttpTimeOutApi {

    private static final class InstanceHolder {
        static final PoiHistoryOnlineHttpTimeOutApi instance = new PoiHistoryOnlineHttpTimeOutApiImpl();
    }

    public static PoiHistoryOnlineHttpTimeOutApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Set once in the constructor with the timeout, so every queryRecommend call shares the same
     * timeout setting.
     */
    private BMRetrofit mRetrofit = null;

    private PoiHistoryOnlineHttpTimeOutApiImpl() {
        mRetrofit = new BMRetrofit().setTimeout(1000);// 超时设置
    }

    /**
     * Both int arguments are turned into decimal text, e.g. dversion 7 becomes "7". url must be
     * non-null because it is read with contains and copied into a StringBuilder.
     */
    @Override
    public void queryRecommend(String url, String qt, String type, int dversion, String rpFormat, int cityid, String bduss, AsyncHttpResponseHandler handlerInterface) {
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("qt", qt);
        _urlParams.put("type", type);
        _urlParams.put("dversion", "" + dversion);
        _urlParams.put("rp_format", rpFormat);
        _urlParams.put("cityid", "" + cityid);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("bduss", bduss);

        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }

        // get builder，对url的参数进行处理
        // urls + params 进行拼接，按照引擎形式对拼接后的字符串进行UrlEncode
        if (_urlParams != null) {
            StringBuilder _urlBuilder = new StringBuilder(url);
            // Choosing the joiner: a url with no "?" gets "?", a non-empty existing query gets
            // "&", and a url ending in a bare "?" gets nothing.
            if (!url.contains("?")) {
                _urlBuilder.append("?");
            } else {
                Uri _uri = Uri.parse(url);
                String _query = _uri.getQuery();
                if (!TextUtils.isEmpty(_query)) {
                    _urlBuilder.append("&");
                }
            }
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.ENGINE));
            url = _urlBuilder.toString();
        }

        // sign 处理，使用MAP_PHPUI类型
        // 将getparams + bodyparams put到新hashmap里进行sign
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signParams = new HashMap<>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            // Body values are added after URL values, so on a shared key the body value is signed;
            // sign itself is added afterwards and is not signed.
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            _postParams.put("sign", signString);
        }

        mRetrofit.build().postRequest(false, url, null, _postParams, null, null, handlerInterface);
    }
}
