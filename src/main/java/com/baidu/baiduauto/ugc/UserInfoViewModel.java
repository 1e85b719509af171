/*
 * Holds the account state for a user info view as observable fields and loads the avatar into an
 * attached image view. attach stores the image view and subscribes to AccountState events on the
 * event bus; each event re-runs refreshLoginState, and detach unsubscribes. attach has to come
 * before any refresh for a logged-in user, because loading the portrait writes to the stored view.
 */
package com.baidu.baiduauto.ugc;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.account.UgcAccountManager;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.account.AccountState;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.widget.AsyncImageView;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * vm.
 */

public class UserInfoViewModel implements BMEventBus.OnEvent {


    /**
     * Bindable login flag and display name, both rewritten on every refresh.
     */
    public ObservableField<Boolean> isLoggedIn = new ObservableField<>();
    public ObservableField<String> userName = new ObservableField<>();

    private AsyncImageView avatarView;


    /**
     * 初始化
     */
    public void attach(AsyncImageView avatarView) {
        this.avatarView = avatarView;
        // After this, every AccountState event reaches onEvent until detach is called.
        BMEventBus.getInstance().regist(this, Module.FAVORITE_MODULE, AccountState.class);
    }

    /**
     * 销毁
     */
    public void detach() {
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * 刷新
     */
    public void refreshLoginState() {
        AccountManager accountManager = AccountManager.getInstance();
        isLoggedIn.set(accountManager.isLoggedIn());
        userName.set(accountManager.getDisplayName());

        // The portrait is loaded only when logged in; on logout the avatar view is left as it was.
        if(accountManager.isLoggedIn()){
            loadPortrait();
        }
    }

    /**
     * 加载头像
     */
    private void loadPortrait() {
        String displayName = AccountManager.getInstance().getDisplayName();
        String portraitUrl = com.baidu.mapframework.common.config.GlobalConfig.getInstance().getPortraitUrl(displayName);
        // With no cached portrait URL, the view is left unchanged and the account manager is asked
        // to request the portrait.
        if (!TextUtils.isEmpty(portraitUrl)) {
            avatarView.setImageUrl(portraitUrl);
        } else {
            UgcAccountManager.getInstance().requestPortrait();
        }

    }

    @Override
    public void onEvent(Object event) {
        if(event instanceof AccountState){
            refreshLoginState();
        }
    }
}
