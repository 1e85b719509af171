package com.baidu.mapframework.sandbox.account;

import android.os.Bundle;

import com.baidu.baidumaps.ugc.usercenter.util.PortraitHelper;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.sandbox.login.LoginSessionManager;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.mapframework.sandbox.social.qq.SandboxCallback;
import com.baidu.mapframework.sync.SyncManager;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * The app's answer to the account controller's codes: 0 signed out, 1 signed in after another
 * account was signed out, 3 session expired, 4 user info read, 6 nobody signed in, 11 portrait,
 * 13 signed in elsewhere (silent share), 14 account saved silently.
 */
public class AccountCallback implements SandboxCallback {

    @Override
    public void onResult(int code, Object data) {
        switch (code) {
            case 0:
            case 6:
                LoginSessionManager.onLogoutSucceeded();
                break;
            case 1:
                // the previous account's synced data is not the new account's
                SyncManager.getInstance().clearUserInfo();
                FavoritePois.getPoiInstance().cleanAccountSyncData();
                FavoriteRoutes.getRouteInstance().cleanAccountSyncData();
                break;
            case 3:
                AccountManager.getInstance().logout();
                break;
            case 4:
                if (data instanceof GetUserInfoResult) {
                    LoginSessionManager.updateUserPortrait(
                            SapiBundleUtils.userInfoResultToBundle((GetUserInfoResult) data));
                }
                break;
            case 11:
                if (data instanceof Bundle) {
                    PortraitHelper.updatePortraitUrl(((Bundle) data).getString("portraitHttps"),
                            AccountManager.getInstance().getDisplayName());
                }
                break;
            case 13:
            case 14:
                LoginSessionManager.onLoginSucceeded();
                break;
            default:
                break;
        }
    }
}
