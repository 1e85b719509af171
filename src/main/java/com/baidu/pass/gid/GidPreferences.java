package com.baidu.pass.gid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.security.Base64;
import com.baidu.pass.gid.util.SdkUtils;
import com.baidu.pass.ndid.base.utils.CipherUtil;
import com.baidu.pass.ndid.base.utils.GidCrypto;
import com.baidu.pass.ndid.base.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The preference class of Gid
 */
public class GidPreferences {

    private static GidPreferences instance;

    private Context context;

    private SharedPreferences systemPrefs;

    private SharedPreferences sapiPrefs;

    /**
     * Gets instance of GidPreferences
     * @param context context
     * @return instance of GidPreferences
     */
    public static GidPreferences getInstance(Context context) {
        synchronized (GidPreferences.class) {
            if (instance == null) {
                instance = new GidPreferences(context);
            }
        }

        return instance;
    }

    private GidPreferences(Context context) {
        this.context = context;
        systemPrefs = context.getSharedPreferences("bdg_system", Context.MODE_PRIVATE);
        sapiPrefs = context.getSharedPreferences("sapi_system", Context.MODE_PRIVATE);
    }

    private static final String KEY_OPTION = "option";
    private static final String KEY_GID_TOKEN = "gid_token";
    private static final String KEY_DID_TOKEN = "did_token";
    private static final String KEY_REP_GRAY = "rep_gray";
    private static final String KEY_NETWORK_TYPE = "network_type";
    private static final String KEY_USER_AGENT = "user_agent";
    private static final String KEY_LAST_REPORT_TIME = "last_report_time";
    private static final String KEY_PRIVATE_KEY_MAP = "private_key_map";
    private static final String KEY_PRIVATE_KEY_ID = "private_key_id";
    private static final String KEY_UPDATE_CONFIG_DATE = "update_config_date";
    private static final String KEY_CURRENT_ACCOUNT = "current_account";
    private static final String KEY_EN_CURRENT_ACCOUNT = "en_current_account";
    private static final String KEY_CACHE = "cache";

    private static String cachedAesKey;

