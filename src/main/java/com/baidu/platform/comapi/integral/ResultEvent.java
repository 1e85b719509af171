/*
 * Carries one engine result to EventBus subscribers: which operation it was, an errorCode that
 * EngineHandler sets to 0 for success or 1 for failure, and the result text, which is empty on
 * failure.
 */
package com.baidu.platform.comapi.integral;

public class ResultEvent {
    public static enum EventType {
        NONE, CAR_NAVI, TIMELINE_SHARE, WALK_NAVI, REPORT_ERROR, LOGIN_REWARD, SIGN_IN
    }

    // messageType
    public EventType type = EventType.NONE;
    public int errorCode;
    public String data;

    public ResultEvent(EventType type, int error, String data) {
        this.type = type;
        this.errorCode = error;
        this.data = data;
    }
}
