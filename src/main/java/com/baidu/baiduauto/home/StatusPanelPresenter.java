/*
 * Drives the home status bar and its expandable panel. Observable fields feed layouts through the
 * static BindingAdapter methods. An optional AutoStatusPanelView, set by bindPanel, gets direct
 * setter calls from refreshPanel and from the event handlers. initPanel registers a connectivity
 * receiver, a location listener, a signal-strength listener and Wi-Fi transfer callbacks, and each
 * of these writes the observables; destroy and unregisterWifiCallbacks undo the registrations.
 * Weather arrives through onWeatherModel or onWeatherEvent and is cached for later refreshes.
 * Wi-Fi transfer progress is shown by a self-rescheduling 800 ms task that alternates between two
 * download states.
 */
package com.baidu.baiduauto.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.wifi.WifiStateListener;
import com.baidu.baiduauto.wifi.WifiTransferManager;
import com.baidu.baiduauto.widget.AutoStatusPanelView;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.weather.data.model.WeatherModel;
import com.baidu.baidumaps.weather.result.WeatherResult;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class StatusPanelPresenter implements AutoStatusPanelView.DismissListener {
    /**
     * Set true only by onStatusBarClick, and set false by onDismiss and hidePanel.
     */
    public final ObservableBoolean panelExpanded = new ObservableBoolean(false);
    /**
     * True exactly when the last syncVolume read a volume of 0; bindPanel hands this same instance
     * to the panel.
     */
    public final ObservableBoolean ttsMuted = new ObservableBoolean(false);
    /**
     * Written together with phoneConnectState in onPhoneConnectChanged, so both always hold the
     * same value; refreshPanel reads phoneConnectState.
     */
    public final ObservableBoolean phoneConnected = new ObservableBoolean(false);
    public final ObservableBoolean wifiConnected = new ObservableBoolean(false);
    public final ObservableBoolean mobileConnected = new ObservableBoolean(false);
    /**
     * Level 0 to 4, written by SignalStrengthListener.
     */
    public final ObservableInt signalLevel = new ObservableInt(0);
    /**
     * Starts null; both connectionStatus adapters treat null like a disconnected state.
     */
    public final ObservableField<ConnectionStatus> connectionStatus = new ObservableField<>();
    public final ObservableBoolean gpsLocated = new ObservableBoolean(false);
    /**
     * Flips on every poll tick to alternate DOWNLOAD1 and DOWNLOAD2. It is never reset, so the
     * first frame of a new transfer depends on where the last one stopped.
     */
    private boolean downloadToggle = false;
    public final ObservableBoolean phoneConnectState = new ObservableBoolean(false);
    public final ObservableField<String> weatherText = new ObservableField<>();
    private AutoStatusPanelView statusPanel;
    private WeatherModel weatherModel;
    private MapsActivity.KeyDownListener mapsListener;
    private ConnectivityReceiver connectivityReceiver;
    private LocationChangeHandler locationListener;
    private SignalStrengthListener phoneStateListener;
    /**
     * Guards against running more than one poll chain. The first onProgress of a transfer sets it;
     * it is cleared on disconnect, completion, interruption, unregistering, or when a poll finds
     * the link gone.
     */
    private boolean transferring = false;

    /**
     * Called by the panel through the listener registered in bindPanel.
     */
    @Override
    public void onDismiss() {
        panelExpanded.set(false);
    }

    /**
     * Passing null drops the panel, and every later panel setter is then skipped. With a panel, it
     * shares ttsMuted, registers for dismiss callbacks and pushes the current state through
     * refreshPanel.
     */
    public void bindPanel(AutoStatusPanelView panel) {
        statusPanel = panel;
        if (statusPanel != null) {
            // Sync initial mute state
            statusPanel.setTTSMute(ttsMuted);
            statusPanel.setDismissListener(this);
            refreshPanel();
        }
    }

    public void onPhoneConnectChanged(boolean connected) {
        // Both observables are compared before writing, so an unchanged state causes no set call.
        if (phoneConnectState.get() != connected) {
            phoneConnectState.set(connected);
        }
        if (phoneConnected.get() != connected) {
            phoneConnected.set(connected);
        }
        if (statusPanel != null) {
            statusPanel.setPhoneConnect(connected);
            // The label is built from fixed text, with one of two characters chosen by connected.
            String phoneStateText = "手机" + (connected ? "已" : "未") +"连接";
            statusPanel.setPhoneConnect(phoneStateText);
        }
    }

    /**
     * A null model is ignored and the previous cache is kept. A stale model is still stored, so
     * hasWeatherData turns false: refreshWeather then empties weatherText and shows the no-weather
     * state. A fresh model puts its icon URL into weatherText and the model into the panel.
     */
    public void onWeatherModel(WeatherModel model) {
        if (model != null) {
            this.weatherModel = model;
            if (weatherModel.isFresh()) {
                LogUtil2.e("BaiduMapAuto_Weather", "UI: new data city:" + model.getCity());
                applyWeatherData();
            } else {
                LogUtil2.e("BaiduMapAuto_Weather", "UI fail :data is not available. city:" + model.getCity());
                refreshWeather();
            }
        }
    }

    /**
     * Only failures with code 11001 or 11002 fall back to refreshWeather, which re-shows the
     * cached model if it is fresh. Other failure codes change nothing.
     */
    public void onWeatherEvent(WeatherResult result) {
        if (result != null) {
            if (!result.isSuccess()) {
                switch (result.getErrorCode()) {
                    case 11002:
                    case 11001:
                        refreshWeather();
                        break;
                }
            }else {
                onWeatherModel(result.getModel());
            }
        }
    }

    /**
     * When the cache is fresh this only pushes it to the panel and leaves weatherText as it was.
     */
    private void refreshWeather() {
        if (this.hasWeatherData()) {
            pushWeatherToPanel();
        } else {
            weatherText.set("");
            if (statusPanel != null) {
                statusPanel.showNoWeather();
            }
        }
    }

    private boolean hasWeatherData() {
        return (null != weatherModel && weatherModel.isFresh());
    }

    public WeatherModel getWeatherModel() {
        return this.weatherModel;
    }

    /**
     * weatherText carries the icon URL, which is the kind of value bindWeatherIcon expects, not
     * display text.
     */
    private void applyWeatherData() {
        if (null != weatherModel) {
            weatherText.set(weatherModel.getIconUrl());
        }
        pushWeatherToPanel();
    }

    private void pushWeatherToPanel() {
        if (null != weatherModel && null != statusPanel) {
            statusPanel.setWeather(weatherModel);
        }
    }

    /**
     * An empty or null URL shows the no-data drawable directly. Otherwise Glide loads a bitmap,
     * with the same drawable as placeholder, and showWeatherBitmap styles it once it is ready. The
     * tint color is taken from the night-mode flag at bind time, so switching modes affects only
     * icons bound afterward.
     */
    @BindingAdapter("bind:weatherIcon")
    public static void bindWeatherIcon(final ImageView imageView, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            boolean isNightMode = TaskManagerFactory.getTaskManager().getNightMode();
            int colorId =
                    isNightMode ? Color.parseColor("#AAB1C6") : Color.parseColor("#333333");
            // Zero padding undoes the 2dp padding that an earlier loaded bitmap may have set on
            // the same view.
            imageView.setPadding(0, 0, 0, 0);
            imageView.clearColorFilter();
            imageView.setImageResource(R.drawable.auto_weather_no_data);
            // The no-data drawable uses DST_IN here, while the loaded bitmap uses SRC_IN.
            imageView.setColorFilter(colorId, PorterDuff.Mode.DST_IN);
        } else {
            // Load the icon asynchronously and tint it once the bitmap is ready
            Glide.with(AppContext.getContext()).load(iconUrl).asBitmap()
                    .placeholder(R.drawable.auto_weather_no_data).into(new BitmapImageViewTarget(imageView) {
                // super is not called, so the bitmap is set only through showWeatherBitmap, which
                // adds padding and tint.
                @Override
                public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
                    showWeatherBitmap(imageView, resource);
                }
            });
        }
    }

    /**
     * Does nothing if either argument is null. SRC_IN paints every non-transparent pixel of the
     * bitmap with the night or day color and keeps the bitmap's alpha.
     */
    private static void showWeatherBitmap(final ImageView imageView, final Bitmap resource) {
        if (null != resource && null != imageView) {
            boolean isNightMode =
                    TaskManagerFactory.getTaskManager().getNightMode();
            int colorId = isNightMode ? Color.parseColor("#AAB1C6") : Color.parseColor("#333333");

            int padding = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.auto_dimens_2dp);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.clearColorFilter();
            imageView.setImageBitmap(resource);
            imageView.setColorFilter(colorId, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Without a fix, the animated drawable is set and started, and the cast requires that resource
     * to be an AnimationDrawable. A fix replaces it with the static image.
     */
    @BindingAdapter("bind:gpslocationed")
    public static void bindGpsIcon(ImageView imageView, boolean gpsLocationed) {
        if (gpsLocationed) {
            imageView.setImageResource(R.drawable.auto_home_status_gps0);
        } else {
            imageView.setImageResource(R.drawable.auto_home_status_gps_anim);
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
    }

    @BindingAdapter("bind:wifiConnected")
    public static void bindWifiVisibility(ImageView imageView, boolean wifiConnected) {
        if (wifiConnected) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * getCurrentNetMode strings "2", "3" and "4" pick the matching icon. Any other value hides the
     * view, just as a mobile link that is down does.
     */
    @BindingAdapter("bind:mobileType")
    public static void bindMobileType(ImageView imageView, boolean isMobileConnected) {
        if (isMobileConnected) {
            String type = NetworkUtil.getCurrentNetMode(AppContext.getContext());
            switch (type) {
                case "2":
                    imageView.setImageResource(R.drawable.auto_home_status_2g);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    imageView.setImageResource(R.drawable.auto_home_status_3g);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    imageView.setImageResource(R.drawable.auto_home_status_4g);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    break;
            }
        }else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * CONNECTION, OTHER and null all show the same icon; DOWNLOAD1 and DOWNLOAD2 show the two
     * frames the poll alternates between.
     */
    @BindingAdapter("bind:connectionStatus")
    public static void bindConnectionIcon(ImageView imageView, ConnectionStatus connectionStatus) {
        if (null != connectionStatus) {
            switch (connectionStatus) {
                case CONNECTION:
                    imageView.setImageResource(R.drawable.auto_home_status_lianjie);
                    break;
                case DOWNLOAD1:
                    imageView.setImageResource(R.drawable.auto_home_stauts_xiazai1);
                    break;
                case DOWNLOAD2:
                    imageView.setImageResource(R.drawable.auto_home_stauts_xiazai2);
                    break;
                case COMPLETE:
                    imageView.setImageResource(R.drawable.auto_home_status_wancheng);
                    break;
                case OTHER:
                    imageView.setImageResource(R.drawable.auto_home_status_lianjie);
                    break;
            }
        }else {
            imageView.setImageResource(R.drawable.auto_home_status_lianjie);
        }
    }

    /**
     * Static, so shared by every instance and view. Each flag is true while its notice may be
     * shown once more: OTHER re-arms the phone notice, and COMPLETE re-arms the offline-map
     * notice.
     */
    private static boolean phoneNoticeShown = true;
    private static boolean offlineNoticeShown = true;

    /**
     * Shares its attribute name with bindConnectionIcon; data binding picks one by view type. For
     * example, OTHER → CONNECTION shows the phone notice, which hides after 3 s. DOWNLOAD1 shows
     * the offline notice once, and DOWNLOAD2 and later DOWNLOAD1 leave the text unchanged.
     * COMPLETE hides it and re-arms, and the CONNECTION that follows hides the text because the
     * phone flag is still false.
     */
    @BindingAdapter("bind:connectionStatus")
    public static void bindConnectionText(final TextView view, ConnectionStatus connectionStatus) {
        if (null != connectionStatus) {
            switch (connectionStatus) {
                case CONNECTION:
                    if (phoneNoticeShown) {
                        phoneNoticeShown = false;
                        view.setText(R.string.auto_connect_to_phone);
                        view.setVisibility(View.VISIBLE);
                        // Hide the notice again after 3000ms
                        LooperTask task = new LooperTask(3000L) {

                            @Override
                            public void run() {
                                if (view.getVisibility() == View.VISIBLE) {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        };
                        LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task, ScheduleConfig.forData());
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case DOWNLOAD1:
                    if (offlineNoticeShown) {
                        offlineNoticeShown = false;
                        view.setText(R.string.auto_accepting_offline_map);
                        view.setVisibility(View.VISIBLE);
                    }
                    break;
                case COMPLETE:
                    offlineNoticeShown = true;
                    view.setVisibility(View.GONE);
                    break;
                case OTHER:
                    phoneNoticeShown = true;
                    view.setVisibility(View.GONE);
                    break;
            }
        }else {
            view.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("bind:mobileConnected")
    public static void bindMobileConnected(ImageView imageView, boolean mobileConnected) {
        if (mobileConnected) {
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the view is visible, so a level that arrives while it is hidden is not
     * applied. Level 0, or any value outside 1 to 4, keeps the current image.
     */
    @BindingAdapter("bind:radioLevel")
    public static void bindRadioLevel(ImageView imageView, int level) {
        if (imageView.getVisibility() == View.VISIBLE) {
            switch (level) {
                case 0:
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.auto_home_status_radio1);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.auto_home_status_radio2);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.auto_home_status_radio3);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.auto_home_status_radio4);
                    break;
            }
        }
    }

    /**
     * The connectivity registration reads the current network state immediately, so wifiConnected
     * is current before refreshPanel calls updateWifiName.
     */
    public void initPanel() {
        // Register status updates
        registerConnectivityReceiver();
        registerLocationListener();
        registerPhoneStateListener();
        registerWifiCallbacks();

        refreshPanel();
    }

    /**
     * A stored volume of -1 is replaced with 9 and saved back. The navigation engine gets the
     * volume only when getInitState returns 2. For example, stored -1 gives 9 and ttsMuted false,
     * while stored 0 gives ttsMuted true.
     */
    public void syncVolume() {
        int state = NaviEngine.getInstance().getInitState();
        int currentVolume = GlobalConfig.getInstance().getVoiceVolumeData();
        if (currentVolume == -1) {
            currentVolume = 9;
            GlobalConfig.getInstance().setVoiceVolumeData(currentVolume);
        }
        if (state == 2) {
            NaviEngine.getInstance().setVoiceVolume(currentVolume);
        }
        if (statusPanel != null) {
            statusPanel.setVoiceValue(currentVolume);
        }
        ttsMuted.set(currentVolume == 0);
    }

    public void hidePanel() {
        panelExpanded.set(false);
    }

    /**
     * Does nothing without a panel. Re-running onWeatherModel with the cache shows the no-weather
     * state when the cache is stale, and does nothing when there is no cache.
     */
    private void refreshPanel() {
        if (statusPanel != null) {
            // Update TTS volume
            syncVolume();
            // Sync date and weekday
            statusPanel.setCurrentDate(DateFormatter.getMonthDayText());
            statusPanel.setCurrentWeek(DateFormatter.getWeekdayName());

            onWeatherModel(weatherModel);

            // Sync phone connection state
            statusPanel.setPhoneConnect(phoneConnectState.get());

            // Sync wifi state
            updateWifiName();
        }
    }

    /**
     * Falls back to the same fixed label when Wi-Fi is off, when WifiManager is missing or when no
     * connection info exists.
     */
    private void updateWifiName() {
        if (!wifiConnected.get()) {
            setWifiText("Wi-Fi已关闭");
            return;
        }
        WifiManager wifiManager = (WifiManager) TaskManagerFactory.getTaskManager().getContext()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            setWifiText("Wi-Fi已关闭");
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            setWifiText("Wi-Fi已关闭");
            return;
        }
        // getSSID wraps UTF-8 names in double quotes, so "Car" in quotes becomes Car.
        final String wifiName = info.getSSID().replace("\"", "");
        setWifiText(wifiName);
    }

    /**
     * Does nothing without a panel.
     */
    public void setWifiText(String wifiName) {
        if (statusPanel != null) {
            statusPanel.setWifiConnect(wifiName);
        }
    }

    /**
     * State changes map to OTHER, except onConnected, which also refreshes the Wi-Fi name and sets
     * CONNECTION. Clearing transferring makes a running poll chain stop at its next tick.
     * unregisterWifiCallbacks passes null to the same two setters.
     */
    private void registerWifiCallbacks() {
        WifiTransferManager.getInstance().setStateListener(new WifiStateListener() {
            @Override
            public void onStateChanged() {
                connectionStatus.set(ConnectionStatus.OTHER);
            }

            @Override
            public void onConnected() {
                updateWifiName();
                connectionStatus.set(ConnectionStatus.CONNECTION);
            }

            @Override
            public void onDisconnected() {
                transferring = false;
                connectionStatus.set(ConnectionStatus.OTHER);
            }

            @Override
            public void onConnectedDelayed() {
                transferring = false;
                connectionStatus.set(ConnectionStatus.OTHER);
            }
        });

        WifiTransferManager.getInstance().setProgressCallback(new WifiTransferManager.WifiProgressCallback() {
            @Override
            public void onProgress(long max, long progress) {
                if (!transferring) {
                    transferring = true;
                    pollDownloadProgress();
                }
            }

            @Override
            public void onComplete() {
                transferring = false;
                connectionStatus.set(ConnectionStatus.COMPLETE);

                // COMPLETE stays for 3000 ms, then CONNECTION is set if the link is still up.
                // Later status changes do not cancel this task.
                LooperTask task = new LooperTask(3000L) {

                    @Override
                    public void run() {
                        if (WifiTransferManager.getInstance().isConnected()) {
                            connectionStatus.set(ConnectionStatus.CONNECTION);
                        }
                    }
                };
                LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task, ScheduleConfig.forData());
            }

            @Override
            public void onInterrupted() {
                // An interrupted transfer goes straight back to CONNECTION without showing
                // COMPLETE.
                transferring = false;
                connectionStatus.set(ConnectionStatus.CONNECTION);
            }
        });
    }

    /**
     * Not called by destroy; callers must invoke it separately.
     */
    public void unregisterWifiCallbacks() {
        WifiTransferManager.getInstance().setStateListener((WifiStateListener)null);
        WifiTransferManager.getInstance().setProgressCallback((WifiTransferManager.WifiProgressCallback)null);
        transferring = false;
    }

    /**
     * DOWNLOAD1 and DOWNLOAD2 are alternating frames written by pollDownloadProgress; COMPLETE
     * comes from onComplete, and OTHER from state changes and lost links.
     */
    public enum ConnectionStatus {
        CONNECTION,
        DOWNLOAD1,
        DOWNLOAD2,
        COMPLETE,
        OTHER
    }

    /**
     * Each tick runs after 800 ms. A lost link sets OTHER and ends the chain. While transferring
     * is true, the tick flips the frame and schedules the next tick. Otherwise the chain ends and
     * the status is left as set elsewhere. Starting with downloadToggle false, the frames go
     * DOWNLOAD2, DOWNLOAD1, DOWNLOAD2, and so on.
     */
    private void pollDownloadProgress() {
        LooperTask task = new LooperTask(800L) {
            @Override
            public void run() {
                if (!WifiTransferManager.getInstance().isConnected()) {
                    connectionStatus.set(ConnectionStatus.OTHER);
                    transferring = false;
                } else if (transferring) {
                    if (downloadToggle) {
                        connectionStatus.set(ConnectionStatus.DOWNLOAD1);
                        downloadToggle = !downloadToggle;
                    }else {
                        connectionStatus.set(ConnectionStatus.DOWNLOAD2);
                        downloadToggle = !downloadToggle;
                    }
                    // schedule next poll
                    pollDownloadProgress();
                }
            }
        };
        LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * The receiver instance is created once and reused on later calls.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
        }
        // The current state is read directly, so the observables are set before any broadcast
        // arrives.
        onConnectivityChanged(AppContext.getContext());
        AppContext.getContext().registerReceiver(connectivityReceiver, filter);
    }

    private void registerLocationListener() {
        if (locationListener == null) {
            locationListener = new LocationChangeHandler();
        }
        // The same listener instance is added on every call.
        LocationManager.getInstance().addLocationChangeLister(locationListener);
    }

    /**
     * The null check makes listen run at most once until destroy clears the listener. A null TelephonyManager leaves
     * signalLevel at 0 with no retry.
     */
    private void registerPhoneStateListener() {
        if (phoneStateListener == null) {
            phoneStateListener = new SignalStrengthListener();
            TelephonyManager manager = (TelephonyManager) AppContext.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // LISTEN_SIGNAL_STRENGTHS makes the system call onSignalStrengthsChanged on the
                // listener.
                manager.listen(phoneStateListener, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        }
    }

    /**
     * A missing ConnectivityManager or a null NetworkInfo leaves the flags unchanged. Each flag is
     * written only when it differs, and a Wi-Fi change also refreshes the displayed name.
     */
    private void onConnectivityChanged(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null && wifiNetInfo.isConnected() != wifiConnected.get()) {
            wifiConnected.set(wifiNetInfo.isConnected());
            updateWifiName();
        }
        NetworkInfo mobileNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetInfo != null && mobileNetInfo.isConnected() != mobileConnected.get()) {
            mobileConnected.set(mobileNetInfo.isConnected());
        }
    }

    /**
     * Only phoneStateListener is nulled, so a later registerPhoneStateListener can listen again.
     * The receiver and location listener objects are kept and reused. Wi-Fi transfer callbacks are
     * left in place.
     */
    public void destroy() {
        if (locationListener != null) {
            LocationManager.getInstance().removeLocationChangeLister(locationListener);
        }
        if (mapsListener != null) {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity instanceof MapsActivity) {
                ((MapsActivity) activity).removeKeyListener(mapsListener);
            }
        }
        if (phoneStateListener != null) {
            TelephonyManager manager = (TelephonyManager) AppContext.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }
        if (connectivityReceiver != null) {
            AppContext.getContext().unregisterReceiver(connectivityReceiver);
        }

    }

    /**
     * Nothing happens without a panel. State is refreshed only when the panel is hidden, but the
     * click is logged either way.
     */
    public void onStatusBarClick(View v) {
        if (statusPanel != null) {
            if (!statusPanel.isPanelVisible()) {
                refreshPanel();
                panelExpanded.set(true);
            }
            ControlLogStatistics.getInstance().addLog("map_lite_hpstatusbar_click");
        }
    }

    public class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthChanged(int asu) {
            // Only forwards to super; levels come from onSignalStrengthsChanged.
            super.onSignalStrengthChanged(asu);
        }

        /**
         * Maps the GSM signal strength (asu) to a level from 0 to 4.
         *
         * @param signalStrength current signal strength of the phone
         */
        @Override
        @TargetApi(7)
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int level;
            // GSM asu runs from 0 to 31, with 99 meaning unknown. For example, asu 10 gives level
            // 3, asu 5 gives level 2, and asu 2 or 99 gives level 0.
            int asu = signalStrength.getGsmSignalStrength();
            if (asu <= 2 || asu == 99) {
                level = 0;
            } else if (asu >= 12) {
                level = 4;
            } else if (asu >= 8) {
                level = 3;
            } else if (asu >= 5) {
                level = 2;
            } else {
                level = 1;
            }
            signalLevel.set(level);
        }
    }

    public class LocationChangeHandler implements LocationChangeListener {
        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            // Type 61 is a GPS fix
            if (locData.type == 61 && locData.satellitesNum >= 3) {
                if (!gpsLocated.get()) {
                    gpsLocated.set(true);
                }
            } else {
                if (gpsLocated.get()) {
                    gpsLocated.set(false);
                }
            }
        }

        @Override
        public CoordType onGetCoordType() {
            // Requests BD09 coordinates, although onLocationChange reads only the type and
            // satellite count.
            return CoordType.CoordType_BD09;
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is ignored; the state is re-read from ConnectivityManager.
            onConnectivityChanged(context);
        }
    }
}
