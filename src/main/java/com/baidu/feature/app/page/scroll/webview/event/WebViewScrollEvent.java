package com.baidu.feature.app.page.scroll.webview.event;

/**
 * Tells CustomWebView whether a downward drag at the top of the web content must stay with the
 * web page (block true) instead of moving the outer scroll view.
 */
public class WebViewScrollEvent {
    public boolean block;

    public WebViewScrollEvent(boolean block) {
        this.block = block;
    }
}
