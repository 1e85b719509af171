package com.baidu.mapframework.sandbox.account;

import android.os.Bundle;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.sandbox.login.LoginSessionManager;

/**
 * Profile changes made on the sign-in screens: 60 brings fresh user info, 61 says the portrait
 * was changed and the user info must be read again.
 */
public class SessionHandler {

    public static void update(Bundle userInfo) {
        LoginSessionManager.updateUserPortrait(userInfo);
    }

    public static void clear() {
        AccountManager.getInstance().refreshUserInfoAsync();
    }
}
