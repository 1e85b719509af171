/*
 * Hosts the voice SDK page of type 4 in an activity. onCreate builds the page view through the
 * shared VoiceManager singleton from the intent extras. Later resume, pause, new-intent,
 * orientation and destroy events are forwarded with the same type 4, but only once that view
 * exists. voiceViewCallback handles the SDK's navigation, back and URL requests. userInfoProvider
 * gives the SDK the login credential and lets it ask for the avatar, which refreshPortrait fetches
 * and caches in portrait. Back navigation closes the activity only when the SDK's
 * onPageBackPressed allows it.
 */
package com.baidu.baidunavis.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baiduauto.base.BaseMiddleTask;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * 语音包详情页
 */
public class BNVoiceDetailActivity extends BaseMiddleTask {

    /**
     * Set in onCreate from whether createPageView returned a view, and checked by every lifecycle
     * forward so the SDK is never told about a page it did not build.
     */
    private boolean voiceStarted = false;
    /**
     * Last avatar value pushed to the SDK; refreshPortrait compares new results against it so
     * updatePortrait runs only on a change.
     */
    private String portrait = null;

    private com.baidu.navisdk.ui.voice.VoiceManager.PageCallback voiceViewCallback = new com.baidu.navisdk.ui.voice.VoiceManager.PageCallback() {

        // Only destination 1 starts BNVoiceMainActivity, carrying the SDK's args as extras; any
        // other destination is ignored here.
        @Override
        public void onJumpPage(int src, int dest, Bundle args) {
            // 页面类型 1 为语音包主页
            if (dest == 1) {
                Intent intent = new Intent();
                if (args != null) {
                    intent.putExtras(args);
                }
                intent.setClass(BNVoiceDetailActivity.this, BNVoiceMainActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onPageBack(Bundle args) {

            // Routes through this activity's onBackPressed, so onPageBackPressed(4) still decides
            // whether the activity closes.
            onBackPressed();

        }

        @Override
        public void onOpenUrl(String url) {
            // The page opens with the session holder's context and page task, not with this
            // activity.
            NaviLauncher.getInstance().openWebPage(NavSessionHolder.getInstance().getContext(),
                    NavSessionHolder.getInstance().getPageTask(), url,
                    NavControlManager.getInstance().getSourceType());
        }

    };

    private com.baidu.navisdk.ui.voice.VoiceManager.AccountProvider userInfoProvider = new com.baidu.navisdk.ui.voice.VoiceManager.AccountProvider() {

        @Override
        public String getBduss() {
            // An empty credential becomes null, so the SDK sees one value for both missing and
            // empty.
            String bduss = NavSettings.getInstance().getBduss();
            if (TextUtils.isEmpty(bduss)) {
                bduss = null;
            }
            return bduss;
        }

        @Override
        public void onRequestPortrait() {
            // The avatar is not returned here; it reaches the SDK later through updatePortrait
            // once the asynchronous fetch succeeds.
            BNVoiceDetailActivity.this.refreshPortrait();
        }
    };

    /**
     * Keeps portrait in step with the login state. When logged in, it fetches user info for the
     * current uid and, on success, pushes a result only if it is non-empty and differs from the
     * cache: cached null with result "a" updates to "a", while cached "a" with result "a" makes no
     * call. When logged out, it clears a non-null cache and pushes null once. Failure and expiry
     * leave the cache as it is.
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
                                BNVoiceDetailActivity.this.portrait = getUserInfoResult.portrait;
                                com.baidu.navisdk.ui.voice.VoiceManager.getInstance().updatePortrait(BNVoiceDetailActivity.this.portrait);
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
        // 在创建前需要刷新一次头像
        refreshPortrait();
        // The provider is registered before createPageView, so it is already set while the page is
        // being built.
        com.baidu.navisdk.ui.voice.VoiceManager.getInstance().setAccountProvider(userInfoProvider);
        // 创建语音包展示介面，依赖语音包展示页传入的参数确定语音包展示状态；页面类型 4 为详情页
        View voiceView = com.baidu.navisdk.ui.voice.VoiceManager.getInstance().createPageView(this, voiceViewCallback,
                getIntent().getExtras(),
                4);
        // A null view finishes the activity and shows the init-error tip, and voiceStarted stays
        // false, so no later lifecycle call reaches the SDK.
        if (voiceView != null) {
            setContentView(voiceView);
            ScreenUtils2.getInstance().applyWindowStyle(getWindow(), true);
            voiceStarted = true;
        } else {
            finish();
            // 语音包展示页初始化错误
            NavSettings.getInstance().showTip(getApplicationContext(),
                    NavSettings.getInstance().getVoiceInitErrorTip());
            voiceStarted = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 通知语音包展示页当前Activity已被切换为前台
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageResume(4);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 通知语音包展示页当前Activity已经退到后台
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPagePause(4);
        }

    }

    @Override
    protected void onNewIntent(Intent newIntent) {

        // 通知语音包展示页Intent更新了，内部有可能刷新页面展示
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageNewIntent(newIntent.getExtras(),
                    4);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通知语音包展示页横竖屏切换
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageConfigurationChanged(newConfig.orientation,
                    4);
        }
    }

    @Override
    public void onBackPressed() {
        // 通知语音包展示页点击了返回按钮
        if (com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageBackPressed(4)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener and provider on the singleton whether or not the page started. The
        // anonymous provider holds a reference to this activity, so leaving it registered would
        // keep the destroyed activity reachable.
        com.baidu.navisdk.ui.voice.VoiceManager.getInstance().setVoiceListener((com.baidu.navisdk.ui.voice.VoiceListener) null);
        com.baidu.navisdk.ui.voice.VoiceManager.getInstance().setAccountProvider((com.baidu.navisdk.ui.voice.VoiceManager.AccountProvider) null);
        // 通知语音包展示页正在被销毁，请销毁相关资源
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageDestroy(4);
        }
    }
}
