/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): result of a login with a phone number and an SMS code; session is the signed-in account.
 */
package com.baidu.sapi2.result;

import com.baidu.sapi2.SapiAccount;

public class DynamicPwdLoginResult extends SapiResult {
    public SapiAccount session;
}
