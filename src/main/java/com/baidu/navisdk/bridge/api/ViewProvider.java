package com.baidu.navisdk.bridge.api;

import android.content.Context;
import android.view.View;

/**
 * 面板视图接口，用于创建和管理面板视图
 */
public interface ViewProvider extends BasePanel {

    /**
     * 创建面板视图
     *
     * @param context 上下文
     * @param orientation 方向
     * @return 面板视图
     */
    View createPanelView(Context context, int orientation);

    /**
     * 设置面板方向
     *
     * @param orientation 方向
     */
    void setOrientation(int orientation);

    /**
     * 获取面板视图
     *
     * @return 面板视图
     */
    View getPanelView();

    /**
     * 面板是否显示中
     */
    boolean isPanelShown();

    /**
     * 隐藏面板
     */
    void hidePanel();

}
