/*
 * Base for commands that send a url-encoded form POST: subclasses give the URL and parameters,
 * buildResult sends them, parses the reply as JSON into timeout, then calls applyTimeout. The
 * result code is -2 when there is no URL, -3 on any network, HTTP status or JSON error, and 0 on
 * success. The static post and readAll helpers are also used by HttpPostDataBase.
 */
package com.baidu.navisdk.logic;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 以表单 POST 请求一个 URL，把返回的 json 放在 timeout 中（成功时）。
 */
public abstract class HttpPostBase extends CommandParser {

    /** 服务端返回的 json */
    protected JSONObject timeout;

    protected abstract String getPostUrl();

    protected abstract List<NameValuePair> getPostParams();

    /**
     * 收到返回后调用，子类把 json 交给回调
     */
    protected void applyTimeout() {
    }

    @Override
    protected CommandResult buildResult() {
        String url = getPostUrl();
        if (url == null) {
            result.setCode(-2);
            return result;
        }
        List<NameValuePair> params = getPostParams();
        // Null parameters send an empty body; for example, a=1 and b="x y" encode as a=1&b=x+y.
        String body = params == null ? "" : URLEncodedUtils.format(params, "UTF-8");
        try {
            byte[] resp = post(url, "application/x-www-form-urlencoded", body.getBytes("UTF-8"),
                    task == null ? 10000 : task.timeout);
            timeout = new JSONObject(new String(resp, "UTF-8"));
            applyTimeout();
            result.complete();
        } catch (Exception e) {
            result.setCode(-3);
            result.msg = e.toString();
        }
        return result;
    }

    static byte[] post(String url, String contentType, byte[] body, int timeoutMs) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Any non-2xx status, e.g. 404 (404 / 100 = 4), throws, and buildResult turns that
            // into code -3.
            if (conn.getResponseCode() / 100 != 2) {
                throw new Exception("http " + conn.getResponseCode());
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Collects the whole body in memory in 4096-byte reads, then closes the stream.
     */
    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }
}
