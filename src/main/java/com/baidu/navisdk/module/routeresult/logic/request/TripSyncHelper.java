/*
 * Sends a trip to a sync service and reports the outcome through a SyncResultListener.
 * postSyncRequest allows one request at a time by way of requestInProgress. It builds its
 * parameters with buildRequestParams: trip fields, start and end fields chosen by point type, and
 * phone-info pairs parsed from a query string, plus a "sign" value. That value is computed
 * natively over the URL-encoded, sorted and joined pairs. The async response is read as a protobuf
 * list whose first TaResponse is passed to the listener, after which the edited trip id is
 * reported. reset clears the busy flag and the listener.
 */
package com.baidu.navisdk.module.routeresult.logic.request;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.entity.pb.TaResponse;
import com.baidu.navisdk.common.http.UrlConfig;
import com.baidu.navisdk.common.http.async.HttpCenter;
import com.baidu.navisdk.common.http.async.HttpParamsConverter;
import com.baidu.navisdk.common.http.async.HttpRequestParams;
import com.baidu.navisdk.common.http.async.HttpResponseHandler;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.module.routeresult.view.support.module.futuretrip.TripInfo;
import com.baidu.platform.comjni.tools.ProtobufUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 行程同步请求
 */
public class TripSyncHelper {

    private static final String TAG = "BNRRFutureTripUtils";

    private SyncResultListener resultListener;
    /**
     * Set before posting and cleared in both HTTP callbacks and in reset; while true, further
     * postSyncRequest calls are dropped without calling the listener.
     */
    private boolean requestInProgress;

    /**
     * Returns null for null or empty input and for invalid Base64; bytes are turned into a String
     * in the platform default charset.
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

    @Deprecated
    private static TaResponse parseTaResponse(byte[] bytes) {
        try {
            Object o = ProtobufUtils.getMessageLite(TaResponse.class.getSimpleName(), bytes);
            if (o instanceof TaResponse) {
                return (TaResponse) o;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 解析taResponse数据
     */
    private static TaResponse parseTaResponseList(byte[] bytes) {
        try {
            List<?> list = ProtobufUtils.getMessageLiteList(bytes);
            if (list != null && !list.isEmpty()) {
                Object o = list.get(0);
                if (o instanceof TaResponse) {
                    return (TaResponse) o;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The string handed to the native signer is the output of sortAndJoinParams, which is null for
     * an empty list or when a name or value fails to encode.
     */
    private static String signParams(List<NameValuePair> params) {
        String sortString = sortAndJoinParams(params);
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "getUrlParamsSignRp");
        }
        return JNITrajectoryControl.sInstance.getUrlParamsSignRp(sortString);
    }

    /**
     * 对name与value进行urlencode，按字符串排序后用"&"把name=value形成的字符串连起来
     */
    public static String sortAndJoinParams(List<NameValuePair> params) {
        if (params != null && params.size() > 0) {
            String[] str = new String[params.size()];
            String tempStr;
            for (int i = 0; i < params.size(); i++) {
                try {
                    tempStr = URLEncoder.encode(params.get(i).getName(), "utf-8");
                } catch (Exception e) {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug("sortSequenceWithAscendingOder", "position 1,e:" + (e == null ? "null" : e.toString()));
                    }
                    e.printStackTrace();
                    return null;
                }
                // Only the value goes through fixEncodedValue; a name keeps URLEncoder's output,
                // so a space in a name stays as '+'.
                tempStr += "=";
                try {
                    String val = URLEncoder.encode(params.get(i).getValue(), "utf-8");
                    val = fixEncodedValue(val);
                    tempStr += val;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug("sortSequenceWithAscendingOder", "position 2,e:" + (e == null ? "null" : e.toString()));
                    }
                    return null;
                }
                str[i] = tempStr;
            }
            // Sorting compares whole "name=value" strings by character code, so "a=..." comes
            // before "ab=..." because '=' sorts below letters; duplicate pairs are all kept.
            Arrays.sort(str);
            StringBuffer tempMapPartStr = new StringBuffer();
            int strLength = str.length;
            for (int i = 0; i < strLength; i++) {
                tempMapPartStr.append(str[i]);
                if (i != strLength - 1) {
                    tempMapPartStr.append("&");
                }
            }
            return tempMapPartStr.toString();
        }
        return null;
    }

