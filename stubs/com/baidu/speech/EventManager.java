/*
 * Stand-in for the speech SDK's engine handle. Not the real SDK: see EventManagerFactory.
 */
package com.baidu.speech;

public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
