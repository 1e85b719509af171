/*
 * Turns each file found in the dump directory into a sibling .zip, optionally deletes the
 * original, and reports progress to a listener. process() first fires onProcessStart, zips files
 * one at a time, stops at the first zip failure after reporting it, then fires onProcessSuccess
 * and returns true. It returns false without any callback when no directory path is set.
 * getOriginalDumpFiles and getProcessedFiles list the directory by suffix and return null when it
 * does not exist. The path must be set before the listing methods run, since they build a File
 * from it without a null check.
 */
package com.baidu.mapframework.nacrashcollector;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Dump文件处理（压缩zip），删除原始文件
 */
class DumpFileProcessor {
    public static final String PROCESSED_DUMP_SUFFIX = ".zip";
    public static final String DUMP_FILE_SUFFIX = "";

    private String dumpFileDirPath;             // dmp文件目录
    /**
     * Defaults to true in the constructor, so originals are removed unless
     * setDeleteWhenProcessed(false) is called.
     */
    private boolean deleteWhenProcessed;        // 文件处理成功后是否删除原始文件
    private DumpFileProcessListener processListener;    // listener

    public interface DumpFileProcessListener {
        /**开始处理*/
        public void onProcessStart();
        /**处理列表中的文件失败*/
        public void onProcessError(String errFileName);
        /**处理列表中的文件成功*/
        public void onProcessSuccess();
    }

    public DumpFileProcessor() {
        deleteWhenProcessed = true; // 默认处理完会删除源文件
    }

    /**
     * 设置Dump文件存放目录路径
     * @param fileDir
     */
    public void setDumpFileDirPath(String fileDir) {
        dumpFileDirPath = fileDir;
    }

    /**
     * 设置压缩后是否删除原始文件
     * @param value
     */
    public void setDeleteWhenProcessed(boolean value) {
        deleteWhenProcessed = value;
    }


    /**
     * 设置回调接口，监听列表中的文件
     * @param listener
     */
    public void setProcessListener(DumpFileProcessListener listener) {
        processListener = listener;
    }

    /**
     * 获取所有未处理的文件
     * @return
     */
    public File[] getOriginalDumpFiles() {
        File dir = new File(dumpFileDirPath);
        if (dir == null || !dir.exists()) {
            return null;
        }

        return dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(DUMP_FILE_SUFFIX);
            }
        });
    }

    /**
     * 获取所有已处理完成的文件
     * @return
     */
    public File[] getProcessedFiles() {
        File dir = new File(dumpFileDirPath);
        if (dir == null || !dir.exists()) {
            return null;
        }

        return dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(PROCESSED_DUMP_SUFFIX);
            }
        });
    }

    /**
     * 对目录中新的文件进行压缩处理
     * @return
     */
    @SuppressLint("NewApi")
    public boolean process() {

        long startTime = System.currentTimeMillis();

        if (dumpFileDirPath == null || dumpFileDirPath.isEmpty()) {
            return false;
        }

        if (processListener != null) {
            processListener.onProcessStart();
        }

        File[] lastestDumpFiles = IoUtils.getLastModifiedFiles(dumpFileDirPath, DUMP_FILE_SUFFIX);
        if (lastestDumpFiles != null) {
            for (File f : lastestDumpFiles) {
                // The zip goes next to the original with the suffix appended, e.g. dir/abc becomes
                // dir/abc.zip.
                String destPath = f.getParent() + File.separator + f.getName() + PROCESSED_DUMP_SUFFIX;
                if (!IoUtils.zipFile(f.getAbsolutePath(), destPath)) {

                    // 如果压缩失败，中断操作，并继续保留原始的dmp文件和已经压缩的文件
                    // 回调
                    if (processListener != null) {
                        processListener.onProcessError(f.getAbsolutePath());
                    }
                    // Files after the failing one are left unzipped. Control still reaches
                    // onProcessSuccess below, so zips that were already made get handed on.
                    break;
                }

                if (deleteWhenProcessed) {
                    // Runs only after a successful zip, so an original is never deleted without
                    // its archive; the result of delete is ignored.
                    f.delete();
                }
            }
        }

        // 回调
        if (processListener != null) {
            processListener.onProcessSuccess();
        }

        return true;
    }

    /**
     * 删除Dump文件目录
     * @return
     */
    private boolean deleteDumpDir() {
        File dumpFileDir = new File(dumpFileDirPath);

        return dumpFileDir.delete();
    }
}
