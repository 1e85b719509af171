/*
 * Presenter side of a panel, bound to a view of type T and told when the panel shows, hides or
 * starts and stops scrolling.
 */
package com.baidu.navisdk.module.routeresult.view.panel.listener;

/**
 * @param <T> 绑定的对象类型
 */
public interface PanelPresenter<T extends PanelView> {

    /**
     * 绑定View
     */
    public void setPresenter(T view);

    public void onShow();

    public void onHide();

    public void onScrollStart();

    public void onScrollEnd();
}
