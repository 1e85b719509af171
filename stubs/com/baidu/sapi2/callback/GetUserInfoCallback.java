/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): callback of getUserInfo. The typed methods hand on to the SapiResult forms, so a caller may override either. (Not a SapiCallback: both forms would clash after erasure.)
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

public abstract class GetUserInfoCallback {
    public void onSuccess(GetUserInfoResult result) {
        onSuccess((SapiResult) result);
    }

    public void onFailure(GetUserInfoResult result) {
        onFailure((SapiResult) result);
    }

    public void onSuccess(SapiResult result) {
    }

    public void onFailure(SapiResult result) {
    }

    public void onBdussExpired(GetUserInfoResult result) {
        onBdussExpired((SapiResult) result);
    }

    public void onBdussExpired(SapiResult result) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
