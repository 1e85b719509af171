/*
 * Keeps an in-memory index of the cache files in the app's weather directory, keyed by city id,
 * together with their total byte size and count. put either writes a new file or rewrites an
 * existing city's file. It then calls reload, which rebuilds the whole index from disk and, once
 * ten or more entries exist, deletes the one with the oldest modify time. The index reflects the
 * directory only as of the last reload.
 */
package com.baidu.baidumaps.weather.cache;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PageCache {

    private Map<Integer, CacheEntry> entries;
    private Context context;
    private long totalSize;
    private int count;

    /**
     * A null context leaves context and entries unset, so getCacheDir returns null and no files
     * are read.
     */
    public PageCache(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.entries = new HashMap<>();
            reload();
        }
    }

    public void reload() {
        File rootFileDir = getCacheDir();
        if (rootFileDir != null) {
            entries.clear();
            totalSize = 0;
            count = 0;
            CacheEntry model;
            File[] files = rootFileDir.listFiles();
            // If two files carry the same city id, the later one in listing order replaces the
            // earlier in the map, but both still add to totalSize and count. Files whose header
            // cannot be read add to neither.
            for (File file : files) {
                model = CacheFileUtil.readEntry(file);
                if (model != null) {
                    entries.put(model.getCityId(), model);
                }
                if (model != null && model.getFile() != null) {
                    totalSize += model.getFile().length();
                    count++;
                }
            }
            evictOldest();
        }
    }

    /**
     * 缓存达到 10 条时，删除最久未修改的一条。
     */
    private void evictOldest() {
        // Removes at most one entry per call, so ten entries become nine. When modify times tie,
        // the first key met in map order is removed, since the comparison is strict.
        if (entries.size() >= 10) {
            CacheEntry model;
            long min = Long.MAX_VALUE;
            int saveKey = Integer.MIN_VALUE;
            for (Integer k : entries.keySet()) {
                model = entries.get(k);
                if (min > model.getModifyTime()) {
                    saveKey = k;
                    min = model.getModifyTime();
                }
            }
            if (Integer.MIN_VALUE != saveKey) {
                model = entries.get(saveKey);
                if (model != null) {
                    if (model.getFile() != null) {
                        totalSize -= model.getFile().length();
                        count--;
                    }
                    CacheFileUtil.deleteFile(model.getFile());
                }
                entries.remove(saveKey);
            }
        }
    }

    /**
     * Creates the subdirectory on first use. Returns null if there is no context, no files
     * directory, or the directory cannot be made.
     */
    public File getCacheDir() {
        File rootFile = null;
        if (this.context != null) {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                rootFile = new File(filesDir, "BMAWeather");
                if (!rootFile.exists() && !rootFile.mkdirs()) {
                    rootFile = null;
                }
            }
        }
        return rootFile;
    }

    /**
     * The reload afterwards picks up the new file, or the rewritten modify time of an existing
     * one, and may evict the oldest entry.
     */
    public void put(int city, String data) {
        if (!entries.containsKey(city)) {
            writeNewEntry(city, data);
        } else {
            updateEntry(entries.get(city), data);
        }
        reload();
    }

    private void writeNewEntry(int city, String data) {
        File rootFile = getCacheDir();
        if (rootFile != null) {
            // The file is named after the current millisecond time; the city id lives only in its
            // header.
            File file = new File(rootFile, System.currentTimeMillis() + "");
            CacheFileUtil.writeEntry(file, city, data);
        }
    }

    private void updateEntry(CacheEntry model, String data) {
       CacheFileUtil.overwriteData(model, data);
    }

    public CacheEntry getEntry(int city) {
        return !entries.containsKey(city) ? null : entries.get(city);
    }

    public long getTotalSize() {
        return totalSize;
    }
}
