/*
 * Keeps message-cache entries as files under one directory, reached through the static factory
 * create and then save and load. fileOf maps each key to a file name, so save and load of one key
 * hit the same file. Both synchronized methods lock the store instance, so a read and a write on
 * one store don't interleave.
 */
package com.baidu.mapframework.bmes;

import android.content.Context;

import com.baidu.mapframework.bmes.util.BmesLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * The message cache: one file per key in the cache directory. An entry larger than
 * BmesManager.MAX_CACHE_SIZE is not kept.
 */
final class CacheStore {

    private final File dir;

    private CacheStore(File dir) {
        this.dir = dir;
    }

    /** The cache directory of the messages, named after suffix; null without a context. */
    static File getCacheFile(Context context, String suffix) {
        return context == null ? null : new File(context.getFilesDir(), "cache" + suffix);
    }

    /** Null when there is no context or the directory can't be made. */
    static CacheStore create(Context context, File dir) {
        if (context == null || dir == null) {
            return null;
        }
        // Succeeds if the directory already exists or mkdirs creates it; otherwise no store is
        // made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new CacheStore(dir);
    }

    private File fileOf(String key) {
        // Each character outside letters, digits, underscore, dot and dash becomes an underscore,
        // so "a/b c" maps to "a_b_c" plus FILE_SUFFIX. Keys differing only in such characters
        // therefore map to the same file.
        return new File(dir, key.replaceAll("[^A-Za-z0-9_.-]", "_") + BmesManager.FILE_SUFFIX);
    }

    void save(String key, String content) {
        save(key, content == null ? null : content.getBytes(Charset.forName("UTF-8")));
    }

    synchronized void save(String key, byte[] data) {
        File file = fileOf(key);
        // A null payload clears the entry rather than writing an empty file.
        if (data == null) {
            file.delete();
            return;
        }
        // An oversized entry also deletes any older copy, so a later load returns null for this
        // key instead of earlier data.
        if (data.length > BmesManager.MAX_CACHE_SIZE) {
            BmesLog.log("cache entry too large: " + key);
            file.delete();
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            BmesLog.logException(e);
        } finally {
            close(out);
        }
    }

    /** The bytes kept under key, or null. */
    synchronized byte[] load(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1, gathering the whole file in memory
            // before returning it.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            BmesLog.logException(e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are swallowed so that the cleanup in finally never replaces the method's own
     * result.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
