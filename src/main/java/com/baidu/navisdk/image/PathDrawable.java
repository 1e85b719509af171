/*
 * Draws an image file decoded from a path, showing a placeholder until it is ready. loadDrawable
 * wraps a bitmap at once when the caller gives one or the cache (the shared cache by default) has
 * the path. Otherwise it starts an AsyncLoader that decodes the file, stores the bitmap in the
 * cache and swaps the inner drawable. The overridden Drawable methods forward to that inner
 * drawable, and draw() starts a fresh decode if the shown bitmap has been recycled.
 */
package com.baidu.navisdk.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.cache.BitmapCache;
import com.baidu.navisdk.util.cache.BitmapLoader;
import com.baidu.navisdk.common.AppPathManager;
import com.baidu.navisdk.common.AsyncLoader;

import java.io.File;
import java.util.HashMap;

public class PathDrawable extends Drawable {
    /**
     * Capacity passed to the shared BitmapCache; its unit is whatever BitmapCache counts.
     */
    private static final int CACHE_SIZE = 80;
    private static boolean initialized = false;
    private static BitmapCache sharedCache;
    private static Bitmap placeholder;
    //图片缓存地址
    private static final String cachePath = AppPathManager.getInstance().getRootPath() + "/ImageCache/icons";
    /**
     * What is actually drawn: the placeholder first, then the decoded bitmap.
     */
    private Drawable drawable;
    private BitmapCache cache;
    private String keyPath;

    /**
     * Tracks the most recent drawable handed out for each path while its load is pending; a
     * finished load removes the entry if it is still its own.
     */
    private static HashMap<String, PathDrawable> drawableMap = new HashMap<String, PathDrawable>();

    private PathDrawable(String keyPath, BitmapCache cache) {
        this.keyPath = keyPath;
        this.cache = cache;
        // No bounds are set here; the caller's later setBounds reaches the placeholder through
        // onBoundsChange, and the finished load copies them to the new drawable.
        drawable = new BitmapDrawable(placeholder);
        AsyncLoader<String, String, Bitmap> task = new AsyncLoader<String, String, Bitmap>() {
            @Override
            public Bitmap doInBackground(String... params) {
                // Decodes keyPath itself; the params passed to execute are ignored.
                return BitmapLoader.decodeFile(keyPath);
            }

            @Override
            public void onPostExecute(Bitmap bmp) {
                if (bmp != null) {
                    PathDrawable.this.cache.put(keyPath, bmp);
                    // The bitmap goes to this drawable, and the entry for this path is removed
                    // if it still refers to this drawable.
                    if (drawableMap.get(keyPath) == PathDrawable.this) {
                        drawableMap.remove(keyPath);
                    }
                    PathDrawable d = PathDrawable.this;
                    if (d != null) {
                        Drawable draw = new BitmapDrawable(bmp);
                        draw.setBounds(d.drawable.getBounds());
                        d.drawable = draw;
                        d.invalidateSelf();
                    }
                }
            }
        };
        task.execute("");
    }

    private void reload() {
        // Copies the current bounds because, unlike the constructor, this runs from draw() after
        // layout; it does not touch drawableMap.
        drawable = new BitmapDrawable(placeholder);
        drawable.setBounds(getBounds());
        AsyncLoader<String, String, Bitmap> task = new AsyncLoader<String, String, Bitmap>() {
            @Override
            public Bitmap doInBackground(String... params) {
                return BitmapLoader.decodeFile(keyPath);
            }

            @Override
            public void onPostExecute(Bitmap bmp) {
                if (bmp != null) {
                    PathDrawable.this.cache.put(keyPath, bmp);
                    Drawable draw = new BitmapDrawable(bmp);
                    draw.setBounds(drawable.getBounds());
                    drawable = draw;
                    invalidateSelf();
                }
            }
        };
        task.execute("");
    }

    private PathDrawable(String keyPath, Bitmap bmp, BitmapCache cache) {
        this.keyPath = keyPath;
        this.cache = cache;
        drawable = new BitmapDrawable(bmp);
    }

    /**
     * Synchronized and flagged so the cache and placeholder are built once, on the first
     * loadDrawable.
     */
    private static synchronized void initDefaults() {
        if (!initialized) {
            sharedCache = new BitmapCache(getCachePath(), CACHE_SIZE);
            placeholder = BitmapLoader.decodeResource(R.drawable.nsdk_voice_common_head_view);
        }
        initialized = true;
    }

    public static String getCachePath() {
        File file = new File(cachePath);
        // Creates the directory on demand; the mkdirs result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachePath;
    }

    public static Drawable loadDrawable(String keyPath) {
        return loadDrawable(keyPath, null, null);
    }

    public static Drawable loadDrawable(String keyPath, Bitmap bmp, BitmapCache cache) {
        PathDrawable d;

        initDefaults();

        if (keyPath == null) {
            // A null path gets a plain placeholder BitmapDrawable, so nothing is loaded, cached or
            // redrawn later.
            return new BitmapDrawable(placeholder);
        }

        if (cache == null)
            cache = sharedCache;

        // A bitmap passed by the caller takes precedence over the cache.
        if (bmp == null)
            bmp = cache.get(keyPath);

        if (bmp != null)
            d = new PathDrawable(keyPath, bmp, cache);
        else {
            d = new PathDrawable(keyPath, cache);
            // Only a drawable waiting for its own load is registered here.
            drawableMap.put(keyPath, d);
        }
        return d;
    }

    @Override
    public void draw(Canvas canvas) {
        // The cast holds because every assignment to drawable in this class is a BitmapDrawable.
        BitmapDrawable d = (BitmapDrawable) drawable;
        if (d.getBitmap().isRecycled()) {
            // Nothing is drawn this frame; the new load calls invalidateSelf when it finishes.
            reload();
        } else {
            drawable.draw(canvas);
        }
    }

    @Override
    public int getOpacity() {
        return (drawable != null) ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null)
            drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (drawable != null)
            drawable.setColorFilter(cf);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Keeps the inner drawable's bounds in step so it draws exactly where this one is placed.
        if (drawable != null)
            drawable.setBounds(bounds);
        super.onBoundsChange(bounds);
    }
}
