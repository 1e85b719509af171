package com.baidu.navisdk.module.lightnav.util;

import android.content.Context;

/**
 * Holds the context the light-nav nearby search works in.
 */
public class NearbyHelper {
    private final Context context;

    public NearbyHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
