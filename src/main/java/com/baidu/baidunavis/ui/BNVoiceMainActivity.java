/*
 * Hosts the voice SDK page of type 1 in a full-screen activity, in the same way as the detail
 * activity. onCreate fixes the orientation, builds the page view from the intent extras and
 * restyles its two tab radio buttons for the current orientation. Only when that view exists does
 * it register the account provider and an event handler and set voiceStarted. That flag gates
 * every later forward of lifecycle events with type 1. Navigation requests lead to
 * BNVoiceDetailActivity, two event types open pages through NavSettings, and both back paths ask
 * onPageBackPressed(1) before closing, each recording its own statistics event.
 */
package com.baidu.baidunavis.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.baidu.baiduauto.autosize.AutoSizeHelper;
import com.baidu.baiduauto.base.BaseMiddleTask;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidunavis.R;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * 语音包主页
 */
public class BNVoiceMainActivity extends BaseMiddleTask {

    /**
     * Becomes true only when createPageView returns a view; every lifecycle forward checks it.
     */
    private boolean voiceStarted = false;
    /**
     * Cached avatar that refreshPortrait compares against, so the SDK only gets updatePortrait on
     * a real change.
     */
    private String portrait = null;

    private com.baidu.navisdk.ui.voice.VoiceManager.PageCallback voiceViewCallback = new com.baidu.navisdk.ui.voice.VoiceManager.PageCallback() {

        @Override
        public void onJumpPage(int src, int dest, Bundle args) {
            // The intent is filled before the destination check, but it is started only for
            // destination 4; other destinations drop it.
            Intent intent = new Intent();
            if (args != null) {
                intent.putExtras(args);
            }
            // 页面类型 4 为语音包详情页
            if (dest == 4) {
                intent.setClass(BNVoiceMainActivity.this, BNVoiceDetailActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onPageBack(Bundle args) {
            // The back request from inside the page records this event and then closes through
            // exitVoiceMode, which skips the event recorded by onBackPressed.
            StatisticsManager.getInstance().onEvent("1.5", "2", null, null);
            exitVoiceMode();
        }

        @Override
        public void onOpenUrl(String url) {
            NaviLauncher.getInstance().openWebPage(NavSessionHolder.getInstance().getContext(),
                    NavSessionHolder.getInstance().getPageTask(), url,
                    NavControlManager.getInstance().getSourceType());
        }
    };

    /**
     * Returns true only for the event types it acts on: 0 opens the "mine" page and 1 opens the
     * image page, both through NavSettings with this activity. Any other type returns false,
     * leaving the event unconsumed.
     */
    private com.baidu.navisdk.ui.voice.VoiceManager.EventHandler voiceEventListener = new com.baidu.navisdk.ui.voice.VoiceManager.EventHandler() {

        @Override
        public boolean onEvent(com.baidu.navisdk.ui.voice.VoiceManager.VoiceEvent event) {
            boolean isConsume = false;
            switch (event.type) {

                case 0:
                    isConsume = true;
                    NavSettings.getInstance().openVoiceMinePage(BNVoiceMainActivity.this);
                    break;

                case 1:
                    isConsume = true;
                    NavSettings.getInstance().openVoiceImagePage(BNVoiceMainActivity.this);
                    break;
            }

            return isConsume;
        }

    };

    private com.baidu.navisdk.ui.voice.VoiceManager.AccountProvider userInfoProvider = new com.baidu.navisdk.ui.voice.VoiceManager.AccountProvider() {

        @Override
        public String getBduss() {
            // Empty credentials are reported as null, so the SDK sees one value for missing and
            // empty.
            String bduss = NavSettings.getInstance().getBduss();
            if (TextUtils.isEmpty(bduss)) {
                bduss = null;
            }
            return bduss;
        }

        @Override
        public void onRequestPortrait() {
            BNVoiceMainActivity.this.refreshPortrait();
        }
    };

    /**
     * Same rule as the detail activity's refreshPortrait. A logged-in user triggers an
     * asynchronous fetch, whose non-empty result is pushed only when it differs from portrait
     * (null then "a" pushes "a", "a" then "a" pushes nothing). A logged-out user clears a non-null
     * cache and pushes null once.
     */
    private void refreshPortrait() {

        if (NavSettings.getInstance().isLogin()) {
            NavLogger.log("BNVoice", "get headview getPortrait ");
            AccountManager.getInstance().fetchUserInfo(
                    new GetUserInfoCallback() {

                        @Override
                        public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
                        }

                        @Override
                        public void onFailure(GetUserInfoResult getUserInfoResult) {
                            NavLogger.log("BNVoice", "get headview fail ");

                        }

                        @Override
                        public void onSuccess(GetUserInfoResult getUserInfoResult) {
                            NavLogger.log("BNVoice", "get headview onSuccess " + getUserInfoResult.portrait);
                            if (getUserInfoResult != null && !TextUtils.isEmpty(getUserInfoResult.portrait)
                                    && ((portrait == null && getUserInfoResult.portrait != null)
                                            || (portrait != null && !portrait.equals(getUserInfoResult.portrait)))) {
                                BNVoiceMainActivity.this.portrait = getUserInfoResult.portrait;
                                com.baidu.navisdk.ui.voice.VoiceManager.getInstance().updatePortrait(BNVoiceMainActivity.this.portrait);
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }

                    }, AccountManager.getInstance().getUid());
        } else {
            NavLogger.log("BNVoice", "get headview not login");
            if (portrait != null) {
                portrait = null;
                com.baidu.navisdk.ui.voice.VoiceManager.getInstance().updatePortrait(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation comes from the application proxy's current value instead of the manifest, so
        // this page follows the orientation the app is already in.
        this.setRequestedOrientation(BaiduMapApplication.getProxy().currentOrientation);
        // 在创建前需要刷新一次头像
        refreshPortrait();
        // 创建语音包展示介面，依赖语音包展示页传入的参数确定语音包展示状态；页面类型 1 为主页
        View voiceView = com.baidu.navisdk.ui.voice.VoiceManager.getInstance().createPageView(this, voiceViewCallback,
                getIntent().getExtras(),
                1);

        // Auto-size and the full-screen flag are applied whether or not the page view was created.
        AutoSizeHelper.apply(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (voiceView != null) {
            int orientation = getResources().getConfiguration().orientation;
            // Tab text is 22 dip in landscape and 20 dip otherwise; for example, a portrait launch
            // gives both tabs 20 dip text and the smaller horizontal padding in styleTabButton.
            int fontSize = orientation == Configuration.ORIENTATION_LANDSCAPE ? 22 : 20;
            // The instanceof check also covers a null result from findViewById, so a layout
            // without this tab is simply left alone.
            View tabView = voiceView.findViewById(R.id.offline_data_undownload);
            if (tabView instanceof RadioButton) {
                ((RadioButton) tabView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                // The left tab gets the left background and the right tab the right one, so the
                // pair reads as one segmented control.
                tabView.setBackgroundResource(R.drawable.nsdk_tab_bar_btn_left_night);
                styleTabButton(tabView,
                        orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
            tabView = voiceView.findViewById(R.id.offline_data_download);
            if (tabView instanceof RadioButton) {
                ((RadioButton) tabView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                tabView.setBackgroundResource(R.drawable.nsdk_tab_bar_btn_right_night);
                styleTabButton(tabView,
                        orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
            setContentView(voiceView);
            ScreenUtils2.getInstance().applyWindowStyle(getWindow(), true);
            // Unlike the detail activity, the provider and event handler are registered only after
            // the view is created, so a failed start registers nothing.
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().setAccountProvider(userInfoProvider);
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().setEventHandler(voiceEventListener);
            voiceStarted = true;
        } else {
            // The flag is cleared before finish, so the lifecycle forwards that follow during
            // teardown skip the SDK.
            voiceStarted = false;
            finish();
            // 语音包展示页初始化错误
            NavSettings.getInstance().showTip(getApplicationContext(),
                    NavSettings.getInstance().getVoiceInitErrorTip());
        }
    }

    /**
     * Forces the button to wrap its width and fill the parent's height, creating layout params
     * when none exist. It then sets equal left and right padding from the auto_dimens_8dp
     * resource, or auto_dimens_12dp in landscape, with no vertical padding, and centres
     * RadioButton text. A null view is ignored.
     */
    private void styleTabButton(View view, boolean isLand) {
        if (view != null) {
            ViewGroup.LayoutParams param = view
                    .getLayoutParams();
            if (param == null) {
                param = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The params are set again so an existing LayoutParams object modified in place still
            // triggers a new layout.
            view.setLayoutParams(param);
            int hPadding = getResources().getDimensionPixelSize(
                    com.baidu.BaiduMap.R.dimen.auto_dimens_8dp);
            if (isLand) {
                hPadding = getResources().getDimensionPixelSize(
                        com.baidu.BaiduMap.R.dimen.auto_dimens_12dp);
            }
            view.setPadding(hPadding, 0, hPadding, 0);
            if (view instanceof RadioButton) {
                ((RadioButton) view).setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 通知语音包展示页当前Activity已被切换为前台
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageResume(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 通知语音包展示页当前Activity已经退到后台
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPagePause(1);
        }

    }

    @Override
    protected void onNewIntent(Intent newIntent) {

        // 通知语音包展示页Intent更新了，内部有可能刷新页面展示
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageNewIntent(newIntent.getExtras(),
                    1);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 通知语音包展示页横竖屏切换
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageConfigurationChanged(newConfig.orientation,
                    1);
        }
    }

    @Override
    public void onBackPressed() {
        // 通知语音包展示页点击了返回按钮

        if (com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageBackPressed(1)) {
            super.onBackPressed();
            // Recorded only after the activity actually begins closing.
            StatisticsManager.getInstance().onEvent("1.5", "1", null, null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations are cleared even if the page never started. The anonymous handlers
        // refer to this activity, so the singleton would otherwise keep it reachable.
        com.baidu.navisdk.ui.voice.VoiceManager.getInstance().setEventHandler((com.baidu.navisdk.ui.voice.VoiceManager.EventHandler) null);
        com.baidu.navisdk.ui.voice.VoiceManager.getInstance().setAccountProvider((com.baidu.navisdk.ui.voice.VoiceManager.AccountProvider) null);
        // 通知语音包展示页正在被销毁，请销毁相关资源
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageDestroy(1);
        }
    }

    /**
     * Calls the base class's onBackPressed directly rather than this class's override, so the
     * onPageBack path records only its own event and not the one in onBackPressed.
     */
    private void exitVoiceMode() {
        if (com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageBackPressed(1)) {
            // 通知外部业务当前页面应该退出
            super.onBackPressed();
        }
    }
}
