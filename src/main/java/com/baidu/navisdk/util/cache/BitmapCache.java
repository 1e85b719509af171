package com.baidu.navisdk.util.cache;

import android.graphics.Bitmap;

public class BitmapCache {
    public void clear() {
    }

    public Bitmap get(Object arg0) {
        return null;
    }

    public String getKey(String arg0) {
        return null;
    }

    public void put(String arg0, Bitmap arg1) {
    }

    public void store(String arg0, Bitmap arg1) {
    }
}
