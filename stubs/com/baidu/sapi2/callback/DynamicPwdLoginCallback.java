/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): callback of a login with phone number and SMS code; beforeSuccess comes first with the new session. The typed methods hand on to the SapiResult forms, so a caller may override either. (Not a SapiCallback: both forms would clash after erasure.)
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.SapiResult;

public abstract class DynamicPwdLoginCallback {
    public void onSuccess(DynamicPwdLoginResult result) {
        onSuccess((SapiResult) result);
    }

    public void onFailure(DynamicPwdLoginResult result) {
        onFailure((SapiResult) result);
    }

    public void onSuccess(SapiResult result) {
    }

    public void onFailure(SapiResult result) {
    }

    public void beforeSuccess(DynamicPwdLoginResult result) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
