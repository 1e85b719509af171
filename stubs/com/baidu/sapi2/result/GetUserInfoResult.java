/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): the signed-in user's profile.
 */
package com.baidu.sapi2.result;

public class GetUserInfoResult extends SapiResult {
    public String username;
    public String displayname;
    public String uid;
    public String secureMobile;
    public String secureEmail;
    public boolean incompleteUser;
    public String portrait;
    public String portraitHttps;
    public String portraitSign;
    public boolean isInitialPortrait;
    public boolean havePwd;
}
