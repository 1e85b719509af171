package com.baidu.navisdk.comapi.style;

public class StyleManager {
    private static StyleManager sInstance;

    public static synchronized StyleManager getInstance() {
        if (sInstance == null) {
            sInstance = new StyleManager();
        }
        return sInstance;
    }

    public boolean isDayStyle() {
        return false;
    }
}
