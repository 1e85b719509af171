/*
 * Plain mutable holder whose public String fields stay null until set; UgcAccountManager fills
 * uid, displayName and nickName.
 */
package com.baidu.baidumaps.ugc.usercenter.data.bean;

/**
 * 用户中心展示的账号信息
 */
public class UserCenterData {
    public String uid;
    public String userName;
    public String displayName;
    public String nickName;
    public String portrait;
}
