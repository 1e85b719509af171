/*
 * Wraps a SapiAccountProxy store behind account operations: session getters, SMS and
 * dynamic-password login, user-info fetches, account refresh and WebView cookie sync. Most entry
 * points call initAndSync first when the store reports it is not initialized; that builds a
 * ChannelSapiConfig from the channel once and sets the store's sync-on-init flag. Results of
 * asynchronous work go to the SandboxCallback set through setCommonCallback as an integer code
 * plus a payload, so that callback must be set before any of them fire. User-info lookups pass
 * through fetchUserInfoWith, which turns the SAPI callback into the three-way UserInfoCallback
 * used by refresh, dispatch and account sync.
 */
package com.baidu.mapframework.common.account;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.mapframework.sandbox.social.ChannelSapiConfig;
import com.baidu.mapframework.sandbox.social.qq.SandboxCallback;
import com.baidu.mapframework.sandbox.account.SapiAccountProxy;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class AccountController {

    /**
     * One proxy per controller; every session read and write in this class goes through it, so two
     * controllers would not share state.
     */
    private SapiAccountProxy sapiStore = new SapiAccountProxy();

    /**
     * Internal three-way outcome of a user-info lookup, filled only by fetchUserInfoWith; onStart
     * and onFinish of the SAPI callback are dropped on the way.
     */
    public interface UserInfoCallback {

        void onBdussExpired(GetUserInfoResult getUserInfoResult);

        void onLoaded(GetUserInfoResult getUserInfoResult);

        void onError(GetUserInfoResult getUserInfoResult);
    }

    /**
     * Built lazily by ensureAdapter unless setAdapter supplies one first; once non-null it is
     * never rebuilt.
     */
    private ChannelSapiConfig adapter;

    /**
     * Read only by ensureAdapter, so it must be set through setAccountChannel before the first
     * lazy initialization to reach the adapter.
     */
    private String channel;

    /**
     * Receives the numeric result codes; it is dereferenced without a null check, so
     * setCommonCallback must run before logout, refreshUserInfo, dispatchTarget, the tracked login
     * or either share listener.
     */
    private SandboxCallback commonCallback;

    public AccountController() {
    }

    /**
     * Public entry to initAndSync that lets the caller choose the sync flag, while the lazy paths
     * below always pass true.
     */
    public void syncCache(boolean syncCache) {
        initAndSync(syncCache);
    }

    /**
     * A null default becomes "", so the fallback handed to the store is never null; getUid and
     * getDisplayName follow the same pattern against getSessionId and getSessionExtra.
     */
    public String getBduss(String def) {
        if (def == null) {
            def = "";
        }
        // Lazy initialization: the first call that finds the store uninitialized creates the
        // adapter and asks the store to sync its cache.
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }

        return sapiStore.getSession(def);
    }

    public String getUid(String def) {
        if (def == null) {
            def = "";
        }
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }
        return sapiStore.getSessionId(def);
    }

    public String getDisplayName(String def) {
        if (def == null) {
            def = "";
        }
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }

        return sapiStore.getSessionExtra(def);
    }

    /**
     * Unlike getBduss, the token getters skip lazy initialization and only map a null result to
     * "".
     */
    public String getPtoken() {
        String result = sapiStore.getPToken();
        if (result == null) {
            result = "";
        }
        return result;
    }

    public String getStoken() {
        String result = sapiStore.getSToken();
        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * Also used as the guard in refreshUserInfo, dispatchTarget, refreshAccount and the
     * silent-share listener.
     */
    public boolean isLoggedIn() {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }

        return sapiStore.isLogin();
    }

    public void logout() {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }
        sapiStore.logout();
        // Reports code 0 with an empty Bundle after the store logs out; a null commonCallback
        // throws here after the logout has already happened.
        commonCallback.onResult(0, new Bundle());
    }

    public void clearSession(Context mContext) {
        sapiStore.syncAccount();
    }

    /**
     * Base URLs used only by syncCookies as the targets for the BDUSS and PTOKEN cookies.
     */
    public static final String MAP_BASE_URL = "http://map.portal.example";
    public static final String DEALS_BASE_URL = "http://m.deals.example";
    public static final String WAPPASS_BASE_URL = "https://wap-login.portal.example";
    public static final String PASSPORT_BASE_URL = "https://login.portal.example";

    @Deprecated
    public boolean sendSmsCode(SapiCallBack<SapiResponse> callback, String phone) {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }
        return sapiStore.requestSmsCode(callback, phone);
    }

    /**
     * Same lazy initialization as the getters, then the request and its callback go straight to
     * the store.
     */
    public void sendSmsCode(SapiCallback<GetDynamicPwdResult> callbackWrap, String phone) {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }
        sapiStore.requestDynamicPwd(callbackWrap, phone);
    }

    @Deprecated
    public boolean loginWithPassword(SapiCallBack<SapiAccountResponse> callBack, String phone, String pass) {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }
        return sapiStore.loginWithPhone(callBack, phone, pass);
    }

    @Deprecated
    public void loginWithDynamicPwd(final SapiCallback<DynamicPwdLoginResult> callback, String phoneNo, String verify) {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }
        sapiStore.loginByDynamicPwd(callback, phoneNo, verify);
    }

    public void loginWithDynamicPwd(DynamicPwdLoginCallback callback, String phoneNo, String verify) {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }
        sapiStore.loginByDynamicPwdCallback(callback, phoneNo, verify);
    }

    /**
     * Instance field shared by every tracked login on this controller; beforeSuccess writes it and
     * handleSuccess reads it.
     */
    private boolean loginPending = false;

    /**
     * Wraps the caller's callback so that a successful login for a different account first logs
     * out the current one and reports extra codes before the caller sees the result.
     */
    public void loginWithDynamicPwdTracked(DynamicPwdLoginCallback callback, String phoneNo, String verify) {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }

        DynamicPwdLoginCallback mDynamicPwdLoginResultSapiCallback = new DynamicPwdLoginCallback() {
            public void onSuccess(SapiResult result) {
                handleSuccess((DynamicPwdLoginResult) result);
            }

            public void onFailure(SapiResult error) {
                handleFailure((DynamicPwdLoginResult) error);
            }

            public void handleSuccess(final DynamicPwdLoginResult dynamicPwdLoginResult) {
                // When beforeSuccess switched accounts, code 1 is reported before the caller's
                // onSuccess so the listener reacts first; otherwise only the caller is told.
                if (loginPending) {
                    //让监听者先处理这个事情
                    commonCallback.onResult(1, new Bundle());
                    callback.onSuccess(dynamicPwdLoginResult);
                } else {
                    callback.onSuccess(dynamicPwdLoginResult);
                }
            }

            public void handleFailure(DynamicPwdLoginResult error) {
                callback.onFailure(error);
            }

            public void onStart() {
                callback.onStart();
            }

            public void onFinish() {
                callback.onFinish();
            }

            // The flag only has an effect if the SDK calls beforeSuccess before onSuccess, because
            // handleSuccess decides from the value set here.
            public void beforeSuccess(DynamicPwdLoginResult result) {
                super.beforeSuccess(result);
                // Example: stored uid "100" and result uid "200" leads to logout, loginPending
                // true and code 2; result uid "100", an empty uid, a null session or no current
                // login all leave the flag false.
                if (isLoggedIn() && result != null && result.session != null &&
                        !TextUtils.isEmpty(result.session.uid) && !result.session.uid.equals(getUid(""))) {
                    logout();
                    loginPending = true;
                    //发送账号不一致的消息
                    commonCallback.onResult(2, new Bundle());
                } else {
                    loginPending = false;
                }

                // The caller's beforeSuccess always runs, after any logout, so it sees the state
                // after the switch.
                callback.beforeSuccess(result);
            }
        };
        sapiStore.bindPhone(mDynamicPwdLoginResultSapiCallback, phoneNo, verify);
    }

    public boolean saveAccount(String uid, String bduss, String displayName) {

        return sapiStore.saveAccount(uid, bduss, displayName);
    }

    public boolean validateBduss(String bduss) {

        return sapiStore.checkBduss(bduss);
    }

    public boolean clearBduss(Context context, String bduss) {

        return sapiStore.updateBduss(bduss);
    }


    public boolean isAccountReady(Context context) {

        return sapiStore.isBiometricEnabled();
    }

    public boolean isSessionValid() {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }

        return sapiStore.isShareEnabled();
    }

    /**
     * Reports code 3, 4 or 5 with the lookup result when logged in, or code 6 when not; a
     * logged-in user with an empty BDUSS gets no report at all because fetchUserInfoWith sends no
     * request then.
     */
    public void refreshUserInfo() {

        if (isLoggedIn()) {
            fetchUserInfoWith(new UserInfoCallback() {
                @Override
                public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
                    commonCallback.onResult(3, getUserInfoResult);
                }

                @Override
                public void onLoaded(GetUserInfoResult getUserInfoResult) {
                    commonCallback.onResult(4, getUserInfoResult);

                }

                @Override
                public void onError(GetUserInfoResult getUserInfoResult) {
                    commonCallback.onResult(5, getUserInfoResult);

                }

            }, getBduss(""));
        } else {
            commonCallback.onResult(6, new Object());
        }
    }

    /**
     * The target Bundle must not be null; a missing "target" key becomes "" so every report
     * carries a non-null string.
     */
    public void dispatchTarget(Bundle target) {
        final String finalTarget;
        if (target.containsKey("target")) {
            finalTarget = target.getString("target");
        } else {
            finalTarget = "";
        }
        // Logged in: a loaded lookup reports code 8 with a map of target and result, while an
        // expired BDUSS and an error both report code 7 with the target alone; not logged in
        // reports code 10.
        if (isLoggedIn()) {
            fetchUserInfoWith(new UserInfoCallback() {
                @Override
                public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
                    commonCallback.onResult(7, finalTarget);
                }

                @Override
                public void onLoaded(GetUserInfoResult getUserInfoResult) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("target", finalTarget);
                    map.put("result", getUserInfoResult);
                    commonCallback.onResult(8, map);
                }

                @Override
                public void onError(GetUserInfoResult getUserInfoResult) {
                    commonCallback.onResult(7, finalTarget);
                }
            }, getBduss(""));
        } else {
            commonCallback.onResult(10, finalTarget);
        }
    }

    /**
     * Builds the Bundle for AccountCallback.onSuccess, mixing locally stored session values with
     * fields of the fetched result.
     */
    public void fetchAccountInfo(final AccountManager.AccountCallback callback, String bduss) {
        if (TextUtils.isEmpty(bduss)) {
            callback.onFailure();
        }

        fetchUserInfoWith(new UserInfoCallback() {
            @Override
            public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
                callback.onBdussExpired();
            }

            @Override
            public void onLoaded(GetUserInfoResult getUserInfoResult) {
                if (getUserInfoResult == null) {
                    callback.onFailure();
                } else {
                    Bundle data = new Bundle();
                    // Uid, name, BDUSS and both tokens come from the local store rather than from
                    // the lookup result, so they reflect the session at the time of the callback.
                    data.putString(AccountKeys.UID_KEY, getUid(""));
                    data.putString(AccountKeys.DISPLAY_NAME_KEY, getDisplayName(""));
                    data.putString(AccountKeys.BDUSS_KEY, getBduss(""));
                    data.putString(AccountKeys.PTOKEN_KEY, getPtoken());
                    data.putString(AccountKeys.STOKEN_KEY, getStoken());
                    data.putString(AccountKeys.EMAIL_KEY, getUserInfoResult.secureEmail);
                    data.putString(AccountKeys.PHONE_KEY, getUserInfoResult.secureMobile);
                    data.putString(AccountKeys.PORTRAIT_KEY, getUserInfoResult.portraitHttps);
                    data.putString(AccountKeys.PORTRAIT_SIGN_KEY, getUserInfoResult.portraitSign);

                    // The portrait is reported to commonCallback with code 11 before the caller's
                    // onSuccess runs.
                    Bundle portraitData = new Bundle();
                    portraitData.putString("portraitHttps", getUserInfoResult.portraitHttps);
                    portraitData.putString(AccountKeys.UID_KEY, getUserInfoResult.uid);
                    commonCallback.onResult(11, portraitData);

                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(GetUserInfoResult getUserInfoResult) {
                callback.onFailure();
            }
        }, bduss);
    }

    /**
     * An empty BDUSS does nothing. Logged in with the same BDUSS also does nothing; logged in with
     * a different one logs out in the background and then syncs the new one; not logged in syncs
     * it directly.
     */
    public void refreshAccount(String bduss) {

        if (!TextUtils.isEmpty(bduss)) {
            if (isLoggedIn()) {
                if (!bduss.equals(getBduss(""))) {
                    LogoutTask task = new LogoutTask(bduss);
                    task.execute(0);
                }
            } else {
                this.syncAccountInfo(bduss);
            }
        }
    }

    /**
     * Lazy initialization first, then the store's account object is returned as is.
     */
    public SapiAccount getSapiAccount() {
        if (!sapiStore.isInitialized()) {
            initAndSync(true);
        }

        return sapiStore.getAccount();
    }

    public ChannelSapiConfig getAdapter() {
        return adapter;
    }

    public void setAdapter(ChannelSapiConfig accountAdapter) {
        this.adapter = accountAdapter;
    }

    public String getChannel() {
        return sapiStore.getZid();
    }

    /**
     * Forwards all five SAPI events unchanged and, unlike fetchUserInfoWith, sends the request
     * even for an empty BDUSS.
     */
    public void fetchUserInfo(final GetUserInfoCallback callback, String bduss) {

        sapiStore.getUserInfo(new com.baidu.sapi2.callback.GetUserInfoCallback() {
            @Override
            public void onSuccess(SapiResult result) {
                handleSuccess((GetUserInfoResult) result);
            }

            @Override
            public void onBdussExpired(SapiResult result) {
                handleBdussExpired((GetUserInfoResult) result);
            }

            @Override
            public void onFailure(SapiResult error) {
                handleFailure((GetUserInfoResult) error);
            }

            public void handleBdussExpired(GetUserInfoResult result) {
                callback.onBdussExpired(result);
            }

            public void handleSuccess(GetUserInfoResult result) {

                callback.onSuccess(result);
            }

            public void handleFailure(GetUserInfoResult result) {

                callback.onFailure(result);
            }

            public void onStart() {

                callback.onStart();
            }

            public void onFinish() {

                callback.onFinish();
            }
        }, bduss);
    }

    public void clearSapiState() {
        sapiStore.clearLoginCache();
    }

    /**
     * Runs the logout away from the main thread, then saves the new BDUSS; AsyncTask runs
     * onPostExecute after doInBackground, so the save never races the logout. The Integer argument
     * to execute is ignored.
     */
    private class LogoutTask extends AsyncTask<Integer, Integer, Void> {

        private final String bduss;

        public LogoutTask(String bduss) {
            this.bduss = bduss;
        }

        /**
         * Code 12 is reported from the background thread, so the listener must not touch views
         * directly.
         */
        @Override
        protected Void doInBackground(Integer... params) {

            logout();
            commonCallback.onResult(12, new Object());
            return null;
        }


        /**
         * Skipped when AppContext has no context, and the new BDUSS is then not stored.
         */
        @Override
        protected void onPostExecute(Void result) {

            if (AppContext.getContext() != null) {
                syncAccountInfo(this.bduss);
            }
            super.onPostExecute(result);

        }
    }

    /**
     * Writes the current session into the WebView cookie store: BDUSS for the map and deals hosts
     * and PTOKEN for both passport hosts.
     */
    public void syncCookies() {

        // CookieSyncManager.createInstance is called on every API level because the pre-Lollipop
        // branch below needs the instance.
        CookieSyncManager cookieSyncMng = CookieSyncManager.createInstance(AppContext.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Reads the BDUSS through the AccountManager singleton, not through this controller.
        String BDUSS = "BDUSS=" + AccountManager.getInstance().getBduss();
        String portalCookie = BDUSS + ";domain=portal.example;httponly;path=/";
        String dealsCookie = BDUSS + ";domain=deals.example;httponly;path=/";
        cookieManager.setCookie(MAP_BASE_URL, portalCookie);
        cookieManager.setCookie(DEALS_BASE_URL, dealsCookie);
        // The store's cookie for the passport URL is reduced to the bare token by extractPtoken;
        // an empty token yields the expired cookie described in buildPtokenCookie, which removes a
        // stale PTOKEN.
        String ptoken = SapiBundleUtils.extractPtoken(getPtokenFor(PASSPORT_BASE_URL));
        cookieManager.setCookie(PASSPORT_BASE_URL, buildPtokenCookie(ptoken, "login.portal.example"));
        cookieManager.setCookie(WAPPASS_BASE_URL, buildPtokenCookie(ptoken, "wap-login.portal.example"));
        // Lollipop and later persist with CookieManager.flush; older versions need
        // CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            cookieSyncMng.sync();
        }
    }

    public void setCommonCallback(SandboxCallback commonAccountCallback) {
        this.commonCallback = commonAccountCallback;
    }

    /**
     * Kept locally for ensureAdapter and also passed to the store.
     */
    public void setAccountChannel(String accountChannel) {
        this.channel = accountChannel;
        sapiStore.setAccountChannel(accountChannel);
    }


    /**
     * Stores the account for a BDUSS by looking up its uid and display name; an empty BDUSS does
     * nothing.
     */
    private void syncAccountInfo(String bduss) {

        if (!TextUtils.isEmpty(bduss)) {
            fetchUserInfoWith(new UserInfoCallback() {

                // Expired and error results are ignored, so a bad BDUSS leaves the stored account
                // unchanged and reports nothing.
                @Override
                public void onBdussExpired(GetUserInfoResult result) {

                }

                @Override
                public void onLoaded(GetUserInfoResult getUserInfoResult) {
                    saveAccountSilently(getUserInfoResult.uid, bduss, getUserInfoResult.displayname);
                }

                @Override
                public void onError(GetUserInfoResult result) {

                }
            }, bduss);
        }
    }

    public void clearAccountSession(Context context) {
        sapiStore.clearSession();
    }

    /**
     * On a silent share the cookies are re-synced and code 13 reported, only while logged in.
     */
    public void registerSilentShare() {

        sapiStore.registerSilentShare(new SapiAccountManager.SilentShareListener() {
            @Override
            public void onSilentShare() {
                if (isLoggedIn()) {
                    syncCookies();
                    commonCallback.onResult(13, new Object());
                }
            }
        });
    }

    /**
     * Registered on the static SapiAccountManager, so the listener outlives this controller; each
     * received share reruns initialization with syncing on.
     */
    public void registerReceiveShare() {
        SapiAccountManager.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {
            @Override
            public void onReceiveShare() {
                syncCache(true);
            }
        });
    }

    /**
     * All three values must be non-empty; code 14 is reported only when the store accepts the
     * account, so a rejected save reports nothing.
     */
    public void saveAccountSilently(String uid, String bduss, String displayName) {

        if (!TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(displayName)
                && !TextUtils.isEmpty(bduss)) {

            if (saveAccount(uid, bduss, displayName)) {
                commonCallback.onResult(14, new Object());
            }
        }

    }

    /**
     * Adapter first, then the sync flag, so the configuration exists before the store is asked to
     * sync.
     */
    private void initAndSync(boolean syncCache) {
        ensureAdapter();
        sapiStore.setSyncCacheOnInit(syncCache);
    }

    /**
     * Builds the adapter from the current channel only when none exists; a later setAccountChannel
     * does not rebuild it.
     */
    public void ensureAdapter() {
        if (adapter == null) {
            adapter = new ChannelSapiConfig(channel);
        }
    }

    /**
     * With an empty BDUSS no request is sent and the callback is never called, so callers must not
     * wait on it.
     */
    private void fetchUserInfoWith(final UserInfoCallback callback, String bduss) {
        if (!TextUtils.isEmpty(bduss)) {

            sapiStore.getUserInfo(new com.baidu.sapi2.callback.GetUserInfoCallback() {
                @Override
                public void onSuccess(SapiResult result) {
                    handleSuccess((GetUserInfoResult) result);
                }

                @Override
                public void onBdussExpired(SapiResult result) {
                    handleBdussExpired((GetUserInfoResult) result);
                }

                @Override
                public void onFailure(SapiResult error) {
                    handleFailure((GetUserInfoResult) error);
                }

                public void handleBdussExpired(GetUserInfoResult getUserInfoResult) {
                    callback.onBdussExpired(getUserInfoResult);
                }

                public void handleSuccess(GetUserInfoResult getUserInfoResult) {
                    callback.onLoaded(getUserInfoResult);
                }

                public void handleFailure(GetUserInfoResult getUserInfoResult) {
                    callback.onError(getUserInfoResult);
                }

                // Start and finish events have no counterpart in UserInfoCallback and are dropped.
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            }, bduss);
        }
    }

    /**
     * Returns a secure, HttpOnly PTOKEN cookie; the expiry is set eight years from now, or eight
     * years back when the value is empty so the WebView discards the cookie.
     */
    private String buildPtokenCookie(String value, String domain) {
        //生成 PTOKEN=值;domain=域名;path=/;expires=GMT时间;httponly;secure 格式的cookie，值为空时设为已过期
        Calendar calendar = Calendar.getInstance();
        Date curDate = new Date();
        calendar.setTime(curDate);
        // Example: value "abc" gives "PTOKEN=abc;" and an expiry eight years ahead; an empty value
        // gives "PTOKEN=;" and an expiry eight years in the past.
        if (TextUtils.isEmpty(value)) {
            calendar.add(Calendar.YEAR, -8);
        } else {
            calendar.add(Calendar.YEAR, 8);
        }

        // Locale.US and a zero-offset GMT zone keep day and month names in English and the time in
        // GMT, as the cookie expires attribute requires.
        DateFormat df = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
        df.setTimeZone(new SimpleTimeZone(0, "GMT"));

        String cookie = "PTOKEN=" + value + ";";
        cookie += "domain=" + domain + ";";
        cookie += "path=/;";
        cookie += "expires=" + df.format(calendar.getTime()) + ";";
        cookie += "httponly;";
        cookie += "secure";

        return cookie;
    }

    /**
     * Returns the store's raw cookie string for the URL; syncCookies extracts the token from it.
     */
    private String getPtokenFor(String passportBaseUrl) {
        return sapiStore.getCookie(passportBaseUrl);
    }

    /**
     * Reports the store's state without triggering lazy initialization, unlike the getters.
     */
    public boolean isInitialized() {
        return sapiStore.isInitialized();
    }
}
