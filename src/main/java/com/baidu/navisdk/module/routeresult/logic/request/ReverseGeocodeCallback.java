/*
 * Receives the result of a reverse geocode lookup: either a point with its address or an error
 * code with its message, each tagged with the search result type.
 */
package com.baidu.navisdk.module.routeresult.logic.request;

import com.baidu.nplatform.comapi.basestruct.MapPoint;

public  interface ReverseGeocodeCallback {
    /**
     * 反向地理编码查询成功
     */
    void onRegeoSuccess(int resultType, MapPoint point, String address);

    /**
     * 反向地理编码查询失败
     */
    void onRegeoError(int resultType, int errorCode, String errMsg);
}
