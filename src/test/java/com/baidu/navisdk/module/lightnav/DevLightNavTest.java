package com.baidu.navisdk.module.lightnav;

import com.baidu.baidumaps.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Temporary development harness. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevLightNavTest {
    @Test
    public void dev() throws Exception {
        AppLauncher l = new AppLauncher();
        l.start("");
        for (String s : System.getProperty("devsteps", "").split(";")) {
            if (!s.trim().isEmpty()) {
                l.step(s.trim());
                dump(l, s);
            }
        }
    }

    private void dump(AppLauncher l, String s) {
        System.out.println("== " + s + "\ntexts: " + l.texts());
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("diag: nodes=" + com.baidu.navisdk.comapi.routeplan.BNRoutePlaner.getInstance().getRouteNodes()
                + " prefer=" + com.baidu.navisdk.module.preference.PreferencePrefs.getInstance().getPreferValue()
                + " name=" + com.baidu.navisdk.module.prefer.PreferNames.getInstance().getPreferName()
                + " loc=" + com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper.getInstance().getCurrentLocation()
                + " start=" + com.baidu.baidunavis.session.NavSessionHolder.getInstance().getStartNode() + " end=" + com.baidu.baidunavis.session.NavSessionHolder.getInstance().getEndNode() + " mf=" + com.baidu.mapframework.location.LocationManager.getInstance().getCurLocation(null).longitude + " vias=" + com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager.INSTANCE.getViaNodes()
                + " pois=" + com.baidu.navisdk.module.nearbysearch.logic.NearbySearchUi.getPois().size());
        try {
            java.net.URL u = new java.net.URL(com.baidu.localserver.LocalServer.getBaseUrl() + "/mop/ugcContribute");
            System.out.println("server: " + new String(u.openStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            System.out.println("server: " + e);
        }
    }
}
