/*
 * Packs a request's URL, form fields, cookies, user agent and connect timeout into a
 * PassHttpParamDTO for PassHttpClient.
 */
package com.baidu.pass.gid.util;

import android.content.Context;

import com.baidu.pass.gid.GidPreferences;
import com.baidu.pass.http.HttpHashMap;
import com.baidu.pass.http.PassHttpParamDTO;

import java.net.HttpCookie;
import java.util.List;

public class RequestParamBuilder {

    public static PassHttpParamDTO buildParams(Context context, String url, HttpHashMap postData,
                                               List<HttpCookie> cookieList, String userAgent, int connectTimeout) {
        PassHttpParamDTO paramDTO = new PassHttpParamDTO();
        paramDTO.url = url;
        paramDTO.paramsMap = postData;
        paramDTO.cookie = cookieList;
        paramDTO.userAgent = userAgent;
        paramDTO.connectTimeout = connectTimeout;
        // The async-cookie flag is read from GidPreferences on each call, so a changed preference
        // applies to the next request built.
        paramDTO.asyncCookie = GidPreferences.getInstance(context).isAsyncCookie();
        return paramDTO;
    }
}
