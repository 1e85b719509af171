/*
 * Stand-in for the hot-patch library's patch utilities. No patch is ever found: the loaded patch
 * version is null, the patch server is not asked, downloads fail and no patch verifies. The file
 * helpers do their plain work.
 */
package com.baidu.needle.loader.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.needle.loader.patch.ConfigStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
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

    public static String requestPatchInfo(Context context, String cuid, String flavor) {
        return null;
    }

    public static boolean download(String url, String path) {
        return false;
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
