/*
 * Decides whether a UGC submission must log in first, and turns an activity result (requestCode,
 * resultCode, data) into a login callback on UgcResultListener. needLogin asks for login only when
 * the config check is on, the user typed custom content and no bduss is present.
 */
package com.baidu.navisdk.module.ugc.support;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.module.ugc.listener.UgcResultListener;
import com.baidu.navisdk.module.ugc.report.data.model.ReportConfig;

/**
 * 登录工具类
 */
public class LoginUtils {
    /**
     * Only activity results carrying this request code are handled by handleLoginResult.
     */
    public static final int REQUEST_CODE_LOGIN = 4640;

    /**
     * 是否需要登录
     *
     * @return 是否要登录
     */
    public static boolean needLogin(boolean hasCustomContent) {
        /*如果用户输入了自定义文字，提交前需判断是否携带了bduss，如果没有则先登录 bduss */
        return ReportConfig.loginCheckEnabled
                && hasCustomContent
                && TextUtils.isEmpty(BdussHelper.getBduss());
    }

    /**
     * 是否是请求登录
     */
    public static boolean isLoginRequest(int requestCode) {
        return requestCode == REQUEST_CODE_LOGIN;
    }

    /**
     * 处理登录结果
     */
    public static void handleLoginResult(final int requestCode, final int resultCode, final Intent data, UgcResultListener listener) {
        // Other request codes and a null listener are ignored, so callers can pass every activity
        // result through here.
        if (isLoginRequest(requestCode) && listener != null) {
            // RESULT_OK alone isn't enough. Success is reported only if a bduss is now present, so
            // an OK result without one becomes onLoginFailed.
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(BdussHelper.getBduss())) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed("登录失败");
                }
            } else {
                // Any other result code, including a cancel, is reported as a user cancellation.
                listener.onLoginFailed("用户取消登录");
            }
        }
    }
}
