/*
 * Process-wide record of which voice dialogue step is running, held by one singleton. setState
 * maps null to NONE, reset() returns to NONE, and isActive() is true for any other state.
 */
package com.baidu.navisdk.module.lightnav.voice;

/**
 * What the light-nav voice session is doing; NONE when no voice dialogue is running.
 */
public class VoiceSessionTracker {

    public enum State {
        NONE,
        NEARBY_SEARCH,
        MODIFY_DES,
        ADD_VIA,
        ETA_QUERY
    }

    private static final VoiceSessionTracker INSTANCE = new VoiceSessionTracker();

    /**
     * volatile so a state written on one thread is seen by readers on other threads.
     */
    private volatile State state = State.NONE;

    public static VoiceSessionTracker getInstance() {
        return INSTANCE;
    }

    public void setState(State state) {
        // Null means the same as NONE, so getState() never returns null.
        this.state = state == null ? State.NONE : state;
    }

    public State getState() {
        return state;
    }

    public boolean isActive() {
        return state != State.NONE;
    }

    public void reset() {
        state = State.NONE;
    }
}
