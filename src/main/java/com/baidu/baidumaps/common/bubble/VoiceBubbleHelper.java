package com.baidu.baidumaps.common.bubble;

import com.baidu.mapframework.common.config.GlobalConfig;

/**
 * State of the voice bubbles on the home page: the route bubble waits while GlobalConfig's
 * route-voice-bubble flag is on; clearing drops the remaining show count.
 */
public class VoiceBubbleHelper {

    public static boolean isRouteBubbleActive() {
        return GlobalConfig.getInstance().isRouteVoiceBubbleShow();
    }

    public static void clearBubbleState() {
        GlobalConfig.getInstance().setVoiceBubbleShowTime(0);
    }
}
