package com.baidu.navisdk.voice;

public class ResponseFactory {
    public static RouteInfo create(String arg0) {
        return null;
    }

    public static RouteInfo createText(String arg0) {
        return null;
    }
}
