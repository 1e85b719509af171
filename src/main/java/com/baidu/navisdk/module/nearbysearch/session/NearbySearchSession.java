/*
 * Ending a session cancels the nearby search manager's current request through one static call.
 */
package com.baidu.navisdk.module.nearbysearch.session;

import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchManager;

/**
 * 一次周边搜索会话：reset 取消进行中的请求，之后到达的结果被丢弃。
 */
public final class NearbySearchSession {

    private NearbySearchSession() {
    }

    public static void reset() {
        NearbySearchManager.getInstance().cancel();
    }
}
