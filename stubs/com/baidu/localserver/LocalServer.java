/*
 * Stand-in for the map's web services (weather, hot words, car owner, search-history sync, user
 * data sync, favourite groups and favourites sync, road-event reports, trip sync, version update, cloud control,
 * hot patches): a small replacement server on
 * plain HTTP at 127.0.0.1 that does their work on data it keeps in memory. start() opens it on a
 * free port and points the app's own URL settings at it: the URL provider (UrlProviderFactory),
 * the URL config store's override (UrlConfigStore, which navisdk's UrlConfig, the weather fetcher,
 * the search-history client and the favourite groups read) and the search engine stand-in, which
 * fetches the URL requests it is given from this server.
 */
package com.baidu.localserver;

import com.baidu.needle.loader.util.PatchUtils;
import com.baidu.pass.ndid.base.utils.ServerDomain;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.url.UrlConfigStore;
import com.baidu.platform.comapi.url.UrlGroup;
import com.baidu.platform.comapi.url.UrlRecord;
import com.baidu.platform.comjni.map.cloudcontrol.NACloudControl;
import com.baidu.platform.comjni.map.search.LocalSearchServer;
import com.baidu.platform.comjni.map.search.NASearchEngine;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class LocalServer {

    private static final String CLIENT_PATH = "/client";

    /** Keys of the URL config store that this server answers, with the path each one maps to. */
    private static final String[][] CONFIG_KEYS = {
            {"weather", WeatherService.PATH + "?c=%d"},
            {"searchHistory", CLIENT_PATH},
            {"favorites", FavoriteGroupService.PATH},
            {"favSync", FavoriteSyncService.PATH},
            {UgcReportService.UPLOAD_KEY, UgcReportService.UPLOAD_PATH},
            {UgcReportService.CONTRIBUTE_KEY, UgcReportService.CONTRIBUTE_PATH},
            {TripSyncService.KEY, TripSyncService.PATH},
    };

    private static HttpServer sServer;
    private static String sBaseUrl;

    private LocalServer() {
    }

    /**
     * Starts the server once (later calls return the same address) and points the app's hosts at
     * it. Returns the base URL, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start() {
        if (sBaseUrl != null) {
            return sBaseUrl;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "LocalServer");
                    t.setDaemon(true);
                    return t;
                }
            }));
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            serve(server, new WeatherService(base), WeatherService.ROOT);
            serve(server, new HotWordService(base), HotWordService.PATH, HotWordService.NEARBY_PATH);
            serve(server, new CarOwnerService(), CarOwnerService.PATH);
            serve(server, new HistorySyncService(), HistorySyncService.TSYNC_PATH, HistorySyncService.AIDE_PATH);
            serve(server, new UserSyncService(), UserSyncService.USYNC_PATH, UserSyncService.DSYNC_PATH);
            serve(server, new FavoriteGroupService(), FavoriteGroupService.PATH);
            serve(server, new FavoriteSyncService(), FavoriteSyncService.PATH);
            serve(server, new UgcReportService(), UgcReportService.PATH);
            serve(server, new TripSyncService(), TripSyncService.PATH);
            serve(server, new UpdateService(base), UpdateService.PATH);
            serve(server, new CloudControlService(), CloudControlService.PATH);
            serve(server, new DeviceIdService(), DeviceIdService.CONFIG_PATH, DeviceIdService.PUSH_PATH);
            serve(server, new PatchService(base), PatchService.PATH);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    send(exchange, 404, "text/plain", ("no service at " + exchange.getRequestURI().getPath())
                            .getBytes(StandardCharsets.UTF_8));
                }
            });
            startAsDaemon(server);
            sServer = server;
            sBaseUrl = base;
        } catch (IOException e) {
            throw new IllegalStateException("local server did not start", e);
        }
        pointHostsAt(sBaseUrl);
        return sBaseUrl;
    }

    /** The server's dispatch thread takes the daemon state of the thread that starts it. */
    private static void startAsDaemon(final HttpServer server) {
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        }, "LocalServer-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Serves the handler at each path; a path under the new client domain's "/client" is served
     * without it too, as the provider gives it with that domain switched off.
     */
    private static void serve(HttpServer server, HttpHandler handler, String... paths) {
        for (String path : paths) {
            server.createContext(path, handler);
            if (path.startsWith(CLIENT_PATH + "/")) {
                server.createContext(path.substring(CLIENT_PATH.length()), handler);
            }
        }
    }

    /** Stops the server; the settings keep pointing here, so later requests fail as offline. */
    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    public static synchronized String getBaseUrl() {
        return sBaseUrl;
    }

    private static void pointHostsAt(String base) {
        UrlProviderFactory.setUrlProvider(localProvider(UrlProviderFactory.getUrlProvider(), base));

        List<UrlGroup> groups = new ArrayList<UrlGroup>(UrlConfigStore.getInstance().getUrlGroups());
        for (String[] key : CONFIG_KEYS) {
            UrlRecord record = new UrlRecord();
            record.url = base + key[1];
            record.selected = true;
            List<UrlRecord> records = new ArrayList<UrlRecord>();
            records.add(record);
            UrlGroup group = new UrlGroup();
            group.functionPoint = key[0];
            group.description = "local server";
            group.setUrls(records);
            // Put first: the first selected record of a matching group wins.
            groups.add(0, group);
        }
        UrlConfigStore.getInstance().setUrlGroups(groups);

        NASearchEngine.setBackend(new EngineHttpBackend(base, new LocalSearchServer()));
        NACloudControl.setServer(base + CloudControlService.PATH);
        ServerDomain.pointAt(base);
        PatchUtils.setServer(base + PatchService.PATH);
    }

    private static final Pattern HOST = Pattern.compile("^(https?://)?([A-Za-z0-9-]+(?:\\.[A-Za-z0-9-]+)+)(?=[/:?]|$)(:\\d+)?");

    /**
     * The provider's URLs with their host (and scheme) swapped for this server's; paths stay, so
     * each service keeps its own path here.
     */
    static UrlProvider localProvider(final UrlProvider real, final String base) {
        final String hostPort = base.substring(base.indexOf("://") + 3);
        return (UrlProvider) Proxy.newProxyInstance(UrlProvider.class.getClassLoader(),
                new Class<?>[]{UrlProvider.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        if ("getScheme".equals(method.getName())) {
                            return "http";
                        }
                        Object value;
                        try {
                            value = method.invoke(real, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        return value instanceof String ? toLocal((String) value, hostPort) : value;
                    }
                });
    }

    static String toLocal(String url, String hostPort) {
        Matcher m = HOST.matcher(url);
        if (!m.find()) {
            return url;
        }
        return (m.group(1) != null ? "http://" : "") + hostPort + url.substring(m.end());
    }

    // ---- helpers shared by the services ----

    /** Query parameters of the request URI and, for a form POST, of its body. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        return params;
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    /** Text parts of a multipart form; file parts are kept as their text too. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
            if (!m.find()) {
                continue;
            }
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            into.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Non-ASCII characters (which JSON holds only inside strings) go as backslash-u escapes, so the
     * body reads the same whatever charset or chunk size a client decodes it with.
     */
    static void sendJson(HttpExchange exchange, Object json) throws IOException {
        String text = json.toString();
        StringBuilder ascii = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80) {
                ascii.append(c);
            } else {
                ascii.append(String.format("\\u%04x", (int) c));
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", ascii.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** A 48 px PNG square of one colour: the placeholder art the services hand out as icons. */
    static void sendSquare(HttpExchange exchange, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
