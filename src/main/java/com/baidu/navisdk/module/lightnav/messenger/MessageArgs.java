/*
 * Carries a synchronous reply, the values a handler returns from handleSync, plus an optional
 * sender name; setters return this for chaining.
 */
package com.baidu.navisdk.module.lightnav.messenger;

import java.util.Arrays;

/**
 * LightNav消息通讯（获取数据）
 */

public class MessageArgs {

    private Object[] args;

    private String from;

    public MessageArgs() {

    }

    /**
     * Leaves from null; only the two-argument constructor or setFrom sets it.
     */
    public MessageArgs(Object... args) {
        this.args = args;
    }

    public MessageArgs(String from, Object... args) {
        this.args = args;
        this.from = from;
    }

    public Object[] getArgs() {
        return args;
    }

    public MessageArgs setArgs(Object... args) {
        this.args = args;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public MessageArgs setFrom(String from) {
        this.from = from;
        return this;
    }

    @Override
    public String toString() {
        return "LightNaviMsgTX{" +
                "args=" + Arrays.toString(args) +
                '}';
    }
}
