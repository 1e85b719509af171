/*
 * Singleton that connects native crash capture to the dump pipeline. init stores the app context
 * and sets up the dump directory under the cache dir and the backup directory under the files dir.
 * start and stop call into the native library that is loaded when the class loads, and link errors
 * are ignored. process() runs DumpFileProcessor: its start callback here purges expired backups,
 * its success callback hands the resulting .zip files to DumpFileUploader, and each successful
 * upload then moves its zip into the backup directory. fromJNI sends an upload broadcast, reports
 * the crash and writes thread information.
 */
package com.baidu.mapframework.nacrashcollector;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.safemode.SafeModeManager;

import java.io.File;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;

/**
 * 奔溃上传服务
 * 这是一个单例，注册Dump处理和上传的监听
 */
public class NaCrashCollector implements DumpFileProcessor.DumpFileProcessListener, DumpFileUploader.UploaderListener {
    static {
        // A missing library is swallowed here; the native calls then throw UnsatisfiedLinkError,
        // which start and stop catch.
        try {
            System.loadLibrary("baidumap_breakpad");
        } catch (UnsatisfiedLinkError error) {
        }
    }

    /**
     * dumpDir, crashInfo and appContext are static so that the static fromJNI path can reach them
     * without the instance.
     */
    private static String dumpDir;
    private DumpFileProcessor processor;
    private DumpFileBackup backup;
    private DumpFileUploader uploader;
    private Option option;
    private static NaCrashInfo crashInfo;
    private static Context appContext;
    private NACrashLog crashLog;

    public interface NaCrashInfo {

        String onExtraInfo();
    }

    public static class Option {
        String version;
        String os;
        String sdk;
        String product;
        String mb;

        public Option() {

        }

        /**
         * 设置Version
         * @param version
         * @return
         */
        public Option version(String version) {
            this.version = version;

            return this;
        }

        /**
         * 设置操作系统
         * @param os
         * @return
         */
        public Option os(String os) {
            this.os = os;

            return this;
        }

        /**
         * 设置SDK版本
         * @param sdk
         * @return
         */
        public Option sdk(String sdk) {
            this.sdk = sdk;

            return this;
        }

        /**
         * 设置产品
         * @param product
         * @return
         */
        public Option product(String product) {
            this.product = product;

            return this;
        }

        /**
         * 设置Mb
         * @param mb
         * @return
         */
        public Option mb(String mb) {
            this.mb = mb;

            return this;
        }
    }
    private static final class Holder {
        /**
         * Built on the first getInstance call through holder-class initialization, which the JVM
         * runs once and in a thread-safe way.
         */
        private static final NaCrashCollector instance = new NaCrashCollector();
    }

    /**
     * 获取单例
     * @return
     */
    public static NaCrashCollector getInstance() {
        return Holder.instance;
    }

    private NaCrashCollector() {
        processor = new DumpFileProcessor();
        backup = new DumpFileBackup();
        uploader = new DumpFileUploader(this);
        // Originals are deleted after zipping, so the dump directory keeps mainly the .zip files
        // that still await upload.
        processor.setDeleteWhenProcessed(true);
        processor.setProcessListener(this);
    }

    /**
     * 使用缓存目录下的dump目录和files目录下的备份目录
     */
    public void init(Context context) {
        // Must run before setBackupDir, which reads appContext.
        appContext = context;
        File cacheDir = context.getCacheDir();
        File dumpDir = new File(cacheDir, "dump");
        File backupDir = new File(context.getFilesDir(), ".dump_backup");
        setDumpFileDir(dumpDir.getAbsolutePath());
        setBackupDir(backupDir.getAbsolutePath());
    }

    /**
     * 设置参数
     * @param option
     */
    public void setOption(Option option) {
        this.option = option;
        uploader.setOption(this.option);
    }

    /**
     * 设置Crash infomation extra info
     * @param info
     */
    public void setCrashInfo(NaCrashInfo info) {
        this.crashInfo = info;
    }

    /**
     * 设置Dump文件存放路径
     * @param fileDir
     */
    public void setDumpFileDir(String fileDir) {
        this.dumpDir = fileDir;
        File dumpDir = new File(fileDir);
        if (!dumpDir.exists()) {
            dumpDir.mkdirs();
        }

        processor.setDumpFileDirPath(this.dumpDir);
    }

    /**
     * 设置dump备份文件目录
     * @param fileDir
     */
    public void setBackupDir(String fileDir) {
        // Creates the .dump_backup directory under the app files dir if it is missing, whatever
        // fileDir is; fileDir itself is only passed on to DumpFileBackup.
        File backupDir = new File(appContext.getFilesDir(), ".dump_backup");
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }

