/*
 * Shows the navigation voice settings: three spoken broadcast modes (detail, simple, warning beep)
 * and a 0–9 volume bar with reduce, increase and mute buttons. Each change keeps three stores in
 * step: the SpeechSynthesizer volume parameter, the volume saved in GlobalConfig, and the voice
 * mode in BNSettingManager. Volume 0 is tied to mode 2 (mute). Leaving 0 restores the spoken mode
 * remembered in the static types field. onCreate registers a receiver for
 * ACTION_SWITCHVOICEMODESTATUS that re-highlights the mode, and onDestroy unregisters it; onPause
 * pushes the bar's value to config, the navigation engine and the synthesizer.
 */
package com.baidu.baidunavis.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.voice.controller.VoiceManager2;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.tts.client.SpeechSynthesizer;

public class BNSettingVoicePage extends BasePage implements View.OnClickListener {

    private Context activity = null;
    private View rootView = null;

    private TextView titleView = null;
    private TextView voiceSelectedText = null;
    private TextView voiceTipText = null;

    private View[] voiceLayouts = new View[4];
    private TextView[] voiceTexts = new TextView[4];

    /**
     * Last spoken mode as 1 detail, 2 simple, 3 warning, i.e. the BNSettingManager code plus one;
     * mute never writes it, so it survives a mute and is read by applyVoiceTypeSettings when
     * volume returns; static, so it is shared by every instance of the page.
     */
    public static int types;
    private static final int ITEM_COUNT = 4;
    /**
     * These values equal the BNSettingManager mode codes and also index voiceLayouts and
     * voiceTexts; mute has no row, so index 2 is never filled.
     */
    private static final int MODE_DETAIL = 0;
    private static final int MODE_SIMPLE = 1;
    private static final int MODE_MUTE = 2;
    private static final int MODE_WARNING = 3;
    /**
     * Receiving this broadcast reruns syncVoiceModeFromSettings, which only updates the mode
     * highlight and types, not the volume.
     */
    public static final String ACTION_SWITCHVOICEMODESTATUS = "ACTION_SWITCHVOICEMODESTATUS";

    private SeekBar volumeBar;
    private Button volumeReduceButton;
    private Button volumeIncreaseButton;
    private Button muteButton;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so VolumeSeekListener reacts
     * to user drags and ignores the setProgress calls made by buttons and syncing.
     */
    private boolean isTracking = false;
    private SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.getInstance();

    /**
     * Only read inside the mute case of onClick, where it decides whether the restore branch runs.
     */
    private Boolean isMuteClicked = false;

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public LayerSwitcher layerSwitcher() {
        return super.layerSwitcher();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole page
        // lifetime, not just while the view exists.
        registerModeReceiver();
    }

    private void registerModeReceiver() {
        IntentFilter intentFilter = new IntentFilter(ACTION_SWITCHVOICEMODESTATUS);
        getContext().registerReceiver(modeReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.nav_settings_voice, container, false);

        // With no view, the init steps below are skipped and no listeners are bound.
        if (rootView == null) {
            return null;
        }

        // Order matters: bindListeners and syncVoiceState use the views looked up by initViews,
        // and setMax(9) in bindListeners must precede the progress values syncVoiceState sets.
        initViews();
        bindListeners();

        syncVoiceState();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(modeReceiver);
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }

        switch (v.getId()) {
            // Choosing a spoken mode while the bar is at 0 first restores full volume 9 and normal
            // buttons, since a spoken mode at volume 0 would say nothing; then the mode is stored
            // and types becomes the mode code plus one. The detail and warning cases follow the
            // same steps.
            case R.id.bnav_voice_simple_layout://精简

                if (volumeBar.getProgress() == 0) {
                    speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME,
                            String.valueOf(9));
                    GlobalConfig.getInstance().setVoiceVolumeData(9);

                    updateVolumeButtons(2);
                    volumeBar.setProgress(9);

                    MToast.show(R.string.auto_navi_restore);
                }
                BNSettingManager.setVoiceMode(1);
                BNSettingManager.resetVoiceModeParams(1);
                BNSettingManager
                        .setLastVoiceMode(1);

                updateVoiceModeView(MODE_SIMPLE);
                types = 2;
                break;
            case R.id.bnav_voice_detail_layout://详细

