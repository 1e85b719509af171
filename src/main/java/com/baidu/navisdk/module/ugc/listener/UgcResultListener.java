/*
 * Reports the two outcomes of a login asked for before reporting; a failure carries a reason.
 */
package com.baidu.navisdk.module.ugc.listener;

/**
 * 上报前要求登录时，登录页返回的结果。
 */
public interface UgcResultListener {
    void onLoginSuccess();

    void onLoginFailed(String reason);
}
