/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): third-party account kinds.
 */
package com.baidu.sapi2.utils.enums;

public enum SocialType {
    UNKNOWN(0), SINA_WEIBO(2), QQ(15), WEIXIN(42);

    private final int type;

    SocialType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
