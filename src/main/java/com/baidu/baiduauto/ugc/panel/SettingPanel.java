/*
 * Contract for a settings panel that supplies its view and a release hook.
 */
package com.baidu.baiduauto.ugc.panel;

import android.view.View;

/**
 * 设置页面的面板
 */
public interface SettingPanel {

    View getView();

    void release();

}
