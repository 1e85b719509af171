package com.baidu.navisdk.bridge.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图面板接口，提供简化的面板管理
 */
public interface ViewPanel extends BasePanel {

    /**
     * 获取内容视图
     */
    View getContentView();

    /**
     * 获取容器视图
     */
    ViewGroup getContainer();

    /**
     * 刷新视图
     */
    void refresh();

}
