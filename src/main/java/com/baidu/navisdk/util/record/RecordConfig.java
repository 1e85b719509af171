package com.baidu.navisdk.util.record;

public class RecordConfig {
    public static boolean enabled;

    public static Object recording;

    public static void setEnabled(boolean arg0) {
    }
}
