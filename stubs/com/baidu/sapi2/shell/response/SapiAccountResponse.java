/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): old-style answer to a login, carrying the account.
 */
package com.baidu.sapi2.shell.response;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.utils.enums.AccountType;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.HashMap;
import java.util.Map;

public class SapiAccountResponse extends SapiResponse {
    public String authSid;
    public String bduss;
    public String displayname;
    public String email;
    public String ptoken;
    public String socialPortraitUrl;
    public String stoken;
    public String uid;
    public String username;
    public AccountType accountType = AccountType.UNKNOWN;
    public boolean newReg;
    public SapiAccount.ReloginCredentials reloginCredentials = new SapiAccount.ReloginCredentials();
    public SocialType socialType = SocialType.UNKNOWN;
    public Map<String, String> tplStokenMap = new HashMap<String, String>();
}
