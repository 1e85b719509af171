/*
 * Builds a settings panel view and binds its controls to navigation voice preferences, cache
 * clearing, logout, an about page and a terms and privacy area. The constructor inflates the
 * layout and wires the voice, cache, logout and about controls, and the class itself acts as the
 * click, radio-group and switch listener, dispatching on view id. Cache sizing and cache clearing
 * run in AsyncTasks that hold the panel through a SoftReference and report back on the UI thread
 * through the show* methods, which set the clear button's enabled state, its text and a progress
 * bar. Logout runs in its own task and hides the logout row when it finishes. The terms views are
 * bound separately by initTermsViews, which must run before any terms or privacy method touches
 * those fields.
 */
package com.baidu.baiduauto.ugc.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoAboutPage;
import com.baidu.baiduauto.ugc.panel.SettingPanel;
import com.baidu.baiduauto.widget.AutoSwitchView;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.SilentLoginManager;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidumaps.base.localmap.storage.d.FileOperator;
import com.baidu.baidumaps.base.localmap.storage.d.FileSizeCalculator;
import com.baidu.baidumaps.favlayer.MyMapOverlayManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.sync.SyncManager;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * One instance owns one inflated view tree, and all of its listener callbacks switch on the id of
 * the view that fired, so a new control only reacts once its id is added to the matching switch.
 */
public class SettingsPanel implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SettingPanel, AutoSwitchView.OnSwitchCheckListener {

    private Context context;
    private BMAlertDialog clearConfirmDialog;
    private AutoSwitchView callWhenSwitch;
    private RadioGroup musicControlGroup;
    private RadioButton lowMusicButton;
    private RadioButton pauseMusicButton;
    private AutoSwitchView siteSwitch;
    private View logoutView;
    private CacheSizeTask cacheSizeTask;
    private View panelView;
    private TextView clearDataText;
    private ProgressBar progressBar;
    /**
     * Set by showCacheSize to the scaled figure formatSize passes, for example 2 for "2M", not a
     * raw byte count.
     */
    private long cacheBytes;
    /**
     * Last formatted size shown on the panel; showClearSuccess appends it to the success toast, so
     * it still names the size from before the clear.
     */
    private String cacheSizeText;
    private ClearCacheTask clearCacheTask;
    private TextView privacyText;
    private TextView zhongyuanAddText;
    private ImageView privacySwitchImage;
    private WebView tremsWebView;
    private ImageView titleBackButton;
    private TextView zhyWebTitle;
    private LinearLayout tremsWebViewContain;
    private LinearLayout linearZhongyuan;
    /**
     * Fixed address of the terms page that showTermsPage loads into the terms WebView.
     */
    private static String chejingUrl = "https://maps.example/zt/client/chejing/";

    public SettingsPanel(Context context) {
        this.context = context;
        Context appContext = this.context.getApplicationContext();
        // The layout is inflated with the application context and no parent, so the panel does not
        // depend on an activity; the hosting code must attach getView() itself.
        panelView = LayoutInflater.from(appContext).inflate(R.layout.auto_setting_panel_other, null);
        initViews();
    }

