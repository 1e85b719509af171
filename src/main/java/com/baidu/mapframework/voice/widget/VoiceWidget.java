/*
 * Contract for the voice assistant's panel. The show, stop, cancel and finish calls move the
 * widget between VoiceState steps, VoiceHintText gives the head label for each step, and
 * VoiceCallback reports taps, speak toggles and close back to the controller.
 */
package com.baidu.mapframework.voice.widget;

import android.view.View;

public interface VoiceWidget {
    interface VoiceCallback {
        void onTapListen();
        void onSpeakToggle(boolean play);
        void onClose();
    }

    /**
     * START and LISTEN share the same label. RELISTEN adds a prompt for the user to speak
     * directly.
     */
    enum VoiceHintText {
        START("小度正在听"),
        LISTEN("小度正在听"),
        RECOGNIZE("小度正在分析"),
        PLAY("小度正在说"),
        RELISTEN("小度正在听,请直接说");

        public String text;

        VoiceHintText(String text) {
            this.text = text;
        }

    }

    /**
     * VoiceView never stores TOGETHER or WAKEUPPLAY as its own state. It compares WAKEUPPLAY
     * against the VoiceViewManager status instead.
     */
    enum VoiceState {
        START, LISTEN, RELISTEN, RECOGNIZE, PLAY,
        // 语音暂停
        STOP,
        CANCEL, FINISH,
        TOGETHER,
        WAKEUPPLAY
    }


    /**
     * 设置当开始或者说话的时候返回自定义view
     */
    void showView(View content);

    void setQuitPop(boolean isQuitPop);

    /**
     * 设置语音的音量
     */
    void setVolume(int volume);

    /**
     * 设置主页显示的top位置
     */
    void setMargin(int margin);

    /**
     * 设置语音按钮开始状态
     *
     * @param forcePlay 播放的暖文案
     */
    void showStart(String forcePlay);

    /**
     * 设置语音按钮听状态
     *
     * @param forcePlay 播放的暖文案
     */
    void showListen(String forcePlay);

    /**
     * 设置语音按钮解析状态
     *
     * @param readText 读出来的文字
     */
    void showRecognize(String readText);

    /**
     * 设置语音按钮播放状态
     */
    void showPlay();

    void showPlayText(String forcePlay);

    /**
     * 语音暂停状态
     */
    void stop();

    /**
     * 语音取消
     */
    void cancel();

    /**
     * 退出语音
     */
    void finish();

    /**
     * 当前组件是否在完成交互之前阻塞搜索，导航等操作
     */
    boolean isBlocking();

    /**
     * 设置语音按钮的各种状态回调
     */
    void setVoiceCallback(VoiceCallback callback);

}
