/*
 * Holds one downloadable TTS voice package: its id, name and version, a local path derived from
 * the name, download state and progress, and the md5, url and size the server returns.
 * buildRequestParams produces the signed request for the package, and parseJson copies the
 * server's reply into the private fields. The nested TtsItemStore saves and restores the mutable
 * fields as JSON in a shared preferences store keyed by ttsId. load writes into this same object
 * and returns it, so callers construct with the identity first and then call load.
 */
package com.baidu.baidumaps.tts.data;

import android.text.TextUtils;

import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.commonlib.asynchttp.RequestParams;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsResource {

	private static final String TYPE_TTS = "1";
	private static final String OS_ANDROID = "0";

	private static final int STATE_NONE = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_WAITING = 2;
	public static final int STATE_DOWNLOADING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_FINISHED = 5;
	public static final int STATE_FAILED = 6;
	public static final int STATE_CANCELLED = 7;

	/**
	 * Evaluated once when the class loads, so it reflects the storage selected at that moment;
	 * setLocalPath is how a resource is pointed elsewhere.
	 */
	public static final String TTS_DIR = StorageSettings.getInstance().getCurrentStorage().getRootPath() + "/BaiduMap/tts/";

	public String ttsId;
	public String ttsName;
	public String ttsVersion;
	public String localPath;

	/**
	 * New resources start READY; load may overwrite this with a saved state.
	 */
	public int state = STATE_READY;
	public long progress = 0; // 下载进度

	private String fileMd5;									// 文件MD5
	private double fileSize = 0;
	private String downloadUrl;

	private TtsItemStore store = null;
	private ParamSigner signer = new ParamSigner();

	public TtsResource(String ttsId, String ttsVersion, String ttsName) {
		this.ttsId = ttsId;
		this.ttsVersion = ttsVersion;
		this.ttsName = ttsName;

		// The file name is the MD5 of ttsName, so resources with the same name share a path
		// whatever their ids.
		localPath = TTS_DIR + MD5.getMD5String(ttsName);

		store = new TtsItemStore(this);
	}

	private String getDownloadUrl() {
		return downloadUrl;
	}

	public String getSizeText() {
		String strSize = "";
		DecimalFormat df = new DecimalFormat("0.00");
		// fileSize is in bytes; dividing twice by 1024 gives megabytes to two decimals, so 3145728
		// gives 3.00M, while a size that rounds to 0.00 (such as 1000 bytes) gives an empty
		// string.
		strSize = df.format(this.fileSize / 1024 / 1024);
		if (TextUtils.equals(strSize, "0.00")) {
			strSize = "";
		} else {
			strSize += "M";
		}
		return strSize;
	}

	public void setLocalPath(String dir) {
		// dir is joined without a separator, so it should end with '/' as TTS_DIR does.
		localPath = dir + MD5.getMD5String(ttsName);
	}

	public void delete() {
		store.remove();
	}

	public void save() {
		store.save();
	}

	public TtsResource load() {
		return store.load();
	}

	public RequestParams buildRequestParams() {
		RequestParams params = new RequestParams();
		params.put("tts_id", ttsId);
		params.put("tts_version", ttsVersion);
		params.put("os", OS_ANDROID);
		params.put("type", TYPE_TTS);
		params.put("app_version", SysOSAPIv2.getInstance().getVersionName());

		// The signature is computed before sign is added, so it covers only the five fields above.
		String sign = signer.sign(params.toString());
		params.put("sign", sign);

		return params;
	}

	public void parseJson(String response) {
		try {
			JSONObject jsonObj = new JSONObject(response);
			// A missing errno reads as -1, so only an explicit 0 changes any field.
			int status = jsonObj.optInt("errno", -1);
			if (status == 0) {
				// If data is absent, getJSONObject throws before any field is set and the
				// exception is swallowed, leaving all three fields unchanged; invalid JSON is
				// ignored the same way.
				fileMd5 = jsonObj.getJSONObject("data").optString("md5", "");
				downloadUrl = jsonObj.getJSONObject("data").optString("url", "");
				// optLong yields whole bytes, which are stored in the double fileSize.
				fileSize = jsonObj.getJSONObject("data").optLong("size", 0);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Builds the request signature: it re-encodes each value, wraps the result between signPrefix
	 * and signSecret, and returns the MD5 string of the whole.
	 */
	private static class ParamSigner {
		private final String signPrefix = "tts";
		private final String signSecret = "YOUR_SIGN_SECRET";

		public String sign(String params) {
			StringBuffer mStringBuffer = new StringBuffer();

			if (!TextUtils.isEmpty(params) || params.contains("=")) {
				try {
					if (params.contains("&")) {
						String[] mParams = params.split("&");
						for (int i = 0, len = mParams.length; i < len; i++) {
							// The key is the text before the first '=' and the value is the text
							// between the first and second '=', URL-encoded as UTF-8; for example
							// a=b c&d=e becomes a=b+c&d=e.
							String mKey = mParams[i].split("=")[0];
							String mValue = URLEncoder.encode(mParams[i].split("=", -1)[1], "utf-8");
							String split = i == len - 1 ? "" : "&";
							mStringBuffer.append(mKey).append("=").append(mValue).append(split);
						}
					} else {
						String mKey = params.split("=")[0];
						String mValue = URLEncoder.encode(params.split("=", -1)[1], "utf-8");
						mStringBuffer.append(mKey).append("=").append(mValue);
					}
				} catch (UnsupportedEncodingException e) {

				}
			}

			// Prefix and suffix are added even when nothing was parsed; for a=1 the hashed text is
			// tts, then a=1, then signSecret.
			mStringBuffer.insert(0, signPrefix);
			mStringBuffer.append(signSecret);
			return MD5.getMD5String(mStringBuffer.toString());
		}
	}

	/**
	 * Persists one TtsResource. Every store uses the same preferences file, with one JSON entry
	 * per ttsId, so two resources with the same id overwrite each other.
	 */
	static class TtsItemStore {

		private static final String KEY_SIZE = "size";
		private static final String KEY_PROGRESS = "progress";
		private static final String KEY_STATE = "state";
		private static final String KEY_PATH = "path";
		private static final String KEY_URL = "url";
		private static final String KEY_MD5 = "md5";

		Preferences preferences = Preferences
				.build(AppContext.getContext(), "tts_data_item_save");

		TtsResource resource;

		TtsItemStore(TtsResource item) {
			this.resource = item;
		}

		public void remove() {
			if (resource != null) {
				preferences.removeKey(resource.ttsId);
			}
		}

		public void save() {

			// Only the six mutable fields are written; ttsId is the key, and name and version must
			// be supplied again to the constructor.
			if (resource != null) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put(KEY_SIZE, resource.fileSize);
					jsonObject.put(KEY_PROGRESS, resource.progress);
					jsonObject.put(KEY_STATE, resource.state);
					jsonObject.put(KEY_PATH, resource.localPath);
					// org.json drops a put with a null value, so a url or md5 not yet received is
					// not written and loads back as an empty string.
					jsonObject.put(KEY_URL, resource.downloadUrl);
					jsonObject.put(KEY_MD5, resource.fileMd5);

					String json = jsonObject.toString();
					preferences.putString(resource.ttsId, json);

				} catch (JSONException e) {

				}

			}

		}

		public TtsResource load() {

			// A missing entry reads as empty and leaves the resource untouched.
			String json = preferences.getString(resource.ttsId, "");

			if (!TextUtils.isEmpty(json)) {

				try {
					JSONObject jsonObject = new JSONObject(json);
					// Absent keys fall back to org.json defaults: NaN for size, 0 for progress,
					// state 0 (STATE_NONE), and empty strings for the rest.
					resource.fileSize = jsonObject.optDouble(KEY_SIZE);
					resource.progress = jsonObject.optLong(KEY_PROGRESS);
					resource.state = jsonObject.optInt(KEY_STATE);
					resource.localPath = jsonObject.optString(KEY_PATH);
					resource.downloadUrl = jsonObject.optString(KEY_URL);
					resource.fileMd5 = jsonObject.optString(KEY_MD5);

				} catch (JSONException e) {

				}

			}

			// Returns the same object given to the constructor, not a copy.
			return resource;
		}
	}
}
