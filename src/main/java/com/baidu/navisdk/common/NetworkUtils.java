package com.baidu.navisdk.common;

import android.content.Context;

public class NetworkUtils {
    public static int networkType;

    public static int getNetType() {
        return 0;
    }

    public static boolean isNetworkAvailable(Context arg0) {
        return false;
    }
}
