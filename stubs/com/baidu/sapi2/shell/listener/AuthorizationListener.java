/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): listener of a login made in a login web view.
 */
package com.baidu.sapi2.shell.listener;

import com.baidu.sapi2.SapiAccount;

public abstract class AuthorizationListener {
    public void beforeSuccess(SapiAccount session) {
    }

    public abstract void onSuccess();

    public abstract void onFailed(int errorNo, String errorMsg);

    public boolean onForgetPwd() {
        return false;
    }
}
