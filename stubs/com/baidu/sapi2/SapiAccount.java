/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): the signed-in account. It travels as JSON
 * (toJSONObject/fromJSONObject), as a Parcelable and as a Serializable.
 */
package com.baidu.sapi2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class SapiAccount implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public String uid;
    public String bduss;
    public String displayname;
    public String username;
    public String ptoken;
    public String stoken;
    public String email;
    public String phone;
    public String portrait;
    public String app;
    public String extra;

    public SapiAccount() {
    }

    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uid);
            jo.put("bduss", bduss);
            jo.put("displayname", displayname);
            jo.put("username", username);
            jo.put("ptoken", ptoken);
            jo.put("stoken", stoken);
            jo.put("email", email);
            jo.put("phone", phone);
            jo.put("portrait", portrait);
            jo.put("app", app);
            jo.put("extra", extra);
        } catch (JSONException e) {
            // values are strings or null: put never fails
        }
        return jo;
    }

    public static SapiAccount fromJSONObject(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = jo.optString("uid", null);
        account.bduss = jo.optString("bduss", null);
        account.displayname = jo.optString("displayname", null);
        account.username = jo.optString("username", null);
        account.ptoken = jo.optString("ptoken", null);
        account.stoken = jo.optString("stoken", null);
        account.email = jo.optString("email", null);
        account.phone = jo.optString("phone", null);
        account.portrait = jo.optString("portrait", null);
        account.app = jo.optString("app", null);
        account.extra = jo.optString("extra", null);
        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJSONObject().toString());
    }

    public static final Creator<SapiAccount> CREATOR = new Creator<SapiAccount>() {
        @Override
        public SapiAccount createFromParcel(Parcel source) {
            try {
                return fromJSONObject(new JSONObject(source.readString()));
            } catch (JSONException e) {
                return new SapiAccount();
            }
        }

        @Override
        public SapiAccount[] newArray(int size) {
            return new SapiAccount[size];
        }
    };

    /**
     * What a login needs to be made again without the user (account name and its kind).
     */
    public static class ReloginCredentials implements Serializable {
        private static final long serialVersionUID = 1L;

        public String account;
        public String accountType;
        public String ubi;

        public JSONObject toJSONObject() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("account", account);
                jo.put("accountType", accountType);
                jo.put("ubi", ubi);
            } catch (JSONException e) {
                // values are strings or null: put never fails
            }
            return jo;
        }

        public static ReloginCredentials fromJSONObject(JSONObject jo) {
            ReloginCredentials credentials = new ReloginCredentials();
            if (jo != null) {
                credentials.account = jo.optString("account", null);
                credentials.accountType = jo.optString("accountType", null);
                credentials.ubi = jo.optString("ubi", null);
            }
            return credentials;
        }
    }
}
