package com.baidu.navisdk.module.lightnav.listener;

/**
 * TEXT设置监听
 */

public interface TextListener {

    /**
     * 设置显示的文字
     * @param text  文字
     */
    void setText(String text);

    /**
     * 设置显示的文字
     * @param text  文字
     */
    void appendText(String text);

    /**
     * 重置状态
     */
    void onReset();
}
