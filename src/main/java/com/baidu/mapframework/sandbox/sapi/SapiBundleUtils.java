/*
 * Converts SAPI login results, user info, accounts and error codes to and from Android Bundles,
 * and pulls the PTOKEN value out of a cookie string. Each toBundle method has a matching
 * fromBundle method that reads the same string keys, so a key renamed on one side must be renamed
 * on the other. Values with no direct Bundle type are flattened: the account type to its int code,
 * credentials and accounts to JSON strings, and the stoken map into SerializableStokenMap.
 */
package com.baidu.mapframework.sandbox.sapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.utils.enums.AccountType;
import com.baidu.sapi2.utils.enums.SocialType;

import org.json.JSONException;
import org.json.JSONObject;

public class SapiBundleUtils {

	/**
	 * Stores each argument under arg1, arg2 or arg3 only when it is neither null nor empty, so a
	 * skipped argument shows up as a missing key. For example, ("a", "", null) yields a bundle
	 * holding only arg1.
	 */
	public static Bundle createArgsBundle(String arg1, String arg2, String arg3) {
		Bundle bundle = new Bundle();

		if (!TextUtils.isEmpty(arg1)) {
			bundle.putString("arg1", arg1);
		}

		if (!TextUtils.isEmpty(arg2)) {
			bundle.putString("arg2", arg2);
		}

		if (!TextUtils.isEmpty(arg3)) {
			bundle.putString("arg3", arg3);
		}

		return bundle;
	}

	/**
	 * Copies every response field into the bundle. accountType and reloginCredentials are
	 * dereferenced, so a null in either throws NullPointerException. tplStokenMap is wrapped only
	 * when present; otherwise its key stays absent.
	 */
	public static Bundle responseToBundle(SapiAccountResponse response) {
		Bundle bundle = new Bundle();

		bundle.putInt("errorCode", response.errorCode);
		bundle.putString("errorMsg", response.errorMsg);
		bundle.putString("authSid", response.authSid);
		bundle.putString("bduss", response.bduss);
		bundle.putString("displayname", response.displayname);
		bundle.putString("email", response.email);
		bundle.putString("ptoken", response.ptoken);
		bundle.putString("socialPortraitUrl", response.socialPortraitUrl);
		bundle.putString("stoken", response.stoken);
		bundle.putString("uid", response.uid);
		bundle.putString("username", response.username);
		bundle.putInt("accountType", response.accountType.getType());
		bundle.putBoolean("newReg", response.newReg);
		bundle.putString("reloginCredentials", response.reloginCredentials
				.toJSONObject().toString());
		bundle.putSerializable("socialType", response.socialType);
		if (response.tplStokenMap != null) {
			SerializableStokenMap map = new SerializableStokenMap(
					response.tplStokenMap);
			bundle.putSerializable("tplStokenMap", map);
		}

		return bundle;
	}

	/**
	 * Reverses responseToBundle key by key. Missing int and boolean keys read as 0 and false. A
	 * credentials string that fails to parse leaves reloginCredentials as the new response has it,
	 * and an absent tplStokenMap key leaves that field untouched.
	 */
	public static SapiAccountResponse responseFromBundle(Bundle bundle) {
		SapiAccountResponse response = new SapiAccountResponse();
		response.errorCode = bundle.getInt("errorCode");
		response.errorMsg = bundle.getString("errorMsg");
		response.authSid = bundle.getString("authSid");
		response.bduss = bundle.getString("bduss");
		response.displayname = bundle.getString("displayname");
		response.email = bundle.getString("email");
		response.ptoken = bundle.getString("ptoken");
		response.socialPortraitUrl = bundle.getString("socialPortraitUrl");
		response.stoken = bundle.getString("stoken");
		response.uid = bundle.getString("uid");
		response.username = bundle.getString("username");
		response.accountType = AccountType.getAccountType(bundle.getInt("accountType"));
		response.newReg = bundle.getBoolean("newReg");
		try {
			JSONObject jo = new JSONObject(bundle.getString("reloginCredentials"));
			response.reloginCredentials = SapiAccount.ReloginCredentials
					.fromJSONObject(jo);
		} catch (JSONException e) {
		}
		response.socialType = (SocialType) bundle.getSerializable("socialType");
		SerializableStokenMap map = (SerializableStokenMap) bundle
				.getSerializable("tplStokenMap");
		if (map != null) {
			response.tplStokenMap = map.getTplStokenMap();
		}

		return response;
	}

