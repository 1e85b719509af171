package com.baidu.navisdk.module.lightnav.voice;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.voice.model.VoiceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Light-navigation voice: its commands hold while light navigation runs, and "how far is it" is
 * answered from the route the driver follows, the tab chosen last.
 */
@RunWith(RobolectricTestRunner.class)
public class LightNavVoiceTest {

    private static String ask(String order) {
        RouteInfo answer = VoiceCommands.getCommandMap().get(order).handle(VoiceResult.parse("{}"));
        return answer.displayString;
    }

    @Test
    public void remainingDistanceFollowsTheChosenRoute() {
        AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        JNIRoutePlanControl engine = JNIRoutePlanControl.sInstance;
        assertEquals(JNIRoutePlanControl.RESULT_OK,
                engine.calcRoute(new int[]{11635000, 11631630}, new int[]{3995000, 3998300}, JNIRoutePlanControl.PREFER_RECOMMEND));

        LightNavManager.getInstance().startNavi(null);
        BNRoutePlaner.getInstance().selectRoute(0);
        assertEquals("离目的地剩余" + km(engine.getRoute(0).distance), ask("remaining_distance"));
        BNRoutePlaner.getInstance().selectRoute(2);
        assertEquals("离目的地剩余" + km(engine.getRoute(2).distance), ask("remaining_distance"));

        LightNavManager.getInstance().destroy();
        assertNull(VoiceCommands.getCommandMap());
    }

    private static String km(int metres) {
        return String.format("%.1f公里", metres / 1000.0);
    }
}
