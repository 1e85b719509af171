/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): the SDK's SMS login screen. The user types
 * a phone number, asks for a code (the stand-in shows the "SMS" it sent on the screen, in place
 * of the phone's inbox, and fills its code in as a phone does), and signs in. Closing the screen without signing in
 * tells PassportSDK the login was canceled.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.SapiResult;

public class LoginActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_LOGIN_TYPE = "login_type";

    private EditText phoneText;
    private EditText codeText;
    private TextView smsText;
    private TextView messageText;
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_login_stand_in);
        phoneText = (EditText) findViewById(R.id.sapi_login_phone);
        codeText = (EditText) findViewById(R.id.sapi_login_code);
        smsText = (TextView) findViewById(R.id.sapi_login_sms);
        messageText = (TextView) findViewById(R.id.sapi_login_message);
        findViewById(R.id.sapi_login_get_code).setOnClickListener(this);
        findViewById(R.id.sapi_login_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String phone = phoneText.getText().toString().trim();
        if (v.getId() == R.id.sapi_login_get_code) {
            SapiAccountManager.getInstance().getAccountService().getDynamicPwd(new SapiCallback<GetDynamicPwdResult>() {
                @Override
                public void onSuccess(GetDynamicPwdResult result) {
                    // the phone shows the SMS and fills its code in
                    smsText.setText(SapiAccountManager.getInstance().getLastSms());
                    codeText.setText(SapiAccountManager.getInstance().getLastSmsCode());
                    messageText.setText(result.getResultMsg());
                }

                @Override
                public void onFailure(GetDynamicPwdResult result) {
                    messageText.setText(result.getResultMsg());
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            }, phone);
        } else if (v.getId() == R.id.sapi_login_submit) {
            String code = codeText.getText().toString().trim();
            SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(new DynamicPwdLoginCallback() {
                @Override
                public void beforeSuccess(DynamicPwdLoginResult result) {
                    PassportSDK.getInstance().onLoginScreenBeforeSuccess(result.session);
                }

                @Override
                public void onSuccess(SapiResult result) {
                    loggedIn = true;
                    PassportSDK.getInstance().onLoginScreenSuccess();
                    finish();
                }

                @Override
                public void onFailure(SapiResult result) {
                    messageText.setText(result.getResultMsg());
                }
            }, phone, code);
        }
    }

    @Override
    protected void onDestroy() {
        if (!loggedIn) {
            PassportSDK.getInstance().onLoginScreenCanceled();
        }
        super.onDestroy();
    }
}
