package com.baidu.baidumaps;

import android.app.Instrumentation;

import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.provider.search.controller.RoutePlanByCarSearchWrapper;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the home page a destination chosen in the search plans car routes from the
 * car's position; the result page lists them with their length and time; a preference change
 * (on the panel, and by voice) plans again; a route is chosen by voice; navigation starts on the
 * route, and leaving it shows the trip summary with the distance driven.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarRouteTest {

    @Test
    public void chosenPlaceIsRoutedReplannedAndNavigated() throws Exception {
        AppLauncher launcher = toRoutePage();
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        // Three routes; the straight one from Tiananmen to Sanyuanqiao is 7.9 km, the others longer.
        assertTrue(launcher.texts().toString(), launcher.texts().contains("7.9公里"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("方案3"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("8分钟"));

        // The app goes to the background and back; a destination said then is still routed.
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(launcher.foreground());
        system.callActivityOnStop(launcher.foreground());
        system.callActivityOnRestart(launcher.foreground());
        system.callActivityOnStart(launcher.foreground());
        system.callActivityOnResume(launcher.foreground());
        launcher.settle();
        launcher.step("click:fl_voice");
        launcher.step("voice:去故宫");
        launcher.step("wait:1500");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("故宫") && launcher.texts().contains("1.8公里"));
        launcher.step("click:fl_voice");
        launcher.step("voice:去中国石油加油站(三元桥)");
        launcher.step("wait:1500");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("8分钟"));

        launcher.step("click:route_sort_btn");
        launcher.step("click:不走高速");
        launcher.step("click:route_prefer_ok");
        launcher.step("wait:1500");
        // Without the highway the same 7.9 km take longer.
        assertTrue(launcher.texts().toString(), launcher.texts().contains("7.9公里"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("8分钟"));

        // The user speaks to the voice panel; the understood lbs_route order reaches the page
        // through the route domain: the preference already in force is answered all the same (the
        // session listens on), then the recommended routes again (answered), then navigation.
        launcher.step("click:fl_voice");
        launcher.step("voice:不走高速");
        launcher.step("wait:1500");
        List<String> said = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertTrue(said.toString(), said.get(said.size() - 1).startsWith("已为您切换为不走高速，"));
        launcher.step("voice:推荐路线");
        launcher.step("wait:1500");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("8分钟"));
        said = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertTrue(said.toString(), said.get(said.size() - 1).startsWith("已为您切换为智能推荐，"));
        // A route chosen by its place is focused and named by its tab's label.
        launcher.step("voice:选第二条");
        said = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertTrue(said.toString(), said.get(said.size() - 1).equals("已为您选择方案2路线"));
        launcher.step("voice:选第一条");
        said = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertTrue(said.toString(), said.get(said.size() - 1).equals("已为您选择推荐路线"));
        launcher.step("voice:开始导航");
        assertTrue(launcher.topPage(), launcher.topPage().contains("BNRouteGuideFragment"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("导航至 中国石油加油站(三元桥)"));

        // The car drives on towards Sanyuanqiao; leaving navigation sums up the trip with the
        // distance its fixes covered on the way (about 2.8 km from the first to the second), a
        // third of the 7.9 km route.
        launcher.step("gps:39.92,116.42");
        launcher.step("gps:39.94,116.44");
        launcher.step("wait:500");
        launcher.step("click:退出导航");
        assertTrue(launcher.topPage(), launcher.topPage().contains("BNNaviResultFragment"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("本次导航"));
        String driven = null;
        String share = "";
        for (String t : launcher.texts()) {
            if (t.startsWith("行驶里程：")) {
                driven = t;
            } else if (t.startsWith("完成路线：")) {
                share = t;
            }
        }
        assertTrue(String.valueOf(driven), driven != null && !driven.contains("--"));
        double km = Double.parseDouble(driven.replaceAll("[^0-9.]", ""));
        assertTrue(driven, km > 2.3 && km < 3.3);
        int percent = Integer.parseInt(share.replaceAll("[^0-9]", ""));
        assertTrue(share, percent >= 30 && percent <= 40);
    }

    private static AppLauncher toRoutePage() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("gps:39.90,116.40");
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1500");
        launcher.step("click:去这里");
        launcher.step("wait:1500");
        return launcher;
    }

    /** Via points go with the request, in order; a preference with bit 0x10 or a refresh skips the cache. */
    @Test
    public void carRouteRequestCarriesViaPointsAndCacheRule() throws Exception {
        PlanNodeInfo start = node("A", 12958283, 4851625);
        PlanNodeInfo end = node("B", 12963745, 4860335);
        ArrayList<RouteSearchNode> via = new ArrayList<RouteSearchNode>();
        RouteSearchNode v = new RouteSearchNode();
        v.type = 1;
        v.keyword = "V";
        v.pt = new Point(12948271, 4862891);
        via.add(v);
        UrlProvider urls = UrlProviderFactory.getUrlProvider();

        Map<String, Object> ext = new HashMap<String, Object>();
        ext.put("prefer", 0x11);
        String json = new RoutePlanByCarSearchWrapper(start, via, end, "131", null, null, null, 12, 0, 0, ext)
                .getSearchParams().formJsonData(urls);
        assertTrue(json, json.contains("12948271,4862891"));
        assertTrue(json, json.contains("\"cached\":false") || json.contains("cached\":false"));

        ext.put("prefer", 0x01);
        json = new RoutePlanByCarSearchWrapper(start, null, end, "131", null, null, null, 12, 0, 0, ext)
                .getSearchParams().formJsonData(urls);
        assertFalse(json, json.contains("\"wp\""));
        assertTrue(json, json.contains("cached\":true"));

        json = new RoutePlanByCarSearchWrapper(start, null, end, "131", null, null, null, 12, 0, 2, ext)
                .getSearchParams().formJsonData(urls);
        assertTrue(json, json.contains("cached\":false"));
    }

    private static PlanNodeInfo node(String name, int x, int y) {
        PlanNodeInfo n = new PlanNodeInfo();
        n.type = 1;
        n.keyword = name;
        n.pt = new Point(x, y);
        return n;
    }
}
