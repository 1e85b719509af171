package com.baidu.sapi2.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.sandbox.CallbackRegistry;
import com.baidu.mapframework.sandbox.SandBoxHelper;
import com.baidu.mapframework.sandbox.login.LoginSessionManager;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.sapi2.ui.activity.SmsLoginActivity;

/**
 * Starts a login. With an activity it opens SmsLoginActivity (the login type, e.g.
 * "show_qrcode", is set as a true extra, with the bundle's src/fav_type); with a login type
 * alone it asks the sandbox to open the sign-in SDK's login (command 66). The bundle travels with
 * the login, and a success runs the app's login-success work before the listener is told.
 */
public class PassSDKLoginUtil {

    public static final int defaluteLoginCode = 1000;

    /** The listener of a login started from an activity, told when the SDK login ends. */
    private static LoginCallListener pendingListener;

    private final Bundle bundle;

    public PassSDKLoginUtil(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public void startLogin(Activity activity, String loginType, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SmsLoginActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(loginType, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startLogin(Activity activity, String loginType, LoginCallListener listener) {
        synchronized (PassSDKLoginUtil.class) {
            pendingListener = listener;
        }
        startLogin(activity, loginType, defaluteLoginCode);
    }

    public void startLogin(String loginType) {
        final LoginCallListener listener;
        synchronized (PassSDKLoginUtil.class) {
            listener = pendingListener;
            pendingListener = null;
        }
        long callbackId = CallbackRegistry.getInstance().registerCallback(new LoginCallListener() {
            @Override
            public void loginSuc() {
                LoginSessionManager.onLoginSucceeded();
                if (listener != null) {
                    listener.loginSuc();
                }
            }

            @Override
            public void loginFail() {
                if (listener != null) {
                    listener.loginFail();
                }
            }
        });
        Bundle params = SapiBundleUtils.createArgsBundle(loginType, null, null);
        params.putBundle("arg3", bundle);
        SandBoxHelper.sendCommandWithCallback(66, callbackId, params);
    }
}
