package com.baidu.sapi2.ui.util;

/**
 * Told how a login started with PassSDKLoginUtil ended.
 */
public interface LoginCallListener {

    void loginSuc();

    void loginFail();
}
