/*
 * Holds string constants: option keys whose values mostly echo their names, plus two web
 * addresses. VOICE_HELP_URL appends the version name from the SysOSAPIv2 singleton. That value is
 * built once, when the class is first initialised, so it stays fixed for the rest of the process.
 * Because several constant names differ from their string values, readers and writers of an option
 * must share the constant, not a retyped literal.
 */
package com.baidu.mapframework.common.util;

import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * WebView相关常量
 * 
 */
public class WebViewConst {

    /**
     * Stored and read under this exact string, so renaming the value breaks any data already saved
     * under it.
     */
    public static final String WEBSHELL_FLAG_KEY = "webshell_flag_key";

    public static final String WEBSHELL_IS_BOTTOM_DISPLAY = "webshell_is_bottom_display";

    /**
     * webview中是否展示分享按钮
     */
    public static final String WEBSHELL_IS_SHARE_SHOW = "webshell_is_share_show";

    public static final String WEBVIEW_URL_KEY = "webview_url";

    public static final String WEBVIEW_APPLY_WEBBACK = "webview_apply_webback";

    public static final String WEBVIEW_CLEAR_HISTORY = "webview_clear_history";

    // 传入的是URL的type
    public static final String WEBVIEW_CONTENT_TYPE_KEY = "webview_content_type";

    public static final String WEBVIEW_TITLE_KEY = "webview_title";

    public static final String WEBVIEW_FROM_KEY = "webview_from";

    /**
     * A value, not a key, despite sitting among the keys.
     */
    public static final String WEBVIEW_FROM_VALUE_MYCONTRIBUTION = "webview_from_mycontribution";

    public static final String WEBSHELL_ATTACH_INFO = "webshell_attach_info";

    /**
     * The name says IS_FROM_PROMOTE while the value is "webview_from_promote", so a literal built
     * from the name would not match.
     */
    public static final String WEBVIEW_IS_FROM_PROMOTE = "webview_from_promote";

    public static final String WEBVIEW_CLIENT_TYPE_KEY = "webview_client_type";

    public static final String NEW_WINDOW_CLIENT_TYPE = "new_window_client_type";

    /**
     * The value uses the "webshell_" prefix although the name starts with WEBVIEW.
     */
    public static final String WEBVIEW_OPENAPI = "webshell_openapi";

    public static final String STREET_SCAPE_TYPE = "street_scape_type";

    /**
     * Plain http, unlike VOICE_HELP_URL, which uses https.
     */
    public static final String HAPPINESS_URL = "http://map.baidu.com/zt/happy/mobile";
    /**
     * WebView attachinfo传值
     */
    public static final String WEBSHELL_ATTACH_SETINFO = "webshell_attach_setinfo";

    /**
     * 语音搜索帮助网页
     */
    public static final String VOICE_HELP_URL = "https://map.baidu.com/voicehelp/index.html?sv=" + SysOSAPIv2.getInstance().getVersionName();
}
