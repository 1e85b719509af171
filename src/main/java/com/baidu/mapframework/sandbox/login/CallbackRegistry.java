/*
 * Runs the account commands inside the sandbox by delegating to the SapiAccountManager singleton.
 * initSapi builds the SDK configuration from ChannelSapiConfig on the first call and afterwards
 * only re-reads the kept session. The session getters read named fields of the SDK session, and
 * the login calls forward to its account service, with two adapters wrapping callbacks of another
 * type. key, domain and channelId are static, so every instance shares them. The channel must be
 * set before the first init to enter the configuration, while later setChannelId calls patch the
 * live one.
 */
package com.baidu.mapframework.sandbox.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.sandbox.SandBoxService;
import com.baidu.mapframework.sandbox.social.ChannelSapiConfig;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sandbox side of the account commands: what SandBoxService and the sign-in activities run,
 * over the sign-in SDK. Getters answer "" (or an empty account) when nobody is signed in.
 */
public class CallbackRegistry {

    /** Password login: this app signs in by SMS code only. */
    public static final int ERROR_NO_PASSWORD_LOGIN = -106;

    /**
     * These fields are static and kept non-null through orEmpty.
     */
    private static String key = "";
    private static String domain = "";
    /**
     * initSapi reads this when it first builds the configuration.
     */
    private static String channelId = "";

    private static SapiAccountManager sapi() {
        return SapiAccountManager.getInstance();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public void initSapi(boolean syncCache) {
        // A null configuration means the SDK has not been initialized, so it is built with the
        // channel id held at that moment.
        if (sapi().getSapiConfiguration() == null) {
            sapi().init(new ChannelSapiConfig(channelId).build(AppContext.getContext(), syncCache));
        } else if (syncCache) {
            // Once the SDK is initialized, true only re-reads the kept session and false does
            // nothing.
            sapi().syncSession();
        }
    }

    public void initAccountManager(boolean syncCache) {
        initSapi(syncCache);
    }

    public void init(Context context) {
        // Always passes true, so the kept session is read.
        initSapi(true);
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            // Only true has an effect, and it initializes without reading the kept session.
            initSapi(false);
        }
    }

    public boolean isInitialized() {
        return sapi().getSapiConfiguration() != null;
    }

    public String setKey(String value) {
        key = orEmpty(value);
        // Returns the stored value, so a null argument comes back as "".
        return key;
    }

    public String setDomain(String value) {
        domain = orEmpty(value);
        return domain;
    }

    public String setChannelId(String value) {
        channelId = orEmpty(value);
        // Before init there is no configuration to patch, so the value waits in channelId for
        // initSapi.
        if (sapi().getSapiConfiguration() != null) {
            sapi().getSapiConfiguration().channelId = channelId;
        }
        return channelId;
    }

    /** The session's ptoken. */
    public String getRestTk() {
        return orEmpty(sapi().getSession("ptoken"));
    }

    /** The session's stoken. */
    public String getMobileToken() {
        return orEmpty(sapi().getSession("stoken"));
    }

    public String getPtoken(String def) {
        String ptoken = sapi().getSession("ptoken");
        // A null or empty ptoken gives def.
        return TextUtils.isEmpty(ptoken) ? def : ptoken;
    }

    /** Reads the kept session again; true when someone is signed in. */
    public boolean sync() {
        sapi().syncSession();
        return sapi().isLogin();
    }

    public void clearCache() {
        sapi().syncSession();
    }

