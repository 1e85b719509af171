/*
 * Fetches the user's car plate list over HTTP and hands it to a listener together with a success
 * flag. requestCarPlateCount sends a general HTTP command that carries this object's handler and
 * REQUEST_CODE. The reply comes back as a message: success runs parseResponse, which
 * Base64-decodes the "data" field and reads its "cars" array into CarPlate objects. notifyResult
 * then copies the instance result into a static list read by the deprecated static getters.
 * release drops pending messages and clears that static list, which all instances share.
 */
package com.baidu.navisdk.module.routeresult.logic.request;

import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.common.http.UrlConfig;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.logic.CommandDispatcher;
import com.baidu.navisdk.logic.RequestData;
import com.baidu.navisdk.logic.ResponseMessage;
import com.baidu.navisdk.logic.commandparser.CmdGeneralHttpRequestFunc;
import com.baidu.navisdk.module.preference.PreferencePrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LimitController {

    private static final String TAG = "BNRRLimitController";

    /**
     * Sentinel that getCarPlateCount returns while no list is held, so callers can tell "unknown"
     * apart from a real count.
     */
    public static final int NO_COUNT = -1;
    private static final int REQUEST_CODE = 10086;
    /**
     * Shared by every instance: it holds the last list published by whichever instance finished
     * last, and release on any instance clears it.
     */
    private static List<CarPlate> carPlateList;
    /**
     * Result of this instance's latest parse; null after a failure, a decode error, bad JSON or an
     * empty array.
     */
    private List<CarPlate> carPlates;

    private static final String KEY_DATA = "data";   //总数据body
    private static final String KEY_CARS = "cars";   //车牌数组body
    private static final String KEY_PLATE = "plate";
    private static final String KEY_CAR_DEFAULT = "car_default";
    private static final String KEY_IS_LIMIT = "is_limit";
    private static final String KEY_TAG = "tag";

    private MainLooperHandler2 handler;
    private CarPlateListener listener;

    public LimitController setListener(CarPlateListener listener) {
        this.listener = listener;
        return this;
    }

    public LimitController() {
        // Responses are routed back to this handler by the RequestData built in
        // requestCarPlateCount and told apart by REQUEST_CODE; other message codes are ignored.
        handler = new MainLooperHandler2("BNRRLimitController") {
            @Override
            public void onMessageReceived(Message msg) {
                super.onMessageReceived(msg);
                switch (msg.what) {
                    case REQUEST_CODE:
                        // arg1 of 0 marks a successful request; any other value is handled as a
                        // failure and clears the list before notifying.
                        if (msg.arg1 == 0)  // 请求成功
                        {
                            parseResponse(msg);
                            notifyResult(true);
                        } else                 // 请求失败
                        {
                            carPlates = null;
                            notifyResult(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void notifyResult(boolean isSuccess) {
        // The static copy is updated before the listener runs, so the deprecated static getters
        // already see the new result inside the callback.
        carPlateList = carPlates;
        if (listener != null) {
            listener.onCarPlateResult(isSuccess, carPlates);
        }
    }

    private void parseResponse(Message msg) {
        // These early returns leave carPlates unchanged, so a success reply without a JSON object
        // or without "data" reports whatever list the previous request left.
        if (msg == null || msg.obj == null) {
            return;
        }
        ResponseMessage rspData = (ResponseMessage) msg.obj;
        Object uri = rspData.data;
        if (!(uri instanceof JSONObject)) {
            return;
        }

        String carPlateJsonStr = ((JSONObject) uri).optString(KEY_DATA);
        if (!TextUtils.isEmpty(carPlateJsonStr)) {
            carPlateJsonStr = decodeBase64(carPlateJsonStr);
            // Invalid Base64 makes decodeBase64 return null, which is treated as no plates rather
            // than as a failed request.
            if (carPlateJsonStr == null) {
                carPlates = null;
                return;
            }

            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "parseJson,carPlateJsonStr(decode):" + carPlateJsonStr);
            }

            try {
                JSONArray carJsonArray = new JSONObject(carPlateJsonStr).optJSONArray(KEY_CARS);
                // An empty or missing "cars" array yields null, not an empty list, so
                // getCarPlateCount reports NO_COUNT (-1) instead of 0 in that case.
                if (carJsonArray != null && carJsonArray.length() > 0) {
                    carPlates = new ArrayList<>();
                    for (int i = 0; i < carJsonArray.length(); i++) {
                        JSONObject carJsonObject = carJsonArray.getJSONObject(i);
                        String plate = carJsonObject.optString(KEY_PLATE);
                        // optInt returns 0 when a key is missing or not numeric, so absent flags
                        // read as 0.
                        int carDefault = carJsonObject.optInt(KEY_CAR_DEFAULT);
                        int isLimit = carJsonObject.optInt(KEY_IS_LIMIT);
                        int tag = carJsonObject.optInt(KEY_TAG);
                        carPlates.add(CarPlate.create(plate, carDefault, isLimit, tag));
                    }
                } else {
                    carPlates = null;
                }
            } catch (JSONException e) {
                // If any element is not a JSON object, getJSONObject throws and the plates already
                // parsed are discarded along with the rest.
                carPlates = null;
            }
        }
    }

    public void requestCarPlateCount() {
        NavLogUtils.logDebug(TAG, "requestCarPlateCount");
        // Without a network the method returns quietly: no request is sent and the listener is
        // never called, so a caller waiting for onCarPlateResult gets nothing.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            NavLogUtils.logDebug(TAG, "isNetworkAvailable = false!");
            return;
        }

        RequestData reqdata = new RequestData("cmd.general.httprequest.func", 7, handler, REQUEST_CODE, 10000);
        // buildCookieStore returns null when there is no BDUSS, so the request is then sent
        // without that cookie.
        reqdata.cookieStore = buildCookieStore();

        CmdGeneralHttpRequestFunc.registerCallback(reqdata, new CmdGeneralHttpRequestFunc.Callback() {
            @Override
            public boolean parseResponseJSON(JSONObject jsonObj) {
                try {
                    String msg = jsonObj.optString("msg");
                    String ret = jsonObj.optString("data");
                    if (jsonObj != null) {
                        String s = jsonObj.toString();
                        NavLogUtils.logDebug(TAG, "parseResponseJSON() jsonObj --> " + s);
                        NavLogUtils.logDebug(TAG, "parseResponseJSON() data --> " + ret);
                        ret = decodeBase64(ret);
                        NavLogUtils.logDebug(TAG, "parseResponseJSON() ret --> " + ret);
                    }
                    NavLogUtils.logDebug(TAG, "parseResponseJSON() msg: " + msg);
                    return true;
                } catch (Exception e) {
                    if (NavLogUtils.debugEnabled)
                        e.printStackTrace();
                }
                return true;
            }

            @Override
            public String getUrl() {
                return UrlConfig.getInstance().getUrl("getCarPlateCount");
            }

            @Override
            public List<NameValuePair> getRequestParams() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("m", "get"));
                params.add(new BasicNameValuePair("maptoken", "YOUR_MAP_TOKEN"));
                params.add(new BasicNameValuePair("c", "car"));
                return params;
            }

            @Override
            public int getRequestType() {
                return 1;
            }

            @Override
            public void onImageResponse(byte[] img) {
            }

        });
        CommandDispatcher.getInstance().sendRequest(reqdata);
    }

    /**
     * Returns null for null or empty input and for anything Base64.decode rejects; decoded bytes
     * become a String in the platform default charset.
     */
    public static String decodeBase64(String ret) {
        String result = null;
        if (!TextUtils.isEmpty(ret)) {
            try {
                result = new String(Base64.decode(ret, Base64.DEFAULT));
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Wraps the BDUSS login value in a cookie for the domain and root path set below, so the plate
     * service can identify the user.
     */
    private static CookieStore buildCookieStore() {
        if (BdussHelper.getBduss() == null) {
            return null;
        }
        BasicClientCookie cookie = new BasicClientCookie("BDUSS", BdussHelper.getBduss());

        CookieStore cookiestore = new BasicCookieStore();
        cookie.setDomain(".baidu.com");
        cookie.setPath("/");
        cookie.setVersion(0);
        cookiestore.addCookie(cookie);
        return cookiestore;
    }

    /**
     * 取车牌列表
     */
    @Deprecated
    public static List<CarPlate> getCarPlates() {
        return carPlateList;
    }

    /**
     * 取车牌数
     */
    @Deprecated
    public static int getCarPlateCount() {
        // Example: after a reply whose "cars" array holds two entries this returns 2; after a
        // failed request or release it returns -1.
        if (carPlateList == null) {
            return NO_COUNT;
        } else {
            return carPlateList.size();
        }
    }


    /**
     * Removing pending messages first keeps a late reply from reaching the listener after release;
     * clearing the static list also hides the result from every other instance.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        listener = null;
        carPlateList = null;
    }

    /**
     * Reads and writes the stored preference directly; the request and the cached list here do not
     * consult it.
     */
    public static boolean isLimitEnabled() {
        return PreferencePrefs.getInstance().isLimitEnabled();
    }

    public static void setLimitEnabled(boolean enabled) {
        PreferencePrefs.getInstance().setLimitEnabled(enabled);
    }

    /**
     * Plain holder for one entry of the "cars" array; the int fields hold the raw JSON numbers and
     * are 0 when a key was absent.
     */
    public static class CarPlate {
        public String plate;
        public int carDefault;
        public int isLimit;
        public int tag;

        public CarPlate(String plate, int carDefault, int isLimit, int tag) {
            this.plate = plate;
            this.carDefault = carDefault;
            this.isLimit = isLimit;
            this.tag = tag;
        }

        public static CarPlate create(String plate, int carDefault, int isLimit, int tag) {
            return new CarPlate(plate, carDefault, isLimit, tag);
        }
    }

    /**
     * carPlates can be null even when isSuccess is true, for example when the reply had an empty
     * "cars" array.
     */
    public interface CarPlateListener {
        void onCarPlateResult(boolean isSuccess, List<CarPlate> carPlates);
    }

    public static String getDeviceId() {
        return CarPlateHelper.getDeviceId();
    }

}
