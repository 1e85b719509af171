/*
 * Contract for the route result page's sub-views: updateStyle defaults to a no-op,
 * onOrientationChanged (with a T payload) and onDestroy must be implemented, and each nested
 * listener receives the view that fired it.
 */
package com.baidu.navisdk.module.routeresult.interfaces;

/**
 * 路线结果页各子View的公共接口：生命周期回调与对外的监听器。
 */
public interface BaseView<T> {

    /**
     * 日夜/车牌样式变化时刷新样式
     */
    default void updateStyle() {
    }

    /**
     * 横竖屏切换时回调
     */
    void onOrientationChanged(T params, int orientation);

    void onDestroy();

    interface OnShowListener {
        void onShow(BaseView view);
    }

    interface OnHideListener {
        void onHide(BaseView view);
    }

    interface OnDismissListener {
        void onDismiss(BaseView view);
    }

    interface OnCancelListener {
        void onCancel(BaseView view);
    }

    /**
     * 子View向外转发的点击事件，index区分事件类型，objs为事件参数
     */
    interface OnOutClickListener {
        void onOutClick(BaseView view, int index, Object... objs);
    }
}
