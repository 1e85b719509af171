/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): third-party logins the login screen may offer.
 */
package com.baidu.sapi2.utils.enums;

public enum FastLoginFeature {
    TX_WEIXIN_SSO, SINA_WEIBO_SSO, TX_QQ_SSO
}
