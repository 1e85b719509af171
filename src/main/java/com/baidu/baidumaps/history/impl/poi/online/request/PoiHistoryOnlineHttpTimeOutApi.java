/*
 * The one recommend query used by OnlineSugServiceImpl.query; @Keep keeps the method findable by
 * HttpProxy after shrinking.
 */
package com.baidu.baidumaps.history.impl.poi.online.request;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;

/**
 * 带超时的推荐 sug 查询接口。HttpProxy 按接口类型创建其实现
 */
@Keep
public interface PoiHistoryOnlineHttpTimeOutApi {

    void queryRecommend(String url, String qt, String type, int dversion, String rpFormat, int cityid, String bduss,
                        AsyncHttpResponseHandler handlerInterface);
}
