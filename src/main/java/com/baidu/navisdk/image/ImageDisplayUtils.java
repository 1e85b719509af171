package com.baidu.navisdk.image;

import android.widget.ImageView;

public class ImageDisplayUtils {
    public static void loadLocalImage(String arg0, ImageView arg1, boolean arg2) {
    }
}
