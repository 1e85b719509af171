/*
 * Holds a user-center item with two flags, enabled starting false and autoRefresh starting true.
 */
package com.baidu.mapframework.common.account;

import com.baidu.baidumaps.ugc.usercenter.data.bean.ItemSetting;

public class AccountState {

    public ItemSetting userCenterInfo;
    public boolean enabled = false;
    public boolean autoRefresh = true;

}
