package com.baidu.mapframework.app;

/**
 * Told when the app comes to the foreground and goes to the background.
 */
public interface ForegroundCallbacks {

    void onForeground();

    void onBackground();
}
