/*
 * Base for light navigation controllers. It registers with a shared messenger on construction,
 * passes main-looper messages into handleMessage, and gives empty or log-only defaults for the
 * lifecycle, state and messenger callbacks, so subclasses override only what they need.
 * dismissPanel is the teardown step: it drops queued messages, unregisters from the messenger and
 * clears the context.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.module.lightnav.listener.PageLifecycleListener;
import com.baidu.navisdk.module.lightnav.listener.StateListener;
import com.baidu.navisdk.module.lightnav.messenger.LightNaviMessage;
import com.baidu.navisdk.module.lightnav.messenger.MessageArgs;
import com.baidu.navisdk.module.lightnav.messenger.MessageHandler;
import com.baidu.navisdk.module.lightnav.messenger.MessengerApi;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.task.handler.MainLooperHandler2;

/**
 * 轻导航Controller的基类
 */
public abstract class LightNaviBaseController implements StateListener, PageLifecycleListener, MessageHandler {
    private static final String TAG = "LightNaviBaseController";
    protected Context context;
    protected MessengerApi messenger;
    /**
     * Built as a field initializer, so it exists before either constructor body runs. Each message
     * goes to the parent class first and is then forwarded to this controller's handleMessage.
     */
    protected MainLooperHandler2 handler = new MainLooperHandler2(TAG) {
        @Override
        public void onMessageReceived(Message msg) {
            super.onMessageReceived(msg);
            LightNaviBaseController.this.handleMessage(msg);
        }
    };

    /**
     * messenger is set before onAttach runs, which is what lets onAttach register this controller.
     * Because onAttach runs from the constructor, a subclass override sees its own fields still
     * uninitialized.
     */
    public LightNaviBaseController(Context context, MessengerApi messenger) {
        this.context = context;
        this.messenger = messenger;
        onAttach(context);
    }

    /**
     * Leaves messenger null, so the base onAttach registers nothing here.
     */
    public LightNaviBaseController(Context context) {
        this.context = context;
        onAttach(context);
    }

    /**
     * Registers this controller with the messenger, if one is set.
     */
    public void onAttach(Context context) {
        if (messenger != null) {
            messenger.registerHandler(this);
        }
    }

    @Override
    public void dismissPanel() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, getClass().getSimpleName() + ",reset");
        }
        // Queued messages are cleared before unregistering, so nothing posted before teardown
        // reaches handleMessage afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (messenger != null) {
            messenger.unregisterHandler(this);
        }
        // From here on context is null, and subclass code running later must not rely on it.
        context = null;
    }

    @Override
    public void onSaveData(Bundle bundle) {
    }

    @Override
    public void onLoadData(Bundle data) {
    }

    @Override
    public void onLoadDataWithActivity(Bundle data, Activity activity) {

    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onDestroy2() {
    }


    @Override
    public void onEvent(int targetState, Object arg) {
        // The base state and visibility callbacks only log, and only when debug logging is on.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, getClass().getSimpleName() + ",changePageState targetState = "
                    + targetState);
        }
    }

    @Override
    public void onHide() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, getClass().getSimpleName() + ",onYawIng");
        }
    }

    @Override
    public void onVisibilityChanged(boolean success) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, getClass().getSimpleName() + ",onYawEnd success = " + success);
        }
    }

    @Override
    public void onDestroy() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, getClass().getSimpleName() + ",onCalIng");
        }
    }

    @Override
    public void onEnabledChanged(boolean success) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, getClass().getSimpleName() + ",onCalEnd success = " + success);
        }
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public void onStop2() {
    }

    /**
     * Receives every message taken by handler. It is empty here so that subclasses can override
     * it.
     */
    protected void handleMessage(Message msg) {

    }

    /**
     * The base defaults give no handler name and no synchronous reply. Subclasses that answer
     * messenger calls override these.
     */
    @Override
    public String getHandlerName() {
        return null;
    }

    @Override
    public void onMessage(LightNaviMessage message) {

    }

    @Override
    public MessageArgs handleSync(LightNaviMessage message) {
        return null;
    }

    protected abstract View getPanelView();


    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void onStateChanged(int state);

    @Override
    public boolean isInterceptBack() {
        return false;
    }
}
