/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): argument of PassportSDK.startLogin; loginType names the login the screen opens with.
 */
package com.baidu.sapi2.dto;

public class WebLoginDTO {
    public static final String EXTRA_LOGIN_WITH_SMS = "extra_login_with_sms";

    public String loginType;
}
