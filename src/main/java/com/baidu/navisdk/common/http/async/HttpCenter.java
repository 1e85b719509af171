package com.baidu.navisdk.common.http.async;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpCenter {
    private static HttpCenter sInstance;

    public static synchronized HttpCenter getInstance() {
        if (sInstance == null) {
            sInstance = new HttpCenter();
        }
        return sInstance;
    }

    /**
     * Posts the fields as a form to the url; the handler hears the result on the main thread.
     * With params.isAsync false the request runs on the calling thread.
     */
    public void post(final String url, final Map<String, String> fields, final HttpResponseHandler handler,
                     HttpRequestParams params) {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                int code = -1;
                byte[] body = null;
                Throwable error = null;
                try {
                    StringBuilder form = new StringBuilder();
                    if (fields != null) {
                        for (Map.Entry<String, String> e : fields.entrySet()) {
                            if (form.length() > 0) {
                                form.append('&');
                            }
                            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                        }
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.toString().getBytes("UTF-8"));
                        out.close();
                        code = conn.getResponseCode();
                        InputStream in = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
                        body = in == null ? null : readAll(in);
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(handler, code, body, error);
            }
        };
        if (params != null && !params.isAsync) {
            request.run();
        } else {
            new Thread(request, "HttpCenter").start();
        }
    }

    private static void deliver(final HttpResponseHandler handler, final int code, final byte[] body,
                                final Throwable error) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null && code / 100 == 2) {
                    handler.onSuccess(code, body);
                } else {
                    handler.onFailure(code, body, error);
                }
            }
        });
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
}
