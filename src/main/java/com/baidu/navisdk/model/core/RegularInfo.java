package com.baidu.navisdk.model.core;

/**
 * What the route plan knows of the user's regular trip: the action taken on it (1 when the
 * planned route is the regular one; 0 when none is known).
 */
public class RegularInfo {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
