/*
 * Declares the HTTP call that RecommendModel obtains from HttpProxy to fetch recommendation data.
 */
package com.baidu.mapframework.common.mapview;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

@Keep
public interface RecommendRequest {

    void requestRecommendData(String url, boolean needCache, NirvanaResponseHandlerInterface handler);
}
