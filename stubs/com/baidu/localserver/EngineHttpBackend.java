/*
 * Stand-in for the map's web services, engine side: the search engine stand-in's network part for
 * URL requests (CommonSearchParam and the like). A request whose URL is on the local replacement
 * server and not one the local search service answers (POI, suggestion, detail, geocoding, city)
 * is sent there over HTTP, GET or POST as asked, and the body comes back as the engine hands it
 * on.
 */
package com.baidu.localserver;

import com.baidu.platform.comjni.map.search.NASearchEngine;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

final class EngineHttpBackend implements NASearchEngine.Backend {

    private final String base;
    private final NASearchEngine.Backend search;

    EngineHttpBackend(String base, NASearchEngine.Backend search) {
        this.base = base;
        this.search = search;
    }

    @Override
    public NASearchEngine.Response request(String paramsJson) {
        JSONObject req;
        try {
            req = new JSONObject(paramsJson);
        } catch (Exception e) {
            return null;
        }
        NASearchEngine.Response answer = search == null ? null : search.request(paramsJson);
        String url = req.optString("url", "");
        if (answer != null || !url.startsWith(base + "/")) {
            return answer;
        }
        NASearchEngine.Response r = new NASearchEngine.Response();
        r.resultType = req.optInt("resulttype");
        String format = req.optString("dataformat", "UNKNOWN");
        r.dataFormat = "JSON".equals(format) || "PROTOBUF".equals(format) ? format : "BYTES";
        boolean post = "POST".equals(req.optString("method"));
        String form = form(req.optJSONObject("query"), post ? null : req.optJSONObject("post"));
        String body = post ? form(req.optJSONObject("post"), null) : null;
        if (!form.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            if (conn.getResponseCode() != 200) {
                r.errorCode = NASearchEngine.NETWORK_ERROR;
                return r;
            }
            InputStream in = conn.getInputStream();
            r.data = LocalServer.readAll(in);
            in.close();
        } catch (Exception e) {
            r.errorCode = NASearchEngine.NETWORK_ERROR;
        }
        return r;
    }

    private static String form(JSONObject first, JSONObject second) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject map : new JSONObject[]{first, second}) {
            if (map == null) {
                continue;
            }
            for (Iterator<String> it = map.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(map.optString(key), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }
}
