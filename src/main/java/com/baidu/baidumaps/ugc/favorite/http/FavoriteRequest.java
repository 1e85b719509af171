/*
 * Declares one asynchronous group request that takes a URL, separate query and body parameter
 * maps, and a response handler.
 */
package com.baidu.baidumaps.ugc.favorite.http;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;

import java.util.HashMap;

/**
 * 收藏分组的云端接口。HttpProxy 按接口类型创建其实现
 */
@Keep
public interface FavoriteRequest {

    void requestGroup(String url, HashMap<String, String> getParams, HashMap<String, String> postParams,
                      AsyncHttpResponseHandler handlerInterface);
}