    /** Keeps the given account as the session. */
    public boolean login(String uid, String bduss, String displayName) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(bduss)) {
            // Both uid and bduss are required; if either is empty, nothing is stored. displayName
            // may be empty.
            return false;
        }
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.bduss = bduss;
        account.displayname = displayName;
        sapi().validate(account);
        // true only means the account was handed to validate, not that the SDK accepted it.
        return true;
    }

    /** True when bduss is the signed-in session's. */
    public boolean login(Context context, String bduss) {
        // Short-circuits: when nobody is signed in or bduss is empty, the result is false before
        // the session is read. For example, a session bduss of "x" checked against "x" gives true.
        return sapi().isLogin() && !TextUtils.isEmpty(bduss) && bduss.equals(sapi().getSession("bduss"));
    }

    public boolean logout(Context context) {
        if (!sapi().isLogin()) {
            // Gives false when nobody is signed in, so callers can tell that logout did nothing.
            return false;
        }
        sapi().logout();
        return true;
    }

    /** The session's bduss when signed in, else "". */
    public String checkAndLogin(Context context) {
        return sapi().isLogin() ? orEmpty(sapi().getSession("bduss")) : "";
    }

    public void checkAndLoginWithToast(Context context) {
        if (!sapi().isLogin()) {
            // Only shows a toast; nothing opens sign-in and nothing is returned.
            MToast.show(context, "请先登录");
        }
    }

    public SapiAccount getSession() {
        return sapi().getSession();
    }

    public SapiAccount getAccount() {
        SapiAccount account = sapi().getSession();
        // getSession may be null here, but this method never returns null, unlike getSession()
        // above.
        return account != null ? account : new SapiAccount();
    }

    public boolean isLogin() {
        return sapi().isLogin();
    }

    /** Opens the SDK's SMS login; its events go to the client as commands 43, 45 and 46. */
    public void smsLogin() {
        Bundle params = new Bundle();
        params.putString("arg1", WebLoginDTO.EXTRA_LOGIN_WITH_SMS);
        // Hands the shared web login handler command 55, callback id 0 and the SMS login extra
        // under "arg1".
        WebLoginHandler.handleLogin(SandBoxService.getService(), 55, 0, params);
    }

    /** No password is kept: sign-in is by SMS code. */
    public String getPassword() {
        return "";
    }

    public String getUserName() {
        return orEmpty(sapi().getSession("username"));
    }

    public String getDisplayName() {
        return orEmpty(sapi().getSession("displayname"));
    }

    public String getBduss(String def) {
        String bduss = sapi().getSession("bduss");
        return TextUtils.isEmpty(bduss) ? def : bduss;
    }

    /** Another side changed the account: its JSON becomes the session. */
    public void syncOnAccountChange(String accountJson) {
        if (TextUtils.isEmpty(accountJson)) {
            return;
        }
        try {
            SapiAccount account = SapiAccount.fromJSONObject(new JSONObject(accountJson));
            // Accounts without a bduss are skipped, so such JSON never replaces the session.
            if (account != null && !TextUtils.isEmpty(account.bduss)) {
                sapi().validate(account);
            }
        } catch (JSONException e) {
            // Bad JSON is logged and the session stays unchanged.
            e.printStackTrace();
        }
    }

    /** A new bduss for the signed-in session. */
    public void shellLogin(String bduss) {
        SapiAccount session = sapi().getSession();
        // Nothing changes when nobody is signed in or bduss is empty.
        if (session != null && !TextUtils.isEmpty(bduss)) {
            session.bduss = bduss;
            // The same session object goes through validate with only its bduss replaced, so uid
            // and display name are kept.
            sapi().validate(session);
        }
    }

    public void setReceiveShareListener(SapiAccountManager.ReceiveShareListener listener) {
        SapiAccountManager.registerReceiveShareListener(listener);
    }

    public void setSilentShareListener(SapiAccountManager.SilentShareListener listener) {
        SapiAccountManager.registerSilentShareListener(listener);
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        sapi().getAccountService().getUserInfo(callback, bduss);
    }

    public void dynamicPwdLogin(DynamicPwdLoginCallback callback, String phone, String code) {
        sapi().getAccountService().dynamicPwdLogin(callback, phone, code);
    }

    public void dynamicPwdLoginWithSms(DynamicPwdLoginCallback callback, String phone, String code) {
        sapi().getAccountService().dynamicPwdLogin(callback, phone, code);
    }

    public void sapiLogin(final SapiCallback<DynamicPwdLoginResult> callback, String phone, String code) {
        // Adapter that forwards each of the four SDK events one-to-one to the generic callback.
        sapi().getAccountService().dynamicPwdLogin(new DynamicPwdLoginCallback() {
            @Override
            public void onSuccess(DynamicPwdLoginResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(DynamicPwdLoginResult result) {
                callback.onFailure(result);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        }, phone, code);
    }

    public void getAccountResponse(SapiCallBack<SapiAccountResponse> callback, String account, String password) {
        // Reports the error immediately through onSystemError; no request is made.
        callback.onSystemError(ERROR_NO_PASSWORD_LOGIN);
    }

    public void getDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        sapi().getAccountService().getDynamicPwd(callback, phone);
    }

    /** The old-style SMS code request. */
    public void requestSapiResponse(final SapiCallBack<SapiResponse> callback, String phone) {
        sapi().getAccountService().getDynamicPwd(new SapiCallback<GetDynamicPwdResult>() {
            @Override
            public void onSuccess(GetDynamicPwdResult result) {
                // Success is turned into the old SapiResponse with the same code and message.
                callback.onSuccess(new SapiResponse(result.getResultCode(), result.getResultMsg()));
            }

            @Override
            public void onFailure(GetDynamicPwdResult result) {
                // Failure becomes onSystemError carrying only the result code; the message is not
                // passed on.
                callback.onSystemError(result.getResultCode());
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        }, phone);
    }
}
