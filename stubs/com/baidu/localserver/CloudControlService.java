/*
 * Stand-in for the map's cloud-control server: it keeps the cloud messages published to it in
 * memory, in order, each {"id", "type", "content"} with the id it is given.
 *   POST cloudcontrol  id, type, content -> {"errno":0}; the message is published
 *   GET  cloudcontrol                    -> {"errno":0,"messages":[...]} every message published
 * The engine's cloud-control stand-in (NACloudControl) polls it and hands each new message to the
 * app as engine message 522.
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

final class CloudControlService implements HttpHandler {

    static final String PATH = "/cloudcontrol";

    private final JSONArray messages = new JSONArray();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject answer = new JSONObject().put("errno", 0);
            synchronized (messages) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    Map<String, String> params = LocalServer.params(exchange);
                    messages.put(new JSONObject()
                            .put("id", LocalServer.intParam(params, "id", messages.length() + 1))
                            .put("type", params.get("type"))
                            .put("content", params.get("content")));
                } else {
                    answer.put("messages", new JSONArray(messages.toString()));
                }
            }
            LocalServer.sendJson(exchange, answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
