package com.baidu.baidumaps;

import com.baidu.baidumaps.route.helper.CarPlateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signed in: after the SMS sign-in, the plate added from the settings goes to the car owner
 * service, and the plate entry opens the user's car list as the service returns it, the car
 * marked as the navigation car; a second car added from the list shows there on the way back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarOwnerSignedInTest {

    @Test
    public void signedInPlateIsKeptByTheServiceAndListed() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("click:user_head_portrait_icon");
        launcher.step("click:点击登录");
        launcher.smsLogin();
        launcher.step("wait:1000");
        launcher.step("click:设置");
        launcher.step("click:car_control");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AddCarPage"));
        launcher.step("type:plateEdit=A12345");
        launcher.step("click:保存");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoSettingPage"));
        assertEquals("京A12345", CarPlateHelper.getInstance().getCarNumber());

        launcher.step("click:my_car_p");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("CarListPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("京A12345"));
        assertTrue(launcher.texts().toString(), launcher.texts().toString().contains("导航车辆"));

        // A second car added from the list shows in the list on the way back to it.
        launcher.step("click:添加车辆");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AddCarPage"));
        launcher.step("type:plateEdit=B67890");
        launcher.step("click:保存");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("CarListPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("京B67890"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("京A12345"));
    }
}
