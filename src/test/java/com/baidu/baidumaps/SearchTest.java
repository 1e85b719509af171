package com.baidu.baidumaps;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the home page, typing a place name shows suggestions from the search
 * engine and confirming lists the matching places, and back on the search page its history lists
 * the search at once; a name found nowhere gives the no-result state; a suggestion's "go there"
 * makes it the route's end, and a via point searched from the route is added to it; a name found
 * only in other cities offers those cities, and picking one shows its place in the chooser's stead.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

    @Test
    public void searchAmbiguousAndRouteEnd() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("gps:39.90,116.40");
        launcher.step("click:auto_home_search_button");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));

        // Suggestions while typing; confirming lists the places of the current city.
        launcher.step("type:edittext_searchbox_search_input=加油站");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("中国石油加油站(三元桥)"));
        launcher.step("click:确定");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteResultListPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("中国石化加油站(中关村)"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("中国石化加油站(徐家汇)"));
        launcher.step("back");
        // Back on the search page, its history lists the search (beside the 加油站 shortcut).
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));
        assertEquals(launcher.texts().toString(), 2, Collections.frequency(launcher.texts(), "加油站"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("清空历史记录"));

        // A name found nowhere gives the no-result state.
        launcher.step("click:iv_searchbox_search_clean");
        launcher.step("type:edittext_searchbox_search_input=不存在的地方");
        launcher.step("click:确定");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("未找到相关结果"));

        // A suggestion's "go there" makes it the route's end.
        launcher.step("click:iv_searchbox_search_clean");
        launcher.step("type:edittext_searchbox_search_input=故宫");
        launcher.step("click:去这里");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        assertEquals("故宫博物院", RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
        // On the route, a via point is searched and picked, and the route goes through it.
        launcher.step("wait:1500");
        launcher.step("click:car_nearby_search");
        launcher.step("click:添加途经点");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));
        launcher.step("type:edittext_searchbox_search_input=景山公园");
        launcher.step("click:去这里");
        launcher.step("wait:1500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        assertEquals("景山公园", RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes.get(0).keyword);
        assertEquals("故宫博物院", RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
        launcher.step("back");

        // A name found only in other cities lists those cities; picking one shows its place.
        launcher.step("click:iv_searchbox_search_clean");
        launcher.step("type:edittext_searchbox_search_input=步行街");
        launcher.step("click:确定");
        assertTrue(launcher.topPage(), launcher.topPage().contains("BMCityListAlertPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("上海市(1)"));
        launcher.step("click:广州市(1)");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoPoiPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("1.北京路步行街"));
        // The chooser has left the screen.
        assertFalse(launcher.texts().toString(), launcher.texts().contains("上海市(1)"));
    }
}
