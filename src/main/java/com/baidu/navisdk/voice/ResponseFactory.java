/*
 * Builds two common RouteInfo replies through RouteInfo.Builder: one both shown and spoken, one
 * only shown.
 */
package com.baidu.navisdk.voice;

/**
 * 常用的语音回复
 */
public class ResponseFactory {

    /**
     * 显示并播报 text
     */
    public static RouteInfo create(String text) {
        // Speech plays only for non-null, non-empty text, so create(null) or create("") gives a
        // silent reply.
        return new RouteInfo.Builder().setContent(text).setPlayTts(text != null && text.length() > 0).build();
    }

    /**
     * 只显示 text，不播报
     */
    public static RouteInfo createText(String text) {
        return new RouteInfo.Builder().setContent(text).setPlayTts(false).build();
    }
}
