package com.baidu.navisdk.module.lightnav.listener;

import android.os.Message;

/**
 * LightNav消息处理
 */

public interface MessageListener {
    /**
     * 准备好回调，即创建View后的回调
     */
    void onStart();

    /**
     * 准备好回调并发送相关（start）消息
     *
     * @param msg 启动消息处理数据
     */
    void onStartMessage(Message msg);

    /**
     * TTS状态回调
     *
     * @param tts true TTS播放中;false TTS已结束
     */
    void onFlagChange(boolean tts);

    /**
     * 工作状态回调
     *
     * @param state 工作状态
     */
    void onStateChange(int state);

    /**
     * 工作状态回调
     *
     * @param state     工作状态
     * @param needFoucs 是否需要自行获取焦点
     */
    void onStateChangeWithFlag(int state, boolean needFoucs);

    /**
     * 终止回调
     */
    void onStop();

    /**
     * 停止消息回调并提示部分数据
     *
     * @param msg 消息数据
     */
    void onStopMessage(Message msg);

    /**
     * 可见性变化回调
     *
     * @param visiable true可见，false不可见
     */
    void onVisibilityChange(boolean visiable);

    /**
     * 模式变化回调
     *
     * @param mode 模式
     */
    void onModeChange(int mode);

    /**
     * 停止当前工作，释放Touch事件，释放焦点等
     */
    void onPause();

    /**
     * 接收到停止消息后的回调
     *
     * @param msg 消息
     */
    void onPauseMessage(Message msg);

    /**
     * 恢复工作，接收到相关消息，如前后台、应用内等
     */
    void onResume();

    /**
     * 接收到相关消息后的回调
     *
     * @param msg 消息数据
     */
    void onResumeMessage(Message msg);

    /**
     * 重置：引导声重复播放Layer内置引导、重新开始
     */
    @Deprecated
    void onReset();

    /**
     * 接收到相关重置消息的回调
     *
     * @param msg 消息数据
     */
    void onResetMessage(Message msg);

    /**
     * 动态刷新
     */
    void onRefresh();

    /**
     * 接收到Layer更新数据的消息
     *
     * @param msg 消息数据
     */
    void onRefreshMessage(Message msg);

    /**
     * 更新当前的View
     */
    void onUpdate();

    /**
     * Layer更新数据消息接收处理
     *
     * @param msg 消息数据
     */
    void onUpdateMessage(Message msg);

    /**
     * 显示Panel（与主Panel组合时支持）
     */
    void onShowPanel();

    /**
     * 接收到Panel显示消息
     *
     * @param msg 消息
     */
    void onShowPanelMessage(Message msg);

    /**
     * 隐藏Panel(与主panel组合时支持)
     */
    void onHidePanel();

    /**
     * 隐藏Panel消息接收回调
     *
     * @param msg 消息
     */
    void onHidePanelMessage(Message msg);

    /**
     * 关闭Layer
     */
    void onClose();

    /**
     * 关闭Layer消息接收处理，需要进行显示状态、工作状态、相关变量和监听器等变量的重置清空等处理
     *
     * @param msg 消息
     */
    void onCloseMessage(Message msg);

    /**
     * 打开Layer
     */
    void onOpen();

    /**
     * Layer打开消息接收，进行Layer打开前的各项变量初始设置工作
     *
     * @param msg 消息
     */
    void onOpenMessage(Message msg);

    /**
     * 路由算路进度发生改变回调
     */
    void onRouteMessage(Message msg);

    /**
     * 引导进度发送改变回调
     */
    void onGuideMessage(Message msg);

    /**
     * TTS播报回调
     */
    void onTipMessage(Message msg);

    /**
     * 引导音播报
     */
    void onSpeakMessage(Message msg);

    /**
     * 回调异常
     */
    void onErrorMessage(Message msg);

    /**
     * 回调结束
     */
    void onEndMessage(Message msg);
}
