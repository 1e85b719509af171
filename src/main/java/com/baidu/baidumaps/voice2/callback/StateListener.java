package com.baidu.baidumaps.voice2.callback;

/**
 * 语音页面显示状态监听类
 */
public interface StateListener {

    /**
     * 展示
     */
    void onShow();

    /**
     * 隐藏
     */
    void onHide();

}
