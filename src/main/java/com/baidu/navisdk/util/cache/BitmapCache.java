/*
 * Keeps recently used bitmaps in a bounded memory LRU and can also write them as PNG files under a
 * cache directory. Callers build a file-path key from a URL with getKey, then pass that key to
 * get, put and store. store puts the bitmap in memory first and then writes it to a file at that
 * same path, so one string serves as both the memory key and the file path. clear empties only
 * memory and leaves the files on disk.
 */
package com.baidu.navisdk.util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * 图片缓存：内存中保留最近使用的 maxCount 张，store 另存到缓存目录。
 */
public class BitmapCache {

    private final String cacheDir;

    private final LruCache<Object, Bitmap> memory;

    public BitmapCache(String cacheDir, int maxCount) {
        this.cacheDir = cacheDir;
        // LruCache counts each entry as one unit by default, so the limit is an entry count.
        // Math.max turns a maxCount of 0 or below into 1, because LruCache rejects a size that is
        // not positive.
        this.memory = new LruCache<Object, Bitmap>(Math.max(1, maxCount));
    }

    /**
     * url 对应的缓存文件路径
     */
    public String getKey(String url) {
        // The file name is the 32-digit lowercase hex MD5 of the URL, so any URL maps to a
        // fixed-length name that contains no path separators.
        return cacheDir + File.separator + md5(url);
    }

    public Bitmap get(Object key) {
        return key == null ? null : memory.get(key);
    }

    public void put(Object key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memory.put(key, bitmap);
        }
    }

    /**
     * 放入内存并写入 key 所指的文件
     */
    public void store(String key, Bitmap bitmap) {
        put(key, bitmap);
        if (key == null || bitmap == null) {
            return;
        }
        // The key itself is used as the file path, and any missing parent directories are created
        // first.
        File file = new File(key);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write removes the partial file, so a later read does not find a truncated
            // image.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public void clear() {
        memory.evictAll();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Each byte is masked to the range 0..255 and printed as two hex digits. For
                // example, -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal hashCode of the URL becomes the name
            // instead.
            return String.valueOf(s.hashCode());
        }
    }
}
