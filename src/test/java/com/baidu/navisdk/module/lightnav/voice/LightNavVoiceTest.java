/*
 * Light navigation is started over planned routes, and then the voice handlers are looked up by
 * name in the VoiceCommands map and run on an empty VoiceResult. Each case first sets the app
 * context, then plans routes, either with the native engine or with BNRoutePlaner. Only after that
 * does it call LightNavManager.startNavi, because the map is read between startNavi and destroy.
 * The first case checks that destroy leaves the map null. The second counts how often the planner
 * reports new nodes.
 */
package com.baidu.navisdk.module.lightnav.voice;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.navisdk.listener.routeplan.RoutePlanListener;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.voice.model.VoiceResult;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Light-navigation voice: its commands hold while light navigation runs, and "how far is it" is
 * answered from the route the driver follows, the tab chosen last.
 */
@RunWith(RobolectricTestRunner.class)
public class LightNavVoiceTest {

    /**
     * This lookup fails unless the command map exists and has the name, so callers must use it
     * only while light navigation runs.
     */
    private static String ask(String order) {
        RouteInfo answer = VoiceCommands.getCommandMap().get(order).handle(VoiceResult.parse("{}"));
        return answer.displayString;
    }

    @Test
    public void remainingDistanceFollowsTheChosenRoute() {
        AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        JNIRoutePlanControl engine = JNIRoutePlanControl.sInstance;
        // Plans routes with the native engine, from the same start and end the second case builds
        // as GeoPoints.
        assertEquals(JNIRoutePlanControl.RESULT_OK,
                engine.calcRoute(new int[]{11635000, 11631630}, new int[]{3995000, 3998300}, JNIRoutePlanControl.PREFER_RECOMMEND));

        LightNavManager.getInstance().startNavi(null);
        // Selecting a route changes which route's distance the answer reports. Route 0 and route 2
        // each give their own engine distance.
        BNRoutePlaner.getInstance().selectRoute(0);
        assertEquals("离目的地剩余" + km(engine.getRoute(0).distance), ask("remaining_distance"));
        BNRoutePlaner.getInstance().selectRoute(2);
        assertEquals("离目的地剩余" + km(engine.getRoute(2).distance), ask("remaining_distance"));

        // destroy clears the command map, so VoiceCommands.getCommandMap() returns null
        // afterwards.
        LightNavManager.getInstance().destroy();
        assertNull(VoiceCommands.getCommandMap());
    }

    @Test
    public void refreshRoutePlansTheRouteAgain() {
        AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        BNRoutePlaner.getInstance().calcRoute(new ArrayList<RoutePlanNode>(Arrays.asList(
                new RoutePlanNode(new GeoPoint(11635000, 3995000), 1, "起点", ""),
                new RoutePlanNode(new GeoPoint(11631630, 3998300), 1, "终点", ""))), 0, 0);
        LightNavManager.getInstance().startNavi(null);
        // A one-element array lets the anonymous listener raise the count, since a local int could
        // not be changed from inside it.
        final int[] planned = {0};
        RoutePlanListener listener = new RoutePlanListener() {
            @Override
            public void onNodeUpdated(RoutePlanNode startNode) {
            }

            @Override
            public void onNodesUpdated(ArrayList<RoutePlanNode> nodes) {
                // Only node-list updates are counted as a new plan. Single-node and via-node
                // updates are ignored.
                planned[0]++;
            }

            @Override
            public void onViaNodesUpdated(ArrayList<RoutePlanNode> viaNodes) {
            }
        };
        // The listener is added after the first calcRoute and startNavi, so the count covers only
        // the planning that refresh_route causes, and that must be exactly one.
        BNRoutePlaner.getInstance().addRoutePlanListener(listener);
        VoiceCommands.getCommandMap().get("refresh_route").handle(VoiceResult.parse("{}"));
        assertEquals(1, planned[0]);
        LightNavManager.getInstance().destroy();
    }

    /**
     * Formats metres as kilometres with one decimal, so 8432 gives "8.4公里", matching the answer
     * text.
     */
    private static String km(int metres) {
        return String.format("%.1f公里", metres / 1000.0);
    }
}
