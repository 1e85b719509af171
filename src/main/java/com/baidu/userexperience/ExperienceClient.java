/*
 * Fetches a switch configuration from a server and uploads collected bytes, both as signed,
 * gzip-compressed POSTs made through NetworkClient. Each request gets a fresh random token that
 * both encrypts the body and travels in the Cookie-Token header, plus a sign derived from the app
 * key, timestamp and secret. A fetched config's data object is cached in Preferences along with
 * the request timestamp, and parseConfig turns that JSON string into a SwitchConfig, which
 * loadConfig can later rebuild from the cache. Parse and network failures fall back to
 * SwitchConfig.DEFAULT.
 */
package com.baidu.userexperience;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.userexperience.common.Preferences;
import com.baidu.userexperience.common.Urls;
import com.baidu.userexperience.config.SwitchConfig;
import com.baidu.userexperience.net.NetworkClient;
import com.baidu.userexperience.util.CryptoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the switch configuration from the server and uploads collected data.
 */
public class ExperienceClient {

    /**
     * Builds the device info JSON, encrypts it with a one-off token, then posts it. Returns the
     * parsed data object on success, and SwitchConfig.DEFAULT when the response is empty or
     * anything throws, including a missing data key or a network error.
     */
    public static SwitchConfig fetchConfig(Context context) {
        String thisToken = generateToken();
        byte[] requestBody = buildDeviceInfo(context).toString().getBytes();
        // The same token goes into the Cookie-Token header below, so the body and the header must
        // come from this single generateToken call.
        requestBody = CryptoUtils.encrypt(requestBody, thisToken);

        NetworkClient.RequestParams2 requestParams = new NetworkClient.RequestParams2();
        // The timestamp must be set before computeSign, which concatenates it into the sign; the
        // same value is stored below as the fetch time.
        requestParams.timestamp = System.currentTimeMillis();
        requestParams.appKey = "APP_KEY_PLACEHOLDER";
        requestParams.secret = "APP_SECRET_PLACEHOLDER";
        requestParams.sign = computeSign(requestParams);
        requestParams.gzipBody = true;
        requestParams.headers = new HashMap<String, String>();
        requestParams.headers.put("Cookie-Token",thisToken);
        requestParams.headers.put("User-Agent","hijack/1.1.1.0");
        requestParams.headers.put("X-Device-Id",getDeviceId(context));

        try {

            NetworkClient networkClient = NetworkClient.create(context);
            String response = networkClient.sendRequest(Urls.CONFIG_URL,requestBody, requestParams);
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonRet = new JSONObject(response);
                JSONObject jsonData = jsonRet.getJSONObject("data");
                if (jsonData != null) {
                    // Caches the raw data JSON so loadConfig can rebuild the config without a
                    // network call.
                    Preferences.saveSwitchConfig(context, jsonData.toString());
                    Preferences.saveFetchTime(context, requestParams.timestamp);
                    return parseConfig(jsonData.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SwitchConfig.DEFAULT;
    }

    /**
     * Maps flag strings to booleans, where only the exact value "1" is true, and numeric strings
     * to ints and a long. A missing number field gives "" from optString, and Integer.valueOf then
     * throws, so the whole result becomes SwitchConfig.DEFAULT rather than a partly filled object.
     * For example, {"enable":"1"} alone yields DEFAULT.
     */
    private static SwitchConfig parseConfig(String strConfig) {
        SwitchConfig c = SwitchConfig.DEFAULT;
        if (TextUtils.isEmpty(strConfig)) {
            return c;
        }
        try {
            c = new SwitchConfig();
            JSONObject jsonConfig = new JSONObject(strConfig);
            c.enable  =  "1".equals(jsonConfig.optString("enable"));
            c.enableByUser = "1".equals(jsonConfig.optString("enable_by_user"));
            c.fetchPolicyInterval =  Integer.valueOf(jsonConfig.optString("fetch_policy_interval"));
            c.maxSize =   Integer.valueOf(jsonConfig.optString("max_size"));
            c.onlyWifi = "1".equals(jsonConfig.optString("only_wifi"));
            c.rate = Long.valueOf(jsonConfig.optString("rate"));
            c.uploadInterval =  Integer.valueOf(jsonConfig.optString("upload_interval"));
            c.isForeground = "1".equals(jsonConfig.optString("is_forground"));
            c.aliveInterval =  Integer.valueOf(jsonConfig.optString("alive_interval"));
        } catch (Exception e) {
            e.printStackTrace();
            c = SwitchConfig.DEFAULT;
        }
        return c;
    }

    /**
     * Hashes a random UUID, so each call yields a new token.
     */
    public static String generateToken() {
        return CryptoUtils.hash(UUID.randomUUID().toString());
    }

    /**
     * Hashes appKey, timestamp and secret concatenated in that order. For example, appKey "k",
     * timestamp 1000 and secret "s" hash the string "k1000s".
     */
    private static String computeSign(NetworkClient.RequestParams2 requestParams2) {
        return CryptoUtils.hash(requestParams2.appKey + requestParams2.timestamp + requestParams2.secret);
    }

    public static void saveConfig(Context context, String strConfig) {
        Preferences.saveConfig(context, strConfig);
    }

    /**
     * Encrypts with a fresh token and posts to the upload URL, using the same header and sign
     * setup as fetchConfig. It returns silently if encryption yields null, and IO failures are
     * only logged, so callers get no success signal.
     */
    public static void uploadData(Context context,byte[] data) {
        String thisToken = generateToken();
        data = CryptoUtils.encrypt(data,thisToken);
        if (data == null){
            return;
        }
        NetworkClient.RequestParams2 requestParams = new NetworkClient.RequestParams2();
        requestParams.timestamp = System.currentTimeMillis();
        requestParams.appKey = "APP_KEY_PLACEHOLDER";
        requestParams.secret = "APP_SECRET_PLACEHOLDER";
        requestParams.sign = computeSign(requestParams);
        requestParams.gzipBody = true;
        requestParams.headers = new HashMap<String, String>();
        requestParams.headers.put("Cookie-Token",thisToken);
        requestParams.headers.put("User-Agent","hijack/1.1.1.0");
        requestParams.headers.put("X-Device-Id",getDeviceId(context));

        NetworkClient networkClient = NetworkClient.create(context);
        try {
            networkClient.sendRequest(Urls.UPLOAD_URL, data, requestParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reparses the config cached by fetchConfig and returns DEFAULT when nothing is cached.
     */
    public static SwitchConfig loadConfig(Context context) {
        String strConfig = Preferences.loadSwitchConfig(context);

        if (TextUtils.isEmpty(strConfig)) {
            return SwitchConfig.DEFAULT;
        }
        return parseConfig(strConfig);
    }

    public static String getReservedId() {
        return null;
    }

    /**
     * Sent as X-Device-Id. It is the hash of the stored device key, while the raw key goes into
     * body field "1".
     */
    public static String getDeviceId(Context context) {
        return CryptoUtils.hash(getDeviceKey(context));
    }

    public static String getDeviceKey(Context context) {
        return Preferences.getDeviceKey(context);
    }

    /**
     * Body fields use numeric string keys. The timestamp here is read separately from the request
     * timestamp. Field "2" gets null from getReservedId, which org.json treats as removing the
     * key. A JSONException is only logged, so the object may be partly filled.
     */
    public static JSONObject buildDeviceInfo(Context context){
        JSONObject jDevInfo = new JSONObject();
       try {
           jDevInfo.put("0", generateToken());
           jDevInfo.put("1", getDeviceKey(context));
           jDevInfo.put("2",getReservedId());
           jDevInfo.put("3","APP_KEY_PLACEHOLDER");
           jDevInfo.put("4", String.valueOf(System.currentTimeMillis()));
           jDevInfo.put("5", String.valueOf(5));
           jDevInfo.put("6", String.valueOf(android.os.Build.VERSION.SDK_INT));
           jDevInfo.put("7", context.getPackageName());
           jDevInfo.put("8", android.os.Build.MODEL);
           jDevInfo.put("9", android.os.Build.MANUFACTURER);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return jDevInfo;
    }
}
