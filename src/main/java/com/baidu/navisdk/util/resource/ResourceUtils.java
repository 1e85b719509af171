package com.baidu.navisdk.util.resource;

public class ResourceUtils {
    public static Object getResources() {
        return null;
    }
}
