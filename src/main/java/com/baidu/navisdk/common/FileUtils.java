/*
 * Deletes recursively, removing children depth-first before their directory, because a directory
 * must be empty to be deleted.
 */
package com.baidu.navisdk.common;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String path) throws IOException {
        // A null path is ignored without error.
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) throws IOException {
        if (file.isDirectory()) {
            // listFiles returns null for a directory that cannot be read; its children are then
            // skipped and only the directory delete is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // A failed delete that leaves nothing behind still counts as success. Only a file that
        // still exists raises IOException, which stops the walk.
        if (!file.delete() && file.exists()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
