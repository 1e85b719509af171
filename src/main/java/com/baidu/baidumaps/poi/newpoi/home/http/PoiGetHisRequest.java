/*
 * Declares one asynchronous request built from a URL, query values and a city id, with the
 * response delivered to the given handler.
 */
package com.baidu.baidumaps.poi.newpoi.home.http;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;

@Keep
public interface PoiGetHisRequest {

    void queryRecommend(String url, String qt, String type, int dversion, String rpFormat,
                        int cityid, String bduss, AsyncHttpResponseHandler handlerInterface);
}
