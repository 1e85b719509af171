/*
 * Checks a road-event report end to end. It sets a position, searches for a place and starts the
 * route to it, then taps the radar button and moves the car slightly. It opens the report panel,
 * picks congestion and uploads at once. Finally it reads the local server's contribution page to
 * confirm the report arrived.
 */
package com.baidu.baidumaps;

import com.baidu.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertTrue;

/**
 * In light navigation the report button opens the road-event panel; choosing a category and
 * reporting it at once uploads the report, at the car's place, to the report service.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoadEventReportTest {

    @Test
    public void reportFromLightNavigationReachesServer() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("gps:39.95,116.35");
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1000");
        launcher.step("click:去这里");
        launcher.step("wait:1500");
        launcher.step("click:雷达");
        // A second, slightly moved fix; the report is taken at the car's place.
        launcher.step("gps:39.951,116.349");

        launcher.step("click:上报");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("事故"));
        launcher.step("click:拥堵");
        // The upload button shows a 10-second countdown; it is tapped before the countdown ends.
        assertTrue(launcher.texts().toString(), launcher.texts().contains("立即上报(10s)"));
        launcher.step("click:ugc_navi_button_upload_bn");
        launcher.step("wait:500");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("上报成功"));
        String page;
        // Reads the report list from the local server that received the upload.
        try (InputStream in = new URL(LocalServer.getBaseUrl() + "/mop/ugcContribute").openStream()) {
            page = new String(in.readAllBytes(), "UTF-8");
        }
        // Exactly one report must be listed, with its type shown as 4.
        assertTrue(page, page.contains("我的上报（1）") && page.contains("类型 4"));
        // After the upload the category panel has closed, so its label is gone.
        assertTrue(launcher.texts().toString(), !launcher.texts().contains("拥堵"));
    }
}
