/*
 * Carries one outgoing message between named messenger handlers: a type code, a sender name, an
 * optional target name, a flag asking for main-thread delivery, and variable arguments. Setters
 * return the same instance so a message can be built by chaining calls. MessengerImpl reads the
 * target to pick one handler or to broadcast, and reads the thread flag to choose between posting
 * and a direct call.
 */
package com.baidu.navisdk.module.lightnav.messenger;

import java.util.Arrays;

/**
 * Lightnav消息通讯（发送数据）
 */

public class LightNaviMessage {

    private int msgType;

    /**
     * Stays null after the no-argument constructor until setArgs runs; Arrays.toString then prints
     * "null".
     */
    private Object[] args;

    private String target;

    private String from;

    private boolean mainThread;

    public LightNaviMessage() {

    }

    /**
     * Stores the varargs array as given; a call with no trailing arguments yields an empty array,
     * not null.
     */
    public LightNaviMessage(String from, String target, int msgType, boolean mainThread, Object... args) {
        this.args = args;
        this.from = from;
        this.msgType = msgType;
        this.target = target;
        this.mainThread = mainThread;
    }

    public boolean isMainThread() {
        return mainThread;
    }

    public LightNaviMessage setMainThread(boolean mainThread) {
        this.mainThread = mainThread;
        return this;
    }

    public String getTarget() {
        return target;
    }

    public LightNaviMessage setTarget(String target) {
        this.target = target;
        return this;
    }

    public int getMsgType() {
        return msgType;
    }

    public LightNaviMessage setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }

    public Object[] getArgs() {
        return args;
    }

    public LightNaviMessage setArgs(Object... args) {
        this.args = args;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public LightNaviMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    @Override
    public String toString() {
        return "LightNaviMsgTX{" +
                "msgType=" + msgType +
                ", args=" + Arrays.toString(args) +
                ", from='" + from +
                '}';
    }
}
