package com.baidu.navisdk.util.image;

import android.widget.ImageView;

public class BNImageLoader {
    private static BNImageLoader sInstance;

    public static synchronized BNImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new BNImageLoader();
        }
        return sInstance;
    }

    public void loadImage(String arg0, ImageView arg1, DisplayOptions arg2, ImageLoadListener arg3) {
    }
}
