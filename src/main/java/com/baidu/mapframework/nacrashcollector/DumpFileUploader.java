/*
 * Posts zipped dump files as multipart uploads and remembers which ones failed so they can be
 * retried later. upload() loads the persisted set of failed paths from SharedPreferences, merges
 * the given files and those paths into a de-duplicated pending queue, and posts each pending path
 * when the network mode allows it. Each post carries an UploaderResHandler that, when a response
 * arrives, removes the path from the queue, adds it to or removes it from the failed set, persists
 * that set and forwards the result to the UploaderListener. The pendingFiles queue serves as the
 * lock for these changes.
 */
package com.baidu.mapframework.nacrashcollector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.android.common.util.CommonParam;
import com.baidu.mapframework.commonlib.asynchttp.RequestParams;
import com.baidu.mapframework.commonlib.asynchttp.SyncHttpClient;
import com.baidu.mapframework.commonlib.asynchttp.TextHttpResponseHandler;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.Header;

/**
 * 使用Ulog对dump文件进行奔溃上传
 */
class DumpFileUploader {
    private static final int MAX_CONNECTIONS = 3;   // 最大并发3个
    private static final int MAX_RETRIES = 2;       // 重试2次
    private static final int TIMEOUT_MS = 3000;     // 超时3秒
    private static final String PREFS_NAME = "nacrash_uploader";
    private static final String FAILED_FILES_KEY = "failed_files";

    private SyncHttpClient httpClient;
    /**
     * Holds absolute paths. It is the monitor in upload and in both response callbacks, and a
     * contains check runs before each add to keep out duplicates.
     */
    private final ConcurrentLinkedQueue<String> pendingFiles = new ConcurrentLinkedQueue<String>();
    /**
     * Replaced entirely from SharedPreferences at the start of every upload call, so an entry
     * survives between calls only if saveFailedFiles stored it.
     */
    private Set<String> failedFiles = new HashSet<>();    // 上传失败的，需要重试

    private UploaderListener listener;
    private NaCrashCollector.Option option;
    private Context context;

    public interface UploaderListener {
        void onUploadSuccess(String fileName, String msg);
        void onUploadFailure(String fileName, String msg);
    }

    /**
     * 封装post
     */
    private static final class ReqParams {
        public static final String POST_KEY_DATA = "datafile";
        public static final String POST_KEY_OS = "";
        public static final String POST_KEY_VERSION = "version";
        public static final String POST_KEY_SV = "";
        public static final String POST_KEY_VERTIME = "vertime";
        public static final String POST_KEY_CUID = "cuid";
        public static final String POST_KEY_IM = "";
        public static final String POST_KEY_VER = "";
        public static final String POST_KEY_PD = "";
        public static final String POST_KEY_MB = "";

        public static final String POST_VALUE_VERSION_DEF = "";
        public static final String POST_VALUE_OS_DEF = "android";
        public static final String POST_VALUE_CUID_DEF = "";
        public static final String POST_VALUE_VERTIME_DEF = "";
        public static final String POST_VALUE_IM_DEF = "";
        public static final String POST_VALUE_VER_DEF = "2";
        public static final String POST_VALUE_PD_DEF = "map";
    }

    // 接口地址
    private static final String ULOG_URL = UrlProviderFactory.getUrlProvider().getUlogUrl() + "";

    public DumpFileUploader(UploaderListener listener) {
        this.listener = listener;
        context = AppContext.getContext();
    }

    /**
     * Created lazily on the first upload and then reused, with at most 3 connections and 2 retries
     * at a 3000 ms timeout.
     */
    private void initHttpClient() {
        if (httpClient == null) {
            httpClient = new SyncHttpClient();
            httpClient.setMaxConnections(MAX_CONNECTIONS);
            httpClient.setMaxRetriesAndTimeout(MAX_RETRIES, TIMEOUT_MS);
        }
    }

    public void setOption(NaCrashCollector.Option option) {
        this.option = option;
    }

    /**
     * Every form field value comes from getParamValue, so the Option set through setOption decides
     * most of them.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put(ReqParams.POST_KEY_OS, getParamValue(ReqParams.POST_KEY_OS));
        params.put(ReqParams.POST_KEY_SV, getParamValue(ReqParams.POST_KEY_SV));
        params.put(ReqParams.POST_KEY_VER, getParamValue(ReqParams.POST_KEY_VER));
        params.put(ReqParams.POST_KEY_PD, getParamValue(ReqParams.POST_KEY_PD));
        params.put(ReqParams.POST_KEY_CUID, getParamValue(ReqParams.POST_KEY_CUID));
        params.put(ReqParams.POST_KEY_VERSION, getParamValue(ReqParams.POST_KEY_VERSION));
        params.put(ReqParams.POST_KEY_MB, getParamValue(ReqParams.POST_KEY_VERSION));
        params.put(ReqParams.POST_KEY_IM, getParamValue(ReqParams.POST_KEY_IM));
        params.put(ReqParams.POST_KEY_VERTIME, getParamValue(ReqParams.POST_KEY_VERTIME));

        return params;
    }

    /**
     * With no Option set, each case falls back to a ReqParams default, and the CUID is looked up
     * from CommonParam only once an Option exists. Unknown keys yield an empty value.
     */
    private String getParamValue(String key) {
        String ret;

        switch (key) {
            case ReqParams.POST_KEY_VERSION:
                ret = option != null ? option.version : ReqParams.POST_VALUE_VERSION_DEF;
                break;
            case "os":
                ret = option != null ? option.os : ReqParams.POST_VALUE_OS_DEF;
                break;
            case ReqParams.POST_KEY_CUID:
                ret = option != null ? CommonParam.getCUID(context) : ReqParams.POST_VALUE_CUID_DEF;
                break;
            case ReqParams.POST_KEY_VERTIME:
                ret = getVersionTime();
                break;
            case "im":
                ret = ReqParams.POST_VALUE_IM_DEF;
                break;
            case "pd":
                ret = option != null ? option.product : ReqParams.POST_VALUE_PD_DEF;
                break;
            case "sv":
                ret = option != null ? option.version : ReqParams.POST_VALUE_VERSION_DEF;
                break;
            case "mb":
                ret = option != null ? option.mb : ReqParams.POST_VALUE_OS_DEF;
                break;
            case "ver":
                ret = ReqParams.POST_VALUE_VER_DEF;
                break;
            default:
                ret = "";
        }

        return ret;
    }

