/*
 * Runs a third-party login inside a SapiWebView for the SocialType passed under EXTRA_SOCIAL_TYPE
 * and reports the outcome to its caller. onCreate initialises the account manager and finishes at
 * once if no type was given. Otherwise setupViews wires the web view's back, finish and
 * authorization callbacks and loads the social login page. Success returns RESULT_AUTH_SUCCESS.
 * Failure returns RESULT_AUTH_FAILURE with the error number and message under EXTRA_RESULT_CODE
 * and EXTRA_RESULT_MSG, which SmsLoginActivity reads in onActivityResult.
 */
package com.baidu.sapi2.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.BaseGPSOffTask;
import com.baidu.mapframework.sandbox.R;
import com.baidu.mapframework.sandbox.login.webview.SapiWebViewHelper;
import com.baidu.mapframework.sandbox.login.CallbackRegistry;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginActivity extends BaseGPSOffTask {

    /**
     * Custom result codes distinct from RESULT_OK and RESULT_CANCELED. Exits through the back or
     * finish callbacks set no result, so the caller gets RESULT_CANCELED.
     */
    public static final int RESULT_AUTH_SUCCESS = 1001;
    public static final int RESULT_AUTH_FAILURE = 1002;
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MSG = "result_msg";
    public static final String EXTRA_SOCIAL_TYPE = "social_type";

    private CallbackRegistry sapiImpl = new CallbackRegistry();

    private SocialType socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sapiImpl.initAccountManager(true);
        setContentView(R.layout.layout_sapi_webview);
        socialType = (SocialType) getIntent().getSerializableExtra(EXTRA_SOCIAL_TYPE);
        if (socialType == null) {
            finish();
            // The return keeps setupViews from running with a null type after finish.
            return;
        }
        setupViews();
    }

    protected void setupViews() {
        final SapiWebView sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.setupWebView(this, sapiWebView);
        sapiWebView.setOnNewBackCallback(new SapiWebView.OnNewBackCallback() {
            @Override
            public boolean onBack() {
                finish();
                return true;
            }
        });
        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                // Back walks the web view's history first and closes the screen only from the
                // first page.
                if (sapiWebView.canGoBack()) {
                    sapiWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_AUTH_SUCCESS);
                finish();
            }

            @Override
            public void onFailed(int errorNo, String errorMsg) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_CODE, errorNo);
                intent.putExtra(EXTRA_RESULT_MSG, errorMsg);
                setResult(RESULT_AUTH_FAILURE, intent);
                finish();
            }
        });
        sapiWebView.loadSocialLogin(socialType, true);
    }
}
