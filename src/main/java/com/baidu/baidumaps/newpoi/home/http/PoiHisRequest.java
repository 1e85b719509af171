/*
 * Declares the two signed POST calls of the POI history service, each taking the target URL, its
 * query fields and a response handler; PoiHisRequestImpl implements them.
 */
package com.baidu.baidumaps.newpoi.home.http;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;

@Keep
public interface PoiHisRequest {

    void add(String url, String qt, String type, String rpFormat, String data,
             String bduss, AsyncHttpResponseHandler handlerInterface);

    void clearRecommendSug(String url, String qt, String type, String dversion, int cityid,
                           String bduss, AsyncHttpResponseHandler handlerInterface);
}
