package com.baidu.navisdk.module.nearbysearch.logic;

import com.baidu.navisdk.model.datastruct.PoiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The along-route search of light navigation: places of the category within reach of the route,
 * in their order along it, at the engine's points (1e5 degrees); a brand narrows, a category
 * without places and a missing route are told apart.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyAlongRouteTest {

    private static List<double[]> route() {
        List<double[]> route = new ArrayList<>();
        route.add(new double[]{116.35, 39.95});
        route.add(new double[]{116.3163, 39.9830});
        return route;
    }

    @Test
    public void fuelAlongRouteInOrderAndNarrowedByBrand() {
        NearbySearchPager pager = NearbySearchManager.doSearch("加油站", null, 10, route());
        assertEquals(0, pager.getResult());
        ArrayList<PoiInfo> pois = pager.getPoiList();
        assertEquals(2, pois.size());
        assertEquals("中国石化加油站(西直门)", pois.get(0).name);
        assertEquals("中国石油加油站(中关村)", pois.get(1).name);
        assertEquals(11634370, pois.get(0).viewPoint.getLongitudeE6(), 1);
        assertEquals(3994350, pois.get(0).viewPoint.getLatitudeE6(), 1);

        pager = NearbySearchManager.doSearch("加油站", "中国石油", 10, route());
        assertEquals(1, pager.getPoiList().size());
        assertEquals("中国石油加油站(中关村)", pager.getPoiList().get(0).name);
    }

    @Test
    public void noPlaceAndNoRouteAreReportedApart() {
        NearbySearchPager none = NearbySearchManager.doSearch("服务区", null, 10, route());
        assertEquals(NearbySearchPager.STATUS_NO_RESULT, none.getStatus());
        NearbySearchPager noRoute = NearbySearchManager.doSearch("加油站", null, 10, Collections.<double[]>emptyList());
        assertEquals(NearbySearchPager.STATUS_NO_ROUTE, noRoute.getStatus());
    }
}
