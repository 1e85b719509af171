/*
 * Stand-in for the map's web services: the travel assistant's trip sync (navisdk UrlConfig key
 * "sync_to_travel_assistant") that TripSyncHelper posts a planned trip to. It keeps each account's
 * trips (by bduss) in memory.
 *   POST /mop/sync_to_travel_assistant  action=add, bduss, start_time (seconds), start/end point
 *        (loc or uid by *_point_type), ... -> keeps the trip under a new id and answers the
 *        TaResponse message (framed the way ProtobufUtils reads it) with result error 0 and the
 *        trip id in edit info
 * A trip without account, with a departure time already past, without both ends, or with another
 * action gets result error 1, 2, 3 or 4 and its message, and no trip id.
 */
package com.baidu.localserver;

import com.baidu.entity.pb.TaResponse;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TripSyncService implements HttpHandler {

    static final String KEY = "sync_to_travel_assistant";
    static final String PATH = UgcReportService.PATH + KEY;

    private final Map<String, List<Map<String, String>>> trips = new HashMap<String, List<Map<String, String>>>();
    private int nextId = 1;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        TaResponse.TaResult result = new TaResponse.TaResult();
        TaResponse rsp = new TaResponse();
        synchronized (this) {
            String bduss = params.get("bduss");
            String refusal = refusal(params);
            if (refusal != null) {
                result.setError(refusal.charAt(0) - '0');
                result.setMsg(refusal.substring(2));
            } else {
                String tripId = "trip_" + (nextId++);
                params.put("trip_id", tripId);
                List<Map<String, String>> list = trips.get(bduss);
                if (list == null) {
                    list = new ArrayList<Map<String, String>>();
                    trips.put(bduss, list);
                }
                list.add(params);
                result.setError(0);
                result.setMsg("ok");
                rsp.setDataContent(new TaResponse.TaContent().setEditInfo(new TaResponse.UpdateInfo().setTripId(tripId)));
            }
        }
        rsp.setDataResult(result);
        LocalServer.send(exchange, 200, "application/octet-stream",
                ProtobufUtils.toFramedBytes(Collections.singletonList(rsp)));
    }

    /** "N reason" for a trip that is refused, null for one that is kept. */
    private static String refusal(Map<String, String> params) {
        if (!"add".equals(params.get("action"))) {
            return "4 unknown action " + params.get("action");
        }
        String bduss = params.get("bduss");
        if (bduss == null || bduss.isEmpty()) {
            return "1 not signed in";
        }
        long start;
        try {
            start = Long.parseLong(params.get("start_time").trim());
        } catch (RuntimeException e) {
            start = 0;
        }
        if (start * 1000 < System.currentTimeMillis()) {
            return "2 departure time has passed";
        }
        if (!hasEnd(params, "start") || !hasEnd(params, "end")) {
            return "3 start and end are needed";
        }
        return null;
    }

    private static boolean hasEnd(Map<String, String> params, String end) {
        String type = params.get(end + "_point_type");
        String value = "poi".equals(type) ? params.get(end + "_point_uid")
                : "loc".equals(type) ? params.get(end + "_point_loc") : null;
        return value != null && !value.trim().isEmpty();
    }
}
