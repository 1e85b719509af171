package com.baidu.baidumaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;

/**
 * J13: a name found nowhere gives the no-result state; a name found only in other cities than the
 * current one offers those cities, and picking one shows its place.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AmbiguousSearchTest {

    private AppLauncher openSearch() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        launcher.step("click:进入地图");
        launcher.step("click:auto_home_search_button");
        return launcher;
    }

    /** J13: a name found only in other cities lists those cities; picking one shows its place. */
    @Test
    public void nameFoundOnlyElsewhereOffersTheCitiesAndThePickedCitysPlace() throws Exception {
        AppLauncher launcher = openSearch();
        // A name found nowhere gives the page's no-result state.
        launcher.step("type:edittext_searchbox_search_input=不存在的地方");
        launcher.step("wait:1000");
        launcher.step("click:确定");
        launcher.step("wait:1000");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("未找到相关结果"));
        launcher.step("click:iv_searchbox_search_clean");

        launcher.step("type:edittext_searchbox_search_input=步行街");
        launcher.step("wait:1000");
        launcher.step("click:确定");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("BMCityListAlertPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("上海市(1)"));

        launcher.step("click:广州市(1)");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoPoiPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("1.北京路步行街"));
    }
}
