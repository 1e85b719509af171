package com.baidu.baidumaps;

import android.content.Context;
import android.os.Looper;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.pass.gid.GidPreferences;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user signed in through the SMS login signs out from the settings; the account is
 * signed out, the user centre offers the sign-in again and the logout time is kept for the
 * silent login.
 * The sign-in asks the device-id SDK (started with the app, its options fetched from the id
 * server) for the ids; it reports the device and stores the id the server gives, and the app's own
 * retry puts that id into the phone info it sends.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignOutTest {

    @Test
    public void signOutFromSettings() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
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

        GidPreferences gidStore = GidPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1000000, gidStore.getOptions().getRepGray());
        for (int i = 0; i < 50 && gidStore.getGid().isEmpty(); i++) {
            launcher.step("wait:100");
        }
        String gid = gidStore.getGid();
        assertTrue(gid, gid.startsWith("G") && gid.length() == 33);
        // While an id was missing at the sign-in, the app asks again three minutes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(gid, SysOSAPIv2.getInstance().getPhoneInfoBundle().getString("gid"));
    }
}
