/*
 * Callback contract for pushing text, a mode or a status to a listener, plus a start signal.
 */
package com.baidu.navisdk.bridge.api;

public interface NavCallback {

    void setText(String text);

    void setMode(int type);

    void start();

    void setTextWithMode(String text, int status);

    void setStatus(int status);

}
