/*
 * Callback that is invoked once offline data for the route's cities has finished loading.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

/**
 * 离线数据请求完成的回调.
 */
public interface DataInitListener {

    void onDataReady();

}
