/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): told which social login the login screen started (msg.what is the SocialType).
 */
package com.baidu.sapi2.callback;

import android.os.Message;

public abstract class WebSocialLoginCallback {
    public abstract void handleSocialLogin(Message msg);
}
