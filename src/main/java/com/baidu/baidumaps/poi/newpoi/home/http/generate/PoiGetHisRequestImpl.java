/*
 * Implements the request as a signed HTTP POST sent through one shared, lazily created singleton
 * and its BMRetrofit instance. queryRecommend puts its arguments and every entry of the native
 * phone-info bundle into query parameters, then appends them to the given URL. bduss stays in a
 * separate form-field map. A signature is computed over the query and form parameters together and
 * added to the form as "sign" before posting. The caller's handler receives the response.
 */
package com.baidu.baidumaps.poi.newpoi.home.http.generate;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.newpoi.home.http.PoiGetHisRequest;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Set;

@Keep
public final class PoiGetHisRequestImpl implements PoiGetHisRequest {

    /**
     * One client with a timeout of 1000 is built here and shared by every call on the singleton.
     */
    private BMRetrofit mRetrofit = new BMRetrofit().setTimeout(1000);

    private PoiGetHisRequestImpl() {

    }

    public static PoiGetHisRequest getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        /**
         * The nested holder class is initialised on the first getInstance call, and JVM class
         * initialisation makes that creation happen once even across threads.
         */
        static final PoiGetHisRequest INSTANCE = new PoiGetHisRequestImpl();
    }

    @Override
    public void queryRecommend(String endUrl, String qt, String type, int dversion, String rpFormat,
                               int cityid, String bduss, AsyncHttpResponseHandler handlerInterface) {
        HashMap<String, String> _urlParams = new HashMap<>();
        _urlParams.put("qt", qt);
        _urlParams.put("type", type);
        // Integer arguments are turned into strings by concatenation, so a dversion of 3 is sent
        // as "3".
        _urlParams.put("dversion", "" + dversion);
        _urlParams.put("rp_format", rpFormat);
        _urlParams.put("cityid", "" + cityid);

        HashMap<String, String> _postParams = new HashMap<>();
        _postParams.put("bduss", bduss);

        boolean _e2e = false;
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(_e2e);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        // Phone-info entries are put after the method's own values, so a key with the same name as
        // one of them replaces it. Each value is turned into text with String.valueOf, which gives
        // "null" for a null value.
        for (String _phoneInfoKey : phoneInfoKeys) {
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }
        String _finalUrl = endUrl;

        if (_urlParams != null) {
            StringBuilder _urlBuilder = new StringBuilder(endUrl);
            // The separator depends on the URL. "/path" gets "?". "/path?a=1" has the query "a=1",
            // so it gets "&". "/path?" has an empty query, so nothing is added and the parameters
            // follow the "?" directly.
            if (!endUrl.contains("?")) {
                _urlBuilder.append("?");
            } else {
                String query = Uri.parse(endUrl).getQuery();
                if (!TextUtils.isEmpty(query)) {
                    _urlBuilder.append("&");
                }
            }
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.ENGINE));

            _finalUrl = _urlBuilder.toString();
        }
        // The signature covers both maps merged. On a shared key the form value wins because it is
        // added last.
        if (!TextUtils.isEmpty(_finalUrl)) {
            HashMap<String, String> signParams = new HashMap<>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            // "sign" is added only after signing, so the signature never covers itself and the two
            // must be computed in this order.
            _postParams.put("sign", signString);
        }
        mRetrofit.build().postRequest(_e2e, _finalUrl, null, _postParams, null, null, handlerInterface);
    }

}
