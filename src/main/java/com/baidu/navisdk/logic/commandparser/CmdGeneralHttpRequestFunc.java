/*
 * Runs a general HTTP request described by a Callback registered against the RequestData
 * beforehand. execute takes the callback out of the table, builds the URL or form body from its
 * parameters, sends cookies from the request's cookie store, and hands the body to onImageResponse
 * or parseResponseJSON. The outcome goes to the request's handler as a message whose arg1 is 0 or
 * the failure code, with a ResponseMessage as obj only on success.
 */
package com.baidu.navisdk.logic.commandparser;

import android.os.Message;

import com.baidu.navisdk.logic.CommandParser;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.logic.RequestData;
import com.baidu.navisdk.logic.ResponseMessage;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * 通用 http 请求命令：按回调给出的 URL、参数与请求类型（0 GET，1 POST，2 取图片）请求，
 * 成功时把返回的 json 作为 ResponseMessage 回发。
 */
public class CmdGeneralHttpRequestFunc extends CommandParser {

    public static final int TYPE_GET = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * RequestData does not override equals, so entries match by object identity; registerCallback
     * must run before the request is dispatched.
     */
    private static HashMap<RequestData, Callback> callbacks = new HashMap<RequestData, Callback>();

    public static void registerCallback(RequestData reqdata, Callback cb) {
        synchronized (callbacks) {
            callbacks.put(reqdata, cb);
        }
    }

    public interface Callback {
        String getUrl();

        List<NameValuePair> getRequestParams();

        int getRequestType();

        boolean parseResponseJSON(JSONObject json);

        void onImageResponse(byte[] img);
    }

    private Callback callback;

    private JSONObject response;

    @Override
    protected void loadCallback(RequestData reqdata) {
        synchronized (callbacks) {
            // Removing the entry means each registration serves one execution; a second run of the
            // same request finds none and fails with -2.
            callback = callbacks.remove(reqdata);
        }
    }

    @Override
    protected CommandResult buildResult() {
        if (callback == null || callback.getUrl() == null) {
            result.setCode(-2);
            return result;
        }
        int type = callback.getRequestType();
        List<NameValuePair> params = callback.getRequestParams();
        String query = params == null ? "" : URLEncodedUtils.format(params, "UTF-8");
        String url = callback.getUrl();
        // For GET and image requests the query is appended, e.g. a URL ending in ?x=1 with a=2
        // gains &a=2, one without ? gains ?a=2; POST sends it as the body instead.
        if (type != TYPE_POST && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int timeout = task == null ? 10000 : task.timeout;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (task != null && task.cookieStore != null) {
                // Cookies are joined as name=value pairs separated by "; ", e.g. a=1; b=2; an
                // empty store sets no header.
                StringBuilder cookies = new StringBuilder();
                for (Cookie c : task.cookieStore.getCookies()) {
                    if (cookies.length() > 0) {
                        cookies.append("; ");
                    }
                    cookies.append(c.getName()).append('=').append(c.getValue());
                }
                if (cookies.length() > 0) {
                    conn.setRequestProperty("Cookie", cookies.toString());
                }
            }
            if (type == TYPE_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() / 100 != 2) {
                // The HTTP status itself becomes the code, e.g. 500, and the body is not read.
                result.setCode(conn.getResponseCode());
                return result;
            }
            byte[] body = readAll(conn.getInputStream());
            if (type == TYPE_IMAGE) {
                // Image bytes always count as success; response stays null, so the success message
                // carries null data.
                callback.onImageResponse(body);
                result.complete();
            } else {
                response = new JSONObject(new String(body, "UTF-8"));
                // The callback decides success; false gives code -4.
                if (callback.parseResponseJSON(response)) {
                    result.complete();
                } else {
                    result.setCode(-4);
                }
            }
        } catch (Exception e) {
            // Connection, I/O and JSON errors give -3 with the exception text; finally disconnects
            // in every case.
            result.setCode(-3);
            result.msg = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }

    @Override
    protected void onSuccess() {
        // done prevents a second message for the same request; with no handler nothing is sent and
        // done stays false.
        if (task != null && !task.done && task.handler != null) {
            Message msg = task.handler.obtainMessage(task.what);
            msg.arg1 = 0;
            msg.obj = new ResponseMessage(task, response);
            msg.sendToTarget();
            task.done = true;
        }
    }

    @Override
    protected void onFailure() {
        if (task != null && !task.done && task.handler != null) {
            Message msg = task.handler.obtainMessage(task.what);
            // Failure messages carry only the code in arg1, e.g. -2, -3, -4 or an HTTP status, and
            // no obj.
            msg.arg1 = result.code;
            msg.sendToTarget();
            task.done = true;
        }
    }
}
