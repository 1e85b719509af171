/*
 * Plain mutable holder of a voice pack's id and display name; packs are looked up by id.
 */
package com.baidu.navisdk.ui.voice.model;

/**
 * 一个导航语音包：id 与显示名。
 */
public class VoiceInfo {
    public String id;
    public String name;

    public VoiceInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
