/*
 * Static URL checks for the web container. isLegalUrl allows only the http, https and file
 * schemes. isBaiduDomain treats file pages, and hosts under the own-domain list, as own pages.
 * isExcludedUrl marks file pages only. OWN_DOMAINS holds the hosts parsed from two known page
 * addresses.
 */
package com.baidu.mapframework.webshell;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapframework.common.util.WebViewConst;

/**
 * 网页容器的地址检查。本地页面(file、assets)与地图自有域名的页面算作自有页面：
 * 只有自有页面才会拿到定位、设备信息与语音回调
 */
public class WebShellUrlUtils {

    /** The host of the app's own page addresses. */
    private static final String[] OWN_DOMAINS = {getHost(WebViewConst.VOICE_HELP_URL), getHost(WebViewConst.HAPPINESS_URL)};

    private WebShellUrlUtils() {
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Only http, https and file pages are opened.
     */
    public static boolean isLegalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme);
    }

    public static boolean isBaiduDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Lowercasing and the dot prefix make subdomains match but not look-alike names. With a
        // listed host example.com, a.example.com matches and xexample.com does not.
        host = host.toLowerCase();
        for (String domain : OWN_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Local pages get no city and phone parameters appended.
     */
    public static boolean isExcludedUrl(String url) {
        return !TextUtils.isEmpty(url) && "file".equalsIgnoreCase(Uri.parse(url).getScheme());
    }
}
