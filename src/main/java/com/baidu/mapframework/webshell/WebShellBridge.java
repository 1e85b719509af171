package com.baidu.mapframework.webshell;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Takes the bdapi:// calls that WebShellPage does not handle itself. No further function is known
 * to the page, so such calls are logged and dropped.
 */
public class WebShellBridge {

    private static final String TAG = "WebShellBridge";

    private WebShellPage page;

    public WebShellBridge(WebShellPage page) {
        this.page = page;
    }

    public void init() {
    }

    public void release() {
        page = null;
    }

    /**
     * @param func the call after "bdapi://", e.g. "name?arg=1"
     */
    public void handleFunc(String func) {
        if (page == null || func == null) {
            return;
        }
        int query = func.indexOf('?');
        String name = query >= 0 ? func.substring(0, query) : func;
        LogUtil2.debug(TAG, "unhandled bdapi function: " + name);
    }
}
