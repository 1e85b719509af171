/*
 * Callbacks a guidance sub-panel uses to report actions, a return to the main view, an overview
 * request and a switch of view.
 */
package com.baidu.navisdk.ui.routeguide.subview;

/**
 * 导航界面子面板向导航主控回报的事件：通用动作（类型、两个参数与附带数据）、回到主界面、打开全览、切换视图。
 */
public interface SubViewEventListener {
    void onAction(int type, int arg1, int arg2, Object data);

    void onBackToMain();

    void onOpenSightView();

    void onSwitchView(boolean toMain);
}
