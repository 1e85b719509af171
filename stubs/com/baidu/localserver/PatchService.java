/*
 * Stand-in for the hot-patch server (the patch library's PatchUtils asks it, see setServer):
 *   GET .../needle/patch?cuid=CUID[&flavor=F] -> {"errno":0}, and with a patch put up,
 *        "content":{"file":URL,"md5sum":MD5,"version":V} of the newest one, as NeedleService reads it
 *   GET .../needle/patch/V.apk -> the package of patch V.
 * A patch is put up with publish(); at start the server holds none.
 */
package com.baidu.localserver;

import com.baidu.platform.comapi.util.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class PatchService implements HttpHandler {

    static final String PATH = "/needle/patch";

    private static volatile String sVersion;
    private static volatile byte[] sPackage;

    private final String base;

    PatchService(String base) {
        this.base = base;
    }

    /** Puts up a patch: its version and its package. */
    public static synchronized void publish(String version, byte[] patch) {
        sPackage = patch;
        sVersion = version;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String version;
        byte[] patch;
        synchronized (PatchService.class) {
            version = sVersion;
            patch = sPackage;
        }
        if (path.equals(PATH)) {
            try {
                JSONObject json = new JSONObject().put("errno", 0);
                if (patch != null) {
                    json.put("content", new JSONObject()
                            .put("file", base + PATH + "/" + version + ".apk")
                            .put("md5sum", MD5.getMD5String(patch))
                            .put("version", version));
                }
                LocalServer.sendJson(exchange, json);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else if (patch != null && path.equals(PATH + "/" + version + ".apk")) {
            LocalServer.send(exchange, 200, "application/vnd.android.package-archive", patch);
        } else {
            LocalServer.send(exchange, 404, "text/plain", ("no patch at " + path).getBytes(StandardCharsets.UTF_8));
        }
    }
}
