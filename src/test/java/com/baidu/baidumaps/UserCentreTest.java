package com.baidu.baidumaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The user centre opens from the home page signed out; the SMS login signs in with the
 * code it issues, and the user centre then shows the masked phone number, not the session token.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCentreTest {

    @Test
    public void smsLoginFromUserCentreSignsIn() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("click:user_head_portrait_icon");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoUserPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("点击登录"));

        launcher.step("click:点击登录");
        launcher.smsLogin();
        launcher.step("wait:1000");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("138****0000"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("点击登录"));
    }
}
