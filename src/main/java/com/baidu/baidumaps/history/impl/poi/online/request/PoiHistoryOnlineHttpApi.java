/*
 * HttpProxy builds the implementation from these method declarations, and @Keep stops code
 * shrinking from renaming or removing them. Each call takes the endpoint URL, qt and type, then
 * its own parameters, and reports through the given AsyncHttpResponseHandler.
 */
package com.baidu.baidumaps.history.impl.poi.online.request;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;

import java.util.HashMap;

/**
 * 检索历史的在线接口：删除、清空推荐 sug，上传历史。HttpProxy 按接口类型创建其实现
 */
@Keep
public interface PoiHistoryOnlineHttpApi {

    void deleteRecommendSug(String url, String qt, String type, String searchQuery, int cityid, String bduss,
                            HashMap<String, String> getParams, HashMap<String, String> postParams,
                            AsyncHttpResponseHandler handlerInterface);

    void clearRecommendSug(String url, String qt, String type, String dversion, int cityid, String bduss,
                           AsyncHttpResponseHandler handlerInterface);

    void add(String url, String qt, String type, String rpFormat, String data, String bduss,
             AsyncHttpResponseHandler handlerInterface);
}
