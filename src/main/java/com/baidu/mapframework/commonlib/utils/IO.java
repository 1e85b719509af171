/*
 * Static file helpers built on one buffered copy loop: readFile and copyFile stream through copy,
 * copyDirectory builds on copyFile, and moveFile falls back to copyFile when a rename fails.
 * Streams are closed with IOUitls.closeQuietly in finally blocks, so an error while closing never
 * replaces the result or the first exception. Methods returning a boolean turn failures into
 * false; the others throw IOException.
 */
package com.baidu.mapframework.commonlib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and directory operations.
 */
public class IO {

    private static final int BUFFER_SIZE = 8192;

    /** The file's bytes. */
    public static byte[] readFile(File file) throws IOException {
        // Declared outside the try so the finally block can close it; it stays null when opening
        // fails, which closeQuietly accepts.
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            IOUitls.closeQuietly(in);
        }
    }

    /**
     * Replaces any existing content; missing parent directories are made first so a file can be
     * written into a fresh path, and an IOException gives false instead of throwing.
     */
    static boolean writeFile(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUitls.closeQuietly(out);
        }
    }

    /**
     * Copies until read returns -1; neither stream is closed here, which stays with the caller.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        // An existing parent is reused; only a parent that is missing and cannot be made fails,
        // before any stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
        } finally {
            IOUitls.closeQuietly(in);
            IOUitls.closeQuietly(out);
        }
    }

    /** Copies the directory with everything in it to dest. */
    public static void copyDirectory(File src, File dest) throws IOException {
        if (src == null || !src.isDirectory()) {
            throw new IOException("not a directory: " + src);
        }
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        File[] children = src.listFiles();
        // listFiles gives null when the listing fails; dest has already been made, so the copy
        // ends as an empty directory.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, target);
            } else {
                copyFile(child, target);
            }
        }
    }

    /** Deletes the directory with everything in it. */
    public static void deleteDirectory(File dir) throws IOException {
        if (dir == null || !dir.exists()) {
            return;
        }
        // Children are removed first because File.delete refuses a non-empty directory; the first
        // entry that cannot be deleted stops the walk and leaves the rest in place.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else if (!child.delete()) {
                    throw new IOException("cannot delete " + child);
                }
            }
        }
        if (!dir.delete()) {
            throw new IOException("cannot delete " + dir);
        }
    }

    /** Deletes a file or a directory tree; false when something stayed. */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
                deleteDirectory(file);
                return true;
            }
            return file.delete();
        } catch (IOException e) {
            return false;
        }
    }

    /** Moves the file, copying it when a rename is not possible. */
    public static void moveFile(File src, File dest) throws IOException {
        if (dest.exists()) {
            throw new IOException("destination exists: " + dest);
        }
        // A rename is tried first; when it fails (for example across file systems) the file is
        // copied and the source deleted.
        if (src.renameTo(dest)) {
            return;
        }
        copyFile(src, dest);
        // If the source cannot be removed, the copy is deleted again so the file is not left in
        // two places, and the move throws.
        if (!src.delete()) {
            dest.delete();
            throw new IOException("cannot delete " + src + " after copying");
        }
    }
}
