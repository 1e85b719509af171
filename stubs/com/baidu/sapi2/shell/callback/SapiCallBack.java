/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): old-style callback.
 */
package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

public interface SapiCallBack<T extends SapiResponse> {
    void onSuccess(T response);

    void onNetworkFailed();

    void onSystemError(int errorCode);
}
