/*
 * Draws an app resource image keyed by its id, with a placeholder shown until decoding finishes
 * and two size-based caches. loadDrawable checks the large cache, then the small one; a miss
 * creates an instance whose reload() starts an AsyncLoader that decodes the resource. A finished
 * load caches the bitmap by size, gives it to the instance that started the load and to the
 * drawable last registered for that id in drawableMap. draw() reloads when the shown bitmap has
 * been recycled, and clearCaches() empties both caches.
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
import com.baidu.navisdk.common.ScreenUtils2;

import java.io.File;
import java.util.HashMap;

public class ResDrawable extends Drawable {
    /**
     * Capacities of the small-image and large-image caches, in BitmapCache's own unit.
     */
    private static final int SMALL_CACHE_SIZE = 5;
    private static final int LARGE_CACHE_SIZE = 2;
    private static boolean initialized = false;
    private static BitmapCache smallCache2;
    private static BitmapCache largeCache2;
    private static Bitmap placeholder;
    //图片缓存地址
    private static final String cachePath = AppPathManager.getInstance().getRootPath() + "/ImageCache/icons";
    private Drawable drawable;
    /**
     * The same cache objects as the static ones, so clearCaches() empties these too.
     */
    private BitmapCache smallCache;
    private BitmapCache largeCache;
    private int resId;
    /**
     * Keyed by the id as decimal text, e.g. id 42 becomes "42", matching the cache keys.
     */
    private static HashMap<String, ResDrawable> drawableMap = new HashMap<String, ResDrawable>();

    private ResDrawable(int id) {
        resId = id;
        largeCache = largeCache2;
        smallCache = smallCache2;
        // The constructor starts the decode itself, before the caller can set bounds; bounds
        // arrive later through onBoundsChange.
        reload();
    }

    private ResDrawable(int id, Bitmap bmp) {
        resId = id;
        largeCache = largeCache2;
        smallCache = smallCache2;
        drawable = new BitmapDrawable(bmp);
    }

    private void reload() {
        drawable = new BitmapDrawable(placeholder);
        drawable.setBounds(getBounds());
        AsyncLoader<String, String, Bitmap> task = new AsyncLoader<String, String, Bitmap>() {
            @Override
            public Bitmap doInBackground(String... params) {
                return BitmapLoader.decodeResource(resId);
            }

            @Override
            public void onPostExecute(Bitmap bmp) {
                // Half-screen limits use integer division. Example on a 1080x1920 screen: a
                // 500x900 bitmap fits (900 <= 960, 500 <= 540) and goes to the small cache; a
                // 600x900 one goes to the large cache.
                if (bmp != null) {
                    // 不超过半屏的图片放入小图缓存
                    if (bmp.getHeight() <= ScreenUtils2.getInstance().getHeightPixels() / 2
                            && bmp.getWidth() <= ScreenUtils2.getInstance().getWidthPixels() / 2) {
                        smallCache.put("" + resId, bmp);
                    } else {
                        largeCache.put("" + resId, bmp);
                    }
                    // The image goes to the instance that started the load, and also to the
                    // drawable most recently registered for this id, which is then removed.
                    Drawable own = new BitmapDrawable(bmp);
                    // Takes this instance's current bounds, which may have been set since the load
                    // started.
                    own.setBounds(ResDrawable.this.getBounds());
                    drawable = own;
                    ResDrawable.this.invalidateSelf();
                    // If the map held this very instance, it is removed here and skipped below,
                    // since it already has the bitmap.
                    ResDrawable d = drawableMap.remove("" + resId);
                    if (d != null && d != ResDrawable.this) {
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

    /**
     * Both caches share one directory; the flag keeps them from being rebuilt.
     */
    private static synchronized void initDefaults() {
        if (!initialized) {
            smallCache2 = new BitmapCache(getCachePath(), SMALL_CACHE_SIZE);
            largeCache2 = new BitmapCache(getCachePath(), LARGE_CACHE_SIZE);
            placeholder = BitmapLoader.decodeResource(R.drawable.bnav_bear_wait_middle);
        }
        initialized = true;
    }

    public static String getCachePath() {
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachePath;
    }

    public static Drawable loadDrawable(int id) {
        ResDrawable d;

        initDefaults();
        // Large cache first, then small; a hit in either skips decoding entirely.
        Bitmap bmp = largeCache2.get("" + id);
        if (bmp == null)
            bmp = smallCache2.get("" + id);

        if (bmp != null)
            d = new ResDrawable(id, bmp);
        else {
            d = new ResDrawable(id);
            // Only a drawable waiting for its own load is registered here.
            drawableMap.put("" + id, d);
        }
        return d;
    }

    /**
     * Synchronized on the class like initDefaults; the null checks cover calls made before the
     * first loadDrawable.
     */
    public synchronized static void clearCaches() {
        if (smallCache2 != null)
            smallCache2.clear();
        if (largeCache2 != null)
            largeCache2.clear();
    }

    @Override
    public void draw(Canvas canvas) {
        BitmapDrawable d = (BitmapDrawable) drawable;
        // A recycled bitmap cannot be drawn, so a fresh decode replaces it with the placeholder
        // until done.
        if (d.getBitmap().isRecycled()) {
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
        // Keeps the inner drawable's bounds in step with this wrapper's.
        if (drawable != null)
            drawable.setBounds(bounds);
        super.onBoundsChange(bounds);
    }
}
