/*
 * Holds the reason for the most recent voice-triggered reroute in one process-wide singleton so
 * that it can be read once, when the new route arrives. trigger() stores the reason, mapping null
 * to NONE, and consume() returns it and resets it to NONE, so a second consume without a new
 * trigger gives NONE.
 */
package com.baidu.navisdk.module.lightnav.voice;

/**
 * 记下最近一次由语音引起的重新算路的原因，新路线出来时据此播报。
 */
public class RouteChangeTrigger {

    public enum Reason {
        NONE,
        PREFER,
        DESTINATION,
        VIA
    }

    private static final RouteChangeTrigger INSTANCE = new RouteChangeTrigger();

    public static RouteChangeTrigger getInstance() {
        return INSTANCE;
    }

    /**
     * volatile so a reason set on one thread is seen by a consume on another.
     */
    private volatile Reason reason = Reason.NONE;

    private RouteChangeTrigger() {
    }

    public void trigger(Reason reason) {
        this.reason = reason != null ? reason : Reason.NONE;
    }

    /**
     * The reason of the last trigger, cleared by reading it.
     */
    public Reason consume() {
        Reason r = reason;
        reason = Reason.NONE;
        return r;
    }
}
