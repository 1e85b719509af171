/*
 * Stand-in for the device-id SDK's servers (the SDK's ServerDomain points here):
 *   GET  CONFIG_PATH        -> the SDK's options as JSON: every device reports (rep_gray 1000000),
 *                              a device asks again for its id after 30 minutes
 *   POST PUSH_PATH data=JSON of the device's fields ({"event", "ndid", ...}) -> the reply
 *        packet, Base64: magic "GID1", version 1, two spare bytes, status 0, code 1 (uint16,
 *        big-endian), msg length and msg, then the GID token record (type 1, length, id).
 * The server gives each device (by its ndid) one id, made when it first reports and kept in memory.
 * A report without data gets code 0 and no token.
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class DeviceIdService implements HttpHandler {

    static final String CONFIG_PATH = "/6bMWfDe8BsgCpNKfpU_Y_D3/static/appsapi/conf/appgid/android.json";
    static final String PUSH_PATH = "/v1/push";

    private static final String OPTIONS = "{\"key_id\":1,\"rep_gray\":1000000,\"get_gid_rep_interval\":30,\"time_freq\":24}";

    /** The id given to each device, by ndid. */
    private final Map<String, String> gids = new HashMap<String, String>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals(CONFIG_PATH)) {
            LocalServer.send(exchange, 200, "application/json", OPTIONS.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String gid = null;
        try {
            gid = gidFor(new JSONObject(LocalServer.params(exchange).get("data")));
        } catch (JSONException | NullPointerException e) {
            // no device fields: no id
        }
        LocalServer.send(exchange, 200, "text/plain", Base64.getEncoder().encode(packet(gid)));
    }

    private synchronized String gidFor(JSONObject device) {
        String ndid = device.optString("ndid");
        String gid = gids.get(ndid);
        if (gid == null) {
            gid = "G" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            gids.put(ndid, gid);
        }
        return gid;
    }

    private static byte[] packet(String gid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] msg = (gid == null ? "no device" : "ok").getBytes(StandardCharsets.UTF_8);
        out.write('G');
        out.write('I');
        out.write('D');
        out.write('1');
        out.write(1);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(gid == null ? 0 : 1);
        out.write(msg.length);
        out.write(msg, 0, msg.length);
        if (gid != null) {
            byte[] token = gid.getBytes(StandardCharsets.UTF_8);
            out.write(1);
            out.write(token.length);
            out.write(token, 0, token.length);
        }
        return out.toByteArray();
    }
}
