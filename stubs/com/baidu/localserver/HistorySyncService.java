/*
 * Stand-in for the map's web services: the search-history cloud sync. It keeps each account's
 * history (by the bduss of the POST body) in memory, each record stamped with a rising version:
 *   POST .../tsync/?qt=searchhis&type=add   data=JSON {key,cityid,poiName,address,uid} (or a bare
 *        name) -> stores it (a record with the same key is replaced and becomes the newest);
 *        answers {"errno":0,"data":{"version"}}
 *   POST .../aide/?qt=kuang_sug&type=query&dversion=V&cityid=C -> the records newer than V of that
 *        city (or of any city when C is 0), newest first, as the KuangSugResponse message framed the
 *        way ProtobufUtils reads it, with the account's latest version
 *   POST .../aide/?qt=kuang_sug&type=clear&dversion=V -> drops the records up to version V
 *   POST .../aide/?qt=kuang_sug&type=delete&search_query=NAME -> drops the records of that name
 * A request without bduss gets HTTP 403.
 */
package com.baidu.localserver;

import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class HistorySyncService implements HttpHandler {

    static final String TSYNC_PATH = "/client/tsync/";
    static final String AIDE_PATH = "/client/aide/";

    private static final class Record {
        String key;
        int cityId;
        String name;
        String address;
        String uid;
        long version;
    }

    private static final class Account {
        final List<Record> records = new ArrayList<Record>();
        long version;
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        String bduss = params.get("bduss");
        if (bduss == null || bduss.isEmpty()) {
            LocalServer.send(exchange, 403, "text/plain", "not signed in".getBytes("UTF-8"));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String type = params.get("type");
        synchronized (this) {
            Account account = accounts.get(bduss);
            if (account == null) {
                account = new Account();
                accounts.put(bduss, account);
            }
            try {
                if (path.endsWith("/tsync/") && "add".equals(type)) {
                    add(account, params.get("data"));
                    LocalServer.sendJson(exchange, new JSONObject().put("errno", 0)
                            .put("data", new JSONObject().put("version", account.version)));
                } else if (path.endsWith("/aide/") && "query".equals(type)) {
                    byte[] body = ProtobufUtils.toFramedBytes(Collections.singletonList(query(account,
                            LocalServer.intParam(params, "dversion", 0), LocalServer.intParam(params, "cityid", 0))));
                    LocalServer.send(exchange, 200, "application/octet-stream", body);
                } else if (path.endsWith("/aide/") && "clear".equals(type)) {
                    long upTo = LocalServer.intParam(params, "dversion", 0);
                    for (Iterator<Record> it = account.records.iterator(); it.hasNext(); ) {
                        if (it.next().version <= upTo) {
                            it.remove();
                        }
                    }
                    LocalServer.sendJson(exchange, new JSONObject().put("errno", 0)
                            .put("data", new JSONObject().put("version", account.version)));
                } else if (path.endsWith("/aide/") && "delete".equals(type)) {
                    String name = params.get("search_query");
                    for (Iterator<Record> it = account.records.iterator(); it.hasNext(); ) {
                        if (it.next().name.equals(name)) {
                            it.remove();
                        }
                    }
                    LocalServer.sendJson(exchange, new JSONObject().put("errno", 0)
                            .put("data", new JSONObject().put("version", account.version)));
                } else {
                    LocalServer.send(exchange, 400, "text/plain", ("unknown request " + type).getBytes("UTF-8"));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    private static void add(Account account, String data) {
        if (data == null || data.trim().isEmpty()) {
            return;
        }
        Record record = new Record();
        JSONObject jo = null;
        try {
            jo = new JSONObject(data);
        } catch (JSONException e) {
            // A bare name.
        }
        if (jo != null) {
            record.name = jo.optString("poiName");
            record.address = jo.optString("address");
            record.uid = jo.optString("uid");
            record.cityId = jo.optInt("cityid");
            record.key = jo.optString("key", record.name + "|" + record.uid);
        } else {
            record.name = data.trim();
            record.address = "";
            record.uid = "";
            record.key = record.name + "|";
        }
        for (Iterator<Record> it = account.records.iterator(); it.hasNext(); ) {
            if (it.next().key.equals(record.key)) {
                it.remove();
            }
        }
        record.version = ++account.version;
        account.records.add(record);
    }

    private static KuangSugResponse query(Account account, long since, int cityId) {
        KuangSugResponse.DataContent content = new KuangSugResponse.DataContent();
        content.setVersion(account.version);
        content.setStrategy("recent");
        for (int i = account.records.size() - 1; i >= 0; i--) {
            Record r = account.records.get(i);
            if (r.version <= since || (cityId > 0 && r.cityId > 0 && r.cityId != cityId)) {
                continue;
            }
            KuangSugResponse.KuangSugInfo info = new KuangSugResponse.KuangSugInfo();
            info.setPoiName(r.name);
            info.setAddress(r.address);
            info.setDisplayAddress(r.address);
            info.setUid(r.uid);
            info.setCityid(r.cityId);
            content.addKuangSug(info);
        }
        return new KuangSugResponse().setDataContent(content);
    }
}
