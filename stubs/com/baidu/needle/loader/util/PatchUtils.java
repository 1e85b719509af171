/*
 * Stand-in for the hot-patch library's patch utilities. No patch is ever loaded: the loaded patch
 * version is null and no patch verifies. The patch server asked is the one set with setServer (the
 * local replacement server); without one it is not asked. Downloads and the file helpers do their
 * plain work.
 */
package com.baidu.needle.loader.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.needle.loader.patch.ConfigStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PatchUtils {

    public static String getPatchVersion(ClassLoader loader) {
        return null;
    }

    public static boolean needFingerprintCheck() {
        return true;
    }

    public static boolean isNewerConfig(ConfigStore.ComPatchConfig current, ConfigStore.ComPatchConfig next) {
        if (next == null || next.version == null) {
            return false;
        }
        return current == null || current.version == null || current.version.compareTo(next.version) < 0;
    }

    public static boolean isValidConfig(ConfigStore.PatchConfig config) {
        return config != null;
    }

    public static boolean verifyPatch(Context context, ConfigStore.ComPatchConfig current,
                                      ConfigStore.PatchConfig config, Intent resultIntent, String flavor) {
        return false;
    }

    private static volatile String sServer;

    /** Points the patch requests at this patch server URL (the local replacement). */
    public static void setServer(String url) {
        sServer = url;
    }

    /** The patch server's answer for this device (cuid given URL-encoded), or null. */
    public static String requestPatchInfo(Context context, String cuid, String flavor) {
        if (sServer == null) {
            return null;
        }
        try {
            String url = sServer + "?cuid=" + cuid
                    + (flavor == null ? "" : "&flavor=" + URLEncoder.encode(flavor, "UTF-8"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!fetch(url, out)) {
                return null;
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean download(String url, String path) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                return fetch(url, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean fetch(String url, OutputStream out) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return false;
            }
            FileUtils.copy(conn.getInputStream(), out);
            return true;
        } finally {
            conn.disconnect();
        }
    }

    public static boolean isArtVm() {
        String vm = System.getProperty("java.vm.version");
        return vm != null && vm.startsWith("2");
    }

    public static String getOptimizedPath(File dexFile, File optDir) {
        String name = dexFile.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return optDir.getAbsolutePath() + File.separator + name + ".dex";
    }

    public static void delete(File file) {
        deleteFile(file);
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void unzip(File zip, String destDir) throws Exception {
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                FileUtils.copy(in, new FileOutputStream(out));
            }
        } finally {
            zipFile.close();
        }
    }
}
