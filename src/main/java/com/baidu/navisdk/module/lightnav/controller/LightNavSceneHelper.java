/*
 * LightNavManager.setSwitchToNav writes the first flag here alongside its own copy, while the
 * exiting flag is set and read only by callers. Both are plain fields on one instance, created on
 * the first getInstance call through the holder class.
 */
package com.baidu.navisdk.module.lightnav.controller;

/**
 * 轻导航场景的退出状态：是否切换到专业导航，以及场景是否正在退出。
 */
public class LightNavSceneHelper {

    private static class Holder {
        private static final LightNavSceneHelper INSTANCE = new LightNavSceneHelper();
    }

    public static LightNavSceneHelper getInstance() {
        return Holder.INSTANCE;
    }

    private boolean switchToNav;
    private boolean exiting;

    private LightNavSceneHelper() {
    }

    public void setSwitchToNav(boolean switchToNav) {
        this.switchToNav = switchToNav;
    }

    public boolean isSwitchToNav() {
        return switchToNav;
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    public boolean isExiting() {
        return exiting;
    }
}
