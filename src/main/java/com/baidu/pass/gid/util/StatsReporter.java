/*
 * Sends fire-and-forget GET beacons to a fixed stats endpoint, carrying device, app and OS fields
 * plus caller extras. sendErrorLog wraps an error text as one such beacon.
 */
package com.baidu.pass.gid.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.pass.http.HttpHashMap;
import com.baidu.pass.http.HttpResponseHandler;
import com.baidu.pass.http.PassHttpClient;
import com.baidu.pass.http.PassHttpParamDTO;
import com.baidu.pass.ndid.base.utils.CookieUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报统计数据
 */
public class StatsReporter {
    public static void sendStats(Context context, String name, Map<String, String> extraParams) {
        HttpHashMap paramMap = new HttpHashMap();
        // Extras are added after these fixed fields, so an extra with the same key replaces the
        // fixed value.
        paramMap.put("pid", "111");
        paramMap.put("type", "1023");
        paramMap.put("device", "android");
        paramMap.put("name", name);
        paramMap.put("device_model", !TextUtils.isEmpty(Build.MODEL) ? Build.MODEL : "");
        paramMap.put("clientfrom", "gid_sdk");
        paramMap.put("app_version", CookieUtil.getAppVersion(context));
        paramMap.put("cuid", CookieUtil.getCuid(context));
        paramMap.put("os_v", !TextUtils.isEmpty(Build.VERSION.RELEASE) ? Build.VERSION.RELEASE : "");
        // The current millis make each request's query string differ.
        paramMap.put("v", String.valueOf(System.currentTimeMillis()));
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                paramMap.put(entry.getKey(), entry.getValue());
            }
        }
        // No cookies and no user agent are passed, unlike GidManager2's requests, which pass the
        // SDK tag.
        PassHttpParamDTO passHttpParamDTO = RequestParamBuilder.buildParams(context,
                "https://stats.example/v.gif", paramMap, null, null, 0);
        PassHttpClient passHttpClient = new PassHttpClient();
        // Both outcomes only run the base handler; nothing is retried or recorded.
        passHttpClient.get(context, passHttpParamDTO, new HttpResponseHandler(Looper.getMainLooper()) {
            @Override
            protected void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
            }

            @Override
            protected void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    public static void sendErrorLog(Context context, String errorLog, Map<String, String> extraInfo) {
        // When the caller passes a map, error_log is written into that same map, so the caller
        // sees the entry afterwards.
        if (extraInfo == null) {
            extraInfo = new HashMap<String, String>();
        }
        extraInfo.put("error_log", errorLog);
        sendStats(context, "gid_sdk_error_log", extraInfo);
    }
}
