/*
 * Builds and posts signed HTTP requests for the POI history's online recommend-suggestion
 * features: deleting one suggestion, clearing them, and adding data. Each method takes the same
 * path. Fixed query fields and any caller extras go into a URL parameter map, and device info from
 * SysOSAPIv2 is merged in. The map is appended to the given url as an ENGINE-encoded query string,
 * and a MAP_PHPUI signature over URL and body fields together is added to the body as sign. The
 * body is then posted through the one shared BMRetrofit, held by a lazily created singleton.
 */
package com.baidu.baidumaps.history.impl.poi.online.request.generate;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpApi;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Set;

/**
 * 历史功能请求接口类
 */
@Keep
public final class PoiHistoryOnlineHttpApiImpl implements PoiHistoryOnlineHttpApi {

    /**
     * Holder idiom: the JVM creates the instance on first access to this class, which is the first
     * getInstance call, and class initialization makes that creation happen once even with
     * concurrent callers.
     */
    private static final class InstanceHolder {
        static final PoiHistoryOnlineHttpApi instance = new PoiHistoryOnlineHttpApiImpl();
    }

    public static PoiHistoryOnlineHttpApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Created once in the constructor and shared by every request method, each of which calls
     * build() on it anew.
     */
    private BMRetrofit mRetrofit = null;

    private PoiHistoryOnlineHttpApiImpl() {
        mRetrofit = new BMRetrofit();
    }

    /**
     * Sends the delete request. qt, type, search_query and cityid travel in the URL, and bduss
     * travels in the POST body. getParams and postParams, when non-null, are merged on top and can
     * replace fixed fields with the same keys. url must not be null, since it is read with
     * contains and copied into a StringBuilder.
     */
    @Override
    public void deleteRecommendSug(String url, String qt, String type, String searchQuery, int cityid, String bduss, HashMap<String, String> getParams, HashMap<String, String> postParams, AsyncHttpResponseHandler handlerInterface) {
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("qt", qt);
        _urlParams.put("type", type);
        _urlParams.put("search_query", searchQuery);
        // cityid becomes its decimal text, e.g. 131 becomes "131".
        _urlParams.put("cityid", "" + cityid);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("bduss", bduss);

        // 自定义urls定制参数
        if (getParams != null) {
            _urlParams.putAll(getParams);
        }
        if (postParams != null) {
            _postParams.putAll(postParams);
        }

        // Device info is merged after the caller's getParams, so a phone-info key with the same
        // name as a caller or fixed field wins in the URL.
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }

        // get builder，对url的参数进行处理
        // urls + params 进行拼接，按照引擎形式对拼接后的字符串进行UrlEncode
        if (_urlParams != null) {
            StringBuilder _urlBuilder = new StringBuilder(url);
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
            // The signature covers URL fields and body fields together; body values are added
            // second, so on a shared key the body value is the one signed.
            HashMap<String, String> signParams = new HashMap<>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            // sign is added to the body only after signing, so it is not part of its own input and
            // is posted alongside bduss.
            _postParams.put("sign", signString);
        }

        mRetrofit.build().postRequest(false, url, null, _postParams, null, null, handlerInterface);
    }

    /**
     * Same build-sign-post path as deleteRecommendSug, but with dversion in place of search_query
     * and no caller extras, so only the fixed fields, device info and bduss are sent.
     */
    @Override
    public void clearRecommendSug(String url, String qt, String type, String dversion, int cityid, String bduss, AsyncHttpResponseHandler handlerInterface) {
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("qt", qt);
        _urlParams.put("type", type);
        _urlParams.put("dversion", dversion);
        _urlParams.put("cityid", "" + cityid);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("bduss", bduss);


        // Phone-info keys overwrite qt, type, dversion or cityid if any share their names.
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }

        // get builder，对url的参数进行处理
        // urls + params 进行拼接，按照引擎形式对拼接后的字符串进行UrlEncode
        if (_urlParams != null) {
            StringBuilder _urlBuilder = new StringBuilder(url);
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
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            _postParams.put("sign", signString);
        }

        mRetrofit.build().postRequest(false, url, null, _postParams, null, null, handlerInterface);
    }

    /**
     * Same path again, but rp_format goes in the URL and the payload data travels in the body next
     * to bduss, so data is covered by the signature too.
     */
    @Override
    public void add(String url, String qt, String type, String rpFormat, String data, String bduss, AsyncHttpResponseHandler handlerInterface) {
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("qt", qt);
        _urlParams.put("type", type);
        _urlParams.put("rp_format", rpFormat);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("data", data);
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
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            // The posted body ends up with three fields: data, bduss and sign.
            _postParams.put("sign", signString);
        }

        mRetrofit.build().postRequest(false, url, null, _postParams, null, null, handlerInterface);
    }
}