    /**
     * 将urlencode编码后的参数val，做特殊字符修改
     * <p>
     * 1，修改屏异常符号'%7E'为正确字符'~';
     * 2，修改参数中的空格为'%20'
     */
    private static String fixEncodedValue(String val) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "ensureEncodeValid,input->val:" + val);
        }


        if (val.contains("%7E")) {
            val = val.replace("%7E", "~");
        }

        // A literal '+' in the raw value was already encoded as "%2B", so the only '+' characters
        // left here stand for spaces.
        if (val.contains("+")) {
            val = val.replace("+", "%20");
        }

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "ensureEncodeValid,output->val:" + val);
        }
        return val;
    }

    /**
     * Returns the key that UrlConfig maps to the sync endpoint URL.
     */
    private static String getSyncAction() {
        if (NavLogUtils.debugEnabled) {
        }

        return "sync_to_travel_assistant";
    }

    public boolean isRequesting() {
        return requestInProgress;
    }

    public void setResultListener(SyncResultListener resultListener) {
        this.resultListener = resultListener;
    }

    private void notifyResult(boolean isSuccess, TaResponse.TaResult taResult) {
        if (resultListener != null) {
            resultListener.onResult(isSuccess, taResult);
        }
    }

    /**
     * 发送同步请求
     */
    public void postSyncRequest(TripInfo tripInfo) {
        // A call made while a request is pending returns here, so its listener is not called for
        // this trip.
        if (requestInProgress) {
            if (NavLogUtils.debugEnabled)
                NavLogUtils.logDebug(TAG, "postSyncRequest,during request operation");
            return;
        }

        requestInProgress = true;

        HttpRequestParams params = new HttpRequestParams();
        params.isAsync = true;
        // buildRequestParams, including the native signing, runs on the calling thread before the
        // post is handed to HttpCenter.
        HttpCenter.getInstance().post(UrlConfig.getInstance().getUrl(getSyncAction()), HttpParamsConverter.convert(buildRequestParams(tripInfo)),
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] response) {
                        // The flag is cleared before parsing, so the listener may start another
                        // sync from inside its callback.
                        requestInProgress = false;

                        try {
                            TaResponse taResponse = parseTaResponseList(response);
                            // Success is reported even when no TaResponse could be read, so
                            // isSuccess means the HTTP call succeeded; callers have to check
                            // taResult, and its error, for the server's answer.
                            if (taResponse != null) {
                                TaResponse.TaResult taResult = taResponse.getDataResult();
                                if (taResult != null) {
                                    int errorNo = taResult.getError();
                                    String errorDescription = taResult.getMsg();
                                    if (NavLogUtils.debugEnabled) {
                                        NavLogUtils.logDebug(TAG, "postSyncRequest errorNo:" + errorNo + ",msg:" + errorDescription);
                                    }
                                }

                                //通知最终处理结果
                                notifyResult(true, taResult);
                            } else {
                                //后台返回数据为空，依然通知最终结果请求成功
                                notifyResult(true, null);
                            }

                            //上报成功编辑后的行程id
                            if (taResponse != null) {
                                // The trip id is reported after the listener has been notified,
                                // and only when a TaResponse was parsed.
                                reportTripId(taResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (NavLogUtils.debugEnabled)
                                NavLogUtils.logDebug(TAG, "postSyncRequest exception:" + e.toString());

                            //解析返回数据异常，仍然通知最终结果成功。
                            notifyResult(true, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] errorResponse, Throwable e) {
                        // Any HTTP failure clears the busy flag and reports failure with no result
                        // object.
                        requestInProgress = false;

                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onFailure statusCode:" + statusCode);
                        }

                        //通知结果请求错误
                        notifyResult(false, null);
                    }
                }
                , params);
    }

    /**
     * Walks content, then edit info, then trip id; if either level is missing it only logs and
     * reports nothing.
     */
    private void reportTripId(TaResponse taResponse) {
        TaResponse.TaContent taContent = taResponse.getDataContent();
        if (taContent != null) {
            TaResponse.UpdateInfo updateInfo = taContent.getEditInfo();
            if (updateInfo != null) {
                String tripId = updateInfo.getTripId();
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "postSyncRequest,report tripId:" + tripId);
                }


                //上报行程id
                BdussHelper.reportTripId(tripId);
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "postSyncRequest,report operation break,updateInfo null");
                }
            }
        } else {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "postSyncRequest,report operation break,taContent null");
            }
        }
    }

    /**
     * 请求参数列表
     */
    public List<NameValuePair> buildRequestParams(TripInfo tripInfo) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("qt", emptyIfNull(tripInfo.getQt())));
        params.add(new BasicNameValuePair("bduss", emptyIfNull(tripInfo.getBduss())));
        params.add(new BasicNameValuePair("action", emptyIfNull(tripInfo.getAction())));

        params.add(new BasicNameValuePair("start_time", emptyIfNull(String.valueOf(tripInfo.getStartTime()))));
        params.add(new BasicNameValuePair("time_type", emptyIfNull(String.valueOf(tripInfo.getTimeType()))));
        params.add(new BasicNameValuePair("start_point_type", emptyIfNull(tripInfo.getStartPointType())));
        params.add(new BasicNameValuePair("end_point_type", emptyIfNull(tripInfo.getEndPointType())));

        // Example: start type "poi" adds start_point_uid only, start type "loc" adds
        // start_point_loc only.
        if (TextUtils.equals(tripInfo.getStartPointType(), "loc")) {
            params.add(new BasicNameValuePair("start_point_loc", emptyIfNull(tripInfo.getStartPointLoc())));
        }

        if (TextUtils.equals(tripInfo.getStartPointType(), "poi")) {
            params.add(new BasicNameValuePair("start_point_uid", emptyIfNull(tripInfo.getStartPointUid())));
        }

        if (TextUtils.equals(tripInfo.getEndPointType(), "loc")) {
            params.add(new BasicNameValuePair("end_point_loc", emptyIfNull(tripInfo.getEndPointLoc())));
        }

        if (TextUtils.equals(tripInfo.getEndPointType(), "poi")) {
            params.add(new BasicNameValuePair("end_point_uid", emptyIfNull(tripInfo.getEndPointUid())));
        }

        params.add(new BasicNameValuePair("tzoffset", emptyIfNull(String.valueOf(tripInfo.getTzOffset()))));
        params.add(new BasicNameValuePair("is_remind", emptyIfNull(String.valueOf(tripInfo.getIsRemind()))));
        params.add(new BasicNameValuePair("src_from", emptyIfNull(tripInfo.getSrcFrom())));
        params.add(new BasicNameValuePair("start_city_id", emptyIfNull(tripInfo.getStartCityId())));
        params.add(new BasicNameValuePair("nologin", emptyIfNull(String.valueOf(tripInfo.getNoLogin()))));
        params.add(new BasicNameValuePair("trip_type", emptyIfNull(String.valueOf(tripInfo.getTripType()))));

        if (NavLogUtils.debugEnabled) {
        }

        String phoneInfoUrl = BdussHelper.getPhoneInfoUrl();
        NavLogUtils.logDebug(TAG, "phoneInfoUrl:" + phoneInfoUrl);
        // The phone-info pairs are added before signing, so they are covered by the signature.
        List<NameValuePair> paramsPhoneInfo = parsePhoneInfoParams(phoneInfoUrl);
        if (paramsPhoneInfo != null && paramsPhoneInfo.size() > 0) {
            params.addAll(paramsPhoneInfo);
            if (NavLogUtils.debugEnabled) {
            }
        }

        // The signature covers every pair added above; "sign" is appended afterwards and is not
        // part of the signed string.
        String signStr = signParams(params);

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "signStr:" + signStr);
        }

        // A null or empty signature is still sent, as an empty "sign" value.
        if (TextUtils.isEmpty(signStr)) {
            signStr = "";
        }
        params.add(new BasicNameValuePair("sign", signStr));
        return params;
    }

    /**
     * 空对象处理
     */
    public String emptyIfNull(String content) {
        return content == null ? "" : content;
    }

    /**
     * The whole string is URL-decoded once and then split on '&' and '='. Example: "a=1&b=&c=x=y"
     * gives a="1", b="" (split drops the trailing empty part) and c="x", with anything after a
     * second '=' dropped. Entries with an empty name, such as "=v", are skipped. The decoded
     * values are encoded again by sortAndJoinParams when signing.
     */
    private List<NameValuePair> parsePhoneInfoParams(String str) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "getPhoneInfoNameValuePair str:" + str);
        }

        //先整体解码，确保内部所有字符正确解码
        String tempStr = URLDecoder.decode(str);

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "getPhoneInfoNameValuePair str:" + tempStr);
        }


        NameValuePair nvp = null;
        List<NameValuePair> paramList = new ArrayList<>();
        String[] paramsName = tempStr.split("&");
        String[] names;
        if (paramsName != null && paramsName.length > 0) {
            for (int j = 0; j < paramsName.length; j++) {
                String name = paramsName[j];
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                names = name.split("=");
                if (names != null && names.length > 0) {
                    if (names.length < 2) { //value值可以为空
                        nvp = new BasicNameValuePair(names[0], "");
                    } else {
                        nvp = new BasicNameValuePair(names[0], names[1]);
                    }
                }
                if (nvp != null && !TextUtils.isEmpty(nvp.getName())) {
                    paramList.add(nvp);
                }
            }
        }

        if (NavLogUtils.debugEnabled) {
        }

        return paramList;
    }

    /**
     * Clearing the flag allows a new post even while an earlier request is still pending; that
     * earlier response then finds no listener unless one is set again.
     */
    public void reset() {
        requestInProgress = false;
        resultListener = null;
    }

    /**
     * 同步结果回调
     */
    public interface SyncResultListener {
        /**
         * 返回结果回调
         *
         * @param isSuccess 是否请求成功
         */
        void onResult(boolean isSuccess, TaResponse.TaResult taResult);
    }
}
