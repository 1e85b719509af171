package com.baidu.navisdk.util.resource;

public class ResourceProvider {
    public static Object getResources() {
        return null;
    }
}
