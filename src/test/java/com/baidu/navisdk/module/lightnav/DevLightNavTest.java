package com.baidu.navisdk.module.lightnav;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.baiduauto.route.car.widget.AutoCarLightNavView;
import com.baidu.baidumaps.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Temporary development harness: light navigation placed on the home page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevLightNavTest {
    @Test
    public void dev() throws Exception {
        AppLauncher l = new AppLauncher();
        l.start("");
        l.step("click:ok_btn");
        l.step("click:进入地图");
        Activity a = l.foreground();
        com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2 r = new com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2();
        r.startNode = new com.baidu.navisdk.model.datastruct.RoutePlanNode(new com.baidu.nplatform.comapi.basestruct.GeoPoint(116390000, 39900000), 1, "起点", "");
        r.endNode = new com.baidu.navisdk.model.datastruct.RoutePlanNode(new com.baidu.nplatform.comapi.basestruct.GeoPoint(116316000, 39983000), 1, "中关村", "");
        com.baidu.navisdk.comapi.routeplan.BNRoutePlaner.getInstance().calcRoute(r);
        l.step("wait:500");
        AutoCarLightNavView v = new AutoCarLightNavView(a);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(v);
        l.settle();
        dump(l, "created");
        for (String s : System.getProperty("devsteps", "").split(";")) {
            if (!s.trim().isEmpty()) {
                l.step(s.trim());
                dump(l, s);
            }
        }
    }

    private void dump(AppLauncher l, String s) {
        System.out.println("== " + s + "\npage: " + l.topPage() + "\ntexts: " + l.texts());
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        try {
            java.net.URL u = new java.net.URL(com.baidu.localserver.LocalServer.getBaseUrl() + "/mop/ugcContribute");
            System.out.println("server: " + new String(u.openStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            System.out.println("server: " + e);
        }
    }
}
