/*
 * Stand-in for the engine's native key-value store (favourites and histories): a file-backed
 * store written here in Java. Entries keep their insertion order (newest last); with the "fifo"
 * strategy the oldest entries go once maxCount is passed. saveCache writes the file (one JSON
 * object, root/name.json); load reads it back. getAll and getRelations put keys, newest first,
 * under "rstString" of the given Bundle.
 */
package com.baidu.platform.comjni.map.favorite;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NAFavorite {

    private static final AtomicInteger NEXT_HANDLE = new AtomicInteger(1);

    private final LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();
    private File file;
    private boolean fifo;
    private int maxCount = -1;
    private boolean cacheOpen = true;

    public synchronized int create() {
        return NEXT_HANDLE.getAndIncrement();
    }

    public synchronized boolean load(String root, String name, String strategy, int maxCacheKeyNum,
                                     int maxFileKeyNum, int maxFileLength) {
        if (root == null || name == null) {
            return false;
        }
        File dir = new File(root);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        file = new File(dir, name + ".json");
        fifo = "fifo".equalsIgnoreCase(strategy);
        maxCount = maxFileKeyNum > 0 ? maxFileKeyNum : maxCacheKeyNum;
        entries.clear();
        if (file.isFile()) {
            try {
                JSONObject json = new JSONObject(readFile(file));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    entries.put(k, json.getString(k));
                }
            } catch (IOException | JSONException e) {
                entries.clear();
            }
        }
        return true;
    }

    public synchronized boolean add(String key, String value) {
        if (key == null || value == null || entries.containsKey(key)) {
            return false;
        }
        entries.put(key, value);
        trim();
        return true;
    }

    public synchronized boolean update(String key, String value) {
        if (key == null || value == null || !entries.containsKey(key)) {
            return false;
        }
        entries.put(key, value);
        return true;
    }

    public synchronized boolean remove(String key) {
        return key != null && entries.remove(key) != null;
    }

    public synchronized boolean clear() {
        entries.clear();
        return true;
    }

    public synchronized String getValue(String key) {
        return key == null ? null : entries.get(key);
    }

    public synchronized boolean isExist(String key) {
        return key != null && entries.containsKey(key);
    }

    public synchronized int getAll(Bundle bundle) {
        List<String> keys = new ArrayList<String>(entries.keySet());
        Collections.reverse(keys);
        if (bundle != null) {
            bundle.putStringArray("rstString", keys.toArray(new String[0]));
        }
        return keys.size();
    }

    /** Keys that contain the given text, newest first, at most count of them (all when count <= 0). */
    public synchronized int getRelations(String text, Bundle bundle, int count) {
        List<String> keys = new ArrayList<String>();
        List<String> all = new ArrayList<String>(entries.keySet());
        Collections.reverse(all);
        for (String k : all) {
            if (text == null || k.contains(text)) {
                keys.add(k);
                if (count > 0 && keys.size() >= count) {
                    break;
                }
            }
        }
        if (bundle != null) {
            bundle.putStringArray("rstString", keys.toArray(new String[0]));
        }
        return keys.size();
    }

    public synchronized boolean saveCache() {
        if (file == null || !cacheOpen) {
            return false;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    public synchronized boolean closeCache() {
        boolean saved = saveCache();
        cacheOpen = false;
        return saved;
    }

    public synchronized boolean resumeCache() {
        cacheOpen = true;
        return true;
    }

    public synchronized void release() {
        saveCache();
        entries.clear();
    }

    private void trim() {
        if (!fifo || maxCount <= 0) {
            return;
        }
        Iterator<String> it = entries.keySet().iterator();
        while (entries.size() > maxCount && it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    private static String readFile(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
