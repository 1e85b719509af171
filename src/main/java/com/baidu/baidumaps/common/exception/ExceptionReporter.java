/*
 * Builds JSON log records that describe the device, the app and one action with its parameters,
 * and sends each one as a URL-encoded GET query string through a statistics task queue. The
 * singleton collects loose values through putParam until the one-argument sendLog takes them and
 * starts a fresh set; the map-based sendLog builds its parameters from the map it is given. Both
 * paths go through buildLogJson and then executeUpload, which schedules an UploadTask on a shared
 * HTTP client that has timeouts and a retry handler. reportCrash, reportException and reportError
 * first gather root-cause stack traces and device details into a map.
 */
package com.baidu.baidumaps.common.exception;

import android.os.Build;
import android.os.Bundle;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpClient;
import com.baidu.mapframework.commonlib.asynchttp.JsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.URLEncodeUtils;
import com.baidu.platform.comjni.util.CrashInfoUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReporter {
    /**
     * Used for both the socket read timeout and the connection timeout of the shared client, so
     * each wait is capped at 15000 ms.
     */
    private static final int timeoutMs = 15 * 1000;
    private static final int retryCount = 2;
    private static final long retryIntervalMs = 1000;

    /**
     * The retry handler retries while executionCount is at most this value, so a failing request
     * runs at most three times: failures on attempts 1 and 2 are retried, and a failure on attempt
     * 3 is not.
     */
    private static final int maxRetries = 2;
    private static final String statsUrl = "http://ulog.example/ulog/public/index.php?vertime=201808011200&data=";
    /**
     * Resolved once, when the class loads; each upload URL is this prefix followed by the encoded
     * JSON.
     */
    private static final String ulogUploadUrl = UrlProviderFactory.getUrlProvider().getUlogUrl() + "/ups?data=";
    /**
     * Each UploadTask sets this token, so all uploads share one queue for the log statistics
     * module.
     */
    private QueueToken logQueue = ConcurrentManager.obtainTaskQueue(Module.LOG_STATISTICS_MODULE);

    /**
     * Performs one blocking GET on the shared client when the concurrency manager runs it.
     */
    private class UploadTask extends ConcurrentTask {
        private String url;

        public UploadTask(String url) {
            this.url = url;
            setQueueToken(logQueue);
        }

        @Override
        public void run() {
            // Any failure, including timeouts after the retries, is swallowed, so a lost upload
            // leaves no trace.
            try {
                HttpGet httpGet = new HttpGet(url);
                HttpResponse response = httpClient.execute(httpGet);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // The response body is consumed so the shared client can release and reuse the
                    // connection.
                    entity.consumeContent();
                }
            } catch (Throwable e) {
            }
        }
    }

    private JsonHttpResponseHandler responseHandler
            = new JsonHttpResponseHandler() {
    };
    /**
     * Holds the values from putParam for the next one-argument sendLog, which replaces it with an
     * empty object.
     */
    private JSONObject logParams = new JSONObject();
    private DefaultHttpClient httpClient = createHttpClient();

    /**
     * Takes the underlying DefaultHttpClient of a new AsyncHttpClient and sets its timeouts and
     * retry policy on it.
     */
    private DefaultHttpClient createHttpClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        DefaultHttpClient d = (DefaultHttpClient) client.getHttpClient();
        HttpParams mHttpParams = d.getParams();
        HttpConnectionParams.setSoTimeout(mHttpParams, timeoutMs);
        HttpConnectionParams.setConnectionTimeout(mHttpParams, timeoutMs);
        d.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {

            @Override
            public boolean retryRequest(IOException exception,
                                        int executionCount, HttpContext context) {
                if (executionCount <= maxRetries)
                    return true;
                return false;
            }
        });
        return d;
    }

    private ExceptionReporter() {
    }

    /**
     * The instance is created the first time getInstance touches this holder class.
     */
    private static class SingletonHolder {
        private static ExceptionReporter instance = new ExceptionReporter();
    }

    public static ExceptionReporter getInstance() {
        return SingletonHolder.instance;
    }

    public void putParam(String key, String val) {
        try {
            // A pair that JSONObject rejects is dropped silently.
            logParams.put(key, val);
        } catch (JSONException e) {
        }
    }

    public void putParam(String key, int val) {
        try {
            // Stored as a decimal string, so 42 becomes "42" and all parameters are strings, as in
            // the map form.
            logParams.put(key, Integer.toString(val));
        } catch (JSONException e) {
        }
    }

    public boolean sendLog(String strAction) {
        // Takes the accumulated parameters before resetting, so the next caller starts empty even
        // if building or sending fails.
        JSONObject param = logParams;
        resetParams();
        String url;
        try {
            JSONObject jsonObject = buildLogJson(strAction, param);
            // A null result means no phone info bundle; the method then returns false, and the
            // collected parameters are already gone.
            if (jsonObject != null) {
                url = ulogUploadUrl + URLEncodeUtils.urlEncode(jsonObject.toString());
                executeUpload(url);
                recordUrl(statsUrl + URLEncodeUtils.urlEncode(jsonObject.toString()));
                return true;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * A null map gives an empty ActParam. If buildLogJson returns null, the toString call below
     * throws, and the catch turns the result into false.
     */
    public synchronized boolean sendLog(String strAction, Map<String, String> params) {
        JSONObject param = new JSONObject();
        if (params != null)
            for (String k : params.keySet()) {
                try {
                    param.put(k, params.get(k));
                } catch (JSONException e) {
                }
            }
        boolean result = false;
        try {
            JSONObject jsonObject = buildLogJson(strAction, param);
            String url = ulogUploadUrl + URLEncodeUtils.urlEncode(jsonObject.toString());
            executeUpload(url);
            recordUrl(statsUrl + URLEncodeUtils.urlEncode(jsonObject.toString()));
            result = true;
        } catch (Throwable e) {
        }
        return result;
    }

    private void resetParams() {
        logParams = null;
        logParams = new JSONObject();
    }

    /**
     * Top-level fields come from the phone info bundle and the screen size. The action and its
     * parameters go in a nested "log" object. Returns null when the bundle is missing.
     */
    private JSONObject buildLogJson(String strAction, JSONObject param)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();

        Bundle recData = SysOSAPIv2.getInstance().getPhoneInfoBundle();
        if (recData == null) {
            jsonObject = null;
        } else {
            int sw = SysOSAPIv2.getInstance().getScreenWidth();
            int sh = SysOSAPIv2.getInstance().getScreenHeight();
            jsonObject.put("sv", getBundleString(recData, "sv", ""));
            jsonObject.put("os", "android");
            jsonObject.put("ch", getBundleString(recData, "channel", ""));
            jsonObject.put("pd", "map");
            jsonObject.put("mb", getBundleString(recData, "mb", ""));
            jsonObject.put("sh", sh);
            jsonObject.put("sw", sw);
            jsonObject.put("cuid", getBundleString(recData, "cuid", ""));
            JSONObject log = new JSONObject();
            log.put("net", getBundleString(recData, "net", ""));
            log.put("It", 1100);
            // Whole seconds with a fixed ".000" suffix, so 1234567 ms becomes "1234.000".
            log.put("tm", String.valueOf(System.currentTimeMillis() / 1000)
                    + ".000");
            log.put("act", strAction);
            log.put("ActParam", param);
            jsonObject.put("log", log);
            jsonObject.put("ver", String.valueOf(2));
            jsonObject.put("ov", getBundleString(recData, "os", ""));
        }
        return jsonObject;
    }

    /**
     * Falls back to the default when the key is absent or maps to null.
     */
    private static String getBundleString(Bundle b, String name, String defaut) {
        String v = b.getString(name);
        return v != null ? v : defaut;
    }

    /**
     * Follows getCause to the deepest throwable. For a RuntimeException that wraps an IOException,
     * "reason" is the outer exception's text and "detail" is the IOException's stack. When stats
     * is null, only the stack string is computed.
     */
    private String fillCrashInfo(Throwable e, Map<String, String> stats) {
        Throwable rootCause = e;
        Throwable cause = e;
        while (cause != null) {
            rootCause = cause;
            cause = cause.getCause();
        }

        String strStack = CrashInfoUtil.getStackTraceString(rootCause);
        if (stats != null) {
            stats.put("reason", e != null ? e.toString() : "");
            stats.put("detail", strStack);
            stats.put("net", SysOSAPIv2.getInstance().getNetType());
            stats.put("mem_info", CrashInfoUtil.getMemoryInfo(AppContext.getContext()));
            stats.put("cpu_abi", Build.CPU_ABI);
            // The second ABI field exists only from API 8 onward, so it is added only there.
            if (Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT)
                stats.put("cpu_abi2", Build.CPU_ABI2);
            stats.put("active_thread", String.valueOf(Thread.activeCount()));
        }
        return strStack;
    }

    /**
     * The stack string is returned whether or not the log could be built or scheduled.
     */
    public String reportCrash(Throwable e) {
        Map<String, String> stats = new HashMap<String, String>();

        String strStack = fillCrashInfo(e, stats);

        sendLog("crashlog", stats);

        return strStack;
    }

    /**
     * stats must be non-null: fillCrashInfo accepts null, but the put that follows would throw
     * NullPointerException.
     */
    public String reportException(Throwable e, Map<String, String> stats) {

        String strStack = fillCrashInfo(e, stats);
        stats.put("exception_type", "error");
        sendLog("exceptionlog", stats);
        return strStack;
    }

    public String reportError(Throwable e) {
        Map<String, String> stats = new HashMap<String, String>();
        return reportException(e, stats);
    }

    /**
     * Only schedules the work, so a true result from sendLog means the upload was queued, not that
     * it was delivered.
     */
    private void executeUpload(String url) {
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE,
                new UploadTask(url), new ScheduleConfig(
                        DataTaskType.forStatictics(), null));
    }

    // Intentionally a no-op.
    private void recordUrl(String url) {
    }
}
