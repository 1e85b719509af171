/*
 * Reaches the account store in the sandbox through numbered commands sent with SandBoxHelper.
 * Synchronous calls pack up to three string arguments and read "result" or "status" from the
 * reply. Asynchronous calls first register their callback to get an id and send that id along with
 * the command. No state is kept here, so any method can be called at any time.
 */
package com.baidu.mapframework.sandbox.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.mapframework.sandbox.CallbackRegistry;
import com.baidu.mapframework.sandbox.SandBoxHelper;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app side of the account store: each call is a sandbox command (see SandBoxService).
 * Asynchronous calls register their callback in CallbackRegistry and get the answer back through
 * SandBoxCallback and LoginCallbackDispatcher. With no sandbox connected, reads answer "" / false.
 */
public class SapiAccountProxy {

    private static Bundle args(String arg1, String arg2, String arg3) {
        return SapiBundleUtils.createArgsBundle(arg1, arg2, arg3);
    }

    private static Bundle send(int command, Bundle params) {
        Bundle result = SandBoxHelper.sendCommandForBundle(command, params);
        // A null reply becomes an empty Bundle, so the helpers below never dereference null.
        return result != null ? result : new Bundle();
    }

    private static String result(int command, Bundle params) {
        // A reply without the "result" key gives "".
        return send(command, params).getString("result", "");
    }

    private static boolean status(int command, Bundle params) {
        return send(command, params).getBoolean("status", false);
    }

    private static boolean async(int command, Object callback, Bundle params) {
        long callbackId = CallbackRegistry.getInstance().registerCallback(callback);
        // The id is registered before the command goes out, so it exists whenever the answer
        // returns. Only the sandbox's immediate status comes back here, and the real outcome
        // reaches the callback.
        return SandBoxHelper.sendCommandWithCallback(command, callbackId, params).getBoolean("status", false);
    }

    public boolean isInitialized() {
        return status(18, new Bundle());
    }

    /** Initializes the sign-in SDK in the sandbox, reading its kept session when asked. */
    public void setSyncCacheOnInit(boolean syncCache) {
        Bundle params = new Bundle();
        // Sent as a boolean under "arg1" directly, since args() takes only strings.
        params.putBoolean("arg1", syncCache);
        send(0, params);
    }

    public void setAccountChannel(String channel) {
        send(3, args(channel, null, null));
    }

    /** bduss, or def. */
    public String getSession(String def) {
        String bduss = result(62, args(def, null, null));
        // The default is sent as the argument too, and an empty reply or empty bduss falls back to
        // it.
        return TextUtils.isEmpty(bduss) ? def : bduss;
    }

    /** uid, or def. */
    public String getSessionId(String def) {
        // Goes through command 30 and its account JSON. A missing or unreadable account yields a
        // blank SapiAccount, and its null or empty uid then gives def.
        String uid = getAccount().uid;
        return TextUtils.isEmpty(uid) ? def : uid;
    }

    /** display name, or def. */
    public String getSessionExtra(String def) {
        String name = result(59, new Bundle());
        return TextUtils.isEmpty(name) ? def : name;
    }

    public String getPToken() {
        return result(4, new Bundle());
    }

    public String getSToken() {
        return result(5, new Bundle());
    }

    /** The passport cookie of url: its PTOKEN pair, "" when signed out. */
    public String getCookie(String url) {
        String ptoken = getPToken();
        // For example, a ptoken of "abc" gives "PTOKEN=abc".
        return TextUtils.isEmpty(ptoken) ? "" : "PTOKEN=" + ptoken;
    }

    public String getZid() {
        return result(68, new Bundle());
    }

    public boolean isLogin() {
        return status(33, new Bundle());
    }

    public void logout() {
        send(17, new Bundle());
    }

    public void syncAccount() {
        send(6, new Bundle());
    }

    public void clearLoginCache() {
        send(7, new Bundle());
    }

    public void clearSession() {
        // Clears the WebView cookies locally in this process and sends no sandbox command.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public SapiAccount getAccount() {
        // The account JSON arrives under "arg1", not "result".
        String json = send(30, new Bundle()).getString("arg1");
        if (!TextUtils.isEmpty(json)) {
            try {
                return SapiAccount.fromJSONObject(new JSONObject(json));
            } catch (JSONException e) {
                // Bad JSON is logged and treated as no account.
                e.printStackTrace();
            }
        }
        // Never null, so callers such as getSessionId can read fields directly.
        return new SapiAccount();
    }

    public boolean saveAccount(String uid, String bduss, String displayName) {
        return status(15, args(uid, bduss, displayName));
    }

    /** True when bduss is the signed-in session's. */
    public boolean checkBduss(String bduss) {
        return status(16, args(bduss, null, null));
    }

    /** Gives the signed-in session a new bduss; true when it took. */
    public boolean updateBduss(String bduss) {
        send(75, args(bduss, null, null));
        // The reply to command 75 is ignored. Success is judged by a second round trip that asks
        // command 16 whether the session now holds this bduss.
        return checkBduss(bduss);
    }

    /** Whether the sign-in component is ready. */
    public boolean isBiometricEnabled() {
        return isInitialized();
    }

    /** Whether the signed-in session is valid. */
    public boolean isShareEnabled() {
        // Any non-empty answer to command 21 counts as valid.
        return !TextUtils.isEmpty(result(21, new Bundle()));
    }

    public boolean requestSmsCode(SapiCallBack<SapiResponse> callback, String phone) {
        // The returned boolean only says the sandbox accepted the command. The SMS outcome arrives
        // at the callback.
        return async(9, callback, args(phone, null, null));
    }

    public void requestDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        // The status is dropped, so the outcome is known only through the callback.
        async(10, callback, args(phone, null, null));
    }

    public boolean loginWithPhone(SapiCallBack<SapiAccountResponse> callback, String phone, String password) {
        return async(11, callback, args(phone, password, null));
    }

    public void loginByDynamicPwd(SapiCallback<DynamicPwdLoginResult> callback, String phone, String code) {
        async(12, callback, args(phone, code, null));
    }

    public void bindPhone(DynamicPwdLoginCallback callback, String phone, String code) {
        async(13, callback, args(phone, code, null));
    }

    public void loginByDynamicPwdCallback(DynamicPwdLoginCallback callback, String phone, String code) {
        async(14, callback, args(phone, code, null));
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        async(19, callback, args(bduss, null, null));
    }

    public void registerSilentShare(SapiAccountManager.SilentShareListener listener) {
        async(23, listener, new Bundle());
    }
}
