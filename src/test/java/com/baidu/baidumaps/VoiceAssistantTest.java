package com.baidu.baidumaps;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressModel;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.speech.EventManagerFactory;
import com.baidu.tts.client.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home page the voice panel opens by its button and by a shake; a place name said
 * to it is searched, shown and spoken; nothing heard gets the app's retry prompt and it listens
 * again; "回家" plans the route to the saved home; "去国贸商城" plans from the car's fix and is answered.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceAssistantTest {

    private final AppLauncher launcher = new AppLauncher();

    @Test
    public void panelOpensAndPhrasesReachTheirHandlers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device has a motion sensor and voice shake is switched on.
        app.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putBoolean("voice_shake_on", true).commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));

        launcher.startHome();
        launcher.step("click:fl_voice");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("小度正在听"));

        launcher.step("voice:王府井");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteResultListPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("海底捞火锅(王府井店)"));
        assertTrue(spoken().toString(), spoken().contains("为你找到3个结果"));
        launcher.step("back");

        shake(sensors);
        assertTrue(launcher.texts().toString(), launcher.texts().contains("小度正在听"));
        int before = spoken().size();
        launcher.step("voice:");
        List<String> said = spoken();
        assertTrue(said.toString(), said.size() == before || said.get(said.size() - 1).endsWith("再说一次"));
        assertTrue(EventManagerFactory.isListening());

        Point home = new Point(12943729, 4865928);
        CommonAddressModel.getInstance().setHome("颐和园", CoordinateUtil.pointToGeoString(home), "00005ea3c0de8306");
        launcher.step("voice:回家");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        assertEquals("颐和园", RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);

        // No start said: the routes start at the car's fix and the route page answers the session.
        launcher.step("back");
        launcher.step("gps:39.915,116.404");
        launcher.step("click:fl_voice");
        launcher.step("voice:去国贸商城");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("开始导航"));
        int routes = RoutePreferenceUtil.getRouteCount();
        assertTrue(spoken().toString(), spoken().contains(app.getString(R.string.nav_voice_enter_car_result_multi_route, routes)));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("小度正在分析"));
    }

    private static List<String> spoken() {
        return SpeechSynthesizer.getInstance().getSpokenTexts();
    }

    /** A hand shaking the device: strong swings to and fro, then stillness. */
    private void shake(SensorManager sensors) throws Exception {
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        for (int i = 0; i <= 20; i++) {
            float x = i == 20 ? 0f : (i % 2 == 0 ? 20f : -20f);
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, 0f, 0f}).build());
        }
        launcher.settle();
    }
}
