/*
 * Reads the proxy host and port from the JVM's http or https proxy properties, picked by the URL's
 * scheme. The Context argument is not used.
 */
package com.baidu.userexperience.net;

import android.content.Context;
import android.text.TextUtils;

/**
 * The system proxy for a URL (http or https), from the standard proxy properties.
 */
class ProxyResolver {

    private static String prefix(String url) {
        // Any URL that doesn't start with "https", null included, falls back to the http
        // properties.
        return url != null && url.startsWith("https") ? "https" : "http";
    }

    static String getProxyHost(Context context, String url) {
        String host = System.getProperty(prefix(url) + ".proxyHost");
        return TextUtils.isEmpty(host) ? null : host;
    }

    static int getProxyPort(Context context, String url) {
        try {
            // A missing property gives the default "-1", and a non-numeric one also gives -1, so
            // -1 means no port.
            return Integer.parseInt(System.getProperty(prefix(url) + ".proxyPort", "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
