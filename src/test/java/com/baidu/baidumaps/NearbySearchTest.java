package com.baidu.baidumaps;

import com.baidu.baidumaps.common.hotword.HotWord;
import com.baidu.baidumaps.common.hotword.HotWordFacade;
import com.baidu.baidumaps.hotword.HotWordConstants;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.Overlay;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J14, J16: nearby search from a place lists the places near it, shown on the map, and a category
 * of the more-places list searches that kind of place.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NearbySearchTest {

    private AppLauncher openSearch() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        launcher.step("click:进入地图");
        launcher.step("click:auto_home_search_button");
        return launcher;
    }

    /** J16: a category of the more-places list, nearby search from a place, the city's hot words. */
    @Test
    public void nearbyCategoryAndMoreCategoriesListPlaces() throws Exception {
        AppLauncher launcher = openSearch();
        launcher.step("click:更多");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("出行"));
        launcher.step("click:加油站");
        launcher.step("wait:1000");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("中国石油加油站(三元桥)"));
        launcher.step("back");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));

        launcher.step("type:edittext_searchbox_search_input=故宫");
        launcher.step("wait:1000");
        launcher.step("click:故宫博物院");
        launcher.step("wait:1000");
        launcher.step("click:周边");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoSearchNearbyPage"));
        launcher.step("click:景点");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteResultListPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("天安门广场"));
        // Only places near the one the search started from are listed, with the map showing them.
        assertFalse(launcher.texts().toString(), launcher.texts().contains("颐和园"));
        List<PoiResult> shown = null;
        for (Overlay overlay : MapViewFactory.getInstance().getMapView().getOverlays()) {
            if (overlay instanceof PoiDynamicMapOverlay && ((PoiDynamicMapOverlay) overlay).getPoiResultList() != null) {
                shown = ((PoiDynamicMapOverlay) overlay).getPoiResultList();
            }
        }
        assertNotNull(shown);
        assertEquals(launcher.texts().get(2), shown.get(0).getContents(0).getName());

        // The city's hot words come from the hot words service: the commonest kinds of its places.
        HotWordFacade.loadForCity(131);
        launcher.step("wait:4000");
        List<String> words = new ArrayList<String>();
        for (HotWord word : HotWordFacade.getWords(HotWordConstants.KEY_PRIMARY_WORDS)) {
            words.add(word.getText());
        }
        assertTrue(words.toString(), !words.isEmpty());
    }
}
