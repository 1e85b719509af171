package com.baidu.baiduauto.ugc;

import android.os.Bundle;

/**
 * Traffic violation query of the signed-in user: the car owner service's web page, shown in the
 * shell's web page host. A "webview_url" in the arguments replaces the default page.
 */
public class AutoIllegalQueryPage extends AutoWebPage {

    private static final String VIOLATION_QUERY_URL = "https://maps.example/zt/client/violation/index.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getPageArguments();
        if (args != null && !args.containsKey("webview_url")) {
            args.putString("webview_url", VIOLATION_QUERY_URL);
            args.putInt("webshell_flag_key", 0);
        }
        super.onCreate(savedInstanceState);
    }
}
