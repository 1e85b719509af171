package com.baidu.navisdk.debug;

public class SDKDebugFileUtil {
    public static void end(String arg0) {
    }

    public static void end(Object arg0, String arg1) {
    }

    public static Object get(String arg0) {
        return null;
    }
}
