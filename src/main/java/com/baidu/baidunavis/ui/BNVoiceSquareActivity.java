/*
 * Wires the voice SDK page type 5 to the activity lifecycle. Each resume, new-intent, pause,
 * orientation and destroy event is forwarded only while voiceStarted is true. onCreate finishes
 * the activity right after the base setup, without creating a page view or registering any
 * handler. Back presses always record a statistics event and then close through the base class
 * only if onPageBackPressed(5) returns true.
 */
package com.baidu.baidunavis.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.baidu.baiduauto.base.BaseMiddleTask;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.navisdk.version.StatisticsManager;

public class BNVoiceSquareActivity extends BaseMiddleTask {

    /**
     * Gates every forward to the SDK; onCreate here does not set it.
     */
    private boolean voiceStarted = false;

    private com.baidu.navisdk.ui.voice.VoiceManager.PageCallback voiceViewCallback = new com.baidu.navisdk.ui.voice.VoiceManager.PageCallback() {

        @Override
        public void onJumpPage(int src, int dest, Bundle args) {
            // Only destination 1 leads anywhere: it opens BNVoiceMainActivity with the SDK's args
            // as extras.
            Intent intent = new Intent();
            // 页面类型 1 为语音包主页
            if (dest == 1) {
                if (args != null) {
                    intent.putExtras(args);
                }
                intent.setClass(BNVoiceSquareActivity.this, BNVoiceMainActivity.class);
                startActivity(intent);
            }

        }

        @Override
        public void onPageBack(Bundle args) {
            // Records the in-page back event and then asks the SDK through exitVoiceMode whether
            // to close.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity finishes immediately after the base onCreate, so it builds no page view.
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageResume(5);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageNewIntent(newIntent.getExtras(),
                    5);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPagePause(5);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageConfigurationChanged(newConfig.orientation,
                    5);
        }
    }

    /**
     * The event is recorded on every press, even when the SDK then keeps the page open.
     */
    @Override
    public void onBackPressed() {
        // 通知语音包展示页点击了返回按钮
        StatisticsManager.getInstance().onEvent("1.5", "1", null, null);
        exitVoiceMode();
    }

    /**
     * Uses super.onBackPressed instead of this class's override, so closing from onPageBack does
     * not record the onBackPressed event as well.
     */
    private void exitVoiceMode() {
        if (com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageBackPressed(5)) {
            // 通知外部业务当前页面应该退出

            super.onBackPressed();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's voice listener on every destroy, whether or not the page started.
        com.baidu.navisdk.ui.voice.VoiceManager.getInstance().setVoiceListener((com.baidu.navisdk.ui.voice.VoiceListener) null);
        // 通知语音包展示页正在被销毁，请销毁相关资源
        if (voiceStarted) {
            com.baidu.navisdk.ui.voice.VoiceManager.getInstance().onPageDestroy(5);
        }
    }

}
