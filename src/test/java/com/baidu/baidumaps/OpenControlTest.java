/*
 * Drives the running map from outside, both through the intent service and through the AIDL
 * service. request() builds a request intent and starts OpenControlService with it. It then scans
 * the services the app started for the respond intent and returns that intent's content as JSON.
 * The single test first starts the home page, so the field launcher is set before request() is
 * used. It then checks zoom, an unknown method and a search-and-navigate request, a route request
 * over the AIDL bridge, and the two distance queries while navigating.
 */
package com.baidu.baidumaps;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.opencontrol.aidl.OpenControlAIDLService;
import com.baidu.mapframework.opencontrol.aidl.OpenControlBridge;
import com.baidu.mapframework.opencontrol.aidl.OpenControlHandler;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another app in the car controls the running map through the intent service and the AIDL
 * service; each request reaches the page's handler and the reply {method, status, result} goes
 * back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpenControlTest {

    /**
     * Set by the test before any call to request(), which calls settle() on it; calling request()
     * first would throw a NullPointerException.
     */
    private AppLauncher launcher;

    /**
     * Returns the parsed content of the first respond intent started after this request. It fails
     * if the started-service queue runs out without one, or if the reply is not addressed to the
     * caller's package and transaction.
     */
    private JSONObject request(String content) throws Exception {
        Intent intent = new Intent("com.baidu.baidumaps.opencontrol.ACTION.REQUEST");
        intent.putExtra("package_name", "com.example.car");
        intent.putExtra("version", "1");
        intent.putExtra("content", content);
        intent.putExtra("transaction", "t1");
        Application app = RuntimeEnvironment.getApplication();
        // Empties Robolectric's queue of started services, so the search below only sees intents
        // started by this request and cannot pick up an earlier reply.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop earlier ones
        }
        Robolectric.buildService(OpenControlService.class, intent).create().startCommand(0, 1);
        // Under the paused looper nothing queued runs until settle(), so the reply is only sent
        // here.
        launcher.settle();
        Intent reply;
        // Skips other services the request may start; getNextStartedService() returns null once
        // the queue is empty, which the assertion turns into a failure naming the request.
        do {
            reply = shadowOf(app).getNextStartedService();
            assertNotNull("no reply to " + content, reply);
        } while (!"com.baidu.baidumaps.opencontrol.ACTION.RESPOND".equals(reply.getAction()));
        assertEquals("com.example.car", reply.getPackage());
        assertEquals("t1", reply.getStringExtra("transaction"));
        return new JSONObject(reply.getStringExtra("content"));
    }

    @Test
    public void intentAndAidlRequestsDriveTheMapAndAreAnswered() throws Exception {
        launcher = new AppLauncher();
        launcher.startHome();

        float zoom = MapViewFactory.getInstance().getMapView().getZoomLevel();
        JSONObject reply = request("{\"method\":\"zoomIn\"}");
        assertEquals("zoomIn", reply.getString("method"));
        assertEquals("success", reply.getString("status"));
        assertEquals(zoom + 1, MapViewFactory.getInstance().getMapView().getZoomLevel(), 0.01);

        reply = request("{\"method\":\"foo\",\"param\":{}}");
        // The whole reply is compared as a string, so the key order method, status, result and the
        // empty result object are part of what is checked.
        assertEquals("{\"method\":\"foo\",\"status\":\"page_unsupported\",\"result\":{}}", reply.toString());

        // The car is in Beijing.
        launcher.step("gps:39.93,116.44");
        reply = request("{\"method\":\"naviToLocByKeyWorld\",\"param\":{\"searchKey\":\"故宫博物院\"}}");
        assertEquals("success", reply.getString("status"));
        launcher.step("wait:1500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        // The place is found by its name and the route to it planned.
        assertTrue(launcher.texts().toString(), launcher.texts().contains("开始导航"));
        launcher.step("back");

        Intent bind = new Intent().putExtra("package_name", "com.example.car").putExtra("version", "1");
        // onBind is called directly on the created service with the same extras a caller would
        // bind with.
        IBinder binder = Robolectric.buildService(OpenControlAIDLService.class, bind).create().get().onBind(bind);
        OpenControlBridge bridge = OpenControlBridge.OpenControlBridgeStub.asInterface(binder);
        final List<String> replies = new ArrayList<>();
        // Registered before sendRequest, so the reply to t2 reaches this handler and is stored as
        // "transaction content".
        bridge.setRespondHandler(new OpenControlHandler.OpenControlHandlerStub() {
            @Override
            public void onResponse(String transaction, String content) {
                replies.add(transaction + " " + content);
            }
        });
        bridge.sendRequest("t2", "{\"method\":\"mapRoutePlanning\",\"param\":{\"end_name\":\"北京站\"}}");
        launcher.step("wait:1500");
        // Exactly one reply: the request is answered once.
        assertEquals(replies.toString(), 1, replies.size());
        assertEquals("t2 {\"method\":\"mapRoutePlanning\",\"status\":\"success\",\"result\":{}}", replies.get(0));
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("开始导航"));

        // While navigating, the remaining distance is asked for.
        launcher.step("click:开始导航");
        // A fix after navigation starts gives it a position from which the remaining and next-turn
        // distances are worked out.
        launcher.step("gps:39.92,116.43");
        reply = request("{\"method\":\"remainLeftDistance\"}");
        String left = reply.getJSONObject("result").getString("value");
        assertTrue(reply.toString(), left.startsWith("剩余") && left.endsWith("公里"));
        reply = request("{\"method\":\"nextTurnDistance\"}");
        // The next-turn distance must be a positive whole number with no leading zero, such as
        // "350".
        assertTrue(reply.toString(), reply.getJSONObject("result").getString("value").matches("[1-9][0-9]*"));
    }
}
