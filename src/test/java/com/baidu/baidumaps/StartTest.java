package com.baidu.baidumaps;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first start shows the terms page; agreeing opens the map with the new-feature
 * guide, and entering the map shows the home page with its search box and status panel clock.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void firstStartShowsTermsThenGuideThenHomePage() throws Exception {
        AppLauncher launcher = new AppLauncher();
        Activity terms = launcher.start("");
        assertEquals("com.baidu.baiduauto.guide.AutoTermsActivity", terms.getClass().getName());

        launcher.step("click:ok_btn");
        assertEquals(MapsActivity.class, launcher.foreground().getClass());
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoGuideNewFunctionsPage"));

        launcher.step("click:进入地图");
        assertTrue(launcher.topPage(), launcher.topPage().contains("base.MapFramePage"));
        List<String> texts = launcher.texts();
        assertTrue(texts.toString(), texts.contains("搜地点"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d{1,2}:\\d{2}")));
    }
}
