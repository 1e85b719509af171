package com.baidu.navisdk.util.cache;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class BitmapLoader {
    public static Rect adjustBounds(Rect arg0) {
        return null;
    }

    public static Bitmap decodeFile(String arg0) {
        return null;
    }

    public static Bitmap decodeResource(int arg0) {
        return null;
    }

    public static Bitmap loadBitmap(String arg0) {
        return null;
    }
}
