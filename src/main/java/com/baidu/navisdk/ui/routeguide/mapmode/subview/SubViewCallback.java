/*
 * Lets an owner hear just before and just after a sub-view shows or hides.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

/**
 * 子View显示与隐藏的前后回调。
 */
public interface SubViewCallback {
    void onShowStarted();

    void onShowFinished();

    void onHideStarted();

    void onHideFinished();
}
