/*
 * Stand-in for the map's web services: the user-data sync service that SyncRequester talks to.
 * Payloads travel as SysOSAPIv2.enCrypt makes them (URL-safe Base64 of the JSON text).
 *   POST .../usync/?  qt=cusync, bduss, max_ver, sync_data=enc(JSON array of updates, or one
 *        update) -> stamps each update with a version ("ver") and keeps it for the account (an
 *        update with the same "key" replaces the older one); answers
 *        {"errno":0,"data":{"max_ver":N,"xupdates":enc(JSON array of the updates newer than the
 *        max_ver sent)}}
 *   POST .../dsync/   qt=csave, cuid, data=enc(JSON object) -> keeps it for the device; {"errno":0}
 *   GET  .../dsync/   qt=cget, cuid -> {"errno":0,"xdata":enc(the kept JSON object, {} if none)}
 * A cusync without bduss or a csave/cget without cuid gets {"errno":1}.
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class UserSyncService implements HttpHandler {

    static final String USYNC_PATH = "/client/usync/";
    static final String DSYNC_PATH = "/client/dsync/";

    private static final class Account {
        final List<JSONObject> updates = new ArrayList<JSONObject>();
        long version;
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> saved = new HashMap<String, String>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        String qt = params.get("qt");
        JSONObject rsp = new JSONObject();
        try {
            synchronized (this) {
                if ("cusync".equals(qt)) {
                    cusync(params, rsp);
                } else if ("csave".equals(qt) || "cget".equals(qt)) {
                    String cuid = params.get("cuid");
                    if (cuid == null || cuid.isEmpty()) {
                        error(rsp, "no cuid");
                    } else if ("csave".equals(qt)) {
                        String data = decode(params.get("data"));
                        new JSONObject(data == null || data.isEmpty() ? "{}" : data);
                        saved.put(cuid, data == null || data.isEmpty() ? "{}" : data);
                        rsp.put("errno", 0);
                    } else {
                        String data = saved.get(cuid);
                        rsp.put("errno", 0);
                        rsp.put("xdata", encode(data == null ? "{}" : data));
                    }
                } else {
                    error(rsp, "unknown qt " + qt);
                }
            }
        } catch (JSONException e) {
            rsp = new JSONObject();
            try {
                error(rsp, "bad data: " + e.getMessage());
            } catch (JSONException impossible) {
                throw new IOException(impossible);
            }
        }
        LocalServer.sendJson(exchange, rsp);
    }

    private void cusync(Map<String, String> params, JSONObject rsp) throws JSONException {
        String bduss = params.get("bduss");
        if (bduss == null || bduss.isEmpty()) {
            error(rsp, "not signed in");
            return;
        }
        Account account = accounts.get(bduss);
        if (account == null) {
            account = new Account();
            accounts.put(bduss, account);
        }
        String text = decode(params.get("sync_data"));
        if (text != null && !text.trim().isEmpty()) {
            JSONArray sent = text.trim().startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
            for (int i = 0; i < sent.length(); i++) {
                JSONObject update = sent.optJSONObject(i);
                if (update == null) {
                    continue;
                }
                String key = update.optString("key", null);
                if (key != null) {
                    for (Iterator<JSONObject> it = account.updates.iterator(); it.hasNext(); ) {
                        if (key.equals(it.next().optString("key", null))) {
                            it.remove();
                        }
                    }
                }
                update.put("ver", ++account.version);
                account.updates.add(update);
            }
        }
        long since = 0;
        try {
            since = Long.parseLong(params.get("max_ver").trim());
        } catch (RuntimeException e) {
            // No version sent: everything is new.
        }
        JSONArray newer = new JSONArray();
        for (JSONObject update : account.updates) {
            if (update.optLong("ver") > since) {
                newer.put(update);
            }
        }
        JSONObject data = new JSONObject();
        data.put("max_ver", account.version);
        data.put("xupdates", encode(newer.toString()));
        rsp.put("errno", 0);
        rsp.put("data", data);
    }

    private static void error(JSONObject rsp, String message) throws JSONException {
        rsp.put("errno", 1);
        rsp.put("errmsg", message);
    }

    static String encode(String text) {
        return Base64.getUrlEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return new String(Base64.getMimeDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        }
    }
}
