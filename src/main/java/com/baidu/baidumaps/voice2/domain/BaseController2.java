/*
 * Abstract base for voice domain controllers: it holds the recognized VoiceResult, the
 * ResultCallback through which results reach the voice page, and optionally a context, and
 * subclasses do their work in execute.
 */
package com.baidu.baidumaps.voice2.domain;

import android.content.Context;

import com.baidu.baidumaps.voice2.callback.ResultCallback;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/**
 *
 * 领域控制器基类
 *
 */
public abstract class BaseController2 {

    public static final String TAG = "DomainController";
    protected VoiceResult voiceResult;
    public ResultCallback callback;

    protected Context context;

    /**
     * Fixed user-facing hint texts that controllers can pass to the callback.
     */
    public class Hints {
        public static final String NOT_SUPPORTED = "暂不支持该查询";
        public static final String QUERYING = "正在查询";
        public static final String NOT_FOUND = "未搜索到结果";
        public static final String MY_LOCATION = "我的位置";
        public static final String CLOSING_PAGE = "正在关闭页面";
    }

    /**
     * A null result is only logged and still stored, so subclasses must handle a null voiceResult
     * themselves.
     */
    public BaseController2(VoiceResult result, ResultCallback callback, Context context) {
        voiceResult = result;
        this.callback = callback;
        this.context = context;
        if (result == null) {
            VoiceLogger.logError("BaseController voiceResult is null !!!");
        }
    }

    /**
     * Leaves context null, so subclasses built this way must not depend on it.
     */
    public BaseController2(VoiceResult result, ResultCallback callback) {
        voiceResult = result;
        this.callback = callback;
        if (result == null) {
            VoiceLogger.logError("BaseController voiceResult is null !!!");
        }
    }

    public abstract void execute();
}
