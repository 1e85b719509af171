/*
 * Mutable holder for what BaseRouteView reads in applyParams: the root and container views, the
 * inner-animation switch, and the show, hide, dismiss, cancel and out-click listeners. Callers
 * fill it through setters before building or refreshing a view. BaseRouteView reads each value
 * when the params are applied, so later setter calls take effect only when the params are applied
 * again.
 */
package com.baidu.navisdk.module.routeresult.params;

import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresult.interfaces.BaseView;

public class BaseParams {

    /**
     * 代表自身的布局容器
     */
    private ViewGroup rootView;

    /**
     * 容器，用于放置所有子view，由其他view提供
     */
    private ViewGroup containerView;

    /**
     * 是否使用内部动画
     */
    private boolean useInnerAnimation = true;

    /**
     * 以下的listener参数用来继承实现
     */
    private BaseView.OnOutClickListener outClickListener;

    /**
     * A null listener here means BaseRouteView sends no message for that event.
     */
    private BaseView.OnShowListener showListener;

    private BaseView.OnHideListener hideListener;

    private BaseView.OnDismissListener dismissListener;

    private BaseView.OnCancelListener cancelListener;

    public ViewGroup getRootView() {
        return rootView;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    /**
     * Defaults to true, so show, hide and dismiss calls that ask for animation use the view's
     * animation hooks unless this is turned off.
     */
    public boolean isUseInnerAnimation() {
        return useInnerAnimation;
    }

    public void setUseInnerAnimation(boolean useInnerAnimation) {
        this.useInnerAnimation = useInnerAnimation;
    }

    public BaseView.OnOutClickListener getOutClickListener() {
        return outClickListener;
    }

    /**
     * A null value here does not clear an out-click listener that BaseRouteView already holds.
     */
    public void setOutClickListener(BaseView.OnOutClickListener onClickListener) {
        this.outClickListener = onClickListener;
    }

    public BaseView.OnShowListener getShowListener() {
        return showListener;
    }

    public void setShowListener(BaseView.OnShowListener onShowListener) {
        this.showListener = onShowListener;
    }

    public BaseView.OnHideListener getHideListener() {
        return hideListener;
    }

    public void setHideListener(BaseView.OnHideListener onHideListener) {
        this.hideListener = onHideListener;
    }

    public BaseView.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(BaseView.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public BaseView.OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(BaseView.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    /**
     * Lists every field for logging and calls toString on the views and listeners.
     */
    @Override
    public String toString() {
        return "BaseParams{" +
                "mRootView=" + rootView +
                ", mContainerView=" + containerView +
                ", isUseInnerAnimation=" + useInnerAnimation +
                ", mOnOutClickListener=" + outClickListener +
                ", mOnShowListener=" + showListener +
                ", mOnHideListener=" + hideListener +
                ", mOnDismissListener=" + dismissListener +
                ", mOnCancelListener=" + cancelListener +
                '}';
    }
}