    private String getVersionTime() {
        final String TIME = "";

        return TIME;
    }

    /**
     * Returns false without posting when the file is gone, and drops that path from the persisted
     * failed set so it is not retried. Otherwise it posts and returns true; the real outcome
     * arrives in UploaderResHandler.
     */
    private boolean uploadFile(String filePath) {
        initHttpClient();

        // 1. build params
        Map<String, String> params = buildParams();

        // 2. append other file param
        RequestParams reqParams = new RequestParams(params);
        File uploadFile = new File(filePath);
        try {
            if (uploadFile.exists()) {
                reqParams.put(ReqParams.POST_KEY_DATA, uploadFile, "application/octet-stream");
            } else {
                throw new FileNotFoundException();
            }
        } catch (FileNotFoundException e) {
            if (failedFiles.contains(uploadFile.getAbsolutePath())) {
                failedFiles.remove(uploadFile.getAbsolutePath());
                saveFailedFiles();
            }
            return false;
        }

        // 3. post upload request
        httpClient.post(ULOG_URL, reqParams, new UploaderResHandler(filePath));

        return true;
    }

    /**
     * 上传指定的文件列表
     * @param files
     */
    public boolean upload(File[] files) {
        // Null or empty input returns false and skips retrying any previously failed files as
        // well.
        if (files == null || files.length == 0) {
            return false;
        }

        // Paths whose files no longer exist have already been dropped by loadFailedFiles.
        failedFiles = loadFailedFiles();

        synchronized (pendingFiles) {
            for (File f : files) {
                if (!pendingFiles.contains(f.getAbsolutePath())) {
                    pendingFiles.add(f.getAbsolutePath());
                }
            }

            // 加入失败列表中，等待重新上传
            for (String f : failedFiles) {
                if (!pendingFiles.contains(f)) {
                    pendingFiles.add(f);
                }
            }

            // Runs while holding the pendingFiles lock, so another upload call cannot add entries
            // in the meantime.
            uploadPending();
        }

        return true;
    }

    private void uploadPending() {
        // 获取网络状态，仅在网络类型为1、3、4时上传
        int curNet = Integer.valueOf(NetworkUtil.getCurrentNetMode(context));
        if (curNet == 1 ||
                curNet == 3 ||
                curNet == 4) {
            // The iterator of a ConcurrentLinkedQueue is weakly consistent, so response handlers
            // that remove paths during this loop do not make it throw.
            Iterator<String> it= pendingFiles.iterator();
            while(it.hasNext()){
                uploadFile(it.next());
            }
        }
    }

    /**
     * 处理上传响应
     */
    private class UploaderResHandler extends TextHttpResponseHandler {
        /**
         * Absolute path of the posted file, used as the key that is removed from both the queue
         * and the failed set.
         */
        private String filePath;

        public UploaderResHandler(String fileName) {
            this.filePath = fileName;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            System.out.println("UploaderResHandler-onSuccess-" + responseString);

            synchronized (pendingFiles) {
                pendingFiles.remove(filePath);
                failedFiles.remove(filePath);
            }
            // Persisting after the removal means a file that uploaded successfully is not queued
            // again by the next upload call.
            saveFailedFiles();

            if (listener != null) {
                listener.onUploadSuccess(filePath, responseString);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            System.out.println("UploaderResHandler-onFailure-" + responseString);

            // The path is added to the failed set and persisted, so the next upload call queues it
            // again as long as the file still exists.
            failedFiles.add(filePath);
            synchronized (pendingFiles) {
                pendingFiles.remove(filePath);
            }
            saveFailedFiles();

            if (listener != null) {
                listener.onUploadFailure(filePath, responseString);
            }
        }
    }

    @SuppressLint("NewApi")
    private void saveFailedFiles() {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // An empty set removes the key instead of storing an empty set; loadFailedFiles then
            // falls back to its own empty default.
            if (failedFiles.size() > 0) {
                editor.putStringSet(FAILED_FILES_KEY, failedFiles);
                editor.apply();
            } else {
                editor.remove(FAILED_FILES_KEY);
                editor.apply();
            }
        }
    }

    @SuppressLint("NewApi")
    private Set<String> loadFailedFiles() {
        Set<String> ret = new HashSet<>();

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            // 复制一份，SharedPreferences返回的集合不可修改
            ret = new HashSet<>(sp.getStringSet(FAILED_FILES_KEY, ret));
        }

        // 移除不存在的文件
        ArrayList<String> del = new ArrayList<>();
        for (String f : ret) {
            File file = new File(f);
            // For example, a stored path whose zip has since been moved to the backup directory or
            // deleted is dropped here and not queued again.
            if (!file.exists()) {
                del.add(f);
            }
        }
        ret.removeAll(del);

        return ret;
    }
}
