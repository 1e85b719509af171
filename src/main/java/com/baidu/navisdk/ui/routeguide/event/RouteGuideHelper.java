/*
 * Shared guidance actions: the car position from NaviLocationManager, replanning through edited
 * via points, the preference-conflict toast and stage start hooks. addViaPoint and removeViaPoint
 * rebuild the via list from ViaNodeManager and hand it to recalc, which starts a new route from
 * the car's current spot to the RoutePlanModel's end node. onNaviReadyStart and onHudStart set the
 * HUD flag that RouteGuideSettings reads to forbid panels.
 */
package com.baidu.navisdk.ui.routeguide.event;

import com.baidu.navisdk.ui.routeguide.RouteGuideController;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager;
import com.baidu.navisdk.module.nearbysearch.model.ViaPoint;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.util.location.NaviLocationManager;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 导航中的公共操作：车辆当前位置，添加/删除途经点后从当前位置重新算路，偏好冲突提示，
 * 以及各导航阶段开始时的准备。
 */
public class RouteGuideHelper {
    private static final RouteGuideHelper INSTANCE = new RouteGuideHelper();

    public static RouteGuideHelper getInstance() {
        return INSTANCE;
    }

    private boolean hudMode;

    private RouteGuideHelper() {
    }

    /**
     * The car's position as lat/lng E6, or null while there is no location.
     */
    public GeoPoint getCurrentLocation() {
        LocationData loc = NaviLocationManager.getInstance().getCurrentLocation();
        // A location with both coordinates exactly zero is treated like no location, so callers
        // get null.
        if (loc == null || (loc.longitude == 0 && loc.latitude == 0)) {
            return null;
        }
        return new GeoPoint((int) (loc.longitude * 1e5), (int) (loc.latitude * 1e5));
    }

    public GeoPoint getCarPoint() {
        return getCurrentLocation();
    }

    public GeoPoint getCarPosition() {
        return getCurrentLocation();
    }

    /**
     * Plans again from the car through the via points (the new one included) to the destination.
     */
    public boolean addViaPoint(GeoPoint point, String name) {
        if (point == null) {
            return false;
        }
        // The list is rebuilt from ViaNodeManager on each call, so adding to it here does not
        // change the stored via points.
        ArrayList<RoutePlanNode> vias = viaNodes(null);
        boolean listed = false;
        for (RoutePlanNode node : vias) {
            // Duplicates are found by exact coordinate equality; a point already listed is not
            // added or announced to the controller again, but the route is still replanned.
            if (node.getLongitudeE6() == point.getLongitudeE6() && node.getLatitudeE6() == point.getLatitudeE6()) {
                listed = true;
            }
        }
        if (!listed) {
            RoutePlanNode node = new RoutePlanNode(point, 1, name, "");
            vias.add(node);
            RouteGuideController.getInstance().notifyViaNodeAdded(node);
        }
        return recalc(vias);
    }

    /**
     * Plans again without the via point at this place.
     */
    public boolean removeViaPoint(GeoPoint point) {
        // A null point returns false without replanning; otherwise every stored via point at
        // exactly that place is left out of the new list.
        return point != null && recalc(viaNodes(point));
    }

    private ArrayList<RoutePlanNode> viaNodes(GeoPoint except) {
        ArrayList<RoutePlanNode> nodes = new ArrayList<>();
        for (ViaPoint via : ViaNodeManager.INSTANCE.getViaNodes()) {
            GeoPoint p = via.getGeoPoint();
            // Via points without a position are skipped, as is any matching the excepted point;
            // each kept one becomes a type 1 node carrying its name.
            if (p == null || (except != null && p.getLongitudeE6() == except.getLongitudeE6()
                    && p.getLatitudeE6() == except.getLatitudeE6())) {
                continue;
            }
            nodes.add(new RoutePlanNode(p, 1, via.getName(), ""));
        }
        return nodes;
    }

    private boolean recalc(ArrayList<RoutePlanNode> vias) {
        RoutePlanModel model = ModelManager.getInstance().getModel("RoutePlanModel");
        RoutePlanNode end = model != null ? model.getEndNode() : null;
        GeoPoint car = getCurrentLocation();
        // Without a planned end node or a car location no request is sent and false is returned.
        if (end == null || car == null) {
            return false;
        }
        RouteRequestV2 request = new RouteRequestV2();
        // The start is always the car's present position, so the new route begins where the car is
        // rather than at the old origin.
        request.startNode = new RoutePlanNode(car, 3, "我的位置", "");
        request.endNode = end;
        request.viaNodes = vias;
        request.locateMode = 2;
        request.netMode = 0;
        // The result is whatever the planner reports for starting the calculation.
        return BNRoutePlaner.getInstance().calcRoute(request);
    }

    /**
     * The route preference in force rules out the search just asked for.
     */
    public void showPreferConflictToast() {
        ToastUtil.showToast(ViewInflater.getContext(), DrawableUtils.getString(R.string.nsdk_string_rg_prefer_conflict));
    }

    public void onNaviReadyStart() {
        // Entering the ready stage leaves HUD mode and re-enables nearby search, which also clears
        // its hidden flag.
        hudMode = false;
        RouteGuideSettings.getInstance().setNearbySearchEnabled(true);
    }

    public void onHudStart() {
        hudMode = true;
    }

    public boolean isHudMode() {
        return hudMode;
    }
}
