/*
 * Immutable result of handling one voice intent: a success flag, error text, a string and an
 * Android View to show, text to speak, upload info, and two flags for voice input and for closing
 * the voice panel. Every field is public final and set once by the eight-argument constructor. The
 * nested Builder collects values through chained calls and passes them to that constructor in
 * build(). toString prints every field except displayView.
 */
package com.baidu.mapframework.voice.sdk.model;

import android.view.View;

public class VoiceIntentResponse {
    /**
     * 是否执行成功
     */
    public final boolean success;

    /**
     * 错误信息
     */
    public final String errorMsg;

    /**
     * 展示的内容
     */
    public final String displayString;

    /**
     * 展示的视图
     */
    public final View displayView;

    /**
     * 需要 TTS 播放的内容
     */
    public final String ttsString;

    /**
     * 需要上传的信息
     */
    public final String uploadInfo;

    /**
     * 是否需要开启语音输入
     */
    public final boolean needVoiceInput;

    /**
     * 是否退出语音面板
     */
    public final boolean isQuitVoicePop;

    /**
     * Copies each argument into its field without checks, so any of the strings or the view may be
     * null.
     */
    public VoiceIntentResponse(boolean success, String errorMsg, String displayString,
                        View displayView, String ttsString, String uploadInfo, boolean needVoiceInput,
                        boolean isQuitVoicePop) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.displayString = displayString;
        this.displayView = displayView;
        this.ttsString = ttsString;
        this.uploadInfo = uploadInfo;
        this.needVoiceInput = needVoiceInput;
        this.isQuitVoicePop = isQuitVoicePop;
    }

    /**
     * displayView is left out of the text; needVoiceInput is printed inside quotes even though it
     * is a boolean.
     */
    @Override
    public String toString() {
        return "VoiceIntentResponse{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                ", displayString='" + displayString + '\'' +
                ", ttsString='" + ttsString + '\'' +
                ", uploadInfo='" + uploadInfo + '\'' +
                ", needVoiceInput='" + needVoiceInput + '\'' +
                ", isQuitVoicePop=" + isQuitVoicePop +
                '}';
    }

    /**
     * Each setter stores one value and returns the same Builder, so calls chain. build() can be
     * called more than once, and each call creates a new response from the current values. Fields
     * never set keep Java defaults (false or null), except isQuitVoicePop.
     */
    public static class Builder {
        private boolean success;
        private String errorMsg;
        private String displayString;
        private View displayView;
        private String ttsString;
        private String uploadInfo;
        private boolean needVoiceInput;
        /**
         * Starts as true, so a response built without isQuitVoicePop(false) asks to quit the voice
         * panel; success and needVoiceInput start as false.
         */
        private boolean isQuitVoicePop = true;


        public Builder success(final boolean success) {
            this.success = success;
            return this;
        }

        public Builder errorMsg(final String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder displayString(final String displayString) {
            this.displayString = displayString;
            return this;
        }

        public Builder displayView(final View displayView) {
            this.displayView = displayView;
            return this;
        }

        public Builder ttsString(final String ttsString) {
            this.ttsString = ttsString;
            return this;
        }

        public Builder uploadInfo(final String uploadInfo) {
            this.uploadInfo = uploadInfo;
            return this;
        }

        public Builder needVoiceInput(final boolean needVoiceInput) {
            this.needVoiceInput = needVoiceInput;
            return this;
        }

        public Builder isQuitVoicePop(final boolean isQuitVoicePop) {
            this.isQuitVoicePop = isQuitVoicePop;
            return this;
        }

        /**
         * Arguments follow the constructor's order, with displayView between displayString and
         * ttsString; a new field has to be added in both places.
         */
        public VoiceIntentResponse build() {
            return new VoiceIntentResponse(success, errorMsg, displayString,displayView, ttsString,
                    uploadInfo, needVoiceInput, isQuitVoicePop);
        }

        /**
         * Shows the collected values before build() in the same format as the outer toString, also
         * without displayView.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "success=" + success +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", displayString='" + displayString + '\'' +
                    ", ttsString='" + ttsString + '\'' +
                    ", uploadInfo='" + uploadInfo + '\'' +
                    ", needVoiceInput='" + needVoiceInput + '\'' +
                    ", isQuitVoicePop=" + isQuitVoicePop +
                    '}';
        }
    }
}
