package com.baidu.baidumaps;

import com.baidu.baidumaps.scheme.HomeAddressHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Home set from the search page (a point picked on the map) turns its button into going
 * home and shows on the common addresses page that the gopage scheme opens; a company name with
 * several places offers the candidates to pick from.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommonAddressTest {

    @Test
    public void homeSetFromSearchIsReadBack() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("gps:39.99,116.31");
        launcher.step("click:auto_home_search_button");
        launcher.step("click:设置家");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCommonAddrSearchPage"));
        // The point picked on the map (its centre, the car's fix) is saved with its address.
        launcher.step("click:地图选点");
        launcher.step("click:确定");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("回家"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("设置家"));

        // A company name with several places offers them to pick from; the chooser leaves after the pick.
        launcher.step("click:设置公司");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1000");
        launcher.step("click:保存");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoAddrSelectPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("您要找的是："));
        launcher.step("click:中国石化加油站(中关村)");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("去公司"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("您要找的是："));

        launcher.step("back");
        assertTrue(launcher.topPage(), launcher.topPage().contains("MapFramePage"));

        // The gopage scheme opens the common addresses, home read back; another page is not its.
        assertFalse(new HomeAddressHandler().handleUrl(launcher.foreground(), "baidumap://map/gopage?page=favorite"));
        assertTrue(new HomeAddressHandler().handleUrl(launcher.foreground(), "baidumap://map/gopage?page=homeComAddressPage"));
        launcher.step("wait:500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCommonAddrPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("北京市海淀区颐和园路5号"));
    }
}
