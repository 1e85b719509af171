package com.baidu.navisdk.module.util;

import java.util.UUID;

/**
 * The statistics session: one id for each run of the app, sent as "ssid" with the navigation
 * statistics.
 */
public class SessionProvider {
    private static final String SESSION = UUID.randomUUID().toString();

    public static String getSession() {
        return SESSION;
    }
}
