package com.baidu.navisdk.module.lightnav.listener;

/**
 * LightNav状态监听
 */

public interface StateListener {

    /**
     * 从不可用到可用，或者从可用到不可用
     *
     * @param enabled
     */
    void onEnabledChanged(boolean enabled);

    /**
     * 可见性（foreground/background、show/hide）发生变化
     *
     * @param visible
     */
    void onVisibilityChanged(boolean visible);

    /**
     * 隐藏LightNav界面
     */
    void onHide();

    /**
     * 销毁LightNav
     */
    void onDestroy();

    /**
     * 消失界面
     */
    void dismissPanel();

    /**
     * LightNav事件
     *
     * @param event LightNav事件
     * @param data  关联事件，可为null
     */
    void onEvent(int event, Object data);
}
