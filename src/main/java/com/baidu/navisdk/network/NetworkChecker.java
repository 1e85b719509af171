package com.baidu.navisdk.network;

/**
 * 网络检查（由宿主实现，例如判断当前 Wi-Fi 是否为手机热点），结果经监听者返回。
 */
public interface NetworkChecker {

    void checkNetwork(NetworkCheckerListener listener);

    interface NetworkCheckerListener {
        /**
         * @param state 0 普通网络，1 手机热点
         */
        void onCheckResult(int state);
    }
}
