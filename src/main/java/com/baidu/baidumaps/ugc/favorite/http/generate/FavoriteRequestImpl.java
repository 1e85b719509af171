/*
 * Builds one POST per call. Both parameter maps are copied, phone info is merged into the query,
 * the URL separator is chosen, and a sign is computed over query and body before being added to
 * the body. The shared BMRetrofit is built again on each call, and Holder creates the single
 * instance on the first getInstance.
 */
package com.baidu.baidumaps.ugc.favorite.http.generate;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.favorite.http.FavoriteRequest;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Set;

/**
 * getParams and the phone info go into the URL query, postParams into the signed POST body.
 */
@Keep
public final class FavoriteRequestImpl implements FavoriteRequest {
    private final BMRetrofit mRetrofit;

    private FavoriteRequestImpl() {
        this.mRetrofit = new BMRetrofit();
    }

    public static FavoriteRequest getInstance() {
        return Holder.instance;
    }

    @Override
    public void requestGroup(String url, HashMap<String, String> getParams, HashMap<String, String> postParams,
                             AsyncHttpResponseHandler handlerInterface) {
        // Working on copies leaves the caller's maps unchanged when phone info and the sign are
        // added.
        HashMap<String, String> _urlParams = new HashMap<>();
        if (getParams != null) {
            _urlParams.putAll(getParams);
        }
        HashMap<String, String> _postParams = new HashMap<>();
        if (postParams != null) {
            _postParams.putAll(postParams);
        }
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
            // Phone info is put after getParams, so it replaces any caller value that has the same
            // key.
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }
        StringBuilder _urlBuilder = new StringBuilder(url);
        // A URL with no ? gets a ?, a URL whose query is non-empty gets &, and a URL ending in a
        // bare ? gets nothing. For example, host/p becomes host/p?..., and host/p?a=1 becomes
        // host/p?a=1&...
        if (!url.contains("?")) {
            _urlBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            _urlBuilder.append("&");
        }
        _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.ENGINE));
        String _url = _urlBuilder.toString();

        HashMap<String, String> signParams = new HashMap<>();
        signParams.putAll(_urlParams);
        // Post values win over query values with the same key in the signed set. The sign is added
        // only after signing, so it is not part of its own input.
        signParams.putAll(_postParams);
        _postParams.put("sign", URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI));
        mRetrofit.build().postRequest(false, _url, null, _postParams, null, null, handlerInterface);
    }

    private static final class Holder {
        static final FavoriteRequest instance = new FavoriteRequestImpl();
    }
}
