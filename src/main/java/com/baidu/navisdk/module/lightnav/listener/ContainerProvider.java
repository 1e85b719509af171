package com.baidu.navisdk.module.lightnav.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 外部Panel提供者
 */

public interface ContainerProvider {

    /**
     * 设置PageType
     *
     * @param pageType 页面类型
     */
    void setPageType(int pageType);
    /**
     * 设置标题
     *
     * @param title
     */
    void setTitle(String title);

    /**
     * 获取Panel容器
     *
     * @return ViewGroup
     */
    ViewGroup getContainer();

    /**
     * @deprecated 获取容器的显示与隐藏属性
     * @return true visible, false invisible
     */
    @Deprecated
    boolean isShowing();

    /**
     * @deprecated 获取当前的Context
     * @return 当前Context
     */
    @Deprecated
    Context getContext();

    /**
     * 设置背景样式
     *
     * @param style
     */
    void setStyle(int style);

    /**
     * 获取绑定外部Panel的布局ID，此布局用于作为外部Panel绑定LightNavi内部Panel并显示的布局
     *
     * @return 布局ID
     */
    int getLayoutId();

    /**
     * 刷新
     */
    void refresh();

    /**
     * LEVI组件扩展Bundle
     * @param pageType 页面类型
     * @param bundle 业务入参，非规划页不用关心，走默认处理
     * @return 处理完的Bundle数据
     */
    Bundle prepareBundle(int pageType,Bundle bundle);
}
