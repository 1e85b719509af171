package com.baidu.mapframework.common.config.channel;

import android.content.Context;

/**
 * What the distribution channel of this build allows: the in-app update check is offered and not
 * blocked.
 */
public class ChannelConfig {

    public static boolean isUpdateEnabled(Context context) {
        return true;
    }

    public static boolean isUpdateBlocked(Context context) {
        return false;
    }
}
