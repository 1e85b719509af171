/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): the SDK's login web view. The stand-in has
 * no passport web pages, so a social login it is asked for fails at once through the
 * authorization listener.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

public class SapiWebView extends WebView {

    public static final int ERROR_UNAVAILABLE = -104;

    public interface OnNewBackCallback {
        boolean onBack();
    }

    public interface OnBackCallback {
        void onBack();
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    private OnNewBackCallback onNewBackCallback;
    private OnBackCallback onBackCallback;
    private OnFinishCallback onFinishCallback;
    private AuthorizationListener authorizationListener;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNewBackCallback(OnNewBackCallback callback) {
        onNewBackCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        onBackCallback = callback;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        onFinishCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    /** Back pressed in the page: the new-style callback first, then the old one. */
    public void back() {
        if (onNewBackCallback != null && onNewBackCallback.onBack()) {
            return;
        }
        if (onBackCallback != null) {
            onBackCallback.onBack();
        }
    }

    public void loadSocialLogin(SocialType type, boolean newPage) {
        if (authorizationListener != null) {
            authorizationListener.onFailed(ERROR_UNAVAILABLE, "第三方登录不可用");
        } else if (onFinishCallback != null) {
            onFinishCallback.onFinish();
        }
    }
}
