/*
 * Stand-in for the cloud SDK's image loader (obfuscated names kept as the sign-in screens call
 * them). Working replacement: loads a bitmap from a content, file or http(s) Uri on a background
 * thread, answers on the main thread and keeps loaded bitmaps in a memory cache of the configured
 * size. b() prepares the loader, a() gives it, a(int) sets the memory cache size in bytes, c(int)
 * the number of images kept, a(key, bitmap) puts a bitmap in the cache under a key.
 */
package com.baidu.cloudsdk.common.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class e {

    private static e instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int maxBytes = 1024 * 1024;
    private int maxCount = Integer.MAX_VALUE;
    private LruCache<String, Bitmap> cache = newCache();

    public static synchronized e a() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    public static void b() {
        a();
    }

    public synchronized void a(int memoryBytes) {
        maxBytes = Math.max(memoryBytes, 1);
        cache = newCache();
    }

    public synchronized void c(int count) {
        maxCount = Math.max(count, 1);
    }

    public synchronized void a(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            put(key, bitmap);
        }
    }

    public void a(final Context context, final Uri uri, final a.b callback) {
        if (uri == null) {
            deliver(callback, null);
            return;
        }
        final String key = uri.toString();
        Bitmap cached;
        synchronized (this) {
            cached = cache.get(key);
        }
        if (cached != null && !cached.isRecycled()) {
            deliver(callback, cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = load(context, uri);
                if (bitmap != null) {
                    synchronized (e.this) {
                        put(key, bitmap);
                    }
                }
                deliver(callback, bitmap);
            }
        }, "cloudsdk-image").start();
    }

    private void put(String key, Bitmap bitmap) {
        if (cache.size() >= maxBytes || cache.snapshot().size() >= maxCount) {
            cache.evictAll();
        }
        cache.put(key, bitmap);
    }

    private Bitmap load(Context context, Uri uri) {
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                in = conn.getInputStream();
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception ex) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void deliver(final a.b callback, final Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(bitmap);
            }
        });
    }

    private LruCache<String, Bitmap> newCache() {
        return new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }
}
