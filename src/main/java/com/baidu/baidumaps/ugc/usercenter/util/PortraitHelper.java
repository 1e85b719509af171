/*
 * Stores a user's portrait URL in GlobalConfig, keyed by bduss, and posts a PortraitChangedEvent
 * on BMEventBus only when the new URL differs from the stored one.
 */
package com.baidu.baidumaps.ugc.usercenter.util;

import com.baidu.baidumaps.ugc.event.PortraitChangedEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.util.BMEventBus;

public class PortraitHelper {

    public static void updatePortraitUrl(String portraitUrl, String bduss) {
        final String oldUrl = GlobalConfig.getInstance().getPortraitUrl(bduss);
        // Skipping equal URLs avoids a config write and an event on every unchanged refresh.
        // oldUrl must be non-null here or equals throws; a null portraitUrl counts as a change.
        if (!oldUrl.equals(portraitUrl)) {
            //存储当前用户头像的url
            GlobalConfig.getInstance().setPortraitUrl(portraitUrl, bduss);
            // The event is posted after the store, so a subscriber that reads GlobalConfig
            // synchronously sees the new URL.
            BMEventBus.getInstance().post(new PortraitChangedEvent(portraitUrl));
        }
    }
}
