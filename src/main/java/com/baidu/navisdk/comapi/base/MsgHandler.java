/*
 * The observed message numbers are a private array, replaced whole by each observe call.
 */
package com.baidu.navisdk.comapi.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 接收引擎消息的主线程 Handler：careAbout() 里用 observe() 声明关心的消息号，
 * 注册到 ViEventReporter 后只收到这些消息。
 */
public abstract class MsgHandler extends Handler {

    private int[] observed = new int[0];

    public MsgHandler() {
        super(Looper.getMainLooper());
        // Runs before any subclass constructor body or field initializer, so careAbout should do
        // no more than call observe.
        careAbout();
    }

    public abstract void careAbout();

    public void observe(int... types) {
        observed = types == null ? new int[0] : types.clone();
    }

    public boolean isObserved(int what) {
        for (int type : observed) {
            if (type == what) {
                return true;
            }
        }
        return false;
    }
}
