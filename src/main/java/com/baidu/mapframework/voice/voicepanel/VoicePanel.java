/*
 * Keeps the voice panel's display state in static fields shared by all callers. show marks the
 * panel visible and records the layout style, parameter bundle and listener, so the latest call
 * overwrites earlier ones. dismiss marks it hidden, restores the default layout, empties the
 * bundle, drops the listener and releases audio focus.
 */
package com.baidu.mapframework.voice.voicepanel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.baidu.baidumaps.voice2.helper.AudioUtil;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;

public class VoicePanel {

    public static VoicePanelListener listener;
    private static boolean hidden = true;
    /**
     * 弹起的panel位置对齐方式，默认在底部
     */
    public static int gravity = Gravity.BOTTOM;
    public static int mode = VoicePanelStyle.Mode.MODE_DEFAULT;
    public static int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public static int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static Bundle bundle = new Bundle();

    /**
     * 弹起voice
     */
    public static void show(Bundle param, VoicePanelListener listener) {
        // Layout is fixed to bottom, full width and wrap content, and mode becomes the new style's
        // MODE_DEFAULT.
        VoicePanelStyle style = new VoicePanelStyle();
        style.gravity = Gravity.BOTTOM;
        style.width = ViewGroup.LayoutParams.MATCH_PARENT;
        style.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        show(param, listener, style);
    }

    /**
     * 弹起voice
     */
    public static void show(Bundle param, VoicePanelListener listener, VoicePanelStyle style) {
        hidden = false;
        VoiceLogger.logDebug("VoicePanelStyle = " + style);
        // A null style keeps the layout and mode left by the previous show or dismiss.
        if (null != style) {
            VoicePanel.gravity = style.gravity;
            VoicePanel.width = style.width;
            VoicePanel.height = style.height;
            VoicePanel.mode = style.mode;
        }
        VoicePanel.bundle = param;
        VoicePanel.listener = listener;
    }

    /**
     * 判断panel是否显示
     */
    public static boolean isShowing() {
        return !hidden;
    }

    /**
     * 隐藏voice
     */
    public static void dismiss() {
        hidden = true;
        // Mode is not reset, so it keeps the last shown style's mode.
        gravity = Gravity.BOTTOM;
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Clears the caller's Bundle that was passed to show, since show stores that reference
        // itself.
        bundle.clear();
        listener = null;
        notifyVoiceHidden();
    }

    public static void notifyVoiceHidden() {
        AudioUtil.changeAudioFocus(false);
    }

}
