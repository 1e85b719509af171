package com.baidu.mapframework.app;

import com.baidu.mapframework.nirvana.module.Module;

/**
 * App-wide lifecycle: startup once the async init is done, foreground, background and exit.
 */
public interface AppLifecycleCallbacks extends ForegroundCallbacks {

    Module getModule();

    void onStartup();

    void onForeground();

    void onBackground();

    void onExit();

    abstract class Adapter implements AppLifecycleCallbacks {
        @Override
        public void onStartup() {
        }

        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onExit() {
        }
    }
}
