/*
 * Provides two stateless file helpers. The first lists a directory's files that have a given
 * suffix, sorted newest first. The second writes a single file into a new zip archive that holds
 * exactly one entry.
 */
package com.baidu.mapframework.nacrashcollector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the dump processor and backup.
 */
final class IoUtils {

    private IoUtils() {
    }

    /**
     * The files in dirPath whose names end with suffix, newest first; null when the directory
     * cannot be listed.
     */
    static File[] getLastModifiedFiles(String dirPath, final String suffix) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File d, String name) {
                // The match uses endsWith, so it is case-sensitive.
                return name.endsWith(suffix);
            }
        });
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are compared in reverse, so the order is descending: a file
                    // modified at 200 sorts before one modified at 100. Long.compare avoids the
                    // overflow that subtracting the two values could cause.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
        }
        return files;
    }

    /**
     * Zips the one file srcPath into destPath. Returns false when anything fails.
     */
    static boolean zipFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        ZipOutputStream out = null;
        FileInputStream in = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(destPath));
            // The entry is named only by the file's name, so the archive holds no directory path.
            out.putNextEntry(new ZipEntry(src.getName()));
            in = new FileInputStream(src);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.closeEntry();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closing out writes the end of the archive, so destPath is a complete zip only after
            // this block has run.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
