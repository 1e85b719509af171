package com.baidu.baidumaps;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J12, J14: from the home page, typing a place name shows suggestions from the search engine,
 * confirming lists the matching places, and a suggestion's "go there" makes it the route's end.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

    @Test
    public void typedNameSuggestsAndConfirmingListsMatchingPlaces() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        launcher.step("click:进入地图");
        launcher.step("click:auto_home_search_button");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));

        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1500");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("中国石油加油站(三元桥)"));

        launcher.step("click:确定");
        launcher.step("wait:1500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteResultListPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("中国石化加油站(中关村)"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("中国石化加油站(徐家汇)"));

        // A suggestion's "go there" makes it the route's end.
        launcher.step("back");
        launcher.step("click:iv_searchbox_search_clean");
        launcher.step("type:edittext_searchbox_search_input=故宫");
        launcher.step("wait:1000");
        launcher.step("click:去这里");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        assertEquals("故宫博物院", RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
    }
}
