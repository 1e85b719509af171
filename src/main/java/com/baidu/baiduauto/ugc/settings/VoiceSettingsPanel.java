/*
 * A settings panel for navigation voice: a cruise switch, a voice mode radio group, a 0–15 volume
 * bar with mute, down and up buttons, and a row that opens the voice selection activity.
 * reloadSettings fills every view from stored settings, first at construction and again on
 * release(). Every volume change passes through setVolume. setVolume moves the bar, stores the
 * level in GlobalConfig and pushes it to the navigation engine and to TTS. It also switches voice
 * mode to 2 when the level reaches 0, and back to 1 when it leaves 0 while the mode is still 2.
 * Radio changes write the voice mode through BNSettingManager, and setMuted detaches the radio
 * listener while it re-syncs the radios, so that this write does not reach the mode handlers.
 */
package com.baidu.baiduauto.ugc.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.panel.SettingPanel;
import com.baidu.baiduauto.widget.AutoSwitchView;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.baidunavis.ui.BNVoiceMainActivity;
import com.baidu.baidunavis.voice.NaviMathUtil;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.voice.controller.VoiceManager2;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.tts.client.SpeechSynthesizer;

public class VoiceSettingsPanel implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, SettingPanel, AutoSwitchView.OnSwitchCheckListener {

    private View rootView;
    private Context context;

    private AutoSwitchView cruiseSwitch;
    private TextView voiceText;
    private RadioGroup voiceModeGroup;
    private RadioButton moreModeButton;
    private RadioButton simpleModeButton;
    private RadioButton onlyBeepButton;
    private SeekBar volumeBar;

    /**
     * Created lazily by getCruiseDialog and reused by later cruise changes.
     */
    private BMAlertDialog cruiseDialog;

    /**
     * Views are inflated from the application context, but the dialog and the activity start use
     * the context passed in.
     */
    public VoiceSettingsPanel(Context context) {
        this.context = context;

        Context localContext = this.context.getApplicationContext();
        rootView = LayoutInflater.from(localContext).inflate(R.layout.auto_setting_panel_voice, null);

        initViews();
    }

    /**
     * The views are filled by reloadSettings before any listener is attached, so the initial
     * values trigger none of the handlers.
     */
    private void initViews() {
        cruiseSwitch = (AutoSwitchView) rootView.findViewById(R.id.show_cruise);
        voiceText = (TextView) rootView.findViewById(R.id.voice_text);
        voiceModeGroup = (RadioGroup) rootView.findViewById(R.id.voice_mode_group);
        moreModeButton = (RadioButton) rootView.findViewById(R.id.voice_mode_more);
        simpleModeButton = (RadioButton) rootView.findViewById(R.id.voice_mode_simple);
        onlyBeepButton = (RadioButton) rootView.findViewById(R.id.voice_mode_only);
        volumeBar = (SeekBar) rootView.findViewById(R.id.auto_home_volume_bar);

        reloadSettings();

        cruiseSwitch.setOnSwitchCheckListener(this);
        volumeBar.setOnSeekBarChangeListener(this);
        voiceModeGroup.setOnCheckedChangeListener(this);

        rootView.findViewById(R.id.voice_layout).setOnClickListener(this);
        rootView.findViewById(R.id.auto_img_voice_mute).setOnClickListener(this);
        rootView.findViewById(R.id.auto_img_voice_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.auto_img_voice_increase).setOnClickListener(this);
    }

    /**
     * The bar's range is 0..15, matching the clamp in syncVolume and the cap in volumeUp.
     */
    private void reloadSettings() {
        cruiseSwitch.setChecked(CruiseManager.getInstance().isCruiseEnabled());
        updateVoiceModeRadio();

        volumeBar.setMax(15);
        updateVoiceName();
        syncVolume();
    }

    /**
     * Mode 0 maps to "more", 1 to "simple" and 3 to "only beep". Any other value, including the 2
     * written by setMuted, unchecks all three buttons.
     */
    private void updateVoiceModeRadio() {
        switch (BNSettingManager.getVoiceMode()) {
            case 0:
                moreModeButton.setChecked(true);

                break;
            case 1:
                simpleModeButton.setChecked(true);

                break;
            case 3:
                onlyBeepButton.setChecked(true);

                break;
            default:
                moreModeButton.setChecked(false);
                onlyBeepButton.setChecked(false);
                simpleModeButton.setChecked(false);

                break;
        }
    }

