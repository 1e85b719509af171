/*
 * Carries the reply to one voice command as public fields. Builder fills a single RouteInfo and
 * build hands out that same object.
 */
package com.baidu.navisdk.voice;

/**
 * 对一条语音指令的回复：显示与播报的文本、是否继续收音、上传给语音服务的页面信息等。
 */
public class RouteInfo {

    /**
     * A reply counts as successful unless setSuccess(false) is called; the builder has no setter
     * for errorMsg.
     */
    public boolean success = true;
    public String displayString;
    public String ttsString;
    public boolean playTts;
    public boolean continueListening;
    public boolean needVoiceInput;
    public String uploadInfo;
    public String clientData;
    public String errorMsg;

    public static class Builder {

        /**
         * build returns this instance itself, not a copy, so a setter called after build changes
         * the RouteInfo already returned, and two build calls give the same object.
         */
        private final RouteInfo info = new RouteInfo();

        public Builder setSuccess(boolean success) {
            info.success = success;
            return this;
        }

        /**
         * 回复文本（显示并用于播报）
         */
        public Builder setContent(String content) {
            // Through the builder the displayed and spoken texts are always the same string.
            info.displayString = content;
            info.ttsString = content;
            return this;
        }

        public Builder setPlayTts(boolean playTts) {
            info.playTts = playTts;
            return this;
        }

        public Builder setContinueListening(boolean continueListening) {
            info.continueListening = continueListening;
            return this;
        }

        public Builder setNeedVoiceInput(boolean needVoiceInput) {
            info.needVoiceInput = needVoiceInput;
            return this;
        }

        public Builder setUploadInfo(String uploadInfo) {
            info.uploadInfo = uploadInfo;
            return this;
        }

        public Builder setClientData(String clientData) {
            info.clientData = clientData;
            return this;
        }

        public RouteInfo build() {
            return info;
        }
    }

    @Override
    public String toString() {
        // Only four fields go into the string, and tts shows the playTts flag, not the spoken
        // text.
        return "RouteInfo{success=" + success + ", text=" + displayString + ", tts=" + playTts + ", listen="
                + continueListening + "}";
    }
}
