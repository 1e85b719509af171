/*
 * Runs the Passport SDK's web login and bind-widget flows for a sandbox client and reports the
 * outcome two ways. The requesting client gets an event code together with its command and
 * callback id. SandBoxService gets a numbered notification, carrying account data where there is
 * any. Arguments arrive in a Bundle under "arg1", "arg2" and "arg3". Each report sits in its own
 * try/catch, so a failed delivery is dropped silently and never breaks out of the SDK callback.
 */
package com.baidu.mapframework.sandbox.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapframework.sandbox.SandBoxClient;
import com.baidu.mapframework.sandbox.SandBoxService;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.callback.WebSocialLoginCallback;
import com.baidu.sapi2.dto.WebBindWidgetDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.WebBindWidgetResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.List;

public class WebLoginHandler {
    /**
     * Passed as the flags argument of every SandBoxService.onCallBack call in this class.
     */
    private static final int FLAG_NONE = 0;

    /**
     * Changes the shared fastLoginFeatureList in place. Enabling adds the three SSO features only
     * when the list is empty, so a list that already has entries is left as it is. Disabling
     * clears the list.
     */
    private static void setThirdLoginEnabled(boolean mIsThirdLoginEnabled) {
        if (mIsThirdLoginEnabled) {
            List<FastLoginFeature> featureList =
                    SapiAccountManager.getInstance().getSapiConfiguration().fastLoginFeatureList;
            if (featureList.size() == 0) {
                featureList.add(FastLoginFeature.TX_WEIXIN_SSO);
                featureList.add(FastLoginFeature.SINA_WEIBO_SSO);
                featureList.add(FastLoginFeature.TX_QQ_SSO);
            }
        } else {
            // close third login
            SapiAccountManager.getInstance().getSapiConfiguration().fastLoginFeatureList.clear();
        }
    }

    /**
     * Forwards the caller's report Bundle to SandBoxService under command 45. A null Bundle, a
     * missing service or any exception simply skips the report.
     */
    private static void reportEvent(Bundle params) {
        try {
            if (params != null) {
                if (SandBoxService.getService() != null) {
                    SandBoxService.getService().onCallBack(45, 0, FLAG_NONE, params);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void handleLogin(final SandBoxClient client, final int command, final long callbackId, Bundle params) {
        try {
            // Third-login and report setup is best effort: any exception in this block is
            // swallowed and the login still starts. Boolean.valueOf yields true only for "true" in
            // any letter case, so "yes" or "1" turns third login off.
            if (!TextUtils.isEmpty(params.getString("arg2"))) {
                boolean isThirdLoginEnabled = Boolean.valueOf(params.getString("arg2"));
                setThirdLoginEnabled(isThirdLoginEnabled);
            }
            if (params.getBundle("arg3") != null) {
                Bundle reportParams = params.getBundle("arg3");
                reportEvent(reportParams);
            }
        } catch (Exception e) {
        }
        PassportSDK passportSDK = PassportSDK.getInstance();
        WebLoginDTO webLoginDTO = new WebLoginDTO();
        webLoginDTO.loginType = params.getString("arg1");
        passportSDK.startLogin(new WebAuthListener() {
            @Override
            public void onSuccess(SapiResult sapiResult) {
                handleSuccess((WebAuthResult) sapiResult);
            }

            @Override
            public void onFailure(SapiResult sapiResult) {
                handleFailure((WebAuthResult) sapiResult);
            }

            public void handleSuccess(WebAuthResult result) {
                try {
                    // Reports 0 to the caller first. If onCallBack throws, command 46 is never
                    // sent.
                    client.onCallBack(command, callbackId, 0, new Bundle());
                    SandBoxService.getService().onCallBack(46,
                            0, FLAG_NONE, new Bundle());
                } catch (Exception e) {
                }
            }

            public void handleFailure(WebAuthResult result) {
            }

            @Override
            public void beforeSuccess(SapiAccount sapiAccount) {
                // Sends event 6 to the client before the SDK reports success, then gives the
                // service the account as converted by SapiBundleUtils.sapiAccountToBundle under
                // 43. If the client call throws, the service notification is skipped.
                try {
                    client.onCallBack(command, callbackId, 6, new Bundle());
                    SandBoxService.getService().onCallBack(43,
                            0, FLAG_NONE, SapiBundleUtils.sapiAccountToBundle(sapiAccount));
                } catch (Exception e) {
                }
            }
        }, webLoginDTO);

        // Registered after startLogin. Only messages whose what equals SocialType.WEIXIN's type
        // reach the client, as event 9, and all other social types are ignored.
        passportSDK.setWebSocialLoginCallback(new WebSocialLoginCallback() {
            @Override
            public void handleSocialLogin(Message msg) {
                int socialLogin = msg.what;
                if (socialLogin == SocialType.WEIXIN.getType()) {
                    try {
                        client.onCallBack(command, callbackId, 9, new Bundle());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public static void handleBindWidget(final SandBoxClient client, final int command, final long callbackId, Bundle params) {
        WebBindWidgetDTO webBindWidgetDTO = new WebBindWidgetDTO();
        webBindWidgetDTO.bduss = SapiAccountManager.getInstance().getSession().bduss;
        // arg1 carries a Chinese action label that selects rebind, bind or unbind, each for phone
        // or email. An unknown label sets the action to null. With a null action no widget is
        // loaded and the client gets no callback at all.
        final String action = params.getString("arg1");
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "换绑手机":
                        webBindWidgetDTO.bindWidgetAction = BindWidgetAction.REBIND_MOBILE;
                    break;
                case "换绑邮箱":
                        webBindWidgetDTO.bindWidgetAction = BindWidgetAction.REBIND_EMAIL;
                    break;
                 case "绑定手机":
                        webBindWidgetDTO.bindWidgetAction = BindWidgetAction.BIND_MOBILE;
                    break;
                case "绑定邮箱":
                        webBindWidgetDTO.bindWidgetAction = BindWidgetAction.BIND_EMAIL;
                    break;
                case "解绑手机":
                    webBindWidgetDTO.bindWidgetAction = BindWidgetAction.UNBIND_MOBILE;
                    break;
                case "解绑邮箱":
                    webBindWidgetDTO.bindWidgetAction = BindWidgetAction.UNBIND_EMAIL;
                    break;
                default:
                    webBindWidgetDTO.bindWidgetAction = null;
                    break;
            }
        }
        if (webBindWidgetDTO.bindWidgetAction != null) {
            final PassportSDK passportSDK = PassportSDK.getInstance();
            passportSDK.loadBindWidget(new WebBindWidgetCallback() {
                @Override
                public void onFinish(WebBindWidgetResult webBindWidgetResult) {
                    // Result code 0 sends event 0 to the client and 54 to the service, and any
                    // other code sends event 1 and 53. The service notice goes out only if the
                    // client call didn't throw.
                    int code = webBindWidgetResult.getResultCode();
                    try {
                        if (code == 0) {
                            client.onCallBack(command, callbackId, 0, new Bundle());
                            SandBoxService.getService().onCallBack(54,
                                    0, FLAG_NONE, new Bundle());
                        } else {
                            webBindWidgetResult.getResultMsg();
                            client.onCallBack(command, callbackId, 1, new Bundle());
                            SandBoxService.getService().onCallBack(53,
                                    0, FLAG_NONE, new Bundle());
                        }
                    } catch (Exception e) {
                    }
                }
            }, webBindWidgetDTO);
        }
    }

}
