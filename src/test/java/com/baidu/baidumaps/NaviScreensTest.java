package com.baidu.baidumaps;

import com.baidu.baidumaps.route.helper.CarPlateHelper;
import com.baidu.baidunavis.control.DayNightModeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the route page's settings, switching the plate limit on without a plate
 * opens the car owner's add-plate page, whose plate becomes the navigation plate; the day/night
 * setting switches the navigation's day/night style; the navigation voice setting opens the
 * voice-pack activity and a pack opens its detail activity.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NaviScreensTest {

    @Test
    public void plateAndVoicePackScreensOpenFromTheRouteSettings() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("gps:39.90,116.40");
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1500");
        launcher.step("click:去这里");
        launcher.step("wait:1500");
        launcher.step("click:car_tool_setting");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoSettingPage"));

        launcher.step("click:car_control");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AddCarPage"));
        launcher.step("type:plateEdit=A12345");
        launcher.step("click:保存");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoSettingPage"));
        assertEquals("京A12345", CarPlateHelper.getInstance().getCarNumber());

        // The night setting reaches the day/night manager the pages listen to.
        launcher.step("click:导航设置");
        launcher.step("click:night");
        assertFalse(DayNightModeManager.getInstance().getDayStyle());
        launcher.step("click:day");
        assertTrue(DayNightModeManager.getInstance().getDayStyle());

        launcher.step("click:语音设置");
        launcher.step("click:voice_layout");
        assertTrue(launcher.foreground().getClass().getName(), launcher.foreground().getClass().getName().endsWith("BNVoiceMainActivity"));
        launcher.step("click:普通话（默认）（使用中）");
        assertTrue(launcher.foreground().getClass().getName(), launcher.foreground().getClass().getName().endsWith("BNVoiceDetailActivity"));
    }
}