	/**
	 * Writes the code and message under errorCode and errorMsg, the same keys errorToBundle uses,
	 * and writes the session account as a Parcelable.
	 */
	public static Bundle dynamicPwdResultToBundle(DynamicPwdLoginResult result) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("session", result.session);
		bundle.putInt("errorCode", result.getResultCode());
		bundle.putString("errorMsg", result.getResultMsg());

		return bundle;
	}

	public static DynamicPwdLoginResult dynamicPwdResultFromBundle(Bundle bundle) {
		DynamicPwdLoginResult result = new DynamicPwdLoginResult();
		result.setResultCode(bundle.getInt("errorCode"));
		result.setResultMsg(bundle.getString("errorMsg"));
		result.session = (SapiAccount) bundle.getParcelable("session");

		return result;
	}

	/**
	 * Unlike the login-result methods, stores the code and message under resultCode and resultMsg,
	 * so only userInfoResultFromBundle reads them back.
	 */
	public static Bundle userInfoResultToBundle(GetUserInfoResult result) {
		Bundle bundle = new Bundle();
		bundle.putInt("resultCode", result.getResultCode());
		bundle.putString("resultMsg", result.getResultMsg());
		bundle.putString("username", result.username);
		bundle.putString("displayname", result.displayname);
		bundle.putString("uid", result.uid);
		bundle.putString("secureMobile", result.secureMobile);
		bundle.putString("secureEmail", result.secureEmail);
		bundle.putBoolean("incompleteUser", result.incompleteUser);
		bundle.putString("portrait", result.portrait);
		bundle.putString("portraitHttps", result.portraitHttps);
		bundle.putString("portraitSign", result.portraitSign);
		bundle.putBoolean("isInitialPortrait", result.isInitialPortrait);
		bundle.putBoolean("havePwd", result.havePwd);
		return bundle;
	}

	public static GetUserInfoResult userInfoResultFromBundle(Bundle bundle) {
		GetUserInfoResult result = new GetUserInfoResult();
		result.setResultCode(bundle.getInt("resultCode"));
		result.setResultMsg(bundle.getString("resultMsg"));
		result.username = bundle.getString("username");
		result.displayname = bundle.getString("displayname");
		result.uid = bundle.getString("uid");
		result.secureMobile = bundle.getString("secureMobile");
		result.secureEmail = bundle.getString("secureEmail");
		result.incompleteUser = bundle.getBoolean("incompleteUser");
		result.portrait = bundle.getString("portrait");
		result.portraitHttps = bundle.getString("portraitHttps");
		result.portraitSign = bundle.getString("portraitSign");
		result.isInitialPortrait = bundle.getBoolean("isInitialPortrait");
		result.havePwd = bundle.getBoolean("havePwd");

		return result;
	}

	public static Bundle sapiAccountToBundle(SapiAccount sapiAccount) {
		Bundle bundle = new Bundle();
		JSONObject jo = sapiAccount.toJSONObject();
		bundle.putString("sapiaccount", jo.toString());
		return bundle;
	}

	/**
	 * Never returns null on bad JSON: a parse failure prints the stack trace and falls back to a
	 * new, unfilled SapiAccount.
	 */
	public static SapiAccount sapiAccountFromBundle(Bundle bundle) {
		String acJson = bundle.getString("sapiaccount");
		SapiAccount account;
		try {
			account = SapiAccount.fromJSONObject(new JSONObject(acJson));
		} catch (JSONException e) {
			e.printStackTrace();
			account = new SapiAccount();
		}

		return account;
	}

	/**
	 * Uses the errorCode and errorMsg keys that responseFromBundle and dynamicPwdResultFromBundle
	 * read, so either reader can pick up this error.
	 */
	public static Bundle errorToBundle(int errorCode, String errorMsg) {
		Bundle bundle = new Bundle();
		bundle.putInt("errorCode", errorCode);
		bundle.putString("errorMsg", errorMsg);

		return bundle;
	}
	//从cookie中取ptoken
	public static String extractPtoken(String cookies) {
		// Returns the value of the first cookie named exactly PTOKEN (case-sensitive) that splits
		// into two parts on '='. For example, "BDUSS=a; PTOKEN=xyz" gives "xyz". A value
		// containing '=' is skipped. When nothing matches, or the input is null or empty, the
		// result is "".
		String ptoken = "";
		if (!TextUtils.isEmpty(cookies)) {
			String[] cookieArr = cookies.split(";");
			for (String cookie : cookieArr) {
				cookie = cookie.trim();
				if(!TextUtils.isEmpty(cookie)) {
					String[] valueArr = cookie.split("=");
					if ((valueArr.length == 2) && (valueArr[0].equals("PTOKEN"))) {
						ptoken = valueArr[1];
						break;
					}
				}
				
			}

		}

		return ptoken;
	}

}
