/*
 * Keeps the backup directory for dump zips: deleteExpiredFiles removes .zip files there whose
 * last-modified time is more than seven days old, and moveFilesToBackup moves given files into it
 * under the same name. Both return without doing anything until a backup directory has been set,
 * either through the constructor or through setBackupDir.
 */
package com.baidu.mapframework.nacrashcollector;

import android.text.TextUtils;

import com.baidu.mapframework.commonlib.utils.IO;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * 处理完成的dump文件备份
 * 1、处理完成，上传成功的文件移动到备份目录
 * 2、清除超过7天的备份
 */
class DumpFileBackup {
    private static final String ZIP_SUFFIX = ".zip";
    /**
     * 7*24*60*60*1000 = 604,800,000 ms, which still fits in int arithmetic before it is widened to
     * long.
     */
    private static final long EXPIRE_MILLIS = 7*24*60*60*1000;   // 7天时间

    private String backupDir;   // 备份目录

    DumpFileBackup() {

    }

    DumpFileBackup(@NotNull String backupDir) {
        this.backupDir = backupDir;
    }

    void setBackupDir(@NotNull String backupDir) {
        this.backupDir = backupDir;
    }

    // 清除备份目录中超过7天的文件
    void deleteExpiredFiles() {
        if (TextUtils.isEmpty(backupDir)) {
            return;
        }

        File[] curFiles = IoUtils.getLastModifiedFiles(backupDir, ZIP_SUFFIX);
        if (curFiles != null) {
            for (File f : curFiles) {
                // Age is measured against the current time at each check, so a file last modified
                // 8 days ago is deleted and one modified 6 days ago is kept.
                if (f.exists() && f.canRead() && (System.currentTimeMillis() - f.lastModified()) > EXPIRE_MILLIS) {
                    IO.deleteQuietly(f);
                }
            }
        }
    }

    void moveFilesToBackup(File[] files) {
        if (TextUtils.isEmpty(backupDir) || files == null) {
            return;
        }

        for (File f : files) {
            String destName = backupDir + File.separator + f.getName();
            try {
                // Move failures are swallowed, so a file that cannot be moved stays where it was
                // and the loop goes on with the next one.
                IO.moveFile(f, new File(destName));
            } catch (IOException e) {
            }
        }
    }
}
