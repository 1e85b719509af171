/*
 * Stand-in for the speech SDK's event callback (recognition "asr", wake-up "wp", uploader "slot").
 * Not the real SDK: see EventManagerFactory for what the stand-in engines do.
 */
package com.baidu.speech;

public interface EventListener {

    void onEvent(String name, String params, byte[] data, int offset, int length);
}
