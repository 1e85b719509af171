package com.baidu.sapi2.ui.util;

import android.text.TextUtils;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * Account helpers of the app's sign-in screens.
 */
public class BMSapiUtil {

    /** After a login the app's requests carry the new user's id. */
    public static void updateAccountInfoWhenLoginSuccess() {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn() && !TextUtils.isEmpty(accountManager.getDisplayName())) {
            SysOSAPIv2.getInstance().updateBduid(accountManager.getDisplayName());
        }
    }
}
