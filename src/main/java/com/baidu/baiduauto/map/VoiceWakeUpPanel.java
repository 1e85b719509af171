/*
 * Shows or hides the voice wake-up controls on a map screen according to the wake-up setting in
 * GlobalConfig, and tints three shadow views for day or night. The constructor binds the views and
 * subscribes to WakeUpSwitch at once; stop() removes the subscription. refresh() applies both the
 * setting and the theme, while each WakeUpSwitch event reapplies only visibility and passes the
 * setting to VoiceWakeUpManager.
 */
package com.baidu.baiduauto.map;

import android.graphics.Color;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.widget.AutoShadowView;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpSwitch;
import com.baidu.platform.comapi.util.BMEventBus;

public class VoiceWakeUpPanel implements BMEventBus.OnEvent {

    private View voiceContainer;
    private View middleBackground;
    private AutoShadowView userCenterShadow;

    private AutoShadowView searchRouteShadow;

    private AutoShadowView nextShadow;
    private AutoShadowView lastShadow;
    private AutoShadowView firstShadow;
    private View rootView;

    public VoiceWakeUpPanel(View rootView) {
        this.rootView = rootView;
        // Subscribes in the constructor, so events can arrive before the first refresh(); stop()
        // is the only place that unsubscribes.
        bindViews(rootView);
        BMEventBus.getInstance().regist(this, Module.VOICE_MODULE, WakeUpSwitch.class);
    }

    private void bindViews(View view) {
        if (view != null) {
            voiceContainer = view.findViewById(R.id.fl_voice);
            middleBackground = view.findViewById(R.id.middle_background);
            userCenterShadow = view.findViewById(R.id.user_center_shadow);
            searchRouteShadow = view.findViewById(R.id.search_route_shadow);
            firstShadow = view.findViewById(R.id.shadow_first);
            nextShadow = view.findViewById(R.id.shadow_next);
            lastShadow = view.findViewById(R.id.shadow_last);
        }
    }

    /**
     * Each view is null-checked because findViewById returns null for a missing id. The voice
     * container and middle background follow the flag, while the two shadows take the opposite
     * state: enabled shows the first pair and hides the shadows.
     */
    private void updateVisibility(boolean enable) {
        if (voiceContainer != null) {
            voiceContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
        if (middleBackground != null) {
            middleBackground.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
        if (userCenterShadow != null) {
            userCenterShadow.setVisibility(enable ? View.GONE : View.VISIBLE);
        }
        if (searchRouteShadow != null) {
            searchRouteShadow.setVisibility(enable ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reads night mode from the task manager on each call. Night uses the parsed colour and day
     * uses white, applied to the first, next and last shadows only.
     */
    private void applyNightMode() {
        boolean isNight = TaskManagerFactory.getTaskManager().getNightMode();
        int nightBg = Color.parseColor("#1B2026");
        int dayBg = Color.WHITE;
        if (firstShadow != null) {
            firstShadow.setColorBackground(isNight ? nightBg : dayBg);
        }
        if (nextShadow != null) {
            nextShadow.setColorBackground(isNight ? nightBg : dayBg);
        }
        if (lastShadow != null) {
            lastShadow.setColorBackground(isNight ? nightBg : dayBg);
        }
    }

    public void refresh() {
        // Night mode is reapplied only here, not by wake-up events.
        updateVisibility(GlobalConfig.getInstance().isVoiceWakeUpOn());
        applyNightMode();
    }

    public void stop() {
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof WakeUpSwitch) {
            onWakeUpEvent((WakeUpSwitch) event);
        }
    }

    /**
     * The event's contents are not read; the setting comes from GlobalConfig, so it must be saved
     * before the event is posted. VoiceWakeUpManager is switched to the same value the panel
     * shows.
     */
    private void onWakeUpEvent(WakeUpSwitch event) {
        if (event == null) {
            return;
        }
        updateVisibility(GlobalConfig.getInstance().isVoiceWakeUpOn());
        if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            VoiceWakeUpManager.getInstance().setEnable(true);
        } else {
            VoiceWakeUpManager.getInstance().setEnable(false);
        }
    }

}
