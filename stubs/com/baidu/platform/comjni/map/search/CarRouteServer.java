/*
 * Stand-in for the car route server behind the search engine (requests with qt=mcar). It reads
 * the start, via and end nodes of the request (map coordinates, or a place of the POI data by uid
 * or keyword), has the route engine stand-in (JNIRoutePlanControl) build the routes through them
 * with the preference asked for, and answers with the engine's Cars message, so lengths and times
 * follow the points given.
 */
package com.baidu.platform.comjni.map.search;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;
import com.baidu.platform.comjni.tools.ProtobufUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class CarRouteServer {

    /** The engine's number for car routes. */
    static final int TYPE_CARS = 18;
    /** Answer code for nodes without a place. */
    static final int NODE_NOT_FOUND = 11;
    /** Answer code for start and end too close to drive. */
    static final int TOO_CLOSE = 111100001;

    private CarRouteServer() {
    }

    /**
     * Routes for the nodes of the request; a node given by uid alone is the place of that uid, one
     * given by keyword alone the place the POI search matches for it.
     */
    static NASearchEngine.Response route(Map<String, String> q, LocalSearchServer places) {
        List<JSONObject> nodes = new ArrayList<JSONObject>();
        try {
            nodes.add(new JSONObject(q.get("sn")));
            String wp = q.get("wp");
            if (wp != null) {
                JSONArray vias = new JSONArray(wp);
                for (int i = 0; i < vias.length(); i++) {
                    nodes.add(vias.getJSONObject(i));
                }
            }
            nodes.add(new JSONObject(q.get("en")));
        } catch (JSONException | NullPointerException e) {
            return error(NODE_NOT_FOUND);
        }
        int n = nodes.size();
        int[] xs = new int[n];
        int[] ys = new int[n];
        String[] names = new String[n];
        String[] uids = new String[n];
        Point start = null;
        for (int i = 0; i < n; i++) {
            String[] xy = nodes.get(i).optString("xy", "").split(",");
            LocalSearchServer.Poi place = places.byUid(nodes.get(i).optString("uid", null));
            if (place == null && xy.length != 2) {
                // A node given by its keyword alone: the place the POI search matches for it (in
                // the node's city, if it names one), nearest the start.
                place = places.byName(nodes.get(i).optString("keyword", null),
                        nodes.get(i).optString("c", null), start);
            }
            Point ll;
            try {
                ll = xy.length == 2 ? AppTools.mc2ll(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]))
                        : place != null ? AppTools.mc2ll(place.x, place.y) : null;
            } catch (NumberFormatException e) {
                ll = null;
            }
            if (ll == null) {
                return error(NODE_NOT_FOUND);
            }
            if (i == 0) {
                start = AppTools.ll2mc(ll.getDoubleX(), ll.getDoubleY());
            }
            xs[i] = (int) Math.round(ll.getDoubleX() * 100000);
            ys[i] = (int) Math.round(ll.getDoubleY() * 100000);
            names[i] = nodes.get(i).optString("keyword", place != null ? place.name : null);
            uids[i] = nodes.get(i).optString("uid", place != null ? place.uid : null);
        }
        int prefer = JNIRoutePlanControl.PREFER_RECOMMEND;
        try {
            prefer = Integer.parseInt(q.get("prefer"));
        } catch (NumberFormatException e) {
            // No preference given: the recommended routes.
        }
        int code = JNIRoutePlanControl.sInstance.calcRoute(xs, ys, prefer);
        if (code == JNIRoutePlanControl.RESULT_TOO_CLOSE) {
            return error(TOO_CLOSE);
        }
        byte[] pb = JNIRoutePlanControl.sInstance.getRoutesPb(names, uids);
        if (code != JNIRoutePlanControl.RESULT_OK || pb == null) {
            return error(NODE_NOT_FOUND);
        }
        Cars cars = (Cars) ProtobufUtils.getMessageLite("Cars", pb);
        if (cars == null) {
            return error(NODE_NOT_FOUND);
        }
        NASearchEngine.Response r = new NASearchEngine.Response();
        r.resultType = TYPE_CARS;
        r.dataFormat = "PROTOBUF";
        r.data = ProtobufUtils.toFramedBytes(Collections.singletonList(cars));
        return r;
    }

    private static NASearchEngine.Response error(int code) {
        NASearchEngine.Response r = new NASearchEngine.Response();
        r.errorCode = code;
        r.resultType = TYPE_CARS;
        return r;
    }
}
