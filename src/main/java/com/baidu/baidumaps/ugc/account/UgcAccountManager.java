/*
 * Keeps one shared UserCenterData for the logged-in account. loadUserInfo fills it from
 * AccountManager or clears it on logout, fetchAccountInfo runs that and then posts an AccountState
 * on BMEventBus, and requestPortrait passes the stored portrait URL to PortraitHelper. The data
 * methods are synchronized on the instance.
 */
package com.baidu.baidumaps.ugc.account;

import android.text.TextUtils;

import com.baidu.baidumaps.ugc.usercenter.data.bean.UserCenterData;
import com.baidu.baidumaps.ugc.usercenter.util.PortraitHelper;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.account.AccountState;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 用户中心的账号信息：登录后从账号读取，登出后清空；状态变化以 AccountState 发出
 */
public class UgcAccountManager {

    private static final UgcAccountManager INSTANCE = new UgcAccountManager();

    /**
     * Null while logged out or before the first load; setUserCenterData can replace it with any
     * object, including null.
     */
    private UserCenterData userCenterData;

    private UgcAccountManager() {
    }

    public static UgcAccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized UserCenterData getUserCenterData() {
        return userCenterData;
    }

    public synchronized void setUserCenterData(UserCenterData data) {
        userCenterData = data;
    }

    /**
     * 从账号填写用户信息；未登录时清空
     */
    public synchronized void loadUserInfo() {
        AccountManager account = AccountManager.getInstance();
        if (!account.isLoggedIn()) {
            userCenterData = null;
            return;
        }
        // The existing object is reused, so fields the account does not supply, such as portrait
        // and userName, survive a reload.
        if (userCenterData == null) {
            userCenterData = new UserCenterData();
        }
        userCenterData.uid = account.getUid();
        userCenterData.displayName = account.getDisplayName();
        // A nickname that is already present is kept; only an empty one falls back to the display
        // name.
        if (TextUtils.isEmpty(userCenterData.nickName)) {
            userCenterData.nickName = userCenterData.displayName;
        }
    }

    public void fetchAccountInfo() {
        loadUserInfo();
        // Runs after loadUserInfo so the data is updated before the state is posted.
        refreshState();
    }

    /**
     * 发出当前登录状态
     */
    public void refreshState() {
        AccountState state = new AccountState();
        state.enabled = AccountManager.getInstance().isLoggedIn();
        BMEventBus.getInstance().post(state);
    }

    /**
     * 把已知的头像地址交给头像缓存，有变化时会发出 PortraitChangedEvent
     */
    public void requestPortrait() {
        UserCenterData data = getUserCenterData();
        if (data != null && !TextUtils.isEmpty(data.portrait)) {
            PortraitHelper.updatePortraitUrl(data.portrait, AccountManager.getInstance().getDisplayName());
        }
    }
}
