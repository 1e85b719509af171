package com.baidu.baidumaps.ugc.usercenter.data.bean;

/**
 * 用户中心的一项设置(账号状态里携带)
 */
public class ItemSetting {
}
