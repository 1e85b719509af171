/*
 * Stand-in for the navigation SDK's native route-planning engine (JNI). It builds car routes from
 * the points asked for: every candidate route is made of straight legs through the nodes (the
 * alternatives bend each leg sideways through an offset midpoint), and its length, driving time,
 * toll and traffic-light count are computed from those legs and the preference, so the result
 * depends on the input. The result is also handed out as the engine's Cars message (getRoutesPb):
 * per route one leg per stretch between nodes, the steps' shapes in Mercator, and the nodes asked
 * for as start and ends.
 */
package com.baidu.navisdk.jni.nativeif;

import com.baidu.entity.pb.Cars;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JNIRoutePlanControl {

    public static final int PREFER_RECOMMEND = 1;
    public static final int PREFER_NO_HIGHWAY = 4;
    public static final int PREFER_LESS_TOLL = 8;
    public static final int PREFER_AVOID_JAM = 16;
    public static final int PREFER_SHORTEST = 128;
    public static final int PREFER_FASTEST = 256;
    public static final int PREFER_HIGHWAY = 512;

    /** Coordinates are degrees scaled by 1e5 (longitude first), as the navigation SDK passes them. */
    private static final double SCALE = 100000.0;
    private static final double EARTH_RADIUS_M = 6378137.0;
    private static final double HIGHWAY_SPEED_MPS = 90 / 3.6;
    private static final double ROAD_SPEED_MPS = 45 / 3.6;
    private static final int MIN_ROUTE_DISTANCE_M = 50;

    public static final JNIRoutePlanControl sInstance = new JNIRoutePlanControl();

    /** One planned route. */
    public static class Route {
        public String label;
        public int distance;
        public int passTime;
        public int tollFees;
        public int trafficLightCnt;
        public double highwayShare;
        /** Shape points, x (longitude) and y (latitude) pairs, 1e5 degrees. */
        public int[] shape;
    }

    /** Result codes of {@link #calcRoute}. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_NODE_NOT_COMPLETE = 5000;
    public static final int RESULT_TOO_CLOSE = 5002;

    private final List<Route> routes = new ArrayList<Route>();

    /** Node coordinates of the last calcRoute (1e5 degrees). */
    private int[] nodeXs = new int[0];
    private int[] nodeYs = new int[0];

    private int lastPrefer;

    private int lastResult = RESULT_OK;

    private JNIRoutePlanControl() {
    }

    /**
     * Plans routes through the given nodes.
     *
     * @param xs longitudes of start, via points and end (1e5 degrees)
     * @param ys latitudes, same order
     * @param prefer preference bits
     * @return RESULT_OK or a fail code
     */
    public synchronized int calcRoute(int[] xs, int[] ys, int prefer) {
        routes.clear();
        lastPrefer = prefer;
        nodeXs = xs == null ? new int[0] : xs.clone();
        nodeYs = ys == null ? new int[0] : ys.clone();
        if (xs == null || ys == null || xs.length < 2 || xs.length != ys.length) {
            return lastResult = RESULT_NODE_NOT_COMPLETE;
        }
        double direct = 0;
        for (int i = 1; i < xs.length; i++) {
            direct += distance(xs[i - 1], ys[i - 1], xs[i], ys[i]);
        }
        if (direct < MIN_ROUTE_DISTANCE_M) {
            return lastResult = RESULT_TOO_CLOSE;
        }
        // Three candidates: straight legs, and legs bent to either side through offset midpoints.
        double[] bends = {0, 0.12, -0.22};
        double[] highway = {0.6, 0.35, 0.0};
        for (int c = 0; c < bends.length; c++) {
            Route r = new Route();
            r.shape = shape(xs, ys, bends[c]);
            double len = 0;
            for (int i = 2; i < r.shape.length; i += 2) {
                len += distance(r.shape[i - 2], r.shape[i - 1], r.shape[i], r.shape[i + 1]);
            }
            double hw = highway[c];
            if ((prefer & PREFER_NO_HIGHWAY) != 0) {
                hw = 0;
            } else if ((prefer & PREFER_HIGHWAY) != 0) {
                hw = Math.min(0.85, hw + 0.25);
            }
            if ((prefer & PREFER_LESS_TOLL) != 0) {
                hw = Math.min(hw, 0.15);
            }
            // Short trips have no highway part to speak of.
            if (len < 5000) {
                hw = 0;
            }
            double hwLen = len * hw;
            double roadLen = len - hwLen;
            r.distance = (int) Math.round(len);
            r.highwayShare = hw;
            r.trafficLightCnt = (int) (roadLen / 800);
            r.passTime = (int) Math.round(hwLen / HIGHWAY_SPEED_MPS + roadLen / ROAD_SPEED_MPS + r.trafficLightCnt * 20);
            // Tolls are charged on highway kilometres only (0.5 per km).
            r.tollFees = (int) Math.round(hwLen / 1000 * 0.5);
            routes.add(r);
        }
        final boolean byDistance = (prefer & PREFER_SHORTEST) != 0;
        Collections.sort(routes, new Comparator<Route>() {
            @Override
            public int compare(Route a, Route b) {
                return byDistance ? a.distance - b.distance : a.passTime - b.passTime;
            }
        });
        String[] labels = byDistance ? new String[]{"距离最短", "方案二", "方案三"}
                : new String[]{(prefer & PREFER_NO_HIGHWAY) != 0 ? "不走高速" : (prefer & PREFER_LESS_TOLL) != 0 ? "少收费" : "推荐",
                "方案二", "方案三"};
        for (int i = 0; i < routes.size(); i++) {
            routes.get(i).label = labels[i];
        }
        return lastResult = RESULT_OK;
    }

    /**
     * The first route between the nodes for a travel-time query (the home cards' commute routes),
     * planned like calcRoute; the routes of the last calcRoute stay as they were. Null when no
     * route is found.
     */
    public synchronized Route calcTravelRoute(int[] xs, int[] ys, int prefer) {
        List<Route> keptRoutes = new ArrayList<Route>(routes);
        int[] keptXs = nodeXs;
        int[] keptYs = nodeYs;
        int keptPrefer = lastPrefer;
        int keptResult = lastResult;
        Route first = calcRoute(xs, ys, prefer) == RESULT_OK && !routes.isEmpty() ? routes.get(0) : null;
        routes.clear();
        routes.addAll(keptRoutes);
        nodeXs = keptXs;
        nodeYs = keptYs;
        lastPrefer = keptPrefer;
        lastResult = keptResult;
        return first;
    }

    public synchronized int getLastResult() {
        return lastResult;
    }

    /** Nodes (start, vias, end) of the last calcRoute. */
    public synchronized int getNodeCount() {
        return nodeXs.length;
    }

    public synchronized int getRouteCount() {
        return routes.size();
    }

    public synchronized Route getRoute(int index) {
        return index >= 0 && index < routes.size() ? routes.get(index) : null;
    }

    public synchronized void clear() {
        routes.clear();
    }

    /**
     * The routes of the last calcRoute as a serialized Cars message, or null when there are none.
     *
     * @param names name of each node (start, vias, end); may be shorter or hold nulls
     * @param uids poi uid of each node, same order
     */
    public synchronized byte[] getRoutesPb(String[] names, String[] uids) {
        if (routes.isEmpty()) {
            return null;
        }
        int n = nodeXs.length;
        Cars.Content content = new Cars.Content();
        String session = Long.toHexString(System.currentTimeMillis());
        content.setSessionid(session);
        for (int r = 0; r < routes.size(); r++) {
            Route route = routes.get(r);
            int pointsPerLeg = route.shape.length / 2 == n ? 1 : 2;
            Cars.Content.Routes out = new Cars.Content.Routes();
            out.setRouteLabelName(route.label);
            out.setRouteMd5(md5Of(route));
            out.setMrsl(session + "_" + r);
            for (int leg = 0; leg + 1 < n; leg++) {
                int from = leg * pointsPerLeg;
                int to = from + pointsPerLeg;
                double len = 0;
                List<Point> mc = new ArrayList<Point>();
                for (int i = from; i <= to; i++) {
                    mc.add(AppTools.ll2mc(route.shape[2 * i] / SCALE, route.shape[2 * i + 1] / SCALE));
                    if (i > from) {
                        len += distance(route.shape[2 * i - 2], route.shape[2 * i - 1], route.shape[2 * i],
                                route.shape[2 * i + 1]);
                    }
                }
                Cars.Content.Steps step = new Cars.Content.Steps();
                step.setInstructions(leg + 2 < n ? "到达途经点" : "到达终点");
                addPath(step, mc);
                content.addSteps(step);
                Cars.Content.Routes.Legs legs = new Cars.Content.Routes.Legs();
                legs.setDistance((int) Math.round(len));
                legs.setDuration(route.distance <= 0 ? 0 : (int) Math.round(route.passTime * len / route.distance));
                legs.addStepis(new Cars.Content.Routes.Legs.Stepis().setS(content.getStepsCount() - 1).setN(1));
                out.addLegs(legs);
            }
            content.addRoutes(out);
        }
        Cars.Option option = new Cars.Option();
        option.setPrefer(lastPrefer);
        Cars.Option.Start start = new Cars.Option.Start();
        Point sp = AppTools.ll2mc(nodeXs[0] / SCALE, nodeYs[0] / SCALE);
        start.setWd(at(names, 0)).setPt((int) sp.getDoubleX() + "," + (int) sp.getDoubleY());
        start.addSpt((int) sp.getDoubleX());
        start.addSpt((int) sp.getDoubleY());
        option.setStart(start);
        for (int i = 1; i < n; i++) {
            Point ep = AppTools.ll2mc(nodeXs[i] / SCALE, nodeYs[i] / SCALE);
            Cars.Option.End end = new Cars.Option.End();
            end.setWd(at(names, i)).setUid(at(uids, i)).setPt((int) ep.getDoubleX() + "," + (int) ep.getDoubleY());
            end.addSpt((int) ep.getDoubleX());
            end.addSpt((int) ep.getDoubleY());
            option.addEnd(end);
        }
        Cars cars = new Cars();
        cars.setContent(content);
        cars.setOption(option);
        cars.setSid(session);
        return cars.toByteArray();
    }

    private static String at(String[] values, int i) {
        return values != null && i < values.length && values[i] != null ? values[i] : "";
    }

    /** A path as the renderer reads it: left, bottom, right, top, value count, then x, y pairs. */
    private static void addPath(Cars.Content.Steps step, List<Point> points) {
        int l = Integer.MAX_VALUE, b = Integer.MAX_VALUE, rt = Integer.MIN_VALUE, t = Integer.MIN_VALUE;
        for (Point p : points) {
            l = Math.min(l, (int) p.getDoubleX());
            rt = Math.max(rt, (int) p.getDoubleX());
            b = Math.min(b, (int) p.getDoubleY());
            t = Math.max(t, (int) p.getDoubleY());
        }
        step.addSpath(l);
        step.addSpath(b);
        step.addSpath(rt);
        step.addSpath(t);
        step.addSpath(points.size() * 2);
        for (Point p : points) {
            step.addSpath((int) p.getDoubleX());
            step.addSpath((int) p.getDoubleY());
        }
    }

    private static String md5Of(Route route) {
        StringBuilder sb = new StringBuilder();
        for (int v : route.shape) {
            sb.append(v).append(',');
        }
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte x : md.digest(sb.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(sb.toString().hashCode());
        }
    }

    private static int[] shape(int[] xs, int[] ys, double bend) {
        int n = xs.length;
        int[] out = new int[bend == 0 ? n * 2 : (2 * n - 1) * 2];
        int k = 0;
        for (int i = 0; i < n; i++) {
            if (i > 0 && bend != 0) {
                double mx = (xs[i - 1] + xs[i]) / 2.0;
                double my = (ys[i - 1] + ys[i]) / 2.0;
                double dx = xs[i] - xs[i - 1];
                double dy = ys[i] - ys[i - 1];
                out[k++] = (int) Math.round(mx - dy * bend);
                out[k++] = (int) Math.round(my + dx * bend);
            }
            out[k++] = xs[i];
            out[k++] = ys[i];
        }
        return out;
    }

    /** Great-circle distance in metres between two points given in 1e5 degrees. */
    public static double distance(int x1, int y1, int x2, int y2) {
        double lat1 = Math.toRadians(y1 / SCALE);
        double lat2 = Math.toRadians(y2 / SCALE);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((x2 - x1) / SCALE);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
