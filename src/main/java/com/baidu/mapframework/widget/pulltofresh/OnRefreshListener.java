package com.baidu.mapframework.widget.pulltofresh;

/**
 * Told when a pulled list asks to refresh.
 */
public interface OnRefreshListener {

    void onRefresh();
}
