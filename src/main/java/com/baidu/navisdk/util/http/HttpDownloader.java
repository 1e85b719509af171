/*
 * Fetches a URL over HttpURLConnection on the calling thread, decodes the response body as a
 * bitmap and reports the result through the DownloadCallback. Any throwable goes to onError,
 * whether it comes from a bad URL, a timeout, a non-2xx status or a body that is not an image. The
 * connection is disconnected in finally whenever one was opened.
 */
package com.baidu.navisdk.util.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在调用线程同步下载一张图片
 */
public class HttpDownloader {

    /**
     * Applied to both connecting and reading, so a stalled server fails after about 10 seconds in
     * each phase.
     */
    private static final int TIMEOUT_MS = 10000;

    public void download(String url, DownloadCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Integer division keeps only the status class. 200 and 204 give 2 and pass, while 304
            // gives 3 and 404 gives 4, and both of those fail.
            if (conn.getResponseCode() / 100 != 2) {
                throw new Exception("http " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data it cannot decode, and that case becomes an error
            // here.
            if (bitmap == null) {
                throw new Exception("not an image: " + url);
            }
            if (callback != null) {
                callback.onSuccess(bitmap);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
