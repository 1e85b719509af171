/*
 * Sends a report in three steps: toForm flattens a ReportPackage into ordered form fields, a new
 * background thread posts them URL-encoded through post, and the parsed JSON answer goes to the
 * callback on the main thread. A null report returns at once with no callback. For any other
 * report, a non-null callback receives exactly one of onSuccess or onFailure.
 */
package com.baidu.navisdk.module.ugc.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.http.UrlConfig;
import com.baidu.navisdk.module.ugc.report.data.model.ReportPackage;
import com.baidu.navisdk.module.ugc.report.ui.navi.UploadCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把一次上报以表单 POST 到上报服务（地址取 UrlConfig 的 "ugcUpload"），在主线程回调结果：
 * 返回 JSON 的 errno 为 0 为成功（回传其 data 或整个对象），否则失败（回传 errmsg）。
 */
public final class UgcUploader {
    private static final String TAG = "UgcUploader";
    public static final String URL_KEY = "ugcUpload";
    /**
     * Shared main-thread handler that delivers results.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UgcUploader() {
    }

    public static void upload(final ReportPackage report, final UploadCallback callback) {
        if (report == null) {
            return;
        }
        // The URL and form are built on the caller's thread, so changes made to report after this
        // call do not affect the upload.
        final String url = UrlConfig.getInstance().getUrl(URL_KEY);
        final Map<String, String> form = toForm(report);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject ok = null;
                String fail;
                try {
                    // A missing URL is thrown into the catch below, so it ends as onFailure(null),
                    // the same as a network error.
                    if (TextUtils.isEmpty(url)) {
                        throw new IllegalStateException("no upload url");
                    }
                    JSONObject rsp = new JSONObject(post(url, form));
                    // A missing errno counts as -1, which is a failure. For example,
                    // {"errno":0,"data":{...}} hands data to onSuccess, {"errno":0} hands over the
                    // whole object, and {"errno":3,"errmsg":"x"} calls onFailure("x"); an error
                    // answer without errmsg gives null.
                    if (rsp.optInt("errno", -1) == 0) {
                        ok = rsp.optJSONObject("data") != null ? rsp.optJSONObject("data") : rsp;
                        fail = null;
                    } else {
                        fail = rsp.optString("errmsg", null);
                    }
                } catch (Exception e) {
                    // Network, stream and JSON parse errors all end here and report a null
                    // message.
                    NavLogUtils.logDebug(TAG, "upload failed: " + e);
                    fail = null;
                }
                // Copied into final locals so the main-thread runnable can capture them.
                final JSONObject success = ok;
                final String failure = fail;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success != null) {
                            callback.onSuccess(success);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    static Map<String, String> toForm(ReportPackage r) {
        Map<String, String> form = new LinkedHashMap<>();
        // Numeric fields are always sent, even when zero; string fields are sent only when they
        // are non-empty.
        form.put("type", String.valueOf(r.type));
        form.put("sub_type", String.valueOf(r.itemId));
        form.put("source", String.valueOf(r.source));
        form.put("report_source", String.valueOf(r.reportSource));
        form.put("button_type", String.valueOf(r.buttonType));
        putIfSet(form, "event_id", r.eventId);
        putIfSet(form, "point", r.point);
        putIfSet(form, "address", r.address);
        putIfSet(form, "content", r.content);
        putIfSet(form, "start_point", r.startPoint);
        putIfSet(form, "start_name", r.startName);
        putIfSet(form, "end_point", r.endPoint);
        putIfSet(form, "end_name", r.endName);
        // Extra entries go in last, so a key that matches a fixed field overwrites its value while
        // keeping that field's position in the LinkedHashMap.
        if (r.hasExtraData()) {
            form.putAll(r.extraData);
        }
        return form;
    }

    private static void putIfSet(Map<String, String> form, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            form.put(key, value);
        }
    }

    private static String post(String url, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are URL-encoded as UTF-8 and joined as key=value pairs separated by
            // '&'.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second limits on connecting and on each read keep the worker thread from waiting
            // forever.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For status 400 and above the error stream is read, so a server's error body is still
            // parsed for errno and errmsg; a null stream yields an empty string, which then fails
            // JSON parsing.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and the loop stops on that or on 0.
            while (in != null && (n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            // Disconnect runs on both the success path and the error path.
            conn.disconnect();
        }
    }
}
