/*
 * Drives the app through AppLauncher while car requests are fed straight into OpenControlService,
 * then checks what the app broadcast back. The sent helper filters Robolectric's record of
 * broadcast intents by action and returns each one's "content" extra, in send order. That record
 * grows over the whole test, so later assertions also see earlier broadcasts. The order of steps
 * matters: switch 22 is turned on before startHome so the version broadcast goes out, and the
 * navigation switches are turned on only after a first navigation has been checked to send
 * nothing.
 */
package com.baidu.baidumaps;

import android.app.Application;
import android.content.Intent;

import com.baidu.mapframework.opencontrol.service.OpenControlService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car hears the map's status broadcasts: with map info switched on by the car (open
 * control turnOnSwitch 22) the map version goes out when the map starts, and planning a route
 * (here asked for by the car) sends route start; navigation is told (start, guidance, end) only
 * while the navigation switches (20, 21) are on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarBroadcastTest {

    private static List<String> sent(String action) {
        Application app = RuntimeEnvironment.getApplication();
        List<String> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                out.add(i.getStringExtra("content"));
            }
        }
        return out;
    }

    @Test
    public void mapVersionAndRouteBroadcastsReachTheCar() throws Exception {
        AppLauncher launcher = new AppLauncher();
        // Every later car request copies this intent and replaces only the content, keeping the
        // package, version and transaction extras.
        Intent on = new Intent("com.baidu.baidumaps.opencontrol.ACTION.REQUEST")
                .putExtra("package_name", "com.example.car").putExtra("version", "1")
                .putExtra("transaction", "t").putExtra("content", "{\"method\":\"turnOnSwitch\",\"param\":{\"isON\":true,\"mode\":22}}");
        // The service is built and started directly, not by the app, and each start gets its own
        // start id.
        Robolectric.buildService(OpenControlService.class, on).create().startCommand(0, 1);
        launcher.settle();
        Intent reply;
        // Started services are taken off the queue in order until the respond intent turns up;
        // other starts the app made in the meantime are skipped.
        do {
            reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!"com.baidu.baidumaps.opencontrol.ACTION.RESPOND".equals(reply.getAction()));
        assertEquals("{\"method\":\"turnOnSwitch\",\"status\":\"success\",\"result\":{\"value\":true}}", reply.getStringExtra("content"));

        launcher.startHome();
        List<String> info = sent("com.baidu.map.auto.NOTIFY.ACTION_MAP_INFO");
        // Exactly one map info broadcast is expected, and it is the version. The list's text
        // serves as the failure message.
        assertEquals(info.toString(), 1, info.size());
        JSONObject version = new JSONObject(info.get(0));
        assertEquals("map_version", version.getString("method"));
        // The version must be digit groups joined by dots, with at least two groups.
        assertTrue(version.toString(), version.getString("result").matches("\\d+(\\.\\d+)+"));
        // No route broadcast is expected yet, because no route has been asked for.
        assertTrue(sent("com.baidu.map.auto.NOTIFY.ACTION_ROUTE_INFO").isEmpty());

        launcher.step("gps:39.93,116.40");
        Intent plan = new Intent(on).putExtra("content", "{\"method\":\"mapRoutePlanning\",\"param\":{\"end_x\":12960605,\"end_y\":4851856}}");
        Robolectric.buildService(OpenControlService.class, plan).create().startCommand(0, 2);
        // The wait step settles for 500 ms of wall time and then advances the paused looper's
        // clock by the same amount, giving the planning time to finish.
        launcher.step("wait:500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        List<String> route = sent("com.baidu.map.auto.NOTIFY.ACTION_ROUTE_INFO");
        // contains is used, so other route broadcasts may also be present.
        assertTrue(route.toString(), route.contains("{\"method\":\"ROUTE_START\"}"));

        // Navigation on the route while the car's navigation switches (20, 21) are off: no
        // navigation broadcast.
        launcher.step("wait:1500");
        launcher.step("click:开始导航");
        launcher.step("gps:39.915,116.41");
        launcher.step("click:退出导航");
        assertTrue(sent("com.baidu.map.auto.NOTIFY.ACTION_NAVI_STATUE").isEmpty());
        assertTrue(sent("com.baidu.map.auto.NOTIFY.ACTION_NAVI_INDUCUD").isEmpty());

        // Switched on: navigation start, the guidance after each fix (distance and time left, the
        // next point), and navigation end.
        int transaction = 3;
        // Each switch request needs its own start id; ids 1 and 2 are taken, so counting goes on
        // from 3.
        for (int mode : new int[]{20, 21}) {
            Intent sw = new Intent(on).putExtra("content", "{\"method\":\"turnOnSwitch\",\"param\":{\"isON\":true,\"mode\":" + mode + "}}");
            Robolectric.buildService(OpenControlService.class, sw).create().startCommand(0, transaction++);
        }
        // Back from navigation, the route page plans its route again.
        launcher.step("wait:1500");
        launcher.step("click:开始导航");
        launcher.step("gps:39.915,116.41");
        // Only one start is listed, because the first navigation, run with the switches off, sent
        // none.
        assertEquals("[{\"method\":\"NAVI_START\"}]", sent("com.baidu.map.auto.NOTIFY.ACTION_NAVI_STATUE").toString());
        List<String> guidance = sent("com.baidu.map.auto.NOTIFY.ACTION_NAVI_INDUCUD");
        // One fix gives three guidance broadcasts, in this order: distance left, time left, next
        // road name.
        assertEquals(guidance.toString(), 3, guidance.size());
        assertEquals("LEFT_DISTANCE", new JSONObject(guidance.get(0)).getString("method"));
        // Kept to compare with the distance after the next fix.
        int left = Integer.parseInt(new JSONObject(guidance.get(0)).getString("result"));
        assertTrue(guidance.toString(), left > 0);
        assertEquals("LEFT_TIME", new JSONObject(guidance.get(1)).getString("method"));
        assertEquals("{\"method\":\"NEXT_ROAD_NAME\",\"result\":\"目的地\"}", guidance.get(2));
        launcher.step("gps:39.905,116.418");
        guidance = sent("com.baidu.map.auto.NOTIFY.ACTION_NAVI_INDUCUD");
        // Each fix adds three entries in the same order, so index 3 is the distance left after the
        // second fix.
        assertTrue(guidance.toString(), Integer.parseInt(new JSONObject(guidance.get(3)).getString("result")) < left);
        launcher.step("click:退出导航");
        // The end broadcast follows the start in the same growing list.
        assertEquals("[{\"method\":\"NAVI_START\"}, {\"method\":\"NAVI_END\"}]",
                sent("com.baidu.map.auto.NOTIFY.ACTION_NAVI_STATUE").toString());
    }
}
