package com.baidu.navisdk.ui.asr;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.preference.PreferencePrefs;

/**
 * 应用语音/开放控制选的路线偏好：记下偏好，导航中（轻导航）按新偏好重新算路。
 */
public class RoutePreferenceController {

    /**
     * @param prefer the preference flags (PreferencePrefs.PREFER_*); an unchanged value does
     *               nothing
     */
    public boolean applyPreference(int prefer) {
        if (prefer <= 0 || prefer == PreferencePrefs.getInstance().getPreferValue()) {
            return false;
        }
        PreferencePrefs.getInstance().setPreferValue(prefer);
        BNSettingManager.setPrefRoutePlanMode(prefer);
        if (LightNavManager.getInstance().isSceneActive()) {
            LightNavManager.getInstance().calcRoute();
        }
        return true;
    }
}
