package com.baidu.mapframework.common.beans;

/**
 * Description: 广告内容更新事件
 */
public class AdvertUpdatedEvent {

}
