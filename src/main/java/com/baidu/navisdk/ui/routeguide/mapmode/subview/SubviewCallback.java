package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.graphics.Rect;

/**
 * Contract a subview host implements: size and bounds within the layout, visibility, text,
 * title-with-text or hint content, and whether clicks are accepted.
 */
public interface SubviewCallback {
    
    /**
     * 设置view大小
     * 
     * @param w 宽
     * @param h 高
     */
    void setSize(int w, int h);
    
    /**
     * 在Layout窗口内的位置
     */
    Rect getBounds();
    
    /**
     * 设置是否可见
     *
     * @param visible 是否可见
     */
    void setVisible(boolean visible);
    
    /**
     * 显示文本内容
     *
     * @param text 文本
     */
    void showText(String text);
    
    /**
     * 显示标题和文本
     *
     * @param title 标题
     * @param text 文本
     */
    void showTitleAndText(String title, String text);
    
    /**
     * 显示提示
     *
     * @param text 提示文本
     */
    void showHint(String text);
    
    /**
     * 界面点击事件控制
     *
     * @param enabled 是否可点击
     */
    void setEnabled(boolean enabled);
    
}
