package com.baidu.mapframework.common.beans;

/**
 * Description: 周边搜底tab点击事件
 */
public class NearbyBarClickEvent {
}
