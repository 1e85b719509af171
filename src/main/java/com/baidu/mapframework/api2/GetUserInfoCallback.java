package com.baidu.mapframework.api2;

import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * Answer of the account's user-info request: the user info, an expired session, or a failure,
 * between a start and a finish.
 */
public abstract class GetUserInfoCallback {

    public abstract void onSuccess(GetUserInfoResult result);

    public abstract void onBdussExpired(GetUserInfoResult result);

    public abstract void onFailure(GetUserInfoResult result);

    public void onStart() {
    }

    public void onFinish() {
    }
}
