package com.baidu.mapframework.common.account;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.social.ChannelSapiConfig;
import com.baidu.mapframework.sandbox.social.qq.SandboxCallback;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.utils.SapiUtils;

/**
 * 通行证帐号管理
 */

public final class AccountManager {

    private AccountManager() {

    }

    /**
     * Every public method delegates to this one controller, so the process shares a single account
     * state.
     */
    private AccountController controller = new AccountController();

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, under class-initialization
     * locking, so no explicit synchronization is needed.
     */
    private static class InstanceHolder {
        static final AccountManager INSTANCE = new AccountManager();
    }

    /**
     * Whether the account is one that sharing is withheld from. No such account type exists here.
     */
    public static boolean isExclusionA(Context context) {
        return false;
    }

    public static AccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds the channel adapter if none exists, then passes the flag to the store's sync-on-init
     * setting.
     */
    public void syncCache(boolean syncCache) {
        controller.syncCache(syncCache);
    }

    /**
     * 设置渠道id
     *
     * @param chanelId 渠道id
     */
    public void setChannel(String chanelId) {
        // Call this before the first account read. The controller builds its adapter from the
        // channel only while the adapter is still null.
        controller.setAccountChannel(chanelId);
    }

    /**
     * 获取当前登录用户的 bAccessToken
     *
     * @return bAccessToken 访问令牌
     */
    public String getBduss() {

        // Passes an empty default. The controller also turns a null default into an empty string
        // before asking the store.
        return getBduss("");
    }

    /**
     * 获取当前登录用户的 bAccessToken
     *
     * @param def 默认值
     * @return bAccessToken 访问令牌
     */
    public String getBduss(String def) {

        return controller.getBduss(def);
    }

    /**
     * 获取当前登录用户的uid
     *
     * @return uid
     */
    public String getUid() {
        return getUid("");
    }

    public String getUid(String def) {

        return controller.getUid(def);
    }

    /**
     * 获取当前登录用户的用户名
     *
     * @return 用户名
     */
    public String getDisplayName() {
        return getDisplayName("");
    }

    /**
     * 获取当前登录用户的用户名
     *
     * @param def 默认值
     * @return 用户名
     */
    public String getDisplayName(String def) {

        return controller.getDisplayName(def);
    }

    /**
     * 获取当前登录用户的 pToken
     *
     * @return token
     */
    public String getPtoken() {
        // Unlike the getters above, this does not initialize the store first. A null token comes
        // back as an empty string.
        return controller.getPtoken();
    }


    public String getStoken() {
        return controller.getStoken();
    }

    /**
     * 当前是否是登录状态
     *
     * @return true 以登录，false 未登录
     */
    public boolean isLoggedIn() {

        return controller.isLoggedIn();
    }

    /**
     * 注销当前账户
     */
    public void logout() {
        controller.logout();
        // Runs after logout, so the WebView cookies are rewritten from the logged-out state.
        syncCookies();
    }

    /**
     * 发送短信验证码
     *
     * @param callback {@link SapiCallBack<SapiResponse>}
     * @param phone    手机号
     * @return 发送请求的结果
     */
    @Deprecated
    public boolean sendSmsCode(SapiCallBack<SapiResponse> callback, String phone) {

        return controller.sendSmsCode(callback, phone);
    }

    /**
     * 发送短信验证码
     *
     * @param callback {@link SapiCallback<GetDynamicPwdResult>}
     * @param phone    手机号
     */
    public void sendSmsCode(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        controller.sendSmsCode(callback, phone);
    }

    /**
     * 根据手机号和密码登录
     *
     * @param callBack {@link SapiCallBack<SapiAccountResponse>}
     * @param phone    手机号
     * @param pass     密码
     * @return 登录请求的结果
     */
    @Deprecated
    public boolean loginWithPassword(SapiCallBack<SapiAccountResponse> callBack, String phone, String pass) {

        // Every login path logs this same statistics key before delegating.
        ControlLogStatistics.getInstance().addLog("BMLoginPG.sdk");

        return controller.loginWithPassword(callBack, phone, pass);
    }

    /**
     * 通过手机号和动态密码（手机验证码验证）登录网站
     *
     * @param callback {@link SapiCallback<DynamicPwdLoginResult>}
     * @param phoneNo  手机号
     * @param verify   手机验证码
     */
    @Deprecated
    public void loginWithDynamicPwd(SapiCallback<DynamicPwdLoginResult> callback, String phoneNo, String verify) {

        ControlLogStatistics.getInstance().addLog("BMLoginPG.sdk");

        controller.loginWithDynamicPwd(callback, phoneNo, verify);
    }

    /**
     * 通过手机号和动态密码（手机验证码验证）登录网站
     *
     * @param callback {@link DynamicPwdLoginCallback}
     * @param phoneNo  手机号
     * @param verify   手机验证码
     */
    public void loginWithDynamicPwd(DynamicPwdLoginCallback callback, String phoneNo, String verify) {

        ControlLogStatistics.getInstance().addLog("BMLoginPG.sdk");

        controller.loginWithDynamicPwd(callback, phoneNo, verify);
    }

