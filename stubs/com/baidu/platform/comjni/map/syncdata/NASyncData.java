/*
 * Stand-in for the engine's user-data sync JNI. The business and user info handed in are kept and
 * handed back. Changes handed in by syncData are queued per business; startSync sends them, with
 * the user's bduss and the last version seen, to the sync server that the URL config store names
 * under "favSync" (the local replacement server points it there; with none set, sync is refused),
 * on a thread of its own. The server's answers wait for getSyncData, and the engine's sync message
 * (0x020C, arg1 the business, arg2 100 finished / 15 no data / 2000 network error) goes out through
 * the message pump, as the engine's does.
 */
package com.baidu.platform.comjni.map.syncdata;

import android.os.Bundle;

import com.baidu.platform.comapi.url.UrlConfigStore;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.platform.comjni.tools.ParcelItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NASyncData {

    private static final int MSG_SYNC_ENGINE = 0x020C;
    private static final int MSG_FINISH = 100;
    private static final int ERROR_NO_DATA = 15;
    private static final int ERROR_NETWORK = 2000;

    private Bundle businessInfo = new Bundle();
    private Bundle userInfo = new Bundle();

    private final Map<Integer, List<JSONObject>> pending = new HashMap<Integer, List<JSONObject>>();
    private final Map<Integer, List<Bundle>> received = new HashMap<Integer, List<Bundle>>();
    private final Map<Integer, Integer> handedOut = new HashMap<Integer, Integer>();
    private final Map<Integer, Double> lastVersion = new HashMap<Integer, Double>();
    private final Object syncLock = new Object();

    public long create() {
        return 1;
    }

    public boolean init(JSONObject options) {
        return true;
    }

    public int release() {
        return 0;
    }

    public boolean startSync(final int businessType) {
        final String server = server();
        final String bduss = userInfo.getString("bduss", "");
        if (server.isEmpty() || bduss.isEmpty()) {
            return false;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MessageProxy.dispatchMessage(MSG_SYNC_ENGINE, businessType, exchange(businessType, server, bduss), null);
            }
        }, "NASyncData");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public boolean stopSync(int businessType) {
        return true;
    }

    /** Queues the changes under "data" for the business under "business"; false with no server. */
    public synchronized boolean syncData(JSONObject bundle) {
        JSONArray data = bundle == null ? null : bundle.optJSONArray("data");
        if (data == null || server().isEmpty()) {
            return false;
        }
        List<JSONObject> queue = list(pending, bundle.optInt("business"));
        for (int i = 0; i < data.length(); i++) {
            JSONObject change = data.optJSONObject(i);
            if (change != null) {
                queue.add(change);
            }
        }
        return true;
    }

    public boolean syncBundle(Bundle bundle) {
        return false;
    }

    public boolean setSyncBundle(Bundle bundle) {
        return false;
    }

    public boolean queryStatus(JSONObject bundle) {
        return false;
    }

    public String getResponse(int type, int errorCode) {
        return "";
    }

    /**
     * Hands the business's waiting answers over under "data" (parcel items, each a Bundle of
     * action, cid, sid, status and detail) with "lastver"; returns how many.
     */
    public synchronized int getSyncData(Bundle bundle) {
        int business = bundle.getInt("business");
        List<Bundle> answers = list(received, business);
        ParcelItem[] items = new ParcelItem[answers.size()];
        for (int i = 0; i < items.length; i++) {
            ParcelItem item = new ParcelItem();
            item.setBundle(answers.get(i));
            items[i] = item;
        }
        bundle.putParcelableArray("data", items);
        Double version = lastVersion.get(business);
        bundle.putDouble("lastver", version == null ? 0 : version);
        handedOut.put(business, items.length);
        return items.length;
    }

    /** Drops the answers handed out; "remain" tells how many still wait. */
    public synchronized boolean cleanGetData(Bundle bundle) {
        int business = bundle.getInt("business");
        List<Bundle> answers = list(received, business);
        Integer handed = handedOut.remove(business);
        if (handed != null) {
            answers.subList(0, Math.min(handed, answers.size())).clear();
        }
        bundle.putDouble("remain", answers.size());
        return true;
    }

    /** Forgets the business's queued changes, answers and version (the account changed). */
    public synchronized boolean cleanData(JSONObject bundle) {
        int business = bundle == null ? 0 : bundle.optInt("business");
        pending.remove(business);
        received.remove(business);
        handedOut.remove(business);
        lastVersion.remove(business);
        return true;
    }

    public boolean setBusinessInfo(JSONObject info) {
        businessInfo = toBundle(info);
        return true;
    }

    public boolean getBusinessInfo(Bundle bundle) {
        if (bundle != null) {
            bundle.putAll(businessInfo);
        }
        return true;
    }

    public boolean setUserInfo(JSONObject info) {
        userInfo = toBundle(info);
        return true;
    }

    public boolean getUserInfo(Bundle bundle) {
        if (bundle != null) {
            bundle.putAll(userInfo);
        }
        return true;
    }

    public boolean clearUserInfo(JSONObject bundle) {
        userInfo = new Bundle();
        return true;
    }

    public String getErrorCid(int businessType, int uid) {
        return "";
    }

    /** One round with the server: the queued changes go, its answers are kept. The message code. */
    private int exchange(int business, String server, String bduss) {
        synchronized (syncLock) {
            List<JSONObject> sending;
            double since;
            synchronized (this) {
                sending = new ArrayList<JSONObject>(list(pending, business));
                list(pending, business).clear();
                Double version = lastVersion.get(business);
                since = version == null ? 0 : version;
            }
            JSONObject rsp;
            try {
                rsp = new JSONObject(post(server, "bduss=" + enc(bduss) + "&lastver=" + enc(String.valueOf((long) since))
                        + "&data=" + enc(new JSONArray(sending).toString())));
                if (rsp.optInt("errno", 1) != 0) {
                    throw new IOException(rsp.optString("errmsg"));
                }
            } catch (IOException | JSONException e) {
                synchronized (this) {
                    list(pending, business).addAll(0, sending);
                }
                return ERROR_NETWORK;
            }
            JSONArray data = rsp.optJSONArray("data");
            synchronized (this) {
                lastVersion.put(business, rsp.optDouble("lastver", since));
                List<Bundle> answers = list(received, business);
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject answer = data.optJSONObject(i);
                    if (answer != null) {
                        Bundle b = new Bundle();
                        for (String key : new String[]{"action", "cid", "sid", "status", "detail"}) {
                            b.putString(key, answer.optString(key));
                        }
                        answers.add(b);
                    }
                }
                return answers.isEmpty() ? ERROR_NO_DATA : MSG_FINISH;
            }
        }
    }

    private static String server() {
        String url = UrlConfigStore.getInstance().getUrl("favSync", "");
        return url == null ? "" : url;
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static String enc(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    private static <T> List<T> list(Map<Integer, List<T>> map, int business) {
        List<T> list = map.get(business);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(business, list);
        }
        return list;
    }

    private static Bundle toBundle(JSONObject json) {
        Bundle b = new Bundle();
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                b.putString(k, json.optString(k));
            }
        }
        return b;
    }
}
