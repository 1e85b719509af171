package com.baidu.mapframework.sandbox.login.webview;

import android.app.Activity;
import android.graphics.Color;

import com.baidu.sapi2.SapiWebView;

/**
 * Common set-up of the login web views the sandbox activities host.
 */
public class SapiWebViewHelper {

    public static void setupWebView(final Activity activity, SapiWebView webView) {
        webView.setBackgroundColor(Color.WHITE);
        // Until the activity installs its own, finishing the page closes the activity.
        webView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                activity.finish();
            }
        });
    }
}
