/*
 * Holds the fixed Chinese user-facing messages: unsupported query, no result, my location and
 * closing page.
 */
package com.baidu.mapframework.voice.sdk.common;

/**
 * 语音中使用的中文字符串
 */
public class VoiceStrings {

    public static final String UNSUPPORTED_QUERY = "暂不支持该查询";

    public static final String NO_RESULT = "未搜索到结果";

    public static final String MY_LOCATION = "我的位置";

    public static final String CLOSING_PAGE = "正在关闭页面";
}
