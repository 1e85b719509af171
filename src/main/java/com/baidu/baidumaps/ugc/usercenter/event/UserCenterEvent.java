/*
 * Mutable pair of an int type and untyped data, both set by the constructor; data must be cast
 * according to type.
 */
package com.baidu.baidumaps.ugc.usercenter.event;

/**
 * 用户中心数据事件：type 2 同步完成(data 为常用地址列表)，3 出错(data 为错误信息)
 */
public class UserCenterEvent {
    public int type;
    public Object data;

    public UserCenterEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
