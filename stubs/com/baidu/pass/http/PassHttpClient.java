/*
 * Stand-in for the sign-in SDK's HTTP client: plain HttpURLConnection on a worker thread. A GET
 * sends the params in the query, a POST as a form body; the cookies and user agent go as headers.
 * onStart, then onSuccess (2xx, with the body) or onFailure, then onFinish are delivered on the
 * handler's looper.
 */
package com.baidu.pass.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PassHttpClient {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public void get(Context context, PassHttpParamDTO params, HttpResponseHandler handler) {
        send("GET", params, handler);
    }

    public void post(Context context, PassHttpParamDTO params, HttpResponseHandler handler) {
        send("POST", params, handler);
    }

    private void send(final String method, final PassHttpParamDTO params, final HttpResponseHandler handler) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                Throwable error = null;
                try {
                    String form = form(params.paramsMap);
                    String url = params.url;
                    if ("GET".equals(method) && !form.isEmpty()) {
                        url += (url.contains("?") ? "&" : "?") + form;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    if (params.connectTimeout > 0) {
                        conn.setConnectTimeout(params.connectTimeout);
                    }
                    if (params.userAgent != null) {
                        conn.setRequestProperty("User-Agent", params.userAgent);
                    }
                    if (params.cookie != null && !params.cookie.isEmpty()) {
                        StringBuilder cookies = new StringBuilder();
                        for (HttpCookie cookie : params.cookie) {
                            cookies.append(cookies.length() == 0 ? "" : "; ").append(cookie.getName())
                                    .append('=').append(cookie.getValue());
                        }
                        conn.setRequestProperty("Cookie", cookies.toString());
                    }
                    if ("POST".equals(method)) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(form.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? null : read(in);
                    if (status < 200 || status >= 300) {
                        error = new IOException("HTTP " + status + " for " + params.url);
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(handler, status, body, error);
            }
        });
    }

    private static void deliver(final HttpResponseHandler handler, final int status, final String body,
                                final Throwable error) {
        if (handler == null) {
            return;
        }
        handler.handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                if (error == null) {
                    handler.onSuccess(status, body);
                } else {
                    handler.onFailure(error, body);
                }
                handler.onFinish();
            }
        });
    }

    private static String form(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
