/*
 * Mutable layout settings for the voice panel: gravity, width, height and display mode.
 * VoicePanel.show copies them into its static fields, and the defaults give a full-width,
 * wrap-content panel at the bottom in default mode.
 */
package com.baidu.mapframework.voice.voicepanel;

import android.view.Gravity;
import android.view.ViewGroup;

public class VoicePanelStyle {
    /**
     * 弹起的voicePanel位置对齐方式，默认在底部
     */
    public int gravity = Gravity.BOTTOM;
    /**
     * 弹起的voicePanel宽度，默认为全屏
     */
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * 弹起的voicePanel高度，默认高度自适应
     */
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * voicePanel显示模式，默认模式MODE_DEFAULT
     */
    public int mode = Mode.MODE_DEFAULT;

    @Override
    public String toString() {
        return "VoicePanelStyle{" +
                "gravity=" + gravity +
                ", width=" + width +
                ", height=" + height +
                ", mode=" + mode +
                '}';
    }

    public static class Mode {
        /**
         * 默认模式
         */
        public static final int MODE_DEFAULT = 0;
        /**
         * Full display mode; 0 and 1 are the only mode values defined here.
         */
        public static final int MODE_FULL = 1;
    }

}
