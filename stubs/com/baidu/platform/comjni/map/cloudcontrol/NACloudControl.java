/*
 * Stand-in for the engine's cloud-control JNI: a local key-value store of the cloud settings.
 * Once initialised it polls the cloud-control server it is pointed at (the local replacement
 * server, see setServer) and hands each cloud message to the app as engine message 522 (arg1 0 =
 * ok, arg2 = the message id), whose JSON getCloudData(id) then gives, again on each poll until the
 * app acknowledges it with doCallback({"id", "type"}). Without a server no cloud data arrives.
 * Registrations are only recorded.
 */
package com.baidu.platform.comjni.map.cloudcontrol;

import com.baidu.platform.comjni.engine.MessageProxy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NACloudControl {

    private final Map<String, String> values = new ConcurrentHashMap<String, String>();
    private final Set<String> commands = new HashSet<String>();
    private final Map<Integer, String> cloudData = new ConcurrentHashMap<Integer, String>();
    private final Set<Integer> acknowledged = new HashSet<Integer>();

    private static final int MSG_CLOUD_CONTROL = 522;
    private static final long POLL_MILLIS = 500;
    private static volatile String sServer;
    private volatile boolean running;

    /** Points every cloud-control engine at this cloud server URL (the local replacement). */
    public static void setServer(String url) {
        sServer = url;
    }

    public boolean init(String dirPath, boolean isFirstLaunch) {
        if (running) {
            return true;
        }
        running = true;
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    poll();
                    try {
                        Thread.sleep(POLL_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "NACloudControl");
        poller.setDaemon(true);
        poller.start();
        return true;
    }

    private void poll() {
        String server = sServer;
        if (server == null) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            JSONArray messages = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8))
                    .optJSONArray("messages");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                int id = message.optInt("id");
                cloudData.put(id, message.toString());
                synchronized (acknowledged) {
                    if (acknowledged.contains(id)) {
                        continue;
                    }
                }
                MessageProxy.dispatchMessage(MSG_CLOUD_CONTROL, 0, id, null);
            }
        } catch (Exception e) {
            // offline: try again on the next poll
        }
    }

    public void startup() {
    }

    public void dispose() {
        running = false;
        values.clear();
        synchronized (commands) {
            commands.clear();
        }
    }

    public boolean add(String key, String content) {
        if (key == null || content == null) {
            return false;
        }
        values.put(key, content);
        return true;
    }

    public boolean remove(String key) {
        return key != null && values.remove(key) != null;
    }

    public boolean containsKey(String key) {
        return key != null && values.containsKey(key);
    }

    public String getValue(String key) {
        return key == null ? null : values.get(key);
    }

    public boolean synCloudData(String key, String value) {
        return add(key, value);
    }

    public boolean regCloudControlListener(String command) {
        synchronized (commands) {
            return commands.add(command);
        }
    }

    public boolean unRegCloudControlListener(String command) {
        synchronized (commands) {
            return commands.remove(command);
        }
    }

    public String getCloudData(int id) {
        return cloudData.get(id);
    }

    public void doCallback(String callback) {
        try {
            int id = new JSONObject(callback).getInt("id");
            synchronized (acknowledged) {
                acknowledged.add(id);
            }
        } catch (Exception e) {
            // not an acknowledgement
        }
    }
}