                if (volumeBar.getProgress() == 0) {
                    speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME,
                            String.valueOf(9));
                    GlobalConfig.getInstance().setVoiceVolumeData(9);

                    updateVolumeButtons(2);
                    volumeBar.setProgress(9);

                    MToast.show(R.string.auto_navi_restore);
                }
                BNSettingManager.setVoiceMode(0);
                BNSettingManager.resetVoiceModeParams(0);
                BNSettingManager.setLastVoiceMode(0);

                updateVoiceModeView(MODE_DETAIL);
                types = 1;
                break;
            case R.id.bnav_voice_waring_layout:

                if (volumeBar.getProgress() == 0) {
                    speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME,
                            String.valueOf(9));
                    GlobalConfig.getInstance().setVoiceVolumeData(9);

                    updateVolumeButtons(2);
                    volumeBar.setProgress(9);

                    MToast.show(R.string.auto_navi_restore);
                }
                BNSettingManager.setVoiceMode(3);
                BNSettingManager.resetVoiceModeParams(3);
                BNSettingManager.setLastVoiceMode(3);

                updateVoiceModeView(MODE_WARNING);
                types = 3;

                ControlLogStatistics.getInstance().addLog("map_lite_OnlyPromptBeep_click");
                break;
            // Opens the voice pack selection screen; skipped when onCreate found no activity.
            case R.id.nav_voice_layout://TTS选择界面
                if (activity != null) {
                    StatisticsManager.getInstance().onEvent("3.5.6", "2", null, null);
                    Intent intent = new Intent();
                    intent.setClass(activity, BNVoiceMainActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.nav_settings_back:
                goBack();
                break;

            case R.id.auto_navi_volume_reduce://减小音量

                // Leaving maximum: re-enables the increase button before stepping down.
                if (volumeBar.getProgress() == 9) {
                    updateVolumeButtons(2);
                }
                // Example: bar at 5 gives 4, written to the synthesizer, the bar and GlobalConfig.
                int volume = volumeBar.getProgress() - 1;
                speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(volume));
                volumeBar.setProgress(volume);
                GlobalConfig.getInstance().setVoiceVolumeData(volume);

                // Reaching 0 switches to mute mode and disables reduce, so the bar cannot go below
                // 0; types is left as is for the next restore.
                if (volume == 0) {
                    BNSettingManager.setVoiceMode(2);
                    BNSettingManager.resetVoiceModeParams(2);
                    BNSettingManager.setLastVoiceMode(2);

                    updateVoiceModeView(MODE_MUTE);
                    updateVolumeButtons(0);
                    MToast.show(R.string.auto_navi_mute);
                }

                ControlLogStatistics.getInstance().addLog("map_lite_setpage_volumedown.click");
                break;
            case R.id.auto_navi_volume_increase://增大音量
                // Leaving 0 restores buttons and the spoken mode from types before stepping up, so
                // 0 goes to volume 1 in the last spoken mode.
                if (volumeBar.getProgress() == 0) {
                    MToast.show(R.string.auto_navi_restore);
                    updateVolumeButtons(2);
                    applyVoiceTypeSettings();
                }
                int volumes = volumeBar.getProgress() + 1;
                speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(volumes));
                volumeBar.setProgress(volumes);
                GlobalConfig.getInstance().setVoiceVolumeData(volumes);
                // Reaching 9, the bar's maximum, disables increase.
                if (volumes == 9) {
                    updateVolumeButtons(1);
                }
                ControlLogStatistics.getInstance().addLog("map_lite_setpage_volumeup.click");
                break;
            // Toggle. If the bar volume is non-zero, this press mutes and clears isMuteClicked so
            // the restore block below is skipped. If already muted, only the second block runs:
            // volume 9 plus the last spoken mode.
            case R.id.auto_navi_volum_jingyin://静音
                isMuteClicked = true;
                // Reads the bar position, which is what the page shows.
                int currentVolume = volumeBar.getProgress();
                if (currentVolume != 0) {
                    speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(0));
                    GlobalConfig.getInstance().setVoiceVolumeData(0);
                    updateVolumeButtons(0);
                    isMuteClicked = false;
                    volumeBar.setProgress(0);
                    BNSettingManager.setVoiceMode(2);
                    BNSettingManager.resetVoiceModeParams(2);
                    BNSettingManager.setLastVoiceMode(2);

                    updateVoiceModeView(MODE_MUTE);
                    MToast.show(R.string.auto_navi_mute);
                }
                if (volumeBar.getProgress() == 0 && isMuteClicked) {
                    speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));
                    GlobalConfig.getInstance().setVoiceVolumeData(9);
                    updateVolumeButtons(2);
                    volumeBar.setProgress(9);
                    MToast.show(R.string.auto_navi_restore);
                    applyVoiceTypeSettings();
                }
                ControlLogStatistics.getInstance().addLog("map_lite_navibcquiet_click");
                break;
            default:
                break;
        }
    }

    /**
     * Fills the volume controls from stored state: mute mode gives bar 0. Otherwise the saved
     * volume is used, except that a saved 0 outside mute becomes 9 on the bar and the synthesizer;
     * GlobalConfig is only rewritten in onPause. The button state then follows the bar: 0 mute, 9
     * max, else normal, so saved 5 in simple mode gives bar 5 with both buttons enabled.
     */
    private void syncVoiceState() {
        int voiceMode = BNSettingManager.getVoiceMode();
        LogUtil2.log("navtester", "" + voiceMode);
        if (voiceMode == 2) {
            volumeBar.setProgress(0);
            updateVolumeButtons(0);
            updateVoiceModeView(MODE_MUTE);
        } else {

            int currentVolume = GlobalConfig.getInstance().getVoiceVolumeData();

            if (currentVolume == 0) {
                volumeBar.setProgress(9);
                speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));
            } else {
                volumeBar.setProgress(currentVolume);
                speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME,
                        String.valueOf(currentVolume));
            }
        }
        if (volumeBar.getProgress() == 0) {
            updateVolumeButtons(0);
        } else if (volumeBar.getProgress() == 9) {
            updateVolumeButtons(1);
        } else {
            updateVolumeButtons(2);
        }
    }

    /**
     * 按 types 恢复上次选择的播报模式
     */
    private void applyVoiceTypeSettings() {
        // Converts types back to the BNSettingManager code by subtracting one and highlights that
        // row.
        if (types == 1) {// 详细
            BNSettingManager.setVoiceMode(0);
            BNSettingManager.resetVoiceModeParams(0);
            BNSettingManager.setLastVoiceMode(0);

            updateVoiceModeView(MODE_DETAIL);
        } else if (types == 2) {// 精简
            BNSettingManager.setVoiceMode(1);
            BNSettingManager.resetVoiceModeParams(1);
            BNSettingManager.setLastVoiceMode(1);

            updateVoiceModeView(MODE_SIMPLE);
        } else if (types == 3) {// 只用简洁音
            BNSettingManager.setVoiceMode(3);
            BNSettingManager.resetVoiceModeParams(3);
            BNSettingManager.setLastVoiceMode(3);

            updateVoiceModeView(MODE_WARNING);
        } else {
            BNSettingManager.setVoiceMode(1);
            BNSettingManager.resetVoiceModeParams(1);
            BNSettingManager.setLastVoiceMode(1);

            updateVoiceModeView(MODE_SIMPLE);
        }

    }

    private void initViews() {
        // An exception here ends the remaining lookups, and the mode highlight and voice name
        // below are still attempted.
        try {
            titleView = (TextView) rootView.findViewById(R.id.nav_settings_top_title);
            titleView.setText(R.string.nav_setting_voice_title);

            voiceSelectedText = (TextView) rootView.findViewById(R.id.nav_voice_selected_tv);

            voiceLayouts[0] = rootView.findViewById(R.id.bnav_voice_detail_layout);
            voiceLayouts[1] = rootView.findViewById(R.id.bnav_voice_simple_layout);
            // Index 2 is skipped to keep indices equal to the MODE_ constants.
            voiceLayouts[3] = rootView.findViewById(R.id.bnav_voice_waring_layout);

            voiceTexts[0] = (TextView) rootView.findViewById(R.id.bnav_voice_detail_tv);
            voiceTexts[1] = (TextView) rootView.findViewById(R.id.bnav_voice_simple_tv);
            voiceTexts[3] = (TextView) rootView.findViewById(R.id.bnav_voice_waring_tv);

            voiceTipText = (TextView) rootView.findViewById(R.id.voice_tip_tx);

            rootView.findViewById(R.id.nav_voice_layout).setOnClickListener(this);

            volumeBar = (SeekBar) rootView.findViewById(R.id.auto_navi_volume_bar);
            volumeReduceButton = (Button) rootView.findViewById(R.id.auto_navi_volume_reduce);
            volumeIncreaseButton = (Button) rootView.findViewById(R.id.auto_navi_volume_increase);
            muteButton = (Button) rootView.findViewById(R.id.auto_navi_volum_jingyin);

            View parentView = rootView.findViewById(R.id.auto_volume_bar_parent);
            // 扩大音量条的触摸区域：上下 50 像素内的触摸转发给音量条
            parentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Rect seekRect = new Rect();
                    volumeBar.getHitRect(seekRect);
                    boolean re = false;
                    // Touches more than 50 px above or below the bar are not consumed, so they
                    // reach other handlers.
                    if (event.getY() < (seekRect.top - 50) || event.getY() > (seekRect.bottom + 50)) {
                        re = false;
                    } else {
                        // The forwarded touch is pinned to the bar's vertical centre and its x is
                        // clamped to the bar's width. Example: bar left 100, width 300, touch at x
                        // 450 gives x 300, the maximum end.
                        float y = seekRect.top + seekRect.height() / 2;
                        float x = event.getX() - seekRect.left;

                        if (x < 0) {
                            x = 0;
                        } else if (x > seekRect.width()) {
                            x = seekRect.width();
                        }

                        // Coordinates are made relative to the bar because getHitRect returns the
                        // bar's rectangle in the parent's coordinates, the same space as this
                        // event.
                        MotionEvent me = MotionEvent.obtain(event.getDownTime(),
                                event.getEventTime(), event.getAction(), x, y,
                                event.getMetaState());
                        re = volumeBar.onTouchEvent(me);

                    }
                    return re;
                }
            });
        } catch (Exception e) {
        }

        syncVoiceModeFromSettings();
        updateVoiceName();
    }

    private void bindListeners() {
        if (rootView != null) {
            rootView.findViewById(R.id.bnav_voice_detail_layout).setOnClickListener(this);
            rootView.findViewById(R.id.bnav_voice_simple_layout).setOnClickListener(this);
            rootView.findViewById(R.id.bnav_voice_waring_layout).setOnClickListener(this);

            rootView.findViewById(R.id.nav_settings_back).setOnClickListener(this);

            // Fixes the range to 0–9; 0 means mute and 9 maximum throughout the page.
            volumeBar.setMax(9);
            volumeReduceButton.setOnClickListener(this);
            volumeIncreaseButton.setOnClickListener(this);
            muteButton.setOnClickListener(this);

            volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener());
        }
    }

    /**
     * Applies drag changes to synthesizer, config and mode, keeping volume 0 and mute mode
     * together.
     */
    private class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isTracking) {
                if (speechSynthesizer != null) {
                    speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME,
                            String.valueOf(progress));
                }
                GlobalConfig.getInstance().setVoiceVolumeData(progress);
                volumeBar.setProgress(progress);
                // Dragging to 0 selects mute; any other value reapplies the spoken mode from types
                // on every step. Example: dragging from 0 to 3 passes 1, which restores the last
                // spoken mode and normal buttons.
                if (progress == 0) {
                    updateVolumeButtons(0);
                    BNSettingManager.setVoiceMode(2);
                    BNSettingManager.resetVoiceModeParams(2);
                    BNSettingManager.setLastVoiceMode(2);

                    updateVoiceModeView(MODE_MUTE);
                } else if (progress == 9) {
                    updateVolumeButtons(1);
                    applyVoiceTypeSettings();
                } else {
                    updateVolumeButtons(2);
                    applyVoiceTypeSettings();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTracking = false;
        }
    }

    /**
     * States: 0 mute disables reduce, 1 max disables increase, 2 normal enables both; other values
     * change nothing. The mute button background switches between its muted and unmuted drawables.
     */
    private void updateVolumeButtons(int state) {
        switch (state) {
            case 0:
                // mute
                volumeReduceButton.setBackgroundResource(R.drawable.auto_navi_jianxiao);
                muteButton.setBackgroundResource(R.drawable.auto_navi_mute);
                volumeIncreaseButton.setBackgroundResource(R.drawable.auto_navi_increase_volume);
                volumeReduceButton.setEnabled(false);
                volumeIncreaseButton.setEnabled(true);
                break;
            case 1:
                // max
                volumeReduceButton.setBackgroundResource(R.drawable.auto_navi_reduce_volume);
                muteButton.setBackgroundResource(R.drawable.auto_navi_jingyin_volume);
                volumeIncreaseButton.setBackgroundResource(R.drawable.auto_navi_jiada);
                volumeReduceButton.setEnabled(true);
                volumeIncreaseButton.setEnabled(false);
                break;
            case 2:
                // normal
                volumeReduceButton.setBackgroundResource(R.drawable.auto_navi_reduce_volume);
                muteButton.setBackgroundResource(R.drawable.auto_navi_jingyin_volume);
                volumeIncreaseButton.setBackgroundResource(R.drawable.auto_navi_increase_volume);
                volumeReduceButton.setEnabled(true);
                volumeIncreaseButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * No selected voice id shows the default voice name; an id with no VoiceInfo leaves the text
     * unchanged.
     */
    private void updateVoiceName() {
        if (voiceSelectedText == null) {
            return;
        }

        String selVid = VoiceManager2.getInstance().getSelectedVoiceId();
        if (selVid == null) {
            voiceSelectedText.setText(getActivity().getString(com.baidu.baidunavis.R.string.nsdk_string_voice_normal));
        } else {
            VoiceInfo info = VoiceManager2.getInstance().getVoiceInfo(selVid);
            if (info != null) {
                voiceSelectedText.setText(info.name);
            }
        }
    }

    /**
     * Maps the stored mode to types (mode plus one) and the row highlight; mute keeps types, so
     * the last spoken mode can still be restored, and unknown codes change nothing.
     */
    private void syncVoiceModeFromSettings() {
        int mode = BNSettingManager.getVoiceMode();

        if (mode == 0) {
            types = 1;
            updateVoiceModeView(MODE_DETAIL);
        } else if (mode == 1) {
            types = 2;
            updateVoiceModeView(MODE_SIMPLE);
        } else if (mode == 2) {
            updateVoiceModeView(MODE_MUTE);
        } else if (mode == 3) {
            types = 3;
            updateVoiceModeView(MODE_WARNING);
        }
    }

    private void updateVoiceModeView(int type) {
        // Out-of-range values are ignored. Each spoken row is set selected exactly when it
        // matches, so MODE_MUTE clears all three rows.
        if (MODE_DETAIL == type || MODE_SIMPLE == type || MODE_MUTE == type
                || MODE_WARNING == type) {
            try {
                LogUtil2.log("navtester", "updateVoiceModeView:" + type);

                int VOICE_DETAIL_INDEX = 0;
                int VOICE_SIMPLE_INDEX = 1;
                int VOICE_WARING_INDEX = 3;

                voiceLayouts[VOICE_DETAIL_INDEX].setSelected(type == MODE_DETAIL);
                voiceTexts[VOICE_DETAIL_INDEX].setSelected(type == MODE_DETAIL);

                voiceLayouts[VOICE_SIMPLE_INDEX].setSelected(MODE_SIMPLE == type);
                voiceTexts[VOICE_SIMPLE_INDEX].setSelected(MODE_SIMPLE == type);

                voiceLayouts[VOICE_WARING_INDEX].setSelected(MODE_WARNING == type);
                voiceTexts[VOICE_WARING_INDEX].setSelected(MODE_WARNING == type);
                LogUtil2.log("navtester", "updateVoiceModeView: VOICE_WARING_INDEX over");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean supportFullScreen() {
        return AppHooks.isSupported();
    }

    /**
     * Persists the bar's value to GlobalConfig, the navigation engine and the synthesizer before
     * the page is paused.
     */
    @Override
    public void onPause() {
        GlobalConfig.getInstance().setVoiceVolumeData(volumeBar.getProgress());

        NaviEngine.getInstance().setVoiceVolume(volumeBar.getProgress());

        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME,
                String.valueOf(volumeBar.getProgress()));

        super.onPause();
    }

    /**
     * Field used by registration in onCreate and unregistration in onDestroy; the same instance
     * must be passed to both.
     */
    BroadcastReceiver modeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            syncVoiceModeFromSettings();
        }
    };
}
