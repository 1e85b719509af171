/*
 * Refreshes the user avatar view from account state. refreshAccount queues two tasks on a discrete
 * queue of the map frame module: one asks UgcAccountManager to fetch account info when logged in,
 * and the other sets the portrait URL on the view. Both fall back to a bundled default icon. Each
 * task checks login state when it runs, not when it is queued.
 */
package com.baidu.baiduauto.home;

import android.text.TextUtils;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.ugc.account.UgcAccountManager;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.looper.DiscreteQueueToken;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.AsyncImageView;

public class UserAvatarPresenter {
    /**
     * Static, so every presenter instance submits to one queue.
     */
    private static DiscreteQueueToken discreteQueue = LooperManager.createDiscreteQueue(Module.MAP_FRAME_MODULE);
    private final AsyncImageView avatarView;

    public UserAvatarPresenter(View avatarView) {
        // The view must be an AsyncImageView or the cast fails.
        this.avatarView = (AsyncImageView) avatarView;
    }

    public void refreshAccount() {
        DiscreteLooperTask accountInfoTask = new DiscreteLooperTask() {
            @Override
            public void run() {
                if (AccountManager.getInstance().isLoggedIn()) {
                    // The fetch result is not handled here.
                    UgcAccountManager.getInstance().fetchAccountInfo();
                }else {
                    // The logged-out default is set only by this task; the avatar task leaves the
                    // view alone when logged out.
                    showDefaultAvatar();
                }
            }
        };
        accountInfoTask.appendDescription("account_info");
        LooperManager.executeTaskDiscreted(Module.MAP_FRAME_MODULE,
                discreteQueue, accountInfoTask, ScheduleConfig.forData());

        DiscreteLooperTask avatarTask = new DiscreteLooperTask() {
            @Override
            public void run() {
                if (AccountManager.getInstance().isLoggedIn()) {
                    // The portrait URL is looked up by display name; an empty result falls back to
                    // the default icon.
                    String portraitUrl = GlobalConfig.getInstance().getPortraitUrl(AccountManager.getInstance().getDisplayName());
                    if (TextUtils.isEmpty(portraitUrl)) {
                        showDefaultAvatar();
                    } else if (avatarView != null) {
                        avatarView.setImageUrl(portraitUrl);
                    }
                }
            }
        };
        avatarTask.appendDescription("portrait");
        LooperManager.executeTaskDiscreted(Module.MAP_FRAME_MODULE,
                discreteQueue, avatarTask, ScheduleConfig.forData());
    }

    private void showDefaultAvatar() {
        if (avatarView != null) {
            avatarView.setImage(R.drawable.auto_user_center_icon);
        }
    }

}
