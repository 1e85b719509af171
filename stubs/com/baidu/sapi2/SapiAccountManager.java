/*
 * Stand-in for the sign-in SDK (plain, not rebuilt; no passport server behind it). Signed out at
 * start. The only way in is the SMS login: getDynamicPwd issues a code that this stand-in
 * remembers for the phone number (and shows as the "SMS", see getLastSms), and dynamicPwdLogin
 * accepts only that code. The session is kept in the app's shared preferences.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SapiAccountManager {

    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    public interface SilentShareListener {
        void onSilentShare();
    }

    private static final String PREFS = "sapi_account";
    private static final String KEY_SESSION = "session";

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private static ReceiveShareListener receiveShareListener;
    private static SilentShareListener silentShareListener;

    private SapiConfiguration configuration;
    private SapiAccount session;
    private final SapiAccountService accountService = new SapiAccountService(this);
    private final Map<String, String> issuedCodes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private String lastSms;
    private String lastSmsCode;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        session = readSession();
    }

    /** Null until init. */
    public synchronized SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public synchronized boolean isLogin() {
        return session != null && !TextUtils.isEmpty(session.bduss);
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    /** One field of the session by its JSON key ("bduss", "uid", "displayname", ...), or null. */
    public synchronized String getSession(String key) {
        if (session == null) {
            return null;
        }
        return session.toJSONObject().optString(key, null);
    }

    /** Makes the account the session and keeps it. */
    public synchronized void validate(SapiAccount account) {
        session = account;
        writeSession();
    }

    public synchronized void logout() {
        session = null;
        writeSession();
    }

    /** Reads the kept session again (what another process may have written). */
    public synchronized void syncSession() {
        session = readSession();
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }

    public static void unregisterReceiveShareListener() {
        receiveShareListener = null;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void unregisterSilentShareListener() {
        silentShareListener = null;
    }

    /** The text of the last SMS the stand-in "sent" (it stands in for the phone's inbox too). */
    public synchronized String getLastSms() {
        return lastSms;
    }

    /** The code in the last SMS, as a phone reads it from the SMS to fill it in. */
    public synchronized String getLastSmsCode() {
        return lastSmsCode;
    }

    synchronized String issueCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        issuedCodes.put(phone, code);
        lastSmsCode = code;
        lastSms = "【短信】" + phone + " 的验证码是 " + code;
        return code;
    }

    /** True once for the code last issued to the phone. */
    synchronized boolean takeCode(String phone, String code) {
        String issued = issuedCodes.get(phone);
        if (issued != null && issued.equals(code)) {
            issuedCodes.remove(phone);
            return true;
        }
        return false;
    }

    synchronized String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    synchronized Context getContext() {
        return configuration != null ? configuration.context : null;
    }

    private SharedPreferences prefs() {
        Context context = getContext();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    private SapiAccount readSession() {
        SharedPreferences prefs = prefs();
        String json = prefs != null ? prefs.getString(KEY_SESSION, null) : null;
        if (json == null) {
            return null;
        }
        try {
            return SapiAccount.fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private void writeSession() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (session == null) {
            prefs.edit().remove(KEY_SESSION).apply();
        } else {
            prefs.edit().putString(KEY_SESSION, session.toJSONObject().toString()).apply();
        }
    }
}
