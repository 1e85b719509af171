package com.baidu.platform.comapi.userinfo;

/**
 * Called for message 539 only; what carries arg1, not the message code.
 */
public interface UserInfoListener {
    /**
     * Receives arg1 and arg2 of the user info message.
     */
    void onResult(int what, int result);
}
