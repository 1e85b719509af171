/*
 * Builds the sign-in SDK configuration for one distribution channel, combining a fixed template
 * and app id, the channel given at construction and whether the kept session is read at init. Each
 * build call creates a new configuration object.
 */
package com.baidu.mapframework.sandbox.social;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.sapi2.SapiConfiguration;

/**
 * The sign-in configuration of this app for one distribution channel.
 */
public class ChannelSapiConfig {

    private static final String TPL = "map";
    private static final String APP_ID = "1";

    private final String channel;

    public ChannelSapiConfig(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public SapiConfiguration build(Context context, boolean syncCacheOnInit) {
        SapiConfiguration configuration = new SapiConfiguration(context);
        configuration.tpl = TPL;
        configuration.appId = APP_ID;
        // A null or empty channel becomes "".
        configuration.channelId = TextUtils.isEmpty(channel) ? "" : channel;
        configuration.syncCacheOnInit = syncCacheOnInit;
        return configuration;
    }
}
