/*
 * Declares three asynchronous requests, each taking a URL, a string-to-string parameter map and a
 * NirvanaResponseHandlerInterface. They return nothing, so results reach the caller only through
 * the handler. The two usync methods add a forceToNetWork flag; completeInfo has none.
 */
package com.baidu.baidumaps.ugc.usercenter.http;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

import java.util.HashMap;

@Keep
public interface BMUgcRequest {

    void completeInfo(
            final String url, final HashMap<String, String> params, final NirvanaResponseHandlerInterface handler);

    void usyncPostRequest(
            final String url,
            final boolean forceToNetWork,
            final HashMap<String, String> params,
            final NirvanaResponseHandlerInterface handler);

    void usyncGetRequest(
            final String url,
            final boolean forceToNetWork,
            final HashMap<String, String> params,
            final NirvanaResponseHandlerInterface handler);
}
