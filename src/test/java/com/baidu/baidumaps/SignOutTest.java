package com.baidu.baidumaps;

import android.content.Context;

import com.baidu.mapframework.common.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J36: a user signed in through the SMS login signs out from the settings; the account is
 * signed out, the user centre offers the sign-in again and the logout time is kept for the
 * silent login.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignOutTest {

    @Test
    public void signOutFromSettings() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        launcher.step("click:进入地图");
        launcher.step("click:user_head_portrait_icon");
        launcher.step("click:点击登录");
        launcher.step("click:短信验证码登录");
        launcher.step("type:sapi_login_phone=13900000001");
        launcher.step("click:sapi_login_get_code");
        launcher.step("click:sapi_login_submit");
        assertTrue(AccountManager.getInstance().isLoggedIn());

        launcher.step("click:设置");
        launcher.step("click:其他设置");
        launcher.step("click:退出登录");
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(launcher.texts().toString(), launcher.texts().contains("退出登录"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("silenceData", Context.MODE_PRIVATE)
                .contains("logoutTime"));

        launcher.step("back");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoUserPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("点击登录"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("139****0001"));
    }
}
