/*
 * Declares four network calls: route traffic, recommended data, and road-condition delete and
 * insert. Each takes a leading string and a response handler, and all but requestRecommandData
 * also take a string-to-string parameter map.
 */
package com.baidu.baidumaps.route;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

import java.util.HashMap;

@Keep
public interface BMRouteRequest {

    void getRouteTraffic(String str, HashMap<String, String> params, NirvanaResponseHandlerInterface handler);

    void requestRecommandData(String str, NirvanaResponseHandlerInterface handler);

    void roadConditionDel(String str, HashMap<String, String> params, NirvanaResponseHandlerInterface handler);

    void roadConditionInsert(String str, HashMap<String, String> params, NirvanaResponseHandlerInterface handler);
}
