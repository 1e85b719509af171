/*
 * Bundle keys under which fetchAccountInfo stores the session values and the user-info fields it
 * hands to AccountCallback.onSuccess.
 */
package com.baidu.mapframework.common.account;

public class AccountKeys {

    public static final String UID_KEY = "uid";
    public static final String DISPLAY_NAME_KEY = "displayname";
    public static final String BDUSS_KEY = "bduss";
    public static final String PTOKEN_KEY = "ptoken";
    public static final String STOKEN_KEY = "stoken";
    public static final String EMAIL_KEY = "email";
    public static final String PHONE_KEY = "phone";
    public static final String PORTRAIT_KEY = "portrait";
    public static final String PORTRAIT_SIGN_KEY = "portrait_sign";
}
