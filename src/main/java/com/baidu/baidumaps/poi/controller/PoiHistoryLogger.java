/*
 * Builds a JSON record of one history insert (query, bid, time and, when known, the current
 * location) and sends it to ControlLogStatistics as a "historyInsertOne" event. Any exception,
 * including one from a null historyinfo, is caught and dropped, so logging never fails the caller.
 */
package com.baidu.baidumaps.poi.controller;

import android.text.TextUtils;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import org.json.JSONObject;

public class PoiHistoryLogger {
    public static void logHistoryInsert(String strKey, FavHistoryInfo historyinfo) {
    	try {
    		JSONObject params = new JSONObject();
            // With key "A" and extra value "B" the query is "A B"; a null or empty extra logs the
            // key alone.
            if (TextUtils.isEmpty(historyinfo.strHisExtraValue)) {
                params.put("query", strKey);
            } else {
                params.put("query", strKey + " " + historyinfo.strHisExtraValue);
            }
    		params.put("bid", historyinfo.fbid);
    		params.put("time", historyinfo.addTimesec);
    		// Location is added only when valid, formatted as "(longitude,latitude)" with no
    		// space.
    		if (LocationManager.getInstance().isLocationValid()) {
    			LocationManager.LocData currentLoc = LocationManager.getInstance().getCurLocation(null);
    			params.put("location", "(" + currentLoc.longitude + "," + currentLoc.latitude + ")");
    		}
    		ControlLogStatistics.getInstance().addLogWithArgs(
            		"historyInsertOne", params);
		} catch (Exception e) {
			
		}
    }
}
