/*
 * Stateless bean whose getType always returns 0, whatever the instance.
 */
package com.baidu.navisdk.framework.message.bean;

public class RouteCarYBannerMessageBean {
    public int getType() {
        return 0;
    }
}
