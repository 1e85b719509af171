/*
 * Implements PoiHisRequest by turning each call into a signed POST. Each method puts its short
 * fields into URL parameters and puts data and bduss into POST parameters. It then adds the device
 * info bundle to the URL parameters and appends them to the URL as a query string. Finally it
 * signs the union of both maps, adds the signature as the sign POST field and posts through
 * BMRetrofit. One instance is shared through a lazily initialized holder.
 */
package com.baidu.baidumaps.newpoi.home.http.generate;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.baidumaps.newpoi.home.http.PoiHisRequest;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Set;

@Keep
public final class PoiHisRequestImpl implements PoiHisRequest {
    /**
     * Used only through build(), which is called once per request.
     */
    private BMRetrofit mRetrofit;

    private PoiHisRequestImpl() {
        this.mRetrofit = new BMRetrofit();
    }

    public static PoiHisRequest getInstance() {
        return Holder.instance;
    }

    @Override
    public void add(final String url, final String qt, final String type, final String rpFormat, final String data,
                    final String bduss, final AsyncHttpResponseHandler handlerInterface) {
        HashMap<String, String> _urlParams = new HashMap<>();
        _urlParams.put("qt", qt);
        _urlParams.put("type", type);
        _urlParams.put("rp_format", rpFormat);
        HashMap<String, String> _postParams = new HashMap<>();
        _postParams.put("data", data);
        _postParams.put("bduss", bduss);
        // Device info keys share the map with qt, type and rp_format, so a bundle key with the
        // same name replaces that value.
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }
        String _url = url;
        if (_urlParams != null) {
            StringBuilder _urlBuilder = new StringBuilder(url);
            if (!url.contains("?")) {
                _urlBuilder.append("?");
            } else {
                String query = Uri.parse(url).getQuery();
                if (!TextUtils.isEmpty(query)) {
                    _urlBuilder.append("&");
                }
            }
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.ENGINE));
            _url = _urlBuilder.toString();
        }

        if (!TextUtils.isEmpty(_url)) {
            // Signed over every URL and POST parameter; on a shared name the POST value wins
            // because it is added last. The sign field is added only after signing, so it is never
            // part of its own input.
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
        // The POST parameters, now including sign, are passed with the full URL; the handler
        // receives the response.
        mRetrofit.build().postRequest(false, _url, null, _postParams, null, null, handlerInterface);
    }

    @Override
    public void clearRecommendSug(final String url, final String qt, final String type, final String dversion,
                                  final int cityid, final String bduss, final AsyncHttpResponseHandler handlerInterface) {
        // Follows the same flow as add, with dversion and the city id as URL parameters and bduss
        // as the only POST field besides sign.
        HashMap<String, String> _urlParams = new HashMap<>();
        _urlParams.put("qt", qt);
        _urlParams.put("type", type);
        _urlParams.put("dversion", dversion);
        // The int city id becomes its decimal text; for example, 131 becomes "131".
        _urlParams.put("cityid", ""+cityid);
        HashMap<String, String> _postParams = new HashMap<>();
        _postParams.put("bduss", bduss);
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }
        String _url = url;
        if (_urlParams != null) {
            StringBuilder _urlBuilder = new StringBuilder(url);
            if (!url.contains("?")) {
                _urlBuilder.append("?");
            } else {
                String query = Uri.parse(url).getQuery();
                if (!TextUtils.isEmpty(query)) {
                    _urlBuilder.append("&");
                }
            }
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.ENGINE));
            _url = _urlBuilder.toString();
        }

        if (!TextUtils.isEmpty(_url)) {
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
        mRetrofit.build().postRequest(false, _url, null, _postParams, null, null, handlerInterface);
    }

    /**
     * Created when getInstance first touches this class.
     */
    private static final class Holder {
        static final PoiHisRequest instance = new PoiHisRequestImpl();
    }

}
