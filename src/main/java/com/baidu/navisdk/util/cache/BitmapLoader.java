/*
 * Decodes bitmaps from a file path or an app resource and centres a square inside given bounds.
 * Every decode failure, including running out of memory, ends in null rather than a thrown error,
 * so callers must check the result. The loadBitmap overloads only delegate to the decode methods.
 */
package com.baidu.navisdk.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.baidu.navisdk.framework.AppContextHolder;

import java.io.File;

/**
 * 从文件或资源解码图片
 */
public class BitmapLoader {

    public static Bitmap decodeFile(String path) {
        // A null path, or a path with no file behind it, returns null before any decoding happens.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeResource(int resId) {
        try {
            // Resources come from the application context held by AppContextHolder.
            return BitmapFactory.decodeResource(AppContextHolder.getInstance().getContext().getResources(), resId);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap loadBitmap(int resId) {
        return decodeResource(resId);
    }

    /**
     * 占位图在给定区域中居中显示为正方形
     */
    public static Rect adjustBounds(Rect bounds) {
        if (bounds == null) {
            return new Rect();
        }
        // Example: bounds (0,0,100,60) give side 60, left 0+(100-60)/2=20 and top 0, so the result
        // is (20,0,80,60).
        int side = Math.min(bounds.width(), bounds.height());
        int left = bounds.left + (bounds.width() - side) / 2;
        int top = bounds.top + (bounds.height() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
