/*
 * Forwards messages whose what is 539 to the current UserInfoListener as onResult(arg1, arg2);
 * other messages, and any message while no listener is set, are dropped.
 */
package com.baidu.platform.comapi.userinfo;

import android.os.Message;

class ListenerHolder {
    private UserInfoListener listener = null;

    public void setListener(UserInfoListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void onMessage(Message msg) {
        if (msg.what == 539) {
            if (listener != null) {
                listener.onResult(msg.arg1, msg.arg2);
            }
        }
    }
}
