/*
 * Subscriber for route result messages: handle receives those whose what is in getCareAboutSet.
 */
package com.baidu.navisdk.module.routeresult.framework.message;

import java.util.concurrent.CopyOnWriteArraySet;

public interface MessageHandler {

    /**
     * 感兴趣的Message
     */
    CopyOnWriteArraySet<Integer> getCareAboutSet();

    <T extends RouteResultMessage> void handle(T message);
}
