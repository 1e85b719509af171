package com.baidu.baidumaps;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.autowidget.AutoWidgetProvider;
import com.baidu.baiduauto.autowidget.AutoWidgetService;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressModel;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A widget placed while the map runs starts AutoWidgetService, which draws the widget; its
 * go-home button, with no home saved, opens the map app on the home address search; with a home
 * saved, on the route to it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest {

    /**
     * The home screen: a widget update for the provider reaches each of its placed widgets, applied
     * on the screen's own UI thread.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /** While set, the thread that hands in a frame waits here until the tap is made. */
        static volatile CountDownLatch hold;
        static final Semaphore handed = new Semaphore(0);

        @Implementation
        protected void updateAppWidget(ComponentName provider, final RemoteViews views) {
            final int[] ids = getAppWidgetIds(provider);
            new Handler(Looper.getMainLooper()).post(() -> updateAppWidget(ids, views));
            CountDownLatch h = hold;
            if (h != null) {
                handed.release();
                try {
                    h.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Test
    public void widgetGoHomeLandsOnHomeAddressSearch() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();

        // The home screen places the widget: its provider starts the service, which the host runs.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widgetId = widgets.createWidget(AutoWidgetProvider.class, R.layout.auto_widget_provider);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent() != null && AutoWidgetService.class.getName().equals(i.getComponent().getClassName())));
        launcher.step("wait:1500");

        // The service draws the widget anew each second, and each frame's pending intents cancel
        // the last frame's: the tap is made on the frame last handed in, shown, while the service's
        // thread waits after it (a tap before it is shown would send a cancelled intent).
        CountDownLatch tapped = new CountDownLatch(1);
        WidgetHost.hold = tapped;
        assertTrue(WidgetHost.handed.tryAcquire(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        View widget = widgets.getViewFor(widgetId);
        View goHome = widget.findViewById(R.id.ll_default_go_home);
        assertTrue(goHome.performClick());
        WidgetHost.hold = null;
        tapped.countDown();
        launcher.settle();
        assertEquals(MapsActivity.class, launcher.foreground().getClass());
        // No home is saved yet: the home address search opens.
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCommonAddrSearchPage"));

        // With a home saved, the same button plans the route there from the car.
        CommonAddressModel.getInstance().setHome("景山公园", CoordinateUtil.pointToGeoString(new Point(12957210, 4855049)), "00005ea3c0de8331");
        launcher.step("gps:39.90,116.40");
        launcher.step("back");
        assertTrue(goHome.performClick());
        launcher.step("wait:1500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoCarResultPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("开始导航"));

        // Back on the map, a visit to another screen and back does not plan the route again.
        launcher.step("back");
        launcher.step("click:user_head_portrait_icon");
        launcher.step("click:违章查询");
        launcher.step("back");
        launcher.step("wait:1500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoUserPage"));
    }
}
