/*
 * Gives guidance sub-views a shared lifecycle around a rootView that subclasses build. show
 * attaches the view to the parent once and makes it visible, hide makes it gone, and dispose
 * detaches and drops it. Each of these steps reports its start and finish to the optional
 * SubViewCallback, in that order and before the method returns. The showing flag follows the most
 * recent show or hide.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;

/**
 * 导航界面子View的基类：持有上下文、父容器与自身根View，管理显示/隐藏与日夜样式。
 * 子类在构造时把根View放进 rootView；show 时加入父容器并显示。通知类子View另有类型、优先级与显示时长。
 */
public abstract class BaseSubView {
    protected Context context;
    protected ViewGroup parent;
    protected View rootView;
    protected boolean showing;
    protected boolean dayStyle = true;
    /** Notification views: their type, priority (100-300) and how long they stay (ms, -1 until closed). */
    protected int notificationType;
    protected int priority;
    protected int duration = -1;
    /** Told of what is done in the view. */
    protected SubViewEventListener subViewListener;
    /** Told when showing and hiding start and finish. */
    protected SubViewCallback callback;

    public BaseSubView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public boolean show() {
        // Without a root view nothing happens and no callback fires, which is also what happens
        // after dispose.
        if (rootView == null) {
            return false;
        }
        if (callback != null) {
            callback.onShowStarted();
        }
        // Attaches only when the view has no parent yet, since Android refuses to add a view that
        // already has one. A view that hide left attached is simply made visible again.
        if (parent != null && rootView.getParent() == null) {
            parent.addView(rootView);
        }
        rootView.setVisibility(View.VISIBLE);
        showing = true;
        if (callback != null) {
            callback.onShowFinished();
        }
        return true;
    }

    public void hide() {
        if (callback != null) {
            callback.onHideStarted();
        }
        // The callbacks still fire and showing is still cleared when there is no root view.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        showing = false;
        if (callback != null) {
            callback.onHideFinished();
        }
    }

    public void hideImmediately() {
        hide();
    }

    /**
     * Shows again what was hidden, without building anything new.
     */
    public void resumeShow() {
        show();
    }

    public boolean isShowing() {
        return showing;
    }

    public void updateStyle(boolean day) {
        this.dayStyle = day;
    }

    public void onRestoreState(Bundle args) {
    }

    public BaseSubView setSubViewListener(SubViewEventListener listener) {
        this.subViewListener = listener;
        return this;
    }

    public View getView() {
        return rootView;
    }

    public void dispose() {
        hide();
        if (parent != null && rootView != null) {
            parent.removeView(rootView);
        }
        // From here on show returns false until a subclass sets a new root view.
        rootView = null;
    }
}
