package com.baidu.navisdk.util.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewDrawableUtils {
    public static Drawable getDrawableFromView(View arg0) {
        return null;
    }
}
