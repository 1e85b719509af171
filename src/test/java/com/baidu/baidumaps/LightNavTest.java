package com.baidu.baidumaps;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager;
import com.baidu.tts.client.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From a planned car route the radar button opens light navigation; the user switches route
 * tabs, plans again with another preference, searches fuel along the route and adds one as a via
 * point, says another preference, closes the report grid with back; with GPS switched off it asks
 * to switch it on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightNavTest {

    @Test
    public void lightNavigationFromPlannedRoute() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("gps:39.95,116.35");
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1000");
        launcher.step("click:去这里");
        launcher.step("wait:1500");
        launcher.step("click:雷达");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("轻导航中，沿路线行驶"));
        // The route page's title bar (返回, destination) no longer lies over light navigation's title.
        assertFalse(launcher.texts().toString(), launcher.texts().contains("返回"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("4.6公里"));
        launcher.step("gps:39.951,116.349");

        launcher.step("click:light_navi_tab_1");
        assertEquals(1, BNRoutePlaner.getInstance().getSelectRouteIndex());

        launcher.step("click:偏好");
        launcher.step("click:不走高速");
        launcher.step("click:确定");
        launcher.step("wait:300");
        assertEquals(4, BNRoutePlaner.getInstance().getCalcPreference());
        assertTrue(launcher.texts().toString(), launcher.texts().contains("不走高速"));

        launcher.step("click:沿途搜");
        launcher.step("click:加油站");
        launcher.step("wait:1200");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("中国石化加油站(西直门)"));
        launcher.step("click:设为途经点");
        launcher.step("wait:300");
        assertEquals(1, ViaNodeManager.INSTANCE.getViaNodes().size());
        assertEquals(3, BNRoutePlaner.getInstance().getRouteNodes().size());
        assertTrue(launcher.texts().toString(), launcher.texts().contains("6.0公里"));

        // A preference said to the voice panel is light navigation's own order: its routes are
        // planned again with it, and it is told once.
        launcher.step("click:fl_voice");
        List<String> said = SpeechSynthesizer.getInstance().getSpokenTexts();
        int before = said.size();
        launcher.step("voice:推荐路线");
        launcher.step("wait:300");
        assertEquals(1, BNRoutePlaner.getInstance().getCalcPreference());
        said = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertEquals(Arrays.asList("已为您切换为智能推荐，推荐3条路线"), said.subList(before, said.size()));

        // Back with the report grid open closes the grid; light navigation stays.
        launcher.step("click:上报");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("道路事件上报"));
        launcher.step("back");
        assertFalse(launcher.texts().toString(), launcher.texts().contains("道路事件上报"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("轻导航中，沿路线行驶"));

        // The driver switches GPS off: light navigation asks to switch it on again.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
        launcher.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(launcher.find(dialog.getWindow().getDecorView(), "GPS未开启，是否马上设置？") != null);
    }
}
