/*
 * Feeds JSON request strings to a DefaultDispatcher and collects each reply into a list, idling
 * the paused main looper until the reply arrives. Malformed requests are expected to throw
 * DispatchException instead of replying. Well-formed requests are answered with method, status and
 * an empty result, where the status depends on the handler on the OpenControlManager singleton.
 * Handlers and AppState are shared, so each test sets or resets what it relies on. The last test
 * calls the home map's handler directly, without the dispatcher.
 */
package com.baidu.baidumaps;

import android.os.Looper;

import com.baidu.baiduauto.AutoTraffic;
import com.baidu.baiduauto.map.AutoMapControls;
import com.baidu.baiduauto.navigation.NaviOpenControl;
import com.baidu.mapframework.opencontrol.MapHandler;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher;
import com.baidu.mapframework.opencontrol.dispatch.DispatchException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the dispatcher answers bad requests and failing handlers, and which map command
 * reaches which map action.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpenControlRulesTest {

    /**
     * Replies are kept in arrival order, and the assertions compare the list's toString, so both
     * the order and the exact JSON text matter; JUnit makes a fresh instance, and so a fresh list,
     * for each test.
     */
    private final List<String> replies = new ArrayList<>();
    /**
     * Counts the requests sent so far in this test; dispatch waits until replies has caught up
     * with it.
     */
    private int expected;

    /**
     * expected is raised before dispatching, then the loop polls up to 20 times, sleeping 10 ms
     * and idling the main looper each round, so a reply posted to the main thread can land. The
     * loop stops as soon as the count is reached; otherwise it gives up after about 200 ms, and
     * the test's assertion then shows the missing reply.
     */
    private void dispatch(String request) throws DispatchException, InterruptedException {
        expected++;
        new DefaultDispatcher().dispatch(request, replies::add);
        for (int i = 0; i < 20 && replies.size() < expected; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void badRequestsThrowAndHandlerFailuresAreAnswered() throws Exception {
        // The three bad requests are text that is not JSON, a request with no method, and
        // switchTo2D with no is2d in its param. Each must throw, and none adds a reply, as the
        // three-entry list checked below shows.
        for (String bad : new String[]{"not json", "{\"param\":{}}", "{\"method\":\"switchTo2D\",\"param\":{}}"}) {
            try {
                dispatch(bad);
                fail(bad);
            } catch (DispatchException expected) {
            }
        }
        // The map is in front: map commands run at once.
        AppState.setState(AppState.FORGROUND);
        // setMapMode throws here, so switchTraffic is expected to be answered failed. switchTo2D
        // reaches the no-op setMapOverlay and succeeds, while zoomIn is answered page_unsupported.
        OpenControlManager.getInstance().setMapHandler(new MapHandler() {
            @Override
            public void enterMap() {
            }

            @Override
            public void setMapMode(boolean isTraffic) throws OpenControlException {
                throw new OpenControlException();
            }

            @Override
            public void exitMap() {
            }

            @Override
            public void setMapOverlay(boolean is2D) {
            }
        });
        dispatch("{\"method\":\"zoomIn\"}");
        dispatch("{\"method\":\"switchTraffic\",\"param\":{\"isON\":true}}");
        dispatch("{\"method\":\"switchTo2D\",\"param\":{\"is2d\":true}}");
        assertEquals("[{\"method\":\"zoomIn\",\"status\":\"page_unsupported\",\"result\":{}}, "
                + "{\"method\":\"switchTraffic\",\"status\":\"failed\",\"result\":{}}, "
                + "{\"method\":\"switchTo2D\",\"status\":\"success\",\"result\":{}}]", replies.toString());
    }

    @Test
    public void districtInfoWithoutTheMapControlIsAnswered() throws Exception {
        // With the common handler reset, getDistrictInfo is answered page_unsupported rather than
        // thrown.
        OpenControlManager.getInstance().resetCommonHandler();
        dispatch("{\"method\":\"getDistrictInfo\"}");
        assertEquals("[{\"method\":\"getDistrictInfo\",\"status\":\"page_unsupported\",\"result\":{}}]",
                replies.toString());
    }

    @Test
    public void switchRouteReachesTheRouteSwitchOfTheNavHandler() throws Exception {
        // AppState is shared and JUnit does not fix test order, so each test that needs the
        // foreground sets it itself.
        AppState.setState(AppState.FORGROUND);
        final List<Integer> switched = new ArrayList<>();
        // Only switchRoute is overridden, recording the index it receives; naviSearchAlongWay,
        // which this handler does not override, is expected to answer page_unsupported.
        OpenControlManager.getInstance().setNavHandler(new NaviOpenControl() {
            @Override
            public void switchRoute(int routeType) {
                switched.add(routeType);
            }
        });
        // The index 2 in param arrives as the routeType argument, so switched becomes [2].
        dispatch("{\"method\":\"switchRoute\",\"param\":{\"index\":2}}");
        dispatch("{\"method\":\"naviSearchAlongWay\",\"param\":{\"searchType\":1}}");
        assertEquals("[2]", switched.toString());
        assertEquals("[{\"method\":\"switchRoute\",\"status\":\"success\",\"result\":{}}, "
                + "{\"method\":\"naviSearchAlongWay\",\"status\":\"page_unsupported\",\"result\":{}}]", replies.toString());
    }

    @Test
    public void enterNavWithoutANavigationIsAnsweredUnsupported() throws Exception {
        AppState.setState(AppState.FORGROUND);
        // With the nav handler reset, enterNav has nothing to reach and is answered
        // page_unsupported.
        OpenControlManager.getInstance().resetNavHandler();
        dispatch("{\"method\":\"enterNav\"}");
        assertEquals("[{\"method\":\"enterNav\",\"status\":\"page_unsupported\",\"result\":{}}]", replies.toString());
    }

    @Test
    public void homeMapHandlerSwitchesTrafficAndZooms() throws Exception {
        // The handler comes from AutoMapControls built on the application context. Traffic is read
        // back from AutoTraffic, and zoom from the shared map view.
        MapHandler handler = new AutoMapControls(RuntimeEnvironment.getApplication()).getMapHandler();
        handler.setMapMode(true);
        assertTrue(AutoTraffic.isTrafficOn());
        handler.setMapMode(false);
        assertFalse(AutoTraffic.isTrafficOn());
        // The level is read before zoomOut so the check is relative: from 15, one zoomOut is
        // expected to give 14, within 0.01.
        float level = com.baidu.mapframework.common.mapview.MapViewFactory.getInstance().getMapView().getZoomLevel();
        handler.zoomOut();
        assertEquals(level - 1, com.baidu.mapframework.common.mapview.MapViewFactory.getInstance().getMapView().getZoomLevel(), 0.01);
    }
}