    private void initViews() {
        musicControlGroup = (RadioGroup) panelView.findViewById(R.id.music_control);
        lowMusicButton = (RadioButton) panelView.findViewById(R.id.low_music);
        pauseMusicButton = (RadioButton) panelView.findViewById(R.id.pause_music);
        callWhenSwitch = (AutoSwitchView) panelView.findViewById(R.id.call_when);
        siteSwitch = (AutoSwitchView) panelView.findViewById(R.id.site);
        logoutView = panelView.findViewById(R.id.logout);
        clearDataText = (TextView) panelView.findViewById(R.id.clear_data_text);
        progressBar = (ProgressBar) panelView.findViewById(R.id.progress);
        linearZhongyuan = (LinearLayout) panelView.findViewById(R.id.linear_zhonguyan);
        // The privacy section starts hidden; nothing in initViews makes it visible again.
        linearZhongyuan.setVisibility(View.GONE);
        callWhenSwitch.setChecked(BNSettingManager.isPlayVoiceWhenCalling());
        siteSwitch.setChecked(BNSettingManager.isScenicBroadcastOpen());
        // Stored mode 0 maps to the lower-music button and 1 to the pause button, matching the
        // values the radio handlers write back; any other value leaves both unchecked.
        switch (BNSettingManager.getPlayTTsVoiceMode()) {
            case 0:
                lowMusicButton.setChecked(true);
                break;
            case 1:
                pauseMusicButton.setChecked(true);
                break;
        }
        // Starts the background size calculation straight away, so the clear row shows a
        // calculating message until the task reports.
        refreshCacheSize();

        // The logout row is only visible while an account is logged in; release() reapplies the
        // same rule.
        logoutView.setVisibility(AccountManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);

        // Switch listeners are attached after the initial setChecked calls, so loading stored
        // values does not persist or log anything.
        callWhenSwitch.setOnSwitchCheckListener(this);
        siteSwitch.setOnSwitchCheckListener(this);

        logoutView.setOnClickListener(this);
        panelView.findViewById(R.id.clear_data).setOnClickListener(this);
        panelView.findViewById(R.id.about).setOnClickListener(this);

        musicControlGroup.setOnCheckedChangeListener(this);

        // The confirm dialog is built once and reused; onClearDataClicked checks isShowing so
        // repeated taps do not stack dialogs, and the positive button starts the clear task.
        clearConfirmDialog = new BMAlertDialog.Builder(context)
                .setTitle(R.string.auto_clear_data)
                .setMessage(R.string.auto_clear_data_desc)
                .setNegativeButton(R.string.auto_clear_data_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ControlLogStatistics.getInstance().addLog("map_lite_cacheconfirmcancel_click");
                    }
                })
                .setPositiveButton(R.string.auto_clear_data_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ControlLogStatistics.getInstance().addLog("map_lite_cacheconfirmok_click");
                        startClearCache();
                    }
                })
                .create();
    }

    /**
     * Binds the terms and privacy views and routes taps on the privacy text and the switch image
     * into onClick; updateZhongyuanState, togglePrivacyZhongyuan, setupTermsWebView and
     * showTermsPage all read these fields, so this must run before any of them.
     */
    private void initTermsViews(){
        this.privacyText = (TextView) panelView.findViewById(R.id.text_privacy_zhongyaun);
        this.zhongyuanAddText = (TextView) panelView.findViewById(R.id.text_zhongyuan_add);
        this.privacySwitchImage = (ImageView) panelView.findViewById(R.id.img_privacy_zhongyaun_switch);
        this.tremsWebView = (WebView) panelView.findViewById(R.id.terms_webview);
        this.titleBackButton = (ImageView) panelView.findViewById(R.id.title_btn_left);
        this.zhyWebTitle = (TextView) panelView.findViewById(R.id.title_zhy_web);
        this.tremsWebViewContain = (LinearLayout) panelView.findViewById(R.id.terms_webview_container);
        this.privacyText.setOnClickListener(this);
        this.privacySwitchImage.setOnClickListener(this);
    }

    /**
     * An AsyncTask can be executed only once, so a task that is running or finished is cancelled
     * and replaced, while a task that was created but never started is simply executed.
     */
    private void refreshCacheSize() {
        clearDataText.setText(R.string.auto_calc_data_desc);
        if (cacheSizeTask == null) {
            cacheSizeTask = new CacheSizeTask(this);
            cacheSizeTask.execute();
        } else if (cacheSizeTask.getStatus() != AsyncTask.Status.PENDING) {
            cacheSizeTask.cancel(true);
            cacheSizeTask = new CacheSizeTask(this);
            cacheSizeTask.execute();
        } else {
            cacheSizeTask.execute();
        }
    }

    @Override
    public View getView() {
        return panelView;
    }

    @Override
    public void release() {
        // Rechecks the account state so the logout row matches a login or logout that happened
        // while the panel was away.
        logoutView.setVisibility(AccountManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Each button writes its mode and logs the same click event, so both choices share one
            // statistics key.
            case R.id.low_music:
                setVoiceModeLowMusic();
                break;
            case R.id.pause_music:
                setVoiceModePause();
                break;
        }
    }

    private void setVoiceModeLowMusic() {
        BNSettingManager.setPlayTTsVoiceMode(0);
        ControlLogStatistics.getInstance().addLog("map_lite_BroadcastDuringCall_click");
    }

    private void setVoiceModePause() {
        BNSettingManager.setPlayTTsVoiceMode(1);
        ControlLogStatistics.getInstance().addLog("map_lite_BroadcastDuringCall_click");
    }

    /**
     * Only user toggles are persisted and logged; programmatic changes reported with fromUser
     * false are ignored.
     */
    private void onCallBroadcastChanged(boolean checked, boolean fromUser) {
        if (fromUser) {
            BNSettingManager.setPlayVoiceWhenCalling(checked);
            if (checked) {
                // The event value is "1" when the switch turns on and "2" when it turns off; both
                // calls pass "2" as the last argument.
                StatisticsManager.getInstance().onEvent("b.a.2", "1", null, "2");
                ControlLogStatistics.getInstance().addLog("map_lite_BroadcastDuringCall_on");
            } else {
                StatisticsManager.getInstance().onEvent("b.a.2", "2", null, "2");
                ControlLogStatistics.getInstance().addLog("map_lite_BroadcastDuringCall_off");
            }
            ControlLogStatistics.getInstance().addLog("map_lite_BroadcastDuringCall_click");
        }
    }

    private void onScenicBroadcastChanged(boolean checked, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        RouteDataManager routeDataManager = RouteDataManager.getInstance();
        // The cloud config flag decides whether the user may change this setting at all.
        boolean shouldChecked = routeDataManager.cloudConfig.scenicBroadcastEnabled;
        if (!shouldChecked) {
            MToast.show("服务暂不可用，敬请期待");
            // When the service is disabled the switch is forced off and the stored setting is left
            // untouched, so a tap shows a toast and never turns the feature on.
            siteSwitch.setChecked(false);
        } else {
            BNSettingManager.setScenicBroadcastOpen(checked);
            if (checked) {
                ControlLogStatistics.getInstance().addLog("map_lite_ScenicBroadcast_on");
            } else {
                ControlLogStatistics.getInstance().addLog("map_lite_ScenicBroadcast_off");
            }
            ControlLogStatistics.getInstance().addLog("map_lite_ScenicBroadcast_click");
        }
    }

    /**
     * Disables the clear row and swaps its text for the progress bar while files are deleted, so a
     * second clear cannot start.
     */
    private void showClearingState() {
        panelView.findViewById(R.id.clear_data).setEnabled(false);
        clearDataText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Used after a failed clear: the row is re-enabled so the user can retry, with the previous
     * size text still shown.
     */
    private void showClearIdle() {
        panelView.findViewById(R.id.clear_data).setEnabled(true);
        clearDataText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showClearSuccess() {
        // The row stays disabled after a successful clear because the cache has just been emptied;
        // the text switches to the success message.
        panelView.findViewById(R.id.clear_data).setEnabled(false);
        clearDataText.setText(R.string.auto_calc_data_success);
        clearDataText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        String toast = BaiduMapApplication.getInstance().getString(R.string.auto_clear_data_toast);
        MToast.show(toast + " " + cacheSizeText);
    }

    private void showCacheSize(String cacheSize, long size) {
        cacheBytes = size;
        cacheSizeText = cacheSize;
        clearDataText.setText(cacheSizeText);
        // A zero size disables the clear row, since there is nothing to delete; formatSize passes
        // 0 for any size of zero or below.
        panelView.findViewById(R.id.clear_data).setEnabled(size != 0);
        clearDataText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs from CacheSizeTask.onPreExecute, so the row cannot be tapped while the size is unknown.
     */
    private void showCalculating() {
        panelView.findViewById(R.id.clear_data).setEnabled(false);
        clearDataText.setText(R.string.auto_calc_data_desc);
    }

    @Override
    public void onCheckedChanged(AutoSwitchView view, boolean isChecked, boolean fromUser) {
        switch (view.getId()) {
            case R.id.call_when:
                onCallBroadcastChanged(isChecked, fromUser);
                break;
            case R.id.site:
                onScenicBroadcastChanged(isChecked, fromUser);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about:
                openAboutPage();
                break;
            case R.id.clear_data:
                // The clear row only opens the confirmation dialog; deletion starts from the
                // dialog's positive button.
                onClearDataClicked();
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.text_privacy_zhongyaun:
                showTermsPage();
                break;
            case R.id.img_privacy_zhongyaun_switch:
                togglePrivacyZhongyuan();
                break;
        }
    }

    private void onClearDataClicked() {
        ControlLogStatistics.getInstance().addLog("map_lite_clearcache_click");
        if (!clearConfirmDialog.isShowing()) {
            clearConfirmDialog.show();
            ControlLogStatistics.getInstance().addLog("map_lite_cacheconfirm_show");
        }
    }

    /**
     * Same restart rule as refreshCacheSize: a running or finished task is cancelled and replaced,
     * because a task cannot be executed twice.
     */
    private void startClearCache() {
        if (clearCacheTask == null) {
            clearCacheTask = new ClearCacheTask(this);
            clearCacheTask.execute();
        } else if (clearCacheTask.getStatus() != AsyncTask.Status.PENDING) {
            clearCacheTask.cancel(true);
            clearCacheTask = new ClearCacheTask(this);
            clearCacheTask.execute();
        } else {
            clearCacheTask.execute();
        }
    }

    private void openAboutPage() {
        Bundle bundle = new Bundle();
        // Navigates through the task manager with an empty bundle, so the about page gets no
        // arguments.
        TaskManagerFactory.getTaskManager().navigateTo(context, AutoAboutPage.class.getName(), bundle);
    }

    private void logout() {
        // A new task is created for each tap because an AsyncTask runs only once; the click log is
        // added right after the task is queued.
        new LogoutTask(this).execute();
        ControlLogStatistics.getInstance().addLog("map_lite_logout_click");
    }

    private static class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
        private final FileOperator cacheCleaner;
        /**
         * A soft reference lets the panel be reclaimed while the task runs; every UI callback
         * checks get() before touching it.
         */
        private SoftReference<SettingsPanel> panelRef;

        public ClearCacheTask(SettingsPanel panel) {
            cacheCleaner = new FileOperator();
            panelRef = new SoftReference<>(panel);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (panelRef.get() != null) {
                // Runs on the UI thread before the background work, so the clearing state appears
                // before any file is deleted.
                panelRef.get().showClearingState();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            File cacheDir = BaiduMapApplication.getInstance().getCacheDir();
            // The result starts from the cache directory deletion; the weather data directory
            // under the files directory is handled next.
            boolean cleared = cacheCleaner.deleteFileTree(cacheDir);
            // weather data directory
            File filesDir = BaiduMapApplication.getInstance().getFilesDir();
            if (!filesDir.exists()) {
                // A missing files directory or weather directory does not count as failure; the
                // result is whatever the cache deletion returned.
                return cleared;
            }
            File weatherDir = new File(filesDir, "BMAWeather");
            if (!weatherDir.exists()) {
                return cleared;
            }
            // Because && short-circuits, the weather directory is only deleted when the cache
            // deletion succeeded; if it failed, the result is false and that directory is left as
            // is.
            cleared = cleared && cacheCleaner.deleteFileTree(weatherDir);
            return cleared;
        }

        protected void onClearCacheResult(Boolean cleared) {
            super.onPostExecute(cleared);
            if (panelRef.get() != null) {
                // True shows the success state and toast; false re-enables the row through
                // showClearIdle so the user can try again.
                if (cleared) {
                    panelRef.get().showClearSuccess();
                } else {
                    panelRef.get().showClearIdle();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean cleared) {
            onClearCacheResult(cleared);
        }

    }

    private static class CacheSizeTask extends AsyncTask<Void, Void, Long> {
        /**
         * Unit suffixes indexed by how many times formatSize has divided by 1000, from bytes at
         * index 0 to the sixth unit at index 5.
         */
        private final String[] sizeUnits = {"B", "K", "M", "G", "T", "P"};
        private SoftReference<SettingsPanel> panelRef;

        public CacheSizeTask(SettingsPanel panel) {
            panelRef = new SoftReference<SettingsPanel>(panel);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (panelRef.get() != null) {
                panelRef.get().showCalculating();
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            long size = 0;
            File cacheDir = BaiduMapApplication.getInstance().getCacheDir();
            // The total is the cache directory plus, when present, the weather directory under the
            // files directory, the same two trees ClearCacheTask deletes.
            size += FileSizeCalculator.getSizeSafely(cacheDir);
            // weather data directory
            File filesDir = BaiduMapApplication.getInstance().getFilesDir();
            if (!filesDir.exists()) {
                return size;
            }
            File weatherDir = new File(filesDir, "BMAWeather");
            if (!weatherDir.exists()) return size;
            size += FileSizeCalculator.getSizeSafely(weatherDir);
            return size;
        }

        protected void onCacheSizeResult(Long size) {
            super.onPostExecute(size);
            if (panelRef.get() != null) {
                // Formatting starts at unit index 0, meaning the value is still in bytes.
                formatSize(size, 0);
            }
        }

        @Override
        protected void onPostExecute(Long size) {
            onCacheSizeResult(size);
        }

        // Scales the size down by 1000 per unit step until it fits, then shows it on the panel
        private void formatSize(long size, int i) {
            if (panelRef.get() == null) {
                return;
            }
            // Stops the recursion once the index passes the last unit, so at most six levels are
            // tried.
            if (i < 0 || i > sizeUnits.length - 1) {
                return;
            }
            String sizeFormatted;
            if (size <= 0) {
                // Zero or negative sizes show as "0" with the byte unit and pass 0, which disables
                // the clear row.
                sizeFormatted = 0 + sizeUnits[0];
                panelRef.get().showCacheSize(sizeFormatted, 0);
            } else if (size < 1000) {
                sizeFormatted = size + sizeUnits[i];
                panelRef.get().showCacheSize(sizeFormatted, size);
            } else {
                // Float division then rounding: 1,500,000 becomes 1500 at index 1, then round(1.5)
                // = 2 at index 2, giving "2M"; 999,600 rounds to 1000 at index 1 and is scaled
                // again to "1M".
                formatSize(Math.round(size / 1000.0f), i + 1);
            }
        }

    }

    private static class LogoutTask extends AsyncTask<Integer, Integer, Void> {
        /**
         * Held softly like the other tasks; only the final hide of the logout row depends on the
         * panel still being reachable.
         */
        private SoftReference<SettingsPanel> panelRef;

        public LogoutTask(SettingsPanel panel) {
            panelRef = new SoftReference<SettingsPanel>(panel);
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Runs off the UI thread: signs out, clears the synced favourite places and routes,
            // refreshes the favourites layer only when it is on, then clears the sync user info.
            AccountManager.getInstance().logout();
            FavoritePois.getPoiInstance().cleanAccountSyncData();
            FavoriteRoutes.getRouteInstance().cleanAccountSyncData();
            if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
                MyMapOverlayManager.getInstance().refreshCollect(true);
            }
            SyncManager.getInstance().clearUserInfo();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is attached to the task manager's container activity, which this
            // cast requires to be a FragmentActivity; it stays up until onLogoutFinished dismisses
            // it.
            MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(), null, "正在注销...", null);
            super.onPreExecute();
        }

        protected void onLogoutFinished(Void result) {
            // Runs on the UI thread after the background logout: records the logout time, resets
            // the map theme, hides the logout row, then dismisses the progress dialog and shows a
            // success toast.
            SilentLoginManager.getInstance(AppContext.getContext()).saveLogoutTime();

            MapGLSurfaceView mapGLSurfaceView = MapViewFactory.getInstance().getMapView();
            MapController mapController = mapGLSurfaceView.getController();
            if (mapController != null) {
                Bundle mapStyle = new Bundle();
                // The theme is reset to mode 1 with an empty map_url, and only when the map view
                // has a controller.
                mapStyle.putString("map_url", "");
                mapController.setMapTheme(1, mapStyle);
            }

            if (panelRef.get() != null) {
                panelRef.get().logoutView.setVisibility(View.GONE);
            }
            MProgressDialog.dismiss();
            MToast.show("注销成功");
            super.onPostExecute(result);
        }

        @Override
        protected void onPostExecute(Void result) {
            onLogoutFinished(result);
        }

    }

    /**
     * True shows the added text with the check-in icon; false shows the not-added text with the
     * check-out icon.
     */
    public void updateZhongyuanState(boolean val){
        if(val){
            zhongyuanAddText.setText(context.getResources().getString(R.string.zhongyuan_added));
            privacySwitchImage.setImageResource(R.drawable.set_checkin_icon);
        } else {
            zhongyuanAddText.setText(context.getResources().getString(R.string.zhongyuan_unadd));
            privacySwitchImage.setImageResource(R.drawable.set_checkout_icon);
        }
    }

    /**
     * Flips the stored switch, notifies AppHooks, then redraws from the stored value
     * rather than a local copy.
     */
    public void togglePrivacyZhongyuan(){
        // Turning the switch off resumes background work through AppHooks, and turning it on
        // pauses it.
        if(GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()){
            GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(false);
            AppHooks.resumeBackground();
        }else {
            GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(true);
            AppHooks.pauseBackground();
        }
        updateZhongyuanState(GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn());
    }

    public void setupTermsWebView(){
        // Enables DOM storage, default caching and a wide viewport, and takes focus so the page
        // receives touch and key input.
        this.tremsWebView.getSettings().setDomStorageEnabled(true);
        this.tremsWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        tremsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        tremsWebView.getSettings().setUseWideViewPort(true);
        tremsWebView.setFocusable(true);
        tremsWebView.setFocusableInTouchMode(true);
        tremsWebView.requestFocusFromTouch();
        tremsWebView.requestFocus();
        // Password saving is only switched off below API 18, where that setting still has an
        // effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tremsWebView.getSettings().setSavePassword(false);
        }
        tremsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar is updated only when the loaded page has a non-empty title, so an
                // untitled page keeps the previous text.
                if (!TextUtils.isEmpty(tremsWebView.getTitle()) && zhyWebTitle != null) {
                    zhyWebTitle.setText(tremsWebView.getTitle());
                }
            }
        });
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back clears the WebView history and hides the container rather than
                // navigating back a page.
                tremsWebView.clearHistory();
                tremsWebViewContain.setVisibility(View.GONE);
            }
        });
    }

    public void showTermsPage(){
        // Loads the terms page and shows its container; setupTermsWebView is expected to have
        // configured the WebView first.
        tremsWebView.loadUrl(chejingUrl);
        tremsWebViewContain.setVisibility(View.VISIBLE);
        // Requires the panel's grandparent to be a ScrollView, otherwise the cast throws; the
        // scroll target is that ScrollView's own top offset within its parent.
        int top = ((ScrollView) panelView.getParent().getParent()).getTop();
        ((ScrollView) panelView.getParent().getParent()).smoothScrollTo(0, top);
    }

}
