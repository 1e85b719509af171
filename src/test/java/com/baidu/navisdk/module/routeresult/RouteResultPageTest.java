/*
 * showRoutes hosts the RouteResultPageController singleton by calling its lifecycle steps in order
 * and lets the paused main looper run. closeShownPage later takes the page back down through the
 * reverse steps, using the shown field. collect walks a view tree and gathers the visible texts,
 * so cases can check tabs, the top area and event details as text. Other cases check pieces
 * without hosting the page: default driving-mode settings, a module API request, ModuleRegistry
 * panel membership, and scene callbacks recorded through a proxy.
 */
package com.baidu.navisdk.module.routeresult;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.AppLauncher;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingModeParams;
import com.baidu.navisdk.module.routeresult.logic.page.host.ActivityRouteResultHost;
import com.baidu.navisdk.module.routeresult.interfaces.SceneCallback;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.view.RouteResultController;
import com.baidu.navisdk.module.routeresult.view.support.module2.ModuleRegistry;
import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.ugc.event.ShowUgcDetailEvent;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The navigation SDK's route-result page, hosted as its scene would host it (no scene of the
 * app opens it): given a start and an end it calculates the routes and shows them in its route
 * tabs, with its map controls and its start-navigation bar; a tap on a tab selects that route.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RouteResultPageTest {

    /**
     * Walks the tree depth-first, adding a view's text before its children's. Visibility is
     * checked only on the TextView itself, so a visible TextView under a hidden parent is still
     * collected.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void hostedPageCalculatesShowsTheRouteTabsAndSelectsOne() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        RouteResultPageController page = showRoutes(launcher);

        assertTrue(page.isRouteLoaded());
        List<String> tabs = new ArrayList<String>();
        // The route tabs, including their names, distances and the start-navigation bar, are all
        // read from the map control view.
        collect(page.getMapControlView(), tabs);
        assertTrue(tabs.toString(), tabs.contains("推荐"));
        assertTrue(tabs.toString(), tabs.contains("8.4公里"));
        assertTrue(tabs.toString(), tabs.contains("方案三"));
        assertTrue(tabs.toString(), tabs.contains("开始导航"));
        List<String> top = new ArrayList<String>();
        collect(page.getTopView(), top);
        assertTrue(top.toString(), top.contains("路线偏好"));

        // Tapping the second tab queues work on the paused looper, and settle runs that work
        // before the selected index is read.
        page.getMapControlView().findViewById(com.baidu.navisdk.R.id.route_1).performClick();
        launcher.settle();
        assertEquals(1, page.getRouteSelectedIndex());
    }

    @Test
    public void drivingConfigWithOnlyTheEnableFlagKeepsTheOtherDefaults() throws Exception {
        // Only the enable flag is given. Every other setting must keep its default: auto driving
        // on, distance 50, foreground time 60, idle time 10 and speed 10.
        DrivingModeParams params = new DrivingModeParams().parseParams(new JSONObject("{\"enable\":1}"));

        assertTrue(params.isEnabled());
        assertTrue(params.isAutoDriving());
        assertEquals(50, params.getDistance());
        assertEquals(60, params.getForegroundTime());
        assertEquals(10, params.getIdleTime());
        assertEquals(10, params.getSpeed());
    }

    @Test
    public void requestWithResultForNoModuleGivesNoResult() {
        // The executor registered here would answer any request with ApiResult(true). A null
        // result from executeApi therefore means the request never reached that executor's answer.
        ActivityRouteResultHost host = new ActivityRouteResultHost(null, null);
        host.registerApi(RouteResultController.class, new ApiExecutor() {
            @Override
            public void execute(Api api) {
            }

            @Override
            public ApiResult executeWithCallback(Api api) {
                return new ApiResult(true);
            }
        });

        // 0x50000 is past the last module range, so the binder names no module.
        assertNull(host.executeApi(new ModuleViewBinder(0x50000)));
    }

    /**
     * Set by showRoutes and read by closeShownPage. JUnit makes a new instance for each case, so
     * this stays null in cases that never host the page.
     */
    private RouteResultPageController shown;

    /**
     * Hosts the page from Tiananmen to Sanyuanqiao on the started app's screen and lets it show
     * its routes. A process shows the terms only once, so only the route-tabs case agrees to them
     * (startHome) and the other cases host the page on the app's first screen.
     */
    private RouteResultPageController showRoutes(AppLauncher launcher) throws Exception {
        // The lifecycle order is onCreate, search parameters, both data loads, ready, show, show
        // complete, resume. closeShownPage undoes it as pause, hide, hide complete, destroy.
        RouteResultPageController page = RouteResultPageController.getInstance();
        page.onCreate(launcher.foreground());
        RouteSearchParam2 param = new RouteSearchParam2();
        // Navigation coordinates are in 1e5 degrees: Tiananmen to Sanyuanqiao.
        param.setStartNode(new RoutePlanNode(new GeoPoint(11640000, 3990000), 1, "天安门", ""));
        param.setEndNode(new RoutePlanNode(new GeoPoint(11646000, 3996000), 1, "三元桥", ""));
        page.setSearchParam(param);
        page.onLoadData(new Bundle());
        page.doOnLoadData(new Bundle());
        page.onReady();
        page.onShow();
        page.onShowComplete();
        page.onResume();
        // The looper is paused, so route calculation and drawing only run during this 1500 ms
        // wait.
        launcher.step("wait:1500");
        // The page is recorded before any assert runs, so the teardown still closes it when a
        // check fails.
        shown = page;
        return page;
    }

    @After
    public void closeShownPage() {
        // Null when the case did not host the page, and then there is nothing to close.
        if (shown != null) {
            shown.onPause();
            shown.onHide();
            shown.onHideComplete();
            shown.onDestroy();
        }
    }

    @Test
    public void theRouteInputsAtTheTopAnswerATap() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        RouteResultPageController page = showRoutes(launcher);

        View inputs = page.getTopView().findViewById(com.baidu.navisdk.R.id.location_switcher);
        // On Android, performClick returns true only when a click listener is attached, so this
        // checks that the inputs react to a tap.
        assertTrue(inputs.performClick());
    }

    /** Hands the page a scene callback that records the names of the calls it gets. */
    private static List<String> recordSceneCalls(RouteResultPageController page) {
        final List<String> calls = new ArrayList<String>();
        // The proxy implements every SceneCallback method by recording its name.
        page.setSceneCallback((SceneCallback) Proxy.newProxyInstance(SceneCallback.class.getClassLoader(),
                new Class<?>[]{SceneCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // An int-returning method gets 0, because a null could not be unboxed to int.
                    // Every other method gets null.
                    return method.getReturnType() == int.class ? 0 : null;
                }));
        return calls;
    }

    @Test
    public void askingWhetherTheMapPageShowsStartsNoNavigation() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        RouteResultPageController page = showRoutes(launcher);
        // The recorder is installed after the page is shown, so only calls made after hosting are
        // recorded.
        List<String> calls = recordSceneCalls(page);

        assertTrue(page.isShowingMapPage());
        assertFalse(calls.toString(), calls.contains("onEnterNavi"));
    }

    /**
     * Posts the request on EventBus2, the same way an event tap would, carrying only the event id.
     */
    private static void showEventDetails(String eventId) {
        ShowUgcDetailEvent event = new ShowUgcDetailEvent();
        event.eventId = eventId;
        EventBus2.getInstance().post(event);
    }

    @Test
    public void detailsOfASecondEventShowThatEvent() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        RouteResultPageController page = showRoutes(launcher);

        // Two requests in a row: the half-screen panel must end up showing the second event, not
        // stay on the first.
        showEventDetails("101");
        showEventDetails("202");

        List<String> texts = new ArrayList<String>();
        // The event panel is found from the bottom view's root view, since the search covers the
        // whole window rather than the bottom area alone.
        collect(page.getBottomView().getRootView().findViewById(com.baidu.navisdk.R.id.ugc_event_half_screen_view_container), texts);
        assertTrue(texts.toString(), texts.contains("事件编号 202"));
    }

    @Test
    public void eventDetailsOutsideDrivingModeFoldThePanels() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        RouteResultPageController page = showRoutes(launcher);
        List<String> calls = recordSceneCalls(page);

        showEventDetails("101");

        // Outside driving mode, showing event details must ask the scene to fold its panels
        // through collapsePanel.
        assertTrue(calls.toString(), calls.contains("collapsePanel"));
    }

    @Test
    public void aModuleOnlyOnTheFullScreenPanelIsNotOnTheCenterPanel() {
        // The registry is filled first, so that the module-to-panel lookups below have entries to
        // read.
        ModuleRegistry.init();

        assertFalse(RouteModule.BUBBLE.isUsedByPanel(PanelType.CENTER_PANEL));
        assertTrue(RouteModule.BUBBLE.isUsedByPanel(PanelType.SCREEN_PANEL));
        assertTrue(RouteModule.LONG_DISTANCE.isUsedByPanel(PanelType.CENTER_PANEL));
    }
}
