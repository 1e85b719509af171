package com.baidu.navisdk.module.routeresult;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RouteResultPageTest {

    @Test
    public void pageHostedAfterCarRoute() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        launcher.step("click:进入地图");
        launcher.step("gps:39.90,116.40");
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1500");
        launcher.step("click:去这里");
        launcher.step("wait:1500");
        Activity activity = launcher.foreground();
        RouteResultPageController page = RouteResultPageController.getInstance();
        page.onCreate(activity);
        com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2 param =
                new com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2();
        param.setStartNode(new com.baidu.navisdk.model.datastruct.RoutePlanNode(
                new com.baidu.nplatform.comapi.basestruct.GeoPoint(116400000, 39900000), 3, "我的位置", ""));
        param.setEndNode(new com.baidu.navisdk.model.datastruct.RoutePlanNode(
                new com.baidu.nplatform.comapi.basestruct.GeoPoint(116460000, 39960000), 1, "三元桥", ""));
        page.setSearchParam(param);
        page.onLoadData(new Bundle());
        page.doOnLoadData(new Bundle());
        page.onReady();
        page.onShow();
        page.onShowComplete();
        page.onResume();
        launcher.settle();
        View content = page.getContentView();
        System.out.println("RRTEST content=" + content + " top=" + launcher.topPage() + " texts=" + launcher.texts());
        page.onPause();
        page.onHide();
        page.onHideComplete();
        page.onDestroy();
    }
}
