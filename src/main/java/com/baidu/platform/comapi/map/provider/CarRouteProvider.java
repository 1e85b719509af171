/*
 * Turns one car route and its display settings into the JSON strings the map renderer reads. The
 * setters only change fields, and each call to getRenderData or getProjectionPaths reads them all
 * again, so changes show up in the next output. Both methods take their step paths from stepPaths,
 * so the i-th step object in each comes from the same step.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.Car;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the render JSON of one car route (route id routeId, from 1): the path of each step, the
 * walk path to the end, the road types and whether the route is focused, traffic-coloured (ITS)
 * and drawn whole or by segment.
 */
public class CarRouteProvider implements RenderProvider {

    /**
     * May be null, or replaced by updateRoute; with null, stepPaths is empty and the "steps" array
     * is written empty.
     */
    private Car route;
    private final int routeId;
    private boolean focus;
    private boolean its;
    private ProviderUtils.RouteState routeState = ProviderUtils.RouteState.ENTIRE;
    /**
     * Matched to steps by position in the flattened order of stepPaths: entry i goes with the i-th
     * path.
     */
    private List<List<Integer>> roadTypeList;
    private List<Integer> walkPath;

    public CarRouteProvider(Car route, int routeId) {
        this.route = route;
        this.routeId = routeId;
    }

    public void updateRoute(Car route) {
        this.route = route;
    }

    public int getRouteId() {
        return routeId;
    }

    public void openITS() {
        its = true;
    }

    public void setFocus() {
        focus = true;
    }

    public void cleanFocus() {
        focus = false;
    }

    public void setRouteState(ProviderUtils.RouteState state) {
        routeState = state;
    }

    public void setRoadTypeList(List<List<Integer>> roadTypes) {
        roadTypeList = roadTypes;
    }

    public void setWalkPath(List<Integer> path) {
        walkPath = path;
    }

    public void clearWalkPath() {
        walkPath = null;
    }

    /**
     * Walks every route, then its legs, then their steps, in list order, so steps from all routes
     * and legs end up in one list.
     */
    private List<List<Integer>> stepPaths() {
        List<List<Integer>> paths = new ArrayList<List<Integer>>();
        if (route == null) {
            return paths;
        }
        for (Car.Routes r : route.getRoutesList()) {
            for (Car.Routes.Legs leg : r.getLegsList()) {
                for (Car.Routes.Legs.Steps step : leg.getStepsList()) {
                    paths.add(step.getSpathList());
                }
            }
        }
        return paths;
    }

    @Override
    public String getRenderData() {
        JsonBuilder json = new JsonBuilder();
        json.object();
        json.key("id").value(routeId);
        json.key("focus").value(focus);
        json.key("its").value(its);
        // SEGMENT is sent as 2 and ENTIRE as 1.
        json.key("state").value(routeState == ProviderUtils.RouteState.SEGMENT ? 2 : 1);
        json.key("steps").arrayValue();
        List<List<Integer>> paths = stepPaths();
        for (int i = 0; i < paths.size(); i++) {
            json.object();
            json.key("path").objectValue(ProviderUtils.pathToJson(paths.get(i)));
            // With 5 steps and 3 road type lists, steps 3 and 4 get no "roadtype"; a null entry
            // also leaves its step without one.
            if (roadTypeList != null && i < roadTypeList.size() && roadTypeList.get(i) != null) {
                // Sent as the list's toString text, for example "[1, 2]" for an ArrayList.
                json.key("roadtype").value(roadTypeList.get(i).toString());
            }
            json.endObject();
        }
        json.endArrayValue();
        // Left out when unset or after clearWalkPath.
        if (walkPath != null) {
            json.key("walk").objectValue(ProviderUtils.pathToJson(walkPath));
        }
        json.endObject();
        return json.getJson();
    }

    /** The path of every step, one object each. */
    public String getProjectionPaths() {
        // Gives the same step order as getRenderData, but only the paths and none of the flags.
        JsonBuilder json = new JsonBuilder();
        json.arrayValue();
        for (List<Integer> path : stepPaths()) {
            json.object();
            json.key("path").objectValue(ProviderUtils.pathToJson(path));
            json.endObject();
        }
        json.endArrayValue();
        return json.getJson();
    }
}
