/*
 * Stand-in for the map's web services: the favourites sync server that the engine's user-data
 * sync (the NASyncData stand-in) talks to for business 2 (favourite places, routes and group
 * tags). It keeps each account's records (by bduss) with a version number:
 *   POST /favsync/  bduss, lastver, data=JSON array of the pushed changes {cid, sid, action
 *        (add|modify|del), detail}
 *     -> {"errno":0,"lastver":N,"data":[{action, cid, sid, status, detail}]}: an answer for each
 *        pushed change (status "100" done, "101" no such record), then the account's records
 *        changed since lastver by others ("add" with their detail, or "del").
 * A new record's sid starts with its two-digit type, taken from the "type" of the detail's data
 * (10/11 place, 20-23 route, 30 tag), as the app reads it back; a tag (a place in a group) is an
 * index whose id is its sid, kept in its data as "indexid". Without bduss: {"errno":1}.
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class FavoriteSyncService implements HttpHandler {

    static final String PATH = "/favsync/";

    static final String DONE = "100";
    static final String NO_RECORD = "101";

    private static final String TAG_TYPE = "30";

    private static final class Record {
        String cid;
        String sid;
        String detail;
        boolean deleted;
        long ver;
    }

    private static final class Account {
        final Map<String, Record> records = new LinkedHashMap<String, Record>();
        long version;
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private long nextSid = 1;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        JSONObject rsp;
        try {
            rsp = answer(params);
        } catch (JSONException e) {
            try {
                rsp = new JSONObject().put("errno", 1).put("errmsg", "bad data: " + e.getMessage());
            } catch (JSONException impossible) {
                throw new IOException(impossible);
            }
        }
        LocalServer.sendJson(exchange, rsp);
    }

    private synchronized JSONObject answer(Map<String, String> params) throws JSONException {
        String bduss = params.get("bduss");
        if (bduss == null || bduss.isEmpty()) {
            return new JSONObject().put("errno", 1).put("errmsg", "not signed in");
        }
        Account account = accounts.get(bduss);
        if (account == null) {
            account = new Account();
            accounts.put(bduss, account);
        }
        long since = 0;
        try {
            since = (long) Double.parseDouble(params.get("lastver").trim());
        } catch (RuntimeException e) {
            // No version sent: everything is new.
        }
        String text = params.get("data");
        JSONArray pushed = text == null || text.trim().isEmpty() ? new JSONArray() : new JSONArray(text);
        JSONArray answers = new JSONArray();
        Set<String> answered = new HashSet<String>();
        for (int i = 0; i < pushed.length(); i++) {
            JSONObject change = pushed.getJSONObject(i);
            String action = change.optString("action");
            String cid = change.optString("cid");
            String detail = change.optString("detail");
            Record record = account.records.get(change.optString("sid"));
            String status = DONE;
            if ("add".equals(action)) {
                record = new Record();
                String type = typeOf(detail);
                record.sid = type + String.format("%010d", nextSid++);
                account.records.put(record.sid, record);
                if (TAG_TYPE.equals(type)) {
                    detail = withIndexId(detail, record.sid);
                }
            } else if (record == null || record.deleted) {
                status = NO_RECORD;
            }
            if (DONE.equals(status)) {
                record.cid = cid;
                record.deleted = "del".equals(action);
                if (!record.deleted) {
                    record.detail = detail;
                }
                record.ver = ++account.version;
                answered.add(record.sid);
            }
            answers.put(new JSONObject().put("action", action).put("cid", cid)
                    .put("sid", record == null ? change.optString("sid") : record.sid)
                    .put("status", status).put("detail", "del".equals(action) ? "" : detail));
        }
        for (Record record : new ArrayList<Record>(account.records.values())) {
            if (record.ver > since && !answered.contains(record.sid)) {
                answers.put(new JSONObject().put("action", record.deleted ? "del" : "add")
                        .put("cid", record.cid).put("sid", record.sid).put("status", DONE)
                        .put("detail", record.deleted ? "" : record.detail));
            }
        }
        return new JSONObject().put("errno", 0).put("lastver", account.version).put("data", answers);
    }

    /** The detail with "indexid" set in its data. */
    private static String withIndexId(String detail, String indexId) throws JSONException {
        JSONObject outer = new JSONObject(detail);
        JSONObject data = new JSONObject(outer.getString("data")).put("indexid", indexId);
        return outer.put("data", data.toString()).toString();
    }

    /** The two-digit type of a pushed record: "type" of the JSON text under "data" of the detail. */
    private static String typeOf(String detail) throws JSONException {
        JSONObject data = new JSONObject(new JSONObject(detail).getString("data"));
        int type = data.getInt("type");
        if (type < 10 || type > 99) {
            throw new JSONException("type " + type);
        }
        return String.valueOf(type);
    }
}
