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
 * J1: the first start shows the terms page; agreeing opens the map with its home page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void firstStartShowsTermsAndAgreeingOpensTheHomePage() throws Exception {
        AppLauncher launcher = new AppLauncher();
        Activity terms = launcher.start("");
        assertEquals("com.baidu.baiduauto.guide.AutoTermsActivity", terms.getClass().getName());

        launcher.step("click:ok_btn");
        Activity home = launcher.foreground();
        assertEquals(MapsActivity.class, home.getClass());
        assertTrue(launcher.topPage(), launcher.topPage().contains("MapFramePage"));
        List<String> texts = launcher.texts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d{1,2}:\\d{2}")));
    }
}
