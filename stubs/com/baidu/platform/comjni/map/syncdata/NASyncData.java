/*
 * Stand-in for the engine's user-data sync JNI. No sync server is reached: sync requests are
 * refused (false), and the business and user info handed in are kept and handed back.
 */
package com.baidu.platform.comjni.map.syncdata;

import android.os.Bundle;

import org.json.JSONObject;

public class NASyncData {

    private Bundle businessInfo = new Bundle();
    private Bundle userInfo = new Bundle();

    public long create() {
        return 1;
    }

    public boolean init(JSONObject options) {
        return true;
    }

    public int release() {
        return 0;
    }

    public boolean startSync(int businessType) {
        return false;
    }

    public boolean stopSync(int businessType) {
        return true;
    }

    public boolean syncData(JSONObject bundle) {
        return false;
    }

    public boolean syncBundle(Bundle bundle) {
        return false;
    }

    public boolean setSyncBundle(Bundle bundle) {
        return false;
    }

    public boolean queryStatus(JSONObject bundle) {
        return false;
    }

    public String getResponse(int type, int errorCode) {
        return "";
    }

    public int getSyncData(Bundle bundle) {
        return 0;
    }

    public boolean cleanData(JSONObject bundle) {
        return true;
    }

    public boolean cleanGetData(Bundle bundle) {
        return true;
    }

    public boolean setBusinessInfo(JSONObject info) {
        businessInfo = toBundle(info);
        return true;
    }

    public boolean getBusinessInfo(Bundle bundle) {
        if (bundle != null) {
            bundle.putAll(businessInfo);
        }
        return true;
    }

    public boolean setUserInfo(JSONObject info) {
        userInfo = toBundle(info);
        return true;
    }

    public boolean getUserInfo(Bundle bundle) {
        if (bundle != null) {
            bundle.putAll(userInfo);
        }
        return true;
    }

    public boolean clearUserInfo(JSONObject bundle) {
        userInfo = new Bundle();
        return true;
    }

    public String getErrorCid(int businessType, int uid) {
        return "";
    }

    private static Bundle toBundle(JSONObject json) {
        Bundle b = new Bundle();
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                b.putString(k, json.optString(k));
            }
        }
        return b;
    }
}
