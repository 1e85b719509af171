/*
 * Holds the static state of one login attempt and reacts to login lifecycle events. It records
 * where the login came from, writes statistics logs, and on success refreshes account, favorites,
 * user-centre and device-id data before posting a LoginCompleteEvent. loginSource is written by
 * onLoginStarted or onLoginRequested and read by onLoginSucceeded, so the success log carries
 * whatever the later of those two calls wrote. pendingFavoriteSync is armed by onLoginRequested
 * and posted by notifyFavoriteSync.
 */
package com.baidu.mapframework.sandbox.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.common.device.DeviceIdManager;
import com.baidu.baidumaps.common.event.ToggleState;
import com.baidu.baidumaps.favorite.FavoriteManager;
import com.baidu.baidumaps.ugc.account.UgcAccountManager;
import com.baidu.baidumaps.ugc.usercenter.data.bean.UserCenterData;
import com.baidu.baidumaps.ugc.usercenter.util.PortraitHelper;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.sync.SyncManager;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.ui.activity.LoginCompleteEvent;
import com.baidu.sapi2.ui.util.BMSapiUtil;

import de.greenrobot.event.EventBus;

public class LoginSessionManager {
    // define the favorite sync toggle state.
    private static ToggleState pendingFavoriteSync;

    /**
     * Source tag attached as the "src" argument to the statistics logs. It is empty after
     * onLoginStarted and "other" when onLoginRequested gets no usable src.
     */
    private static String loginSource;

    /**
     * Resets the source to empty and turns on both POI and route auto-sync in GlobalConfig.
     */
    public static void onLoginStarted() {
        loginSource = "";
        ControlLogStatistics.getInstance().addLog("BMLoginPG.normal");
        ControlLogStatistics.getInstance().addLog("BMLoginPG.total");

        GlobalConfig.getInstance().setAutoSyncPoi(true);
        GlobalConfig.getInstance().setAutoSyncRoute(true);
    }

    public static void onLoginRequested(Bundle data) {
        // Bundle.getString with a default also returns "other" when src maps to null. The presence
        // of the fav_type key alone decides whether a disabled toggle is armed for
        // notifyFavoriteSync. Without that key, any earlier pending toggle is dropped.
        loginSource = data.getString("src", "other");
        if (data.containsKey("fav_type")) {
            data.getBoolean("fav_type", false);
            pendingFavoriteSync = new ToggleState();
            pendingFavoriteSync.enabled = false;
        } else {
            pendingFavoriteSync = null;
        }
        ControlLogStatistics.getInstance().addArg("src", loginSource);
        ControlLogStatistics.getInstance().addLog("BMLoginPG.com");
    }

    public static void onLoginCompleted(Bundle data) {
    }

    public static void clearSyncOnAccountChange(Bundle data) {
        SapiAccount newSession = SapiBundleUtils.sapiAccountFromBundle(data);
        // Clears sync data only when a user is already logged in and the incoming uid is non-empty
        // and differs from the current uid. A null or uid-less account leaves the data alone.
        if (AccountManager.getInstance().isLoggedIn()
                && newSession != null
                && !TextUtils.isEmpty(newSession.uid)
                && !newSession.uid.equals(AccountManager.getInstance().getUid())) {
            SyncManager.getInstance().clearUserInfo();
            FavoritePois.getPoiInstance().cleanAccountSyncData();
            FavoriteRoutes.getRouteInstance().cleanAccountSyncData();
        }
    }

    /**
     * When user-centre data already exists, only its portrait is replaced. Otherwise a new record
     * is built, with displayname used for both displayName and nickName. Either way,
     * PortraitHelper gets the portrait URL together with the account's current display name, not
     * the one in data.
     */
    public static void updateUserPortrait(Bundle data) {
        GetUserInfoResult result = SapiBundleUtils.userInfoResultFromBundle(data);
        if (UgcAccountManager.getInstance().getUserCenterData() != null) {
            UgcAccountManager.getInstance().getUserCenterData().portrait = result.portraitHttps;
        } else {
            UserCenterData userCenterData = new UserCenterData();
            userCenterData.portrait = result.portraitHttps;
            userCenterData.displayName = result.displayname;
            userCenterData.uid = result.uid;
            userCenterData.nickName = result.displayname;
            userCenterData.userName = result.username;
            UgcAccountManager.getInstance().setUserCenterData(userCenterData);
        }
        PortraitHelper.updatePortraitUrl(result.portraitHttps, AccountManager.getInstance().getDisplayName());
    }

    public static void onLoginSucceeded() {
        ControlLogStatistics.getInstance().addLog("BMLoginPG.totalSuccess");
        ControlLogStatistics.getInstance().addLog("BMLoginPG.normalSuccess");
        ControlLogStatistics.getInstance().addArg("src", loginSource);
        ControlLogStatistics.getInstance().addLog("BMLoginPG.comSuccess");

        // Account info is updated first, then favorites, user-centre state, cookies and device ids
        // are refreshed, and LoginCompleteEvent is posted last, after all of these calls have been
        // made.
        BMSapiUtil.updateAccountInfoWhenLoginSuccess();
        FavoriteManager.getInstance().flushFavorites();
        UgcAccountManager.getInstance().refreshState();
        UgcAccountManager.getInstance().loadUserInfo();

        AccountManager.getInstance().syncCookies();
        DeviceIdManager.getInstance().refreshIds();
        BMEventBus.getInstance().post(new LoginCompleteEvent());
    }

    /**
     * The account is signed out (or nobody is signed in): the user centre drops its data and
     * shows the signed-out state.
     */
    public static void onLogoutSucceeded() {
        UgcAccountManager.getInstance().loadUserInfo();
        UgcAccountManager.getInstance().refreshState();
    }

    /**
     * Flips the armed toggle to enabled and posts it on the default EventBus. The field is not
     * cleared, so each later call reposts the same object until onLoginRequested replaces or drops
     * it. With nothing armed, the call does nothing.
     */
    public static void notifyFavoriteSync() {
        if (pendingFavoriteSync != null) {
            pendingFavoriteSync.enabled = true;
            EventBus.getDefault().post(pendingFavoriteSync);
        }
    }
}
