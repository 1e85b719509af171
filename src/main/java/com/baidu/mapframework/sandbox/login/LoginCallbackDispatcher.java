/*
 * Each dispatch method looks up a callback by its id in the shared CallbackRegistry, casts it to
 * the listener type that method serves, and turns an integer event code plus a result Bundle into
 * the matching listener call. The id must map to that type, or the cast throws ClassCastException.
 * Events a switch doesn't list are ignored. A callback stays registered across intermediate events
 * and is removed only on a terminal event, so later events for the same id still reach it. After
 * removal, further events for that id find nothing and do nothing, apart from the unconditional
 * side effects in dispatchLoginWithToast.
 */
package com.baidu.mapframework.sandbox.login;

import android.os.Bundle;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.sandbox.CallbackRegistry;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.ui.util.LoginCallListener;

// Forwards event codes sent back from the sandbox to the callbacks kept in CallbackRegistry.
public class LoginCallbackDispatcher {

    /**
     * Drives a SapiCallback through start (3), success (0), failure (2) and finish (4). Success
     * and failure leave the registration in place and only finish removes it, so the caller still
     * gets onFinish after its result. Cookies are synced only after a delivered success, so a
     * missing callback skips the sync as well.
     */
    public static void dispatchSapiLogin(long callbackId, int event, Bundle data) {
        SapiCallback<DynamicPwdLoginResult> callback =
                (SapiCallback<DynamicPwdLoginResult>) CallbackRegistry.getInstance().getCallback(callbackId);
        if (callback == null) {
            return;
        }
        switch (event) {
            case 3:
                callback.onStart();
                break;
            case 0:
                callback.onSuccess(SapiBundleUtils.dynamicPwdResultFromBundle(data));
                AccountManager.getInstance().syncCookies();
                break;
            case 2:
                callback.onFailure(SapiBundleUtils.dynamicPwdResultFromBundle(data));
                break;
            case 4:
                callback.onFinish();
                CallbackRegistry.getInstance().removeCallback(callbackId);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the start/finish flows, success (0) and system error (2) are terminal here and remove
     * the callback at once, while a network failure (1) keeps it registered. Both terminal
     * branches read "errorCode" from data, and Bundle.getInt yields 0 when that key is absent.
     */
    public static void dispatchSapiResponse(long callbackId, int event, Bundle data) {
        SapiCallBack<SapiResponse> callBack = (SapiCallBack<SapiResponse>) CallbackRegistry.getInstance().getCallback(callbackId);
        if (callBack == null) {
            return;
        }
        switch (event) {
            case 0:
                callBack.onSuccess(new SapiResponse(data.getInt("errorCode"), data.getString("errorMsg")));
                CallbackRegistry.getInstance().removeCallback(callbackId);
                break;
            case 2:
                callBack.onSystemError(data.getInt("errorCode"));
                CallbackRegistry.getInstance().removeCallback(callbackId);
                break;
            case 1:
                callBack.onNetworkFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Success (0) shows a success toast, and failure (1) asks LoginSessionManager to post any
     * pending favorite-sync toggle. Both side effects run even when no callback is registered for
     * the id. A registered callback is removed after its single call.
     */
    public static void dispatchLoginWithToast(long callbackId, int event, Bundle data) {
        LoginCallListener callback = (LoginCallListener) CallbackRegistry.getInstance().getCallback(callbackId);
        switch (event) {
            case 0:
                if (callback != null) {
                    callback.loginSuc();
                    CallbackRegistry.getInstance().removeCallback(callbackId);
                }
                MToast.show(AppContext.getContext(), "登录成功");
                break;
            case 1:
                if (callback != null) {
                    callback.loginFail();
                    CallbackRegistry.getInstance().removeCallback(callbackId);
                }
                LoginSessionManager.notifyFavoriteSync();
                break;
            default:
                break;
        }
    }

    /**
     * Same one-shot success/failure delivery as dispatchLoginWithToast, without the toast or the
     * favorite-sync side effect.
     */
    public static void dispatchLoginListener(long callbackId, int event, Bundle data) {
        LoginCallListener callback = (LoginCallListener) CallbackRegistry.getInstance().getCallback(callbackId);
        switch (event) {
            case 0:
                if (callback != null) {
                    callback.loginSuc();
                    CallbackRegistry.getInstance().removeCallback(callbackId);
                }
                break;
            case 1:
                if (callback != null) {
                    callback.loginFail();
                    CallbackRegistry.getInstance().removeCallback(callbackId);
                }
                break;
            default:
                break;
        }
    }

    public static void dispatchDynamicPwd(long callbackId, int event, Bundle data) {
        SapiCallback<GetDynamicPwdResult> callBack = (SapiCallback<GetDynamicPwdResult>) CallbackRegistry.getInstance().getCallback(callbackId);
        if (callBack == null) {
            return;
        }
        // A fresh result is built for each event from "errorCode" and "errorMsg". Start (3) and
        // finish (4) leave it unused, and only finish removes the callback.
        GetDynamicPwdResult result = new GetDynamicPwdResult();
        switch (event) {
            case 0:
                result.setResultCode(data.getInt("errorCode"));
                result.setResultMsg(data.getString("errorMsg"));
                callBack.onSuccess(result);
                break;
            case 2:
                result.setResultCode(data.getInt("errorCode"));
                result.setResultMsg(data.getString("errorMsg"));
                callBack.onFailure(result);
                break;
            case 3:
                callBack.onStart();
                break;
            case 4:
                callBack.onFinish();
                CallbackRegistry.getInstance().removeCallback(callbackId);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors dispatchSapiResponse, except that the success payload is rebuilt by
     * SapiBundleUtils.responseFromBundle instead of from the two error fields.
     */
    public static void dispatchAccountResponse(long callbackId, int event, Bundle data) {
        SapiCallBack<SapiAccountResponse> callBack = (SapiCallBack<SapiAccountResponse>) CallbackRegistry.getInstance().getCallback(callbackId);
        if (callBack == null) {
            return;
        }
        switch (event) {
            case 0:
                callBack.onSuccess(SapiBundleUtils.responseFromBundle(data));
                CallbackRegistry.getInstance().removeCallback(callbackId);
                break;
            case 2:
                callBack.onSystemError(data.getInt("errorCode"));
                CallbackRegistry.getInstance().removeCallback(callbackId);
                break;
            case 1:
                callBack.onNetworkFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Extends the dispatchSapiLogin flow with event 6, which passes beforeSuccess a result
     * converted from the same Bundle the way success does. As there, cookies sync only after
     * onSuccess, and only finish (4) unregisters the callback.
     */
    public static void dispatchDynamicPwdLogin(long callbackId, int event, Bundle data) {
        DynamicPwdLoginCallback callback = (DynamicPwdLoginCallback) CallbackRegistry.getInstance().getCallback(callbackId);
        if (callback == null) {
            return;
        }
        switch (event) {
            case 3:
                callback.onStart();
                break;
            case 2:
                callback.onFailure(SapiBundleUtils.dynamicPwdResultFromBundle(data));
                break;
            case 6:
                callback.beforeSuccess(SapiBundleUtils.dynamicPwdResultFromBundle(data));
                break;
            case 4:
                callback.onFinish();
                CallbackRegistry.getInstance().removeCallback(callbackId);
                break;
            case 0:
                callback.onSuccess(SapiBundleUtils.dynamicPwdResultFromBundle(data));
                AccountManager.getInstance().syncCookies();
                break;
            default:
                break;
        }
    }

    public static void dispatchUserInfo(long callbackId, int event, Bundle data) {
        GetUserInfoCallback callback = (GetUserInfoCallback) CallbackRegistry.getInstance().getCallback(callbackId);
        if (callback == null) {
            return;
        }
        // The Bundle is converted before the switch, so start and finish events also run the
        // conversion even though they don't use the result. Here failure is event 1, not 2 as in
        // the other start/finish flows, and event 5 goes to onBdussExpired.
        GetUserInfoResult result = SapiBundleUtils.userInfoResultFromBundle(data);
        switch (event) {
            case 3:
                callback.onStart();
                break;
            case 0:
                callback.onSuccess(result);
                break;
            case 5:
                callback.onBdussExpired(result);
                break;
            case 1:
                callback.onFailure(result);
                break;
            case 4:
                callback.onFinish();
                CallbackRegistry.getInstance().removeCallback(callbackId);
                break;
            default:
                break;
        }
    }

    /**
     * One-shot listener: only event 7 fires it and removes it, while any other event leaves the
     * registration untouched so a later 7 can still reach it.
     */
    public static void dispatchSilentShare(long callbackId, int event) {
        SapiAccountManager.SilentShareListener listener =
                (SapiAccountManager.SilentShareListener) CallbackRegistry.getInstance().getCallback(callbackId);
        if (listener != null && event == 7) {
            listener.onSilentShare();
            CallbackRegistry.getInstance().removeCallback(callbackId);
        }
    }

    /**
     * Same one-shot pattern as dispatchSilentShare, keyed to event 8.
     */
    public static void dispatchReceiveShare(long callbackId, int event) {
        SapiAccountManager.ReceiveShareListener listener =
                (SapiAccountManager.ReceiveShareListener) CallbackRegistry.getInstance().getCallback(callbackId);
        if (listener != null && event == 8) {
            listener.onReceiveShare();
            CallbackRegistry.getInstance().removeCallback(callbackId);
        }
    }
}