    /**
     * A stored value of -1 is replaced by 9 and saved. The engine is updated here only when its
     * status is 2. The level is then clamped to 0..15 and applied through setVolume, so a stored
     * 20 ends as 15 on the bar and in storage.
     */
    private void syncVolume() {
        int initState = NaviEngine.getInstance().getStatus();

        //同步音量调节
        int currentVoice = GlobalConfig.getInstance().getVoiceVolumeData();

        if (currentVoice == -1) {
            currentVoice = 9;

            GlobalConfig.getInstance().setVoiceVolumeData(currentVoice);
        }

        if (initState == 2) {
            NaviEngine.getInstance().setVolume(currentVoice);
        }

        currentVoice = NaviMathUtil.clamp(currentVoice, 0, 15);
        setVolume(currentVoice);
    }

    /**
     * An empty id shows the default voice name; an id with no matching VoiceInfo leaves the
     * current text unchanged.
     */
    private void updateVoiceName() {
        String ttsId = VoiceManager2.getInstance().getSelectedVoiceId();

        if (TextUtils.isEmpty(ttsId)) {
            voiceText.setText(R.string.nsdk_string_voice_normal);
        } else {
            VoiceInfo info = VoiceManager2.getInstance().getVoiceInfo(ttsId);

            if (info != null) {
                voiceText.setText(info.name);
            }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
        reloadSettings();
    }

    /**
     * Only the cruise switch is registered, so the other ids fall through.
     */
    @Override
    public void onCheckedChanged(AutoSwitchView view, boolean isChecked, boolean fromUser) {
        switch (view.getId()) {
            case R.id.show_cruise:
                onCruiseChanged(isChecked, fromUser);

                break;

            default:
                break;
        }
    }

    /**
     * setProgress calls made by setVolume arrive with fromUser false and are ignored, which stops
     * setVolume from running again.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            setVolume(progress);

            if (progress > 0) {
                notifyVolumeChanged();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.voice_mode_more:
                selectMoreVoiceMode();

                break;
            case R.id.voice_mode_only:
                selectOnlyBeepMode();

                break;
            case R.id.voice_mode_simple:
                selectSimpleVoiceMode();

                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_img_voice_increase:
                volumeUp();
                break;
            case R.id.auto_img_voice_mute:
                toggleMute();
                break;
            case R.id.auto_img_voice_reduce:
                volumeDown();
                break;
            case R.id.voice_layout:
                openVoiceSettings();
                break;
            default:
                break;
        }
    }

    private void openVoiceSettings() {
        StatisticsManager.getInstance().onEvent("3.5.6", "2", null, null);

        Intent intent = new Intent();
        intent.setClass(context, BNVoiceMainActivity.class);

        context.startActivity(intent);
    }

    /**
     * Any nonzero stored level becomes 0, and a stored 0 becomes 9, not the level that was set
     * before muting.
     */
    private void toggleMute() {
        boolean mute = GlobalConfig.getInstance().getVoiceVolumeData() != 0;
        setVolume(!mute ? 9 : 0);

        ControlLogStatistics.getInstance().addLog("map_lite_navibcquiet_click");
    }

    /**
     * The level is the bar progress minus one, floored at 0. From 1 it drops to 0, and setVolume
     * then mutes.
     */
    private void volumeDown() {
        int progress = volumeBar.getProgress() - 1;

        if (progress < 0) {
            progress = 0;
        }

        setVolume(progress);

        if (progress > 0) {
            notifyVolumeChanged();
        }

        ControlLogStatistics.getInstance().addLog("map_lite_setpage_volumedown.click");
    }

    /**
     * The level is the bar progress plus one, capped at 15.
     */
    private void volumeUp() {
        int progress = volumeBar.getProgress() + 1;

        if (progress > 15) {
            progress = 15;
        }

        setVolume(progress);
        notifyVolumeChanged();

        ControlLogStatistics.getInstance().addLog("map_lite_setpage_volumeup.click");
    }

    /**
     * Each select method writes the same mode as the current mode, the mode parameters and the
     * last mode, and then calls restoreVolumeIfMuted.
     */
    private void selectMoreVoiceMode() {
        BNSettingManager.setVoiceMode(0);
        BNSettingManager.resetVoiceModeParams(0);
        BNSettingManager.setLastVoiceMode(0);

        restoreVolumeIfMuted();

        ControlLogStatistics.getInstance().addLog("map_lite_navibcmore_click");
    }

    private void selectSimpleVoiceMode() {
        BNSettingManager.setVoiceMode(1);
        BNSettingManager.resetVoiceModeParams(1);
        BNSettingManager.setLastVoiceMode(1);

        restoreVolumeIfMuted();

        ControlLogStatistics.getInstance().addLog("map_lite_navibcsimple_click");
    }

    private void selectOnlyBeepMode() {
        BNSettingManager.setVoiceMode(3);
        BNSettingManager.resetVoiceModeParams(3);
        BNSettingManager.setLastVoiceMode(3);

        restoreVolumeIfMuted();

        ControlLogStatistics.getInstance().addLog("map_lite_OnlyPromptBeep_click");
    }

    /**
     * A stored level of 0 is raised to the bar's progress, or to 9 when the bar is also at 0. For
     * example, stored 0 with the bar at 4 gives 4, and setVolume shows the restore toast.
     */
    private void restoreVolumeIfMuted() {
        if (GlobalConfig.getInstance().getVoiceVolumeData() == 0) {
            setVolume(volumeBar.getProgress() == 0 ? 9 : volumeBar.getProgress());
        }

        notifyVolumeChanged();
    }

    private void notifyVolumeChanged() {
    }

    /**
     * ttsVolume is read before the new level is stored, so the mute branches fire only on a
     * transition. For example, 5→0 mutes, 0→4 shows the toast and unmutes, and 5→7 touches
     * neither. The TTS engine receives the level as a string parameter.
     */
    private void setVolume(int voice) {
        volumeBar.setProgress(voice);

        int ttsVolume = GlobalConfig.getInstance().getVoiceVolumeData();

        if (voice == 0 && ttsVolume > 0) {
            setMuted(true);
        } else if (voice > 0 && ttsVolume == 0) {
            MToast.show(R.string.auto_navi_restore);
            setMuted(false);
        }

        GlobalConfig.getInstance().setVoiceVolumeData(voice);
        NaviEngine.getInstance().setVolume(voice);
        SpeechSynthesizer.getInstance().setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(voice));
    }

