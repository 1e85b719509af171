package com.baidu.platform.comapi.map.provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the route render providers. A path is a list of Mercator ints: left, bottom, right,
 * top of its bound, then the count of values that follow, then x, y of each point. For example a
 * single point (x, y) is [x, y, x, y, 2, x, y].
 */
public class ProviderUtils {

    /** How a route is drawn: whole, or by its segments. */
    public enum RouteState {
        ENTIRE, SEGMENT
    }

    private static final int HEADER = 5;

    /** {"bound":[l,b,r,t],"points":[x0,y0,...]}; an empty object for a path too short to hold one. */
    public static String pathToJson(List<Integer> path) {
        JSONObject json = new JSONObject();
        if (path == null || path.size() < HEADER) {
            return json.toString();
        }
        try {
            JSONArray bound = new JSONArray();
            for (int i = 0; i < 4; i++) {
                bound.put(path.get(i));
            }
            JSONArray points = new JSONArray();
            int end = Math.min(path.size(), HEADER + path.get(4));
            for (int i = HEADER; i < end; i++) {
                points.put(path.get(i));
            }
            json.put("bound", bound);
            json.put("points", points);
        } catch (JSONException e) {
            // A JSONArray of ints always takes its values.
        }
        return json.toString();
    }

    /** One path holding the points of pre followed by those of cur, with their joint bound. */
    public static List<Integer> connectPath(List<Integer> pre, List<Integer> cur) {
        if (pre == null || pre.size() < HEADER) {
            return cur;
        }
        if (cur == null || cur.size() < HEADER) {
            return pre;
        }
        List<Integer> points = new ArrayList<Integer>();
        points.addAll(pre.subList(HEADER, Math.min(pre.size(), HEADER + pre.get(4))));
        points.addAll(cur.subList(HEADER, Math.min(cur.size(), HEADER + cur.get(4))));
        List<Integer> path = new ArrayList<Integer>();
        path.add(Math.min(pre.get(0), cur.get(0)));
        path.add(Math.min(pre.get(1), cur.get(1)));
        path.add(Math.max(pre.get(2), cur.get(2)));
        path.add(Math.max(pre.get(3), cur.get(3)));
        path.add(points.size());
        path.addAll(points);
        return path;
    }
}
