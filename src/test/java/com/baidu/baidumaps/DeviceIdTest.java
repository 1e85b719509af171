package com.baidu.baidumaps;

import com.baidu.baidumaps.common.device.DeviceIdManager;
import com.baidu.pass.gid.GidPreferences;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J37: the device-id SDK that the sandbox service starts with the app fetches its options from
 * the id server; when the app asks for the ids (as a sign-in does) the SDK reports the device,
 * stores the id the server gives, and the app's own retry puts it into the phone info it sends.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceIdTest {

    @Test
    public void deviceGetsItsIdFromTheServer() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        GidPreferences prefs = GidPreferences.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && prefs.getUpdateConfigDate() <= 0; i++) {
            launcher.step("wait:100");
        }
        assertEquals(1000000, prefs.getOptions().getRepGray());
        assertEquals("", SysOSAPIv2.getInstance().getPhoneInfoBundle().getString("gid"));

        DeviceIdManager.getInstance().refreshIds();
        for (int i = 0; i < 50 && prefs.getGid().isEmpty(); i++) {
            launcher.step("wait:100");
        }
        String gid = prefs.getGid();
        assertTrue(gid, gid.startsWith("G") && gid.length() == 33);
        // The app asks again three minutes later while an id is missing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(gid, SysOSAPIv2.getInstance().getPhoneInfoBundle().getString("gid"));
        assertNotEquals("", SysOSAPIv2.getInstance().getPhoneInfoBundle().getString("ndid"));
    }
}