        backup.setBackupDir(fileDir);
    }

    /**
     * 开启Crash collector
     */
    public void start() {
        // 调用native开启监听
        try {
            // dumpDir stays null until setDumpFileDir or init has run.
            nativeStart(this.dumpDir);
        } catch (UnsatisfiedLinkError error) {

        }
    }

    /**
     * 执行文件的压缩处理操作
     */
    public boolean process() {
        return processor.process();
    }

    public File[] getOriginalDumpFiles() {
        return processor.getOriginalDumpFiles();
    }

    /**
     * 结束监听
     */
    public void stop() {
        // 令native停止监听
        try {
            nativeStop();
        } catch (UnsatisfiedLinkError error) {

        }
    }

    public void testCrash() {
    }

    /**
     * 通知进程内，执行一次处理和上传
     * @param context
     */
    public static void notifyToUpload(Context context) {
        if (context != null) {
            // The broadcast is limited to this app's package, and its action string is what a
            // receiver must register for.
            Intent intent = new Intent("com.baidu.nacrash.upload");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * 从压缩后的文件列表中获取要上传的文件
     */
    private void uploadProcessedFiles() {
        // Lists the .zip files in the dump directory, which also includes zips left from earlier
        // runs whose upload did not succeed.
        File[] files = processor.getProcessedFiles();
        if (files != null && files.length > 0) {
            uploader.upload(files);
        }
    }

    @Override
    public void onProcessStart() {
        // 删除过期的备份
        backup.deleteExpiredFiles();
    }

    @Override
    public void onProcessError(String errFileName) {

    }

    @Override
    public void onProcessSuccess() {
        // 执行上传
        uploadProcessedFiles();
    }

    private void writeCrashLog() {
        if (crashLog == null) {
            crashLog = new NACrashLog();
        }
        crashLog.addCrashLog();
    }

    /**
     * native回调
     * 通知上传，记录崩溃，并写入线程信息
     * @param threadName
     */
    public static void fromJNI( String threadName) {
        Log.d("NaCrash", "fromJNI:" +threadName);
        try {
            Log.d("NaCrash", "notifyToUpload");
            // The steps run in order inside one try, so an exception in an earlier step skips the
            // later ones and is swallowed.
            notifyToUpload(appContext);
            Log.d("NaCrash", "crashRecord");
            SafeModeManager.reportCrash();
            Log.d("NaCrash", "thread info write");
            writeThreadInfo(threadName);
        } catch(Exception ex) {

        }
        Log.d("NaCrash", "fromJNI end");
    }

    private static void writeThreadInfo(String threadName) {
        Log.d("NaCrash", "writeThreadInfo start");
        File file = null;
        PrintWriter writer = null;
        try {
            // The file is deleted and created again so that it holds only the information from the
            // latest crash.
            file = new File(dumpDir + "/" + "log.tmp");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Log.d("NaCrash", "writeThreadInfo create");
            writer = new PrintWriter(file);
            if (crashInfo != null) {
                writer.append("$$" + crashInfo.onExtraInfo() +"\n");
            }

            Log.d("NaCrash", "writeThreadInfo write");
            // 尝试查找线程
            if (!TextUtils.isEmpty(threadName)) {
                Map<Thread, StackTraceElement[]> allThreads = Thread.getAllStackTraces();
                if (allThreads == null || allThreads.size() == 0) {
                    // Returning here still runs the finally block, which closes the writer, so the
                    // file holds only the extra-info line.
                    return;
                }
                Set<Thread> listThreads = Thread.getAllStackTraces().keySet();
                Thread curThread = null;
                Log.d("NaCrash", "writeThreadInfo thread");
                if (listThreads != null && listThreads.size() > 0) {
                    Thread[] threads = listThreads.toArray(new Thread[listThreads.size()]);
                    // 找到线程
                    for (Thread t : threads) {
                        Log.d("NaCrash", "threadName: "+ t.getName());
                        // The last matching thread in iteration order wins. For example,
                        // threadName "Render" matches a thread named "GLRender-1" by containment,
                        // and the name ".baidu.BaiduMap" selects the main thread.
                        if (t.getName().equals(threadName)
                                || t.getName().contains(threadName)
                                || ".baidu.BaiduMap".equals(threadName) && "main".equals(t.getName())) {
                            curThread = t;
                        }
                    }

                    // 写入线程堆栈
                    writer.append("$$threadName: " + threadName + ", thread: " + curThread + "\n");
                    if (curThread != null) {
                        StackTraceElement[] stackTrace = curThread.getStackTrace();

                        for (StackTraceElement st : stackTrace) {
                            writer.append("$$" + st.toString()+"\n");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            Log.d("NaCrash", "writeThreadInfo end");
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void onUploadSuccess(final String fileName, final String msg) {
        Log.d("NaCrash", "NaCrashCollector-onUploadSuccess-"+fileName +" msg:"+msg);
        // 将文件移动到备份目录中
        File dumpFile = new File(fileName);
        // Moves the uploaded zip into the backup directory, which keeps it out of later
        // getProcessedFiles listings until deleteExpiredFiles removes it.
        backup.moveFilesToBackup(new File[]{dumpFile});
    }

    @Override
    public void onUploadFailure(String fileName, String msg) {
        Log.d("NaCrash", "NaCrashCollector-onUploadFailure-"+fileName +" msg:"+msg);
    }

    /**
     * 本地方法，启动dump监控
     * @param path
     */
    public native void nativeStart(String path);

    /**
     * 停止dump监控
     */
    public native void nativeStop();

    /**
     * 触发测试崩溃
     */
    public native void nativeTriggerCrash();
}
