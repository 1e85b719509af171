/*
 * A FrameLayout panel that shows weather, date, phone and Wi-Fi connection state, and a navigation
 * voice volume control. Every volume action, whether the seek bar, the up and down buttons, mute,
 * or setVoiceValue, ends in setVoice, which updates the bar and pushes the value to the navigation
 * engine, the TTS player, GlobalConfig and the speech synthesizer. It also switches the navigation
 * voice mode when the volume crosses zero. While the panel is visible, RefreshTask polls every
 * second through the handler. User actions refresh lastActivityTime, and the panel hides itself
 * after more than ten idle seconds. The overridden setVisibility starts or stops that polling for
 * any caller, and going GONE notifies the DismissListener.
 */
package com.baidu.baiduauto.widget;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.wifi.AutoWifiTransferPage;
import com.baidu.baidumaps.weather.data.model.WeatherModel;
import com.baidu.baidunavis.control.NaviEngine;
import com.baidu.baidunavis.voice.NaviMathUtil;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.platform.comapi.AppContext;
import com.baidu.tts.client.SpeechSynthesizer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.lang.ref.SoftReference;

/**
 * <p>
 * 状态弹框
 */

public class AutoStatusPanelView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final String ACTION_SWITCH_VOICE_MODE = "ACTION_SWITCHVOICEMODESTATUS";
    // 语音最大值
    public static final int MAX_VOICE_VOLUME = 15;
    // 语音默认值
    public static final int DEFAULT_VOICE_VOLUME = 9;

    public static int volumeLevel;

    private RelativeLayout weatherLayout; //天气
    private LinearLayout weatherLayoutNo;
    private ImageView weatherIcon;
    private TextView tempText;
    private TextView weatherText;
    private TextView dateText;
    private TextView weekText;
    private TextView washCarText;
    private TextView phoneConnectText; // 手机连接
    private TextView wifiConnectText; // wifi连接
    private WeatherAirIndexView airIndexView;
    private SeekBar volumeBar;
    private ImageView muteIcon; //静音
    private ImageView increaseIcon;
    private ImageView reduceIcon;
    private boolean phoneConnected;
    private Handler handler;
    /**
     * Written on user actions and on show, and read by RefreshTask when it runs on the handler.
     */
    private volatile long lastActivityTime; //记录最近一次活动时间
    private RefreshTask hideTask;
    /**
     * Optional external flag kept in step with the mute state, so bound views can follow it. It
     * may be null.
     */
    private ObservableBoolean ttsMute;
    private DismissListener dismissListener;

    public AutoStatusPanelView(@NonNull Context context) {
        this(context, null);
    }

    public AutoStatusPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStatusPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Created in the constructor, so hideTask runs on the looper of the thread that built the
        // view.
        handler = new Handler();
        hideTask = new RefreshTask(this);

        inflate(getContext(), R.layout.auto_status_panel_dialog, this);
        // Goes to super because this class's own setOnClickListener discards listeners. Taps on
        // the panel background reach onClick.
        super.setOnClickListener(this);
        weatherLayout = (RelativeLayout) findViewById(R.id.weather_layout);
        weatherLayoutNo = (LinearLayout) findViewById(R.id.weather_layout_no);
        weatherIcon = (ImageView) findViewById(R.id.weather_icon);
        tempText = (TextView) findViewById(R.id.text_temp);
        weatherText = (TextView) findViewById(R.id.text_weather);
        dateText = (TextView) findViewById(R.id.auto_home_statues_date);
        weekText = (TextView) findViewById(R.id.auto_home_statues_week);
        washCarText = (TextView) findViewById(R.id.text_wash_car);
        phoneConnectText = (TextView) findViewById(R.id.text_phone_connect);
        wifiConnectText = (TextView) findViewById(R.id.text_wifi_connect);
        volumeBar = (SeekBar) findViewById(R.id.auto_home_volume_bar);
        muteIcon = (ImageView) findViewById(R.id.auto_img_voice_mute);
        increaseIcon = (ImageView) findViewById(R.id.auto_img_voice_increase);
        reduceIcon = (ImageView) findViewById(R.id.auto_img_voice_reduce);
        airIndexView = (WeatherAirIndexView) findViewById(R.id.weather_index);

        volumeBar.setOnSeekBarChangeListener(this);
        reduceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onVolumeDownClick(v);
            }
        });
        increaseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onVolumeUpClick(v);
            }
        });
        muteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMuteClick(v);
            }
        });
        findViewById(R.id.wifi_connect_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onWifiSettingsClick(v);
            }
        });
        findViewById(R.id.phone_connect_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhoneConnectClick(v);
            }
        });
    }

    public void setTTSMute(ObservableBoolean ttsMute) {
        this.ttsMute = ttsMute;
    }

    /**
     * Muting sets voice mode 2. Unmuting changes the mode only when it is currently 2, switching
     * it to mode 1, resetting that mode's parameters and recording 1 as the last mode. Any other
     * current mode is left alone.
     */
    private void setTTSMute(boolean isMute) {

        if (isMute) {
            BNSettingManager.setVoiceMode(2);
        } else if (BNSettingManager.getVoiceMode() == 2) {
            BNSettingManager.setVoiceMode(1);
            BNSettingManager.resetVoiceModeParams(1);
            BNSettingManager.setLastVoiceMode(1);
        }
        if (ttsMute != null) {
            ttsMute.set(isMute);
        }
    }

    public void setWeather(WeatherModel model) {
        if (model == null) {
            showNoWeather();
        } else {
            weatherLayoutNo.setVisibility(View.GONE);
            weatherLayout.setVisibility(View.VISIBLE);
            setImageView(model.getIconUrl());
            tempText.setText(model.getTodayTemperature());
            weatherText.setText(model.getWeather());
            washCarText.setText(model.getTodayInfoCar()+"洗车");

            // A missing or non-numeric value, including null, makes Integer.valueOf throw. The
            // exception is swallowed and the air index is shown as 0.
            String number = model.getTodayQualityNumber();
            int iNumber = 0;
            try {
                iNumber = Integer.valueOf(number);
            } catch (Exception e) {

            }

            airIndexView.setPm25(iNumber);
            airIndexView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty URL shows the no-data drawable tinted white. Otherwise Glide loads a bitmap with
     * the same drawable as placeholder, and the custom target sends the result through
     * updateWeatherIcon so the loaded icon gets the same white tint.
     */
    private void setImageView(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            weatherIcon.setImageResource(R.drawable.auto_weather_no_data);
            weatherIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            Glide.with(AppContext.getContext()).load(urlString).asBitmap().placeholder(R.drawable.auto_weather_no_data)
                    .into(new BitmapImageViewTarget(weatherIcon) {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                      GlideAnimation<? super Bitmap> glideAnimation) {
                            updateWeatherIcon(weatherIcon, resource);
                        }
                    });
        }
    }

    /**
     * A null bitmap leaves whatever the view already shows, such as the placeholder.
     */
    private static void updateWeatherIcon(ImageView weatherIcon, Bitmap resource) {
        if (resource == null) {
            return;
        }

        if (weatherIcon != null) {
            weatherIcon.setImageBitmap(resource);
            weatherIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Hides the weather block and air index and puts a fixed message in the car-wash text.
     */
    public void showNoWeather() {
        weatherLayoutNo.setVisibility(View.VISIBLE);
        weatherLayout.setVisibility(View.GONE);
        airIndexView.setVisibility(View.GONE);
        washCarText.setText("无法获取洗车指数");
    }

    public void setCurrentDate(String date) {
        dateText.setText(date);
    }

    public void setCurrentWeek(String week) {
        weekText.setText(week);
    }

    public void setPhoneConnect(String connectState) {
        phoneConnectText.setText(connectState);
    }

    /**
     * Remembers the state so onPhoneConnectClick can log which state the user tapped from.
     */
    public void setPhoneConnect(boolean isConnected) {
        phoneConnected = isConnected;
        String connectState = "手机" + (isConnected ? "已" : "未") + "连接";
        setPhoneConnect(connectState);
    }

    public void setWifiConnect(String connectState) {
        // Posting to the view's queue lets this be called from any thread. The text is set later
        // on the UI thread.
        wifiConnectText.post(new Runnable() {
            @Override
            public void run() {
                wifiConnectText.setText(connectState);
            }
        });
    }

    public void setVoiceValue(final int voiceValue) {
        // Clamps into the bar's range: 20 becomes 15 and -3 becomes 0.
        int value = NaviMathUtil.clamp(voiceValue, 0, MAX_VOICE_VOLUME);
        setVoice(value);
    }

    private void onWifiSettingsClick(View view) {
        // Hiding first also fires the dismiss listener through setVisibility before the settings
        // screen opens.
        hidePanel();
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        // Lets startActivity work even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);

        ControlLogStatistics.getInstance().addLog("map_lite_hpwifiset_click");
    }

    public void onPhoneConnectClick(View view) {
        hidePanel();
        if (phoneConnected) {
            // 已连接
            ControlLogStatistics.getInstance().addLog("map_lite_theconnected_click");
        } else {
            //未连接
            ControlLogStatistics.getInstance().addLog("map_lite_notconnected_click");
        }
        TaskManagerFactory.getTaskManager().navigateTo(AppContext.getContext(), AutoWifiTransferPage.class.getName());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setVoice calls volumeBar.setProgress, which calls back here with fromUser false.
        // Skipping those calls prevents recursion and keeps programmatic changes from counting as
        // user activity.
        if (fromUser) {
            setVoice(progress);

            if (progress > 0) {
                onVolumeRaised();
            }

            recordActivity(); // 记录活动
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void onVolumeDownClick(View view) {
        decreaseVoice();

        // Reads the volume setVoice has just stored, so this checks the new value.
        if (GlobalConfig.getInstance().getVoiceVolumeData() > 0) {
            onVolumeRaised();
        }
        recordActivity();

        ControlLogStatistics.getInstance().addLog("map_lite_hpvolumedown_click");
    }

    public void onVolumeUpClick(View view) {
        increaseVoice();
        onVolumeRaised();
        recordActivity();

        ControlLogStatistics.getInstance().addLog("map_lite_hpvolumeup_click");
    }

    public void onMuteClick(View view) {
        // Toggles: any nonzero stored volume mutes to 0, and a stored 0 restores
        // DEFAULT_VOICE_VOLUME. For example, 5 becomes 0, and 0 becomes 9.
        setMuted(GlobalConfig.getInstance().getVoiceVolumeData() != 0);

        if (GlobalConfig.getInstance().getVoiceVolumeData() > 0) {
            onVolumeRaised();
        }
        recordActivity();

        ControlLogStatistics.getInstance().addLog("map_lite_hpvolumeoff_click");
    }

    private void onVolumeRaised() {

    }

    /**
     * Steps from the bar's current progress, not from GlobalConfig. A bar at 0 stays at 0.
     */
    private void decreaseVoice() {
        int value = volumeBar.getProgress() - 1;
        if (value < 0) {
            value = 0;
        }

        setVoice(value);
    }

    /**
     * A bar at 15 would step to 16, which is clamped back to 15.
     */
    private void increaseVoice() {
        int value = volumeBar.getProgress() + 1;
        if (value > MAX_VOICE_VOLUME) {
            value = MAX_VOICE_VOLUME;
        }

        setVoice(value);
    }

    private void setMuted(boolean isMuted) {
        int value = 0;
        if (!isMuted) {
            value = DEFAULT_VOICE_VOLUME;
        }

        setVoice(value);
    }

    /**
     * The previous volume must be read from GlobalConfig before the new value is stored at the end
     * of this method, because the mute decision compares old against new. Going from 4 to 0 mutes.
     * Going from 0 to 3 shows the restore toast and unmutes. Going from 0 to 0, or from one
     * nonzero value to another, leaves the mode unchanged.
     */
    private void setVoice(int value) {
        volumeBar.setProgress(value);

        int volume = GlobalConfig.getInstance().getVoiceVolumeData();
        boolean isTTSMute = (value == 0 && volume > 0);
        if (isTTSMute) {
            setTTSMute(true);
        } else if (value > 0 && volume == 0) {//如果之前是静音的，调节音量之后，取消静音状态
            MToast.show(R.string.auto_navi_restore);
            setTTSMute(false);
        }

        NaviEngine.getInstance().setVoiceVolume(value);
        TTSPlayerControl.setCurrentVolume(value);
        GlobalConfig.getInstance().setVoiceVolumeData(value);

        SpeechSynthesizer.getInstance().setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(value));
    }

    /**
     * 记录活动时间
     */
    private void recordActivity() {
        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Polling task for auto-hide. It keeps only a SoftReference to the panel, so the pending
     * handler message does not hold the view strongly.
     */
    private static class RefreshTask implements Runnable {


        private SoftReference<AutoStatusPanelView> panelRef;

        public RefreshTask(AutoStatusPanelView dialog) {
            this.panelRef = new SoftReference<>(dialog);
        }

        @Override
        public void run() {
            if (panelRef.get() != null) {
                long time = System.currentTimeMillis() - panelRef.get().lastActivityTime;
                //如果10.s内没有用户操作，隐藏
                if (time > 10 * 1000) {
                    panelRef.get().hidePanel();
                } else {
                    panelRef.get().scheduleAutoHide(); //等待下一个时间点，判断是否需要隐藏
                }
            }
        }
    }

    public void showPanel() {
        setVisibility(VISIBLE);
    }

    public boolean isPanelVisible() {
        return getVisibility() == VISIBLE;
    }

    public void hidePanel() {
        setVisibility(GONE);
    }

    /**
     * Overridden so that visibility changes from any caller drive the timer. INVISIBLE neither
     * starts nor cancels polling.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) { //隐藏
            cancelAutoHide();
        } else if (visibility == VISIBLE) { //显示
            // Showing counts as activity, so the panel gets the full idle period before it hides.
            lastActivityTime = System.currentTimeMillis();
            scheduleAutoHide();
        }

        if (visibility == GONE && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Schedules one poll a second from now. RefreshTask reschedules itself until it hides the
     * panel.
     */
    private void scheduleAutoHide() {
        handler.postDelayed(hideTask, 1000);
    }

    private void cancelAutoHide() {
        handler.removeCallbacks(hideTask);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // 外部点击监听被忽略
    }

    /**
     * A background tap only notifies the listener. The panel does not change its own visibility
     * here.
     */
    @Override
    public void onClick(View v) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
