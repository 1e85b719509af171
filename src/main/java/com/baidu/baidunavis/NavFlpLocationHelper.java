/*
 * Singleton FLP location helper whose queries all return false and whose result and resume
 * handlers do nothing, so callers see FLP as unsupported, inactive and not locating.
 */
package com.baidu.baidunavis;

import com.baidu.navisdk.locate.model.FlpLocationResult;

/**
 * 使用FLP定位功能实现定位结果回调
 *
 */
public class NavFlpLocationHelper {

    private static final String LOG_TAG = "NavFLPLocationManager";

    /**
     * Initializing the holder class creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        // 单例实例
        static private NavFlpLocationHelper INSTANCE = new NavFlpLocationHelper();
    }

    private NavFlpLocationHelper() {
    }

    // Singleton
    public static NavFlpLocationHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 是否开启FLP定位
     * @return 是否开启
     */
    public boolean isSupported() {
        return false;
    }

    /**
     * 监听是否打开
     *
     * @return 是否打开
     */
    public boolean isActive() {
        return false;
    }

    /**
     * 定位结果回调
     *
     * @param result 定位结果
     */
    public void onResult(FlpLocationResult result) {
    }

    /**
     * 监听状态是否正常
     *
     * @return 是否正常
     */
    public boolean isReady() {
        return false;
    }

    private boolean checkState() {
        return false;
    }

    public boolean isLocating() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    /**
     * 继续FLP定位
     */
    public void resume() {
    }
}
