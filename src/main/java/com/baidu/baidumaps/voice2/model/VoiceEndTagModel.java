/*
 * Holder for an end-of-recognition prompt: its material id, the text to play and a play count, all
 * printed by toString.
 */
package com.baidu.baidumaps.voice2.model;

public class VoiceEndTagModel {
    /**
     * 素材ID
     */
    public int materielId;

    /**
     * 语音识别结束提示话术
     */
    public String exitPlayContent;

    /**
     * 播放次数
     */
    public int playTimes;

    @Override
    public String toString() {
        return "VoiceEndTagModel{" +
                "materielId=" + materielId +
                ", exitPlayContent='" + exitPlayContent + '\'' +
                ", playTimes='" + playTimes + '\'' +
                '}';
    }
}
