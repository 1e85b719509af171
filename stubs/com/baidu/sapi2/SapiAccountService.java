/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): the account calls. Each answers on the
 * caller's thread: onStart, then onSuccess or onFailure, then onFinish. SMS code and login,
 * user info, user name and own portrait work on the local session; QR login and the popular
 * portraits need the passport server and answer onFailure.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.FillUsernameCallback;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.QrLoginStatusCheckCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.dto.QrLoginStstusCheckDTO;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.FillUsernameResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetQrCodeImageResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.QrLoginStatusCheckResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.utils.SapiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SapiAccountService {

    public static final int ERROR_PHONE = -101;
    public static final int ERROR_CODE = -102;
    public static final int ERROR_USERNAME = -103;
    public static final int ERROR_UNAVAILABLE = -104;
    public static final int ERROR_IO = -105;
    public static final int ERROR_HAVE_USERNAME = 160103;

    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    private static <R extends SapiResult> R result(R r, int code, String msg) {
        r.setResultCode(code);
        r.setResultMsg(msg);
        return r;
    }

    /** Issues a 6-digit code for the phone and "sends" it (see SapiAccountManager.getLastSms). */
    public void getDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        callback.onStart();
        if (!SapiUtils.isValidPhoneNumber(phone)) {
            callback.onFailure(result(new GetDynamicPwdResult(), ERROR_PHONE, "手机号格式不正确"));
        } else {
            manager.issueCode(phone);
            callback.onSuccess(result(new GetDynamicPwdResult(), SapiResult.RESULT_CODE_SUCCESS, "验证码已发送"));
        }
        callback.onFinish();
    }

    /** Signs in when the code is the one last issued to the phone. */
    public void dynamicPwdLogin(DynamicPwdLoginCallback callback, String phone, String code) {
        callback.onStart();
        if (!SapiUtils.isValidPhoneNumber(phone)) {
            callback.onFailure(result(new DynamicPwdLoginResult(), ERROR_PHONE, "手机号格式不正确"));
        } else if (!manager.takeCode(phone, code)) {
            callback.onFailure(result(new DynamicPwdLoginResult(), ERROR_CODE, "验证码错误"));
        } else {
            SapiAccount account = accountFor(phone);
            DynamicPwdLoginResult result = result(new DynamicPwdLoginResult(), SapiResult.RESULT_CODE_SUCCESS, "登录成功");
            result.session = account;
            callback.beforeSuccess(result);
            manager.validate(account);
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    /** A new session for the phone; the same phone keeps its uid and user name. */
    private SapiAccount accountFor(String phone) {
        SapiAccount account = new SapiAccount();
        account.uid = String.valueOf(phone.hashCode() & 0x7fffffff);
        account.phone = phone;
        account.displayname = phone.substring(0, 3) + "****" + phone.substring(7);
        SapiAccount old = manager.getSession();
        if (old != null && account.uid.equals(old.uid)) {
            account.username = old.username;
            account.portrait = old.portrait;
        }
        account.bduss = manager.newToken();
        account.ptoken = manager.newToken();
        account.stoken = manager.newToken();
        return account;
    }

    /** The session's account when bduss (or ptoken) is the session's; expired otherwise. */
    private SapiAccount sessionFor(String token) {
        SapiAccount session = manager.getSession();
        if (session == null || TextUtils.isEmpty(token)) {
            return null;
        }
        return token.equals(session.bduss) || token.equals(session.ptoken) ? session : null;
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        SapiAccount session = sessionFor(bduss);
        if (session == null) {
            callback.onBdussExpired(result(new GetUserInfoResult(), SapiResult.ERROR_CODE_BDUSS_EXPIRED, "登录状态已失效，请重新登录"));
        } else {
            GetUserInfoResult result = result(new GetUserInfoResult(), SapiResult.RESULT_CODE_SUCCESS, "");
            result.uid = session.uid;
            result.username = session.username;
            result.displayname = session.displayname;
            // This stub fills secureMobile with the masked display name and always sets havePwd to
            // false, whereas the SDK takes these fields from the passport server's user-info
            // answer.
            result.secureMobile = session.displayname;
            result.secureEmail = session.email;
            result.incompleteUser = TextUtils.isEmpty(session.username);
            result.portrait = session.portrait;
            result.portraitHttps = session.portrait;
            result.isInitialPortrait = TextUtils.isEmpty(session.portrait);
            result.havePwd = false;
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    public void fillUsername(FillUsernameCallback callback, String bduss, String username) {
        callback.onStart();
        SapiAccount session = sessionFor(bduss);
        if (session == null) {
            callback.onBdussExpired(result(new FillUsernameResult(), SapiResult.ERROR_CODE_BDUSS_EXPIRED, "登录状态已失效，请重新登录"));
        } else if (!TextUtils.isEmpty(session.username)) {
            callback.onUserHaveUsername(result(new FillUsernameResult(), ERROR_HAVE_USERNAME, "该用户已有用户名"));
        } else if (!SapiUtils.isValidUsername(username)) {
            callback.onFailure(result(new FillUsernameResult(), ERROR_USERNAME, "用户名不合法"));
        } else {
            session.username = username;
            manager.validate(session);
            callback.onSuccess(result(new FillUsernameResult(), SapiResult.RESULT_CODE_SUCCESS, "补填成功"));
        }
        callback.onFinish();
    }

    /** Keeps the image in the app's files; its file URI becomes the portrait. */
    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] image, String contentType) {
        callback.onStart();
        SapiAccount session = sessionFor(bduss);
        Context context = manager.getContext();
        if (session == null) {
            callback.onBdussExpired(result(new SetPortraitResult(), SapiResult.ERROR_CODE_BDUSS_EXPIRED, "登录状态已失效，请重新登录"));
        } else if (image == null || context == null) {
            callback.onFailure(result(new SetPortraitResult(), ERROR_IO, "头像上传失败"));
        } else {
            // The contentType argument is ignored: the bytes are written as given under a .jpg
            // name, while the SDK sends the type along with the image it uploads to the passport
            // server.
            File file = new File(context.getFilesDir(), "sapi_portrait_" + session.uid + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write(image);
                session.portrait = Uri.fromFile(file).toString();
                manager.validate(session);
                callback.onSuccess(result(new SetPortraitResult(), SapiResult.RESULT_CODE_SUCCESS, "头像上传成功"));
            } catch (IOException e) {
                callback.onFailure(result(new SetPortraitResult(), ERROR_IO, "头像上传失败"));
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        callback.onFinish();
    }

    public void getPopularPortraitsInfo(GetPopularPortraitsCallback callback, String bduss) {
        callback.onStart();
        callback.onFailure(result(new GetPopularPortraitsInfoResult(), ERROR_UNAVAILABLE, "暂无推荐头像"));
        callback.onFinish();
    }

    public void setPopularPortrait(SetPopularPortraitCallback callback, SetPopularPortraitDTO dto) {
        callback.onStart();
        callback.onFailure(result(new SetPopularPortraitResult(), ERROR_UNAVAILABLE, "暂无推荐头像"));
        callback.onFinish();
    }

    public void getQrCodeImage(SapiCallback<GetQrCodeImageResult> callback) {
        callback.onStart();
        callback.onFailure(result(new GetQrCodeImageResult(), ERROR_UNAVAILABLE, "扫码登录不可用"));
        callback.onFinish();
    }

    public void qrLoginStatusCheck(QrLoginStatusCheckCallback callback, QrLoginStstusCheckDTO dto) {
        callback.onStart();
        callback.onFailure(result(new QrLoginStatusCheckResult(), ERROR_UNAVAILABLE, "扫码登录不可用"));
        callback.onFinish();
    }

    /**
     * The body is empty in this stub, unlike the SDK, where this stops the repeated QR login
     * status checks; here nothing repeats, since qrLoginStatusCheck fails at once.
     */
    public void stopQrLoginStatusCheck() {
    }
}
