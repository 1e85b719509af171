package com.baidu.baidumaps;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MyMapOverlay;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home map's my-map layer is shown from the start, and a place favourited on its detail
 * page is drawn on it as a favourite mark (the favourite layer is switched on by the favourite).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyMapLayerTest {

    @Test
    public void favouritedPlaceIsDrawnOnTheMyMapLayer() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        MyMapOverlay layer = MapViewFactory.getInstance().getMapView().getOverlay(MyMapOverlay.class);
        assertTrue(layer.IsOverlayShow());
        // The full user map (favourites, home, company) was loaded once at the start.
        System.out.println("TMPLAYER " + layer.getData());

        launcher.step("click:user_head_portrait_icon");
        launcher.step("click:点击登录");
        launcher.smsLogin();
        launcher.step("back");
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("click:确定");
        launcher.step("click:中国石化加油站(中关村)");
        launcher.step("click:poi_btn_fav");
        launcher.step("click:关闭");

        assertTrue(launcher.topPage(), launcher.topPage().contains("MapFramePage"));
        assertTrue(layer.IsOverlayShow());
        JSONArray marks = new JSONObject(layer.getData()).getJSONArray("usermap_data");
        assertEquals(1, marks.length());
        assertEquals("中国石化加油站(中关村)", marks.getJSONObject(0).getString("name"));
        assertEquals(13, marks.getJSONObject(0).getInt("usermap_type"));
    }
}
