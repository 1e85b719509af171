/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): callback of a login handed from a web page to the app. The typed methods hand on to the SapiResult forms, so a caller may override either. (Not a SapiCallback: both forms would clash after erasure.)
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.Web2NativeLoginResult;
import com.baidu.sapi2.result.SapiResult;

public abstract class Web2NativeLoginCallback {
    public void onSuccess(Web2NativeLoginResult result) {
        onSuccess((SapiResult) result);
    }

    public void onFailure(Web2NativeLoginResult result) {
        onFailure((SapiResult) result);
    }

    public void onSuccess(SapiResult result) {
    }

    public void onFailure(SapiResult result) {
    }

    public void onBdussExpired(Web2NativeLoginResult result) {
        onBdussExpired((SapiResult) result);
    }

    public void onBdussExpired(SapiResult result) {
    }

    public void onBdussEmpty(Web2NativeLoginResult result) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