    private void putString(String key, String value) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            systemPrefs.edit().putString(key, value).apply();
        } else {
            systemPrefs.edit().putString(key, value).commit();
        }
    }

    private void putInt(String key, int value) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            systemPrefs.edit().putInt(key, value).apply();
        } else {
            systemPrefs.edit().putInt(key, value).commit();
        }
    }

    private void putLong(String key, long value) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            systemPrefs.edit().putLong(key, value).apply();
        } else {
            systemPrefs.edit().putLong(key, value).commit();
        }
    }

    private void putBoolean(String key, boolean value) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            systemPrefs.edit().putBoolean(key, value).apply();
        } else {
            systemPrefs.edit().putBoolean(key, value).commit();
        }
    }

    private String getString(String key) {
        return systemPrefs.getString(key, "");
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return systemPrefs.getBoolean(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        return systemPrefs.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return systemPrefs.getLong(key, defaultValue);
    }

    /**
     * Sets GidOptions
     * @param option GidOptions
     */
    public void setOptions(GidOptions option) {
        putString(KEY_OPTION, option.toJson());
    }

    /**
     * {@link GidOptions}
     * @return GidOptions
     */
    public GidOptions getOptions() {
        String optionJson = getString(KEY_OPTION);
        if (!TextUtils.isEmpty(optionJson)) {
            try {
                JSONObject jsonObject = new JSONObject(optionJson);
                return GidOptions.fromJson(jsonObject);
            }
            catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return new GidOptions();
    }

    /**
     * Sets private key map.
     * @param rsaKeyMap private key map
     */
    public void setRsaKeyMap(Map<Integer, String> rsaKeyMap) {
        if (rsaKeyMap == null || rsaKeyMap.size() == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        Iterator<Map.Entry<Integer, String>> it = rsaKeyMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            try {
                jsonObject.put(entry.getKey() + "", entry.getValue());
            }
            catch (JSONException e) {
                Logger.logException(e);
            }
        }

        putString(KEY_PRIVATE_KEY_MAP, jsonObject.toString());
    }

    /**
     * Gets private key map.
     * @return private key map
     */
    public Map<Integer, String> getRsaKeyMap() {
        Map<Integer, String> rsaKeyMap = new HashMap<Integer, String>();
        try {
            String rsaKeyStr = getString(KEY_PRIVATE_KEY_MAP);
            if (!TextUtils.isEmpty(rsaKeyStr)) {
                JSONObject rsaKeyJson = new JSONObject(rsaKeyStr);
                Iterator<String> it = rsaKeyJson.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = rsaKeyJson.optString(key);
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) { continue; }
                    rsaKeyMap.put(Integer.parseInt(key), value);
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }

        return rsaKeyMap;
    }

    /**
     * Sets the id of private key.
     * @param rsaKeyId the id of private key
     */
    public void setRsaKeyId(int rsaKeyId) {
        putInt(KEY_PRIVATE_KEY_ID, rsaKeyId);
    }

    /**
     * Gets the id of private key.
     * @return the id of private key.
     */
    public int getRsaKeyId() {
        return getInt(KEY_PRIVATE_KEY_ID, 1);
    }

    /**
     * Sets gid.
     * @param gid gid
     */
    public void setGid(String gid) {
        String encryptGid = GidCrypto.encrypt(context, gid);
        putString(KEY_GID_TOKEN, encryptGid);
    }

    /**
     * Gets gid.
     * @return gid
     */
    public String getGid() {
        String gid = GidCrypto.decrypt(context, getString(KEY_GID_TOKEN));
        if (TextUtils.isEmpty(gid)) {
            gid = "";
        }

        return gid;
    }

    /**
     * Sets did.
     * @param did did
     */
    public void setDid(String did) {
        String encryptDid = GidCrypto.encrypt(context, did);
        putString(KEY_DID_TOKEN, encryptDid);
    }

    /**
     * Gets did.
     * @return did
     */
    public String getDid() {
        return GidCrypto.decrypt(context, getString(KEY_DID_TOKEN));
    }

    /**
     * Sets last report time
     * @param lastReportTime last report time
     */
    public void setLastReportTime(long lastReportTime) {
        putLong(KEY_LAST_REPORT_TIME, lastReportTime);
    }

    /**
     * get last report time
     * @return report time
     */
    public long getLastReportTime() {
        return getLong(KEY_LAST_REPORT_TIME, 0);
    }

    /**
     * Sets network type
     * @param networkType type
     */
    public void setNetworkType(int networkType) {
        putInt(KEY_NETWORK_TYPE, networkType);
    }

    /**
     * Gets network type
     * @return network type
     */
    public int getNetworkType() {
        return getInt(KEY_NETWORK_TYPE, -1);
    }

    /**
     * Sets user agent
     * @param userAgent user agent
     */
    public void setUserAgent(String userAgent) {
        putString(KEY_USER_AGENT, userAgent);
    }

    /**
     * Gets user agent
     * @return user agent
     */
    public String getUserAgent() {
        return getString(KEY_USER_AGENT);
    }

    /**
     * Sets gray report.
     * @param repGray gray
     */
    public void setRepGray(int repGray) {
        putInt(KEY_REP_GRAY, repGray);
    }

    /**
     * gets gid report gray
     * @return gray
     */
    public int getRepGray() {
        return getInt(KEY_REP_GRAY, 1000000);
    }

    /**
     * Sets update time.
     * @param updateConfigDate time
     */
    public void setUpdateConfigDate(int updateConfigDate) {
        putInt(KEY_UPDATE_CONFIG_DATE, updateConfigDate);
    }

    /**
     * gets update time.
     * @return update time
     */
    public int getUpdateConfigDate() {
        return getInt(KEY_UPDATE_CONFIG_DATE, 0);
    }

    /**
     * Gets bduss of current user, if empty, indicates current user is not logged in.
     * @return bduss
     */
    public synchronized String getBduss() {
        String enCurrentAccount = sapiPrefs.getString(KEY_EN_CURRENT_ACCOUNT, "");
        String decryptedAccount;
        String bduss = "";
        if (!TextUtils.isEmpty(enCurrentAccount)) {
            decryptedAccount = decryptAccount(enCurrentAccount, getAesKey());
        } else {
            if (!TextUtils.isEmpty(sapiPrefs.getString(KEY_CURRENT_ACCOUNT, ""))) {
                decryptedAccount = sapiPrefs.getString(KEY_CURRENT_ACCOUNT, "");
            }else{
                decryptedAccount = "";
            }
        }

        if (!TextUtils.isEmpty(decryptedAccount)) {
            try {
                JSONObject jsonObject = new JSONObject(decryptedAccount);
                bduss = jsonObject.optString("bduss");
            }
            catch (JSONException e) {
            }
        }

        return bduss;
    }

    private String getAesKey() {
        // key is derived from the package name and its signature
        if (TextUtils.isEmpty(cachedAesKey)) {
            try {
                cachedAesKey = SdkUtils.md5((context.getPackageName() + SdkUtils.getPackageSignature(context, context.getPackageName())).getBytes("UTF-8")).substring(0, 16);
            }
            catch (UnsupportedEncodingException e) {
                Logger.logException(e);
            }
        }

        return cachedAesKey;
    }

    /**
     * Decrypts the encrypted account info with the given key.
     * @param enAccount encrypted account info
     * @param key aes key
     * @return decrypted account info, null if enAccount is empty
     */
    public static String decryptAccount(String enAccount, String key) {
        if (TextUtils.isEmpty(enAccount)) {
            return null;
        }

        String decryptedAccount = "";
        try {
            byte[] decodedAccount = Base64.decode(enAccount.getBytes());

            // the iv is the reversed key.
            String iv = new StringBuffer(key).reverse().toString();
            byte[] decryptedBytes = new CipherUtil("AES/CBC/NoPadding").decrypt(decodedAccount, iv, key.getBytes());
            decryptedAccount = new String(Base64.decode(decryptedBytes), "UTF-8").trim();
        }
        catch (Throwable e) {
            Logger.logDebug("SAPI", e.toString());
        }

        return decryptedAccount;
    }

    /**
     * Checks whether async cookie is enabled in the stored options.
     * @return async cookie state
     */
    public boolean isAsyncCookie(){
        return getOptions().isAsyncCookie();
    }

    public void setCache(String cache) {
        putString(KEY_CACHE, cache);
    }
}
