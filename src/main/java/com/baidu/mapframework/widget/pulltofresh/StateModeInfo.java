package com.baidu.mapframework.widget.pulltofresh;

/**
 * The directions a pulled list refreshes in.
 */
public class StateModeInfo {

    public enum Mode {
        PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH
    }
}
