package com.baidu.navisdk.vi;

import com.baidu.baidunavis.cruise.CruiseController;

public class ViEventReporter {
    public static Object postMessage(int arg0, int arg1, int arg2) {
        return null;
    }

    public static void register(CruiseController arg0) {
    }

    public static void unregister(CruiseController arg0) {
    }
}