    /**
     * Muting forces mode 2. Unmuting changes the mode only if it is still 2, and then sets mode 1
     * together with its parameters and last mode. The radio listener is removed around
     * updateVoiceModeRadio so that the programmatic checks do not run the select handlers, which
     * would rewrite the mode and call setVolume.
     */
    private void setMuted(boolean mute) {
        if (mute) {
            BNSettingManager.setVoiceMode(2);
        } else if (BNSettingManager.getVoiceMode() == 2) {
            BNSettingManager.setVoiceMode(1);
            BNSettingManager.resetVoiceModeParams(1);
            BNSettingManager.setLastVoiceMode(1);
        }

        voiceModeGroup.setOnCheckedChangeListener(null);
        updateVoiceModeRadio();
        voiceModeGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Only switching off while cruise is enabled acts directly. Every other user change, including
     * switching on, opens the confirm dialog, whose dismiss listener resets the switch to the real
     * state.
     */
    private void onCruiseChanged(boolean isChecked, boolean fromUser) {
        if (fromUser) {
            boolean isEnable = CruiseManager.getInstance().isCruiseEnabled();

            if (!isChecked && isEnable) {
                CruiseManager.getInstance().setEnabled(false);

                ControlLogStatistics.getInstance().addLog("map_lite_bccruise_off");
            } else {
                cruiseDialog = getCruiseDialog();
                cruiseDialog.show();

                ControlLogStatistics.getInstance().addLog("map_lite_pccruise_click");
            }
        }
    }

    /**
     * The first button enables cruise and the second disables it, and both dismiss the dialog.
     * Dismissal re-syncs the switch from CruiseManager, so leaving without confirming reverts it.
     */
    private BMAlertDialog getCruiseDialog() {
        if (cruiseDialog != null) {
            return cruiseDialog;
        }

        cruiseDialog = CruiseManager.getInstance().createConfirmDialog(context,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CruiseManager.getInstance().setEnabled(true);

                        ControlLogStatistics.getInstance().addLog("map_lite_bccruise_on");

                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CruiseManager.getInstance().setEnabled(false);

                        dialog.dismiss();
                    }
                });


        cruiseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                cruiseSwitch.setChecked(CruiseManager.getInstance().isCruiseEnabled());
            }
        });

        return cruiseDialog;
    }
}
