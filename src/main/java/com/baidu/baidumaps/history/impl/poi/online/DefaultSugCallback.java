/*
 * A single shared instance behind a private constructor; both callbacks return at once, so it can
 * be passed to OnlineSugService calls whose replies are ignored.
 */
package com.baidu.baidumaps.history.impl.poi.online;

import com.baidu.baidumaps.history.online.sug.EmptySugCallback;
import com.baidu.baidumaps.history.online.sug.SugCallback;
import com.baidu.baidumaps.history.online.sug.SugResult;

/**
 * 调用方不关心结果时使用的回调：什么也不做
 */
public class DefaultSugCallback implements SugCallback {

    private static final DefaultSugCallback INSTANCE = new DefaultSugCallback();

    private DefaultSugCallback() {
    }

    public static DefaultSugCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSugResultReady(SugResult sugResult) {
    }

    @Override
    public void onHistoryUpdated(EmptySugCallback updatedInfo) {
    }
}
