/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): the SDK's own login screen. startLogin
 * opens the stand-in's SMS login screen (com.baidu.sapi2.activity.LoginActivity) and tells the
 * listener how it ended. Social login and the bind widget need the passport server: the first is
 * never offered, the second finishes with a failure.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.callback.WebSocialLoginCallback;
import com.baidu.sapi2.dto.WebBindWidgetDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.WebBindWidgetResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

public class PassportSDK {

    public static final int ERROR_CANCELED = -301;
    public static final int ERROR_NOT_INITIALIZED = -302;
    public static final int ERROR_UNAVAILABLE = -104;

    private static final PassportSDK INSTANCE = new PassportSDK();

    private WebAuthListener webAuthListener;
    private WebSocialLoginCallback webSocialLoginCallback;

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void startLogin(WebAuthListener listener, WebLoginDTO dto) {
        SapiConfiguration configuration = SapiAccountManager.getInstance().getSapiConfiguration();
        if (configuration == null) {
            WebAuthResult result = new WebAuthResult();
            result.setResultCode(ERROR_NOT_INITIALIZED);
            result.setResultMsg("登录组件未初始化");
            listener.onFailure(result);
            return;
        }
        synchronized (this) {
            webAuthListener = listener;
        }
        Context context = configuration.context;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_LOGIN_TYPE, dto != null ? dto.loginType : null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setWebSocialLoginCallback(WebSocialLoginCallback callback) {
        webSocialLoginCallback = callback;
    }

    public void loadBindWidget(WebBindWidgetCallback callback, WebBindWidgetDTO dto) {
        WebBindWidgetResult result = new WebBindWidgetResult();
        result.setResultCode(ERROR_UNAVAILABLE);
        result.setResultMsg("绑定服务不可用");
        callback.onFinish(result);
    }

    private synchronized WebAuthListener takeListener() {
        WebAuthListener listener = webAuthListener;
        webAuthListener = null;
        return listener;
    }

    /** The login screen is about to keep the new session (the old one is still in place). */
    public synchronized void onLoginScreenBeforeSuccess(SapiAccount account) {
        if (webAuthListener != null) {
            webAuthListener.beforeSuccess(account);
        }
    }

    /** The login screen signed the account in and kept the session. */
    public void onLoginScreenSuccess() {
        WebAuthListener listener = takeListener();
        if (listener != null) {
            WebAuthResult result = new WebAuthResult();
            result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
            result.setResultMsg("登录成功");
            listener.onSuccess(result);
        }
    }

    /** The login screen closed without a login. */
    public void onLoginScreenCanceled() {
        WebAuthListener listener = takeListener();
        if (listener != null) {
            WebAuthResult result = new WebAuthResult();
            result.setResultCode(ERROR_CANCELED);
            result.setResultMsg("用户取消登录");
            listener.onFailure(result);
        }
    }
}
