package com.baidu.baiduauto.autowidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

/**
 * Volume button of the widget's navigation panel: a tap mutes the guidance voice (voice mode 2)
 * or restores the mode used before, and shows the matching icon.
 */
public class BaseDomainController {

    private static final int VOICE_MODE_MUTE = 2;

    public static void applyWidgetTheme(RemoteViews rViews, Context context) {
        int mode = BNSettingManager.getVoiceMode();
        if (mode == VOICE_MODE_MUTE) {
            int last = BNSettingManager.getLastVoiceMode();
            BNSettingManager.setVoiceMode(last == VOICE_MODE_MUTE ? 0 : last);
            rViews.setImageViewResource(com.baidu.BaiduMap.R.id.iv_volume_icon,
                    com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_open);
        } else {
            BNSettingManager.setLastVoiceMode(mode);
            BNSettingManager.setVoiceMode(VOICE_MODE_MUTE);
            rViews.setImageViewResource(com.baidu.BaiduMap.R.id.iv_volume_icon,
                    com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_closed_night);
        }
    }
}
