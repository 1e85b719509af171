/*
 * Static helpers used when installing packaged components: logging through LogUtil2, directory
 * creation and recursive deletion, stream copying, reading or unpacking zip archives and comparing
 * dotted version strings. Both zip methods open the ZipFile themselves and close it in finally,
 * with copy doing the byte transfer. unzip checks each entry's canonical target path against the
 * destination root before writing anything for it.
 */
package com.baidu.mapframework.component;

import android.net.Uri;

import com.baidu.platform.comapi.util.LogUtil2;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File, zip and version helpers of the component loader.
 */
public class ComponentUtils {

    private static final String TAG = "Component";
    private static final String ASSET_SCHEME = "assets";

    public static void log(String msg) {
        LogUtil2.log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable e) {
        LogUtil2.logException(tag, msg, e);
    }

    /** A package shipped in the app's assets: assets://dir/name.apk. */
    public static boolean isAssetUri(Uri uri) {
        // True only for a non-null URI whose scheme is exactly "assets"; a null URI gives false.
        return uri != null && ASSET_SCHEME.equals(uri.getScheme());
    }

    /**
     * Makes the directories a path needs (its parents) and gives the path back; the path itself
     * is made by whoever writes it (makeDirs for a directory).
     */
    public static File createDir(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    public static void makeDirs(File dir) throws IOException {
        // An existing directory passes unchanged; a path that is missing and cannot be created
        // throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("mkdirs failed: " + dir);
        }
    }

    /** Deletes a file or a whole directory; FileNotFoundException when there is none. */
    public static void delete(File file) throws IOException {
        // A missing path is an error here rather than a no-op.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        // Children go first, since File.delete fails on a non-empty directory; the first failure
        // throws and leaves the remaining entries.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("delete failed: " + file);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Flushes the output but closes neither stream; both stay owned by the caller.
        out.flush();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /** The bytes of one entry of the zip; FileNotFoundException when it has none by that name. */
    public static byte[] readZipEntry(File zip, String name) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            ZipEntry entry = zipFile.getEntry(name);
            // The throw still passes through the outer finally, so the zip is closed when the
            // entry is missing.
            if (entry == null) {
                throw new FileNotFoundException(name + " in " + zip);
            }
            InputStream in = zipFile.getInputStream(entry);
            try {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                copy(in, out);
                return out.toByteArray();
            } finally {
                close(in);
            }
        } finally {
            zipFile.close();
        }
    }

    /** Unpacks every entry of the zip under dir; entries that would land outside dir are refused. */
    public static void unzip(File zip, File dir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            // The trailing separator makes the prefix test exact: with dir /data/com, an entry
            // resolving to /data/com2/x does not start with "/data/com/" and is refused.
            String root = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                // getCanonicalPath resolves "..", so an entry named "../x" lands beside dir and
                // throws; entries already written before it stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    makeDirs(target);
                    continue;
                }
                // A file entry can come without a directory entry for its folder, so the parent is
                // made first.
                makeDirs(target.getParentFile());
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(in, out);
                } finally {
                    close(in);
                    close(out);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /** Compares dotted versions part by part as numbers: "6.1.0" > "6.0.1"; missing parts are 0. */
    public static int compareVersion(String a, String b) {
        // Examples: "6.1" against "6.1.0" gives 0, since the missing part counts as 0; "6.10"
        // against "6.9" gives 1, because 10 and 9 are compared as numbers, not as text.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0;
            int vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Surrounding spaces are trimmed; a part that is still not an integer, such as "1beta", counts
     * as 0, so "6.a" equals "6.0".
     */
    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
