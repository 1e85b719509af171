/*
 * Result event with a failure reason and a timeout flag; the one-argument constructor delegates
 * with timeout set to false.
 */
package com.baidu.baidumaps.common.event;

public class FailureEvent extends ResultEvent {

    private String reason;
    private boolean timeout;

    public FailureEvent(String mReason) {
        this(mReason, false);
    }

    public FailureEvent(String mReason, boolean timeout) {
        reason = mReason;
        this.timeout = timeout;
    }

    public String getReason() {
        return reason;
    }

}
