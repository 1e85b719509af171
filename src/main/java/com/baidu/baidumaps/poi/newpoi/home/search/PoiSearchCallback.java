package com.baidu.baidumaps.poi.newpoi.home.search;

/**
 * 搜索请求结果回调
 */
public interface PoiSearchCallback {
    /**
     * 搜索结果准备好，分流
     */
    void onResultReady();
    /**
     * 有些后端错误，到poi首先里的初始化状态
     * @param errCode: 错误码
     */
    void onErrorCode(int errCode);
    /**
     * 状态变化
     * @param status
     */
    void onStatusChanged(int status);

}
