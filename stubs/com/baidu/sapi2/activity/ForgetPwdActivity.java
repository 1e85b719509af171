/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): the SDK's password-recovery screen. The
 * stand-in keeps no passwords (sign-in is by SMS code), so the screen only says so.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ForgetPwdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("请使用短信验证码登录");
        setContentView(text);
    }
}
