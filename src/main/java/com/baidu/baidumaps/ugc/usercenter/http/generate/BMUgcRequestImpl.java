/*
 * Implements the three BMUgcRequest calls. Each copies the caller's parameters into a fresh map
 * and passes them to one shared BMRetrofit, calling build() on it for every request. The two POST
 * methods hand the map over as post parameters, while usyncGetRequest encodes the map into the URL
 * query string and issues a GET. The single instance is reached only through getInstance, since
 * the constructor is private.
 */
package com.baidu.baidumaps.ugc.usercenter.http.generate;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.usercenter.http.BMUgcRequest;
import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;

import java.util.HashMap;

@Keep
public final class BMUgcRequestImpl implements BMUgcRequest {

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first loaded, which is the first
     * getInstance call. JVM class initialisation makes that creation happen once without explicit
     * locking.
     */
    private static final class SingletonHolder {
        static final BMUgcRequest INSTANCE = new BMUgcRequestImpl();
    }

    private BMUgcRequestImpl() {
    }

    public static BMUgcRequest getInstance() {
        return BMUgcRequestImpl.SingletonHolder.INSTANCE;
    }

    /**
     * One BMRetrofit is shared by every method of the singleton, and each request starts with its
     * own build() call on it.
     */
    private BMRetrofit mRetrofit = new BMRetrofit();


    @Override
    public void completeInfo(final String url, final HashMap<String, String> params, final NirvanaResponseHandlerInterface handler) {
        // Copying into a new map turns a null params into an empty map, and later changes to the
        // caller's map don't reach this request.
        final HashMap<String, String> _postParams = new HashMap<>();
        if (params != null) {
            _postParams.putAll(params);
        }
        // completeInfo always passes false in the first postRequest position, the slot that
        // usyncPostRequest fills with forceToNetWork.
        mRetrofit
                .build()
                .postRequest(
                        false,
                        url,
                        null,
                        _postParams,
                        null,
                        null,
                        handler);
    }

    @Override
    public void usyncGetRequest(final String url, final boolean forceToNetWork, final HashMap<String, String> params, final NirvanaResponseHandlerInterface handler) {
        final HashMap<String, String> _urlParams = new HashMap<>();
        if (params != null) {
            _urlParams.putAll(params);
        }
        if (_urlParams != null) {
            // url must be non-null, since new StringBuilder(null) throws NullPointerException.
            final StringBuilder _urlBuilder = new StringBuilder(url);
            if (!url.contains("?")) {
                _urlBuilder.append("?");
            } else {
                final String query = Uri.parse(url).getQuery();
                if (!TextUtils.isEmpty(query)) {
                    _urlBuilder.append("&");
                }
            }
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            // forceToNetWork is forwarded as given, unlike completeInfo, which always passes
            // false.
            mRetrofit
                    .build()
                    .getRequest(forceToNetWork, _urlBuilder.toString(), null, null,
                            handler);
        }
    }

    @Override
    public void usyncPostRequest(final String url, final boolean forceToNetWork, final HashMap<String, String> params, final NirvanaResponseHandlerInterface handler) {
        final HashMap<String, String> _postParams = new HashMap<>();
        if (params != null) {
            _postParams.putAll(params);
        }
        // Same parameter path as completeInfo; the only difference is that forceToNetWork is
        // forwarded instead of false.
        mRetrofit
                .build()
                .postRequest(
                        forceToNetWork,
                        url,
                        null,
                        _postParams,
                        null,
                        null,
                        handler);
    }
}
