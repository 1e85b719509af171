package com.baidu.baidumaps;

import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.provider.search.controller.RoutePlanByCarSearchWrapper;
import com.baidu.mapframework.voice.sdk.core.VoiceResultParser;
import com.baidu.mapframework.voice.sdk.domain.RouteVoiceDomain;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J19, J20, J22: from the home page a destination chosen in the search plans car routes from the
 * car's position; the result page lists them with their length and time; a preference change
 * (on the panel, and by voice) plans again; navigation starts on the route, and leaving it shows
 * the trip summary.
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

        launcher.step("click:route_sort_btn");
        launcher.step("click:不走高速");
        launcher.step("click:route_prefer_ok");
        launcher.step("wait:1500");
        // Without the highway the same 7.9 km take longer.
        assertTrue(launcher.texts().toString(), launcher.texts().contains("7.9公里"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("8分钟"));

        // J20: the voice session hands an lbs_route order to its route domain, which passes it on
        // to the page: the recommended routes again, then navigation.
        say(launcher, "推荐路线", "{'order':'recommend_route'}");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("8分钟"));
        say(launcher, "开始导航", "{'order':'open_navigate'}");
        assertTrue(launcher.topPage(), launcher.topPage().contains("BNRouteGuideFragment"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("导航至 中国石油加油站(三元桥)"));

        // J22: leaving navigation sums up the trip.
        launcher.step("click:退出导航");
        assertTrue(launcher.topPage(), launcher.topPage().contains("BNNaviResultFragment"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("本次导航"));
    }

    private static AppLauncher toRoutePage() throws Exception {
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
        return launcher;
    }

    /** The user says the text; the speech service understands it as a route order. */
    private static void say(AppLauncher launcher, String text, String object) throws Exception {
        JSONObject nlu = new JSONObject(("{'merged_res':{'semantic_form':{'raw_text':'" + text
                + "','results':[{'domain':'lbs_route','intent':'order','object':" + object + "}]}}}")
                .replace('\'', '"'));
        VoiceResult result = VoiceResultParser.parseNluResult(nlu);
        assertEquals("lbs_route", result.domain);
        new RouteVoiceDomain(result);
        launcher.step("wait:1500");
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
