package com.baidu.baidunavis;

public class NaviStatusManager {
    /**
     * 单例实例
     */
    private static class InstanceHolder {
        private static final NaviStatusManager INSTANCE = new NaviStatusManager();
    }

    /**
     * getInstance
     * @return the singleton instance
     */
    public static NaviStatusManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 构造函数
     */
    private NaviStatusManager() {

    }

    /**
     * start
     */
    public void start() {

    }

    /**
     * stop
     */
    public void stop() {

    }

    /**
     * get the current state
     * @return the current state
     */
    public int[] getState() {
        // Returns a new empty array on each call, never null; start and stop do nothing.
        return new int[0];
    }
}
