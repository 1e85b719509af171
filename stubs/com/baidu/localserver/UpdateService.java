/*
 * Stand-in for the map's web services: the version update service.
 *   GET .../imap/dl/s/UpdateInfo.php?cv=CODE -> the newest release it holds, as ServiceManager
 *        reads it: {"version_code":N,"download_url":URL,"force":0|1}; with no release newer than
 *        CODE it answers CODE itself and no download URL.
 *   GET .../imap/dl/s/apk/N.apk -> the package of release N.
 * A release is put up with publish(); at start the server holds none.
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class UpdateService implements HttpHandler {

    static final String PATH = "/client/imap/dl/s/";
    private static final String INFO = "UpdateInfo.php";
    private static final String APK = "apk/";

    private static volatile int sVersionCode;
    private static volatile byte[] sPackage;
    private static volatile boolean sForce;

    private final String base;

    UpdateService(String base) {
        this.base = base;
    }

    /** Puts up a release: its version code, its package and whether the update is forced. */
    public static void publish(int versionCode, byte[] apk, boolean force) {
        sPackage = apk;
        sForce = force;
        sVersionCode = versionCode;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.indexOf("/imap/dl/s/") + "/imap/dl/s/".length());
        if (name.equals(INFO)) {
            Map<String, String> params = LocalServer.params(exchange);
            int current = LocalServer.intParam(params, "cv", 0);
            JSONObject json = new JSONObject();
            try {
                if (sVersionCode > current && sPackage != null) {
                    json.put("version_code", sVersionCode);
                    json.put("download_url", base + PATH + APK + sVersionCode + ".apk");
                    json.put("force", sForce ? 1 : 0);
                } else {
                    json.put("version_code", current);
                    json.put("download_url", "");
                    json.put("force", 0);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            LocalServer.sendJson(exchange, json);
        } else if (name.equals(APK + sVersionCode + ".apk") && sPackage != null) {
            LocalServer.send(exchange, 200, "application/vnd.android.package-archive", sPackage);
        } else {
            LocalServer.send(exchange, 404, "text/plain", ("no release " + name).getBytes(StandardCharsets.UTF_8));
        }
    }
}