    public void loginWithDynamicPwdTracked(DynamicPwdLoginCallback callback, String phoneNo, String verify) {

        ControlLogStatistics.getInstance().addLog("BMLoginPG.sdk");

        controller.loginWithDynamicPwdTracked(callback, phoneNo, verify);
    }

    /**
     * 保存账户
     *
     * @param displayName 用户名
     * @param bduss       bduss
     * @return 是否保存成功
     */
    public boolean saveAccount(String uid, String bduss, String displayName) {

        return controller.saveAccount(uid, bduss, displayName);
    }


    /**
     * 已登录时验证bduss
     *
     * @param bduss bduss
     * @return 未登录时返回 false
     */
    public boolean refreshAccount(String bduss) {

        // When not logged in, this returns false without contacting the store.
        if (isLoggedIn()) {
            return controller.validateBduss(bduss);
        }

        return false;
    }

    /**
     * 已登录时更新bduss
     *
     * @param bduss bduss
     * @return 未登录时返回 false
     */
    public boolean clearBduss(Context context, String bduss) {

        if (isLoggedIn()) {

            return controller.clearBduss(context, bduss);
        }

        return false;
    }

    /**
     * 登出
     *
     * @param context context
     * @return 未登录时返回 false
     */
    public boolean webLogout(Context context) {
        // When not logged in, this returns false without calling SapiUtils.
        if (isLoggedIn()) {

            return SapiUtils.webLogout(context);
        }

        return false;
    }

    /**
     * 组建是否准备好
     */
    public boolean isInitialized() {
        return controller.isInitialized();
    }

    /**
     * 判断当前登录状态账户是否有效
     *
     * @return true 有效、false 无效
     */
    public boolean isSessionValid() {

        return controller.isSessionValid();
    }

    public void refreshUserInfoAsync() {

        // Runs on the account module's queue with the data schedule. Results reach the app only
        // through the common callback, never through a return value.
        ConcurrentManager.executeTask(Module.ACCOUNT_MODULE, new ConcurrentTask() {

            @Override
            public void run() {

                controller.refreshUserInfo();
            }
        }, ScheduleConfig.forData());
    }

    /**
     * 按 bundle 中的 target 通知登录状态
     *
     * @param target 含 target 的 bundle
     */
    public void dispatchBundle(Bundle target) {
        // target must not be null. A bundle without a "target" key is dispatched with an empty
        // string.
        controller.dispatchTarget(target);
    }

    /**
     * 获取当前登录用户的个人信息
     *
     * @param cb    回调
     * @param bduss bduss
     */
    public void fetchUserInfo(final AccountCallback cb, String bduss) {

        // An empty bduss reports onFailure at once and sends no request.
        controller.fetchAccountInfo(cb, bduss);
    }

    /**
     * 用新的bduss更新账户
     *
     * @param bduss bduss
     */
    public void updateBduss(String bduss) {

        // An empty bduss is ignored. When logged in with a different bduss, the old account is
        // logged out in the background and the new one is then fetched and saved. When logged out,
        // it is fetched and saved directly.
        controller.refreshAccount(bduss);
    }

    public void clearCookies(Context context) {
        // The context argument is not used.
        controller.clearAccountSession(context);
    }

    /**
     * 静默分享
     */
    public void registerSilentShare() {
        controller.registerSilentShare();
    }

    /**
     * 接收分享
     */
    public void registerReceiveShare() {
        controller.registerReceiveShare();
    }

    /**
     * 保存账户
     */
    public void saveAccountSilently(String uid, String bduss, String displayName) {
        // Saves only when uid, bduss and display name are all non-empty.
        controller.saveAccountSilently(uid, bduss, displayName);
    }

    /**
     * 同步账户信息
     */
    public void clearSession(Context mContext) {
        // The context argument is not used; this calls the store's syncAccount.
        controller.clearSession(mContext);
    }

    /**
     * 获取用户信息后的回调接口
     */
    public interface AccountCallback {

        void onBdussExpired();

        void onSuccess(Bundle data);

        void onFailure();
    }


    /**
     * 更新用户信息
     *
     * @param cb    cb
     * @param bduss bduss
     */
    public void fetchUserInfo(GetUserInfoCallback cb, String bduss) {
        // Unlike the AccountCallback overload, this forwards start and finish too, and it sends
        // the request even for an empty bduss.
        controller.fetchUserInfo(cb, bduss);
    }

    /**
     * 获取当前组件的SapiAccount对象
     *
     * @return SapiAccount
     */
    public SapiAccount getSapiAccount() {
        return controller.getSapiAccount();
    }

    public ChannelSapiConfig getAdapter() {
        return controller.getAdapter();
    }

    public void setAdapter(ChannelSapiConfig accountAdapter) {
        controller.setAdapter(accountAdapter);
    }

    public void refreshSession() {
        // Only clears the store's login cache; cookies are left unchanged.
        controller.clearSapiState();
    }

    public void syncCookies() {
        controller.syncCookies();
    }

    public String getChannel() {
        // Returns the store's zid, not the value given to setChannel.
        return controller.getChannel();
    }

    public void setCommonCallback(SandboxCallback commonAccountCallback) {
        // Must be set before logout, tracked login, user-info refresh, dispatch or share events
        // run, because the controller calls it without a null check.
        controller.setCommonCallback(commonAccountCallback);
    }
}
