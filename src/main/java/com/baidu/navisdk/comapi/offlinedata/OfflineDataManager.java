/*
 * Tracks offline-data download tasks for each province in memory and reports whether route
 * planning is set to offline. Tasks live in a SparseArray keyed by province id and are created the
 * first time a download starts. After that, status moves between downloading and paused, and a
 * finished status is never overwritten. The public task methods are synchronized on the single
 * lazily created instance, and the private setStatus relies on that lock.
 */
package com.baidu.navisdk.comapi.offlinedata;

import android.util.SparseArray;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.OfflineDataInfo;

/**
 * 导航离线数据（按省份）：下载任务的状态与算路模式。没有离线数据包可下载，
 * 任务只记录状态（1 未下载，2 下载中，4 暂停），数据在下载完成（状态 5）前都不可用。
 */
public class OfflineDataManager {

    public static final int TASK_IDLE = 1;
    public static final int TASK_DOWNLOADING = 2;
    public static final int TASK_PAUSED = 4;
    public static final int TASK_FINISHED = 5;

    /** 算路模式设置中的离线算路 */
    private static final int PLAN_MODE_OFFLINE = 2;

    private static OfflineDataManager sInstance;

    /**
     * Keyed by province id; a province has no entry until startDownloadTask is first called for
     * it.
     */
    private final SparseArray<OfflineDataInfo> tasks = new SparseArray<OfflineDataInfo>();

    public static synchronized OfflineDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new OfflineDataManager();
        }
        return sInstance;
    }

    /**
     * 省份的下载任务；还没有任务的省份为 null
     */
    public synchronized OfflineDataInfo getDataInfo(int provinceId) {
        return tasks.get(provinceId);
    }

    public synchronized boolean isDataReady(int provinceId) {
        OfflineDataInfo info = tasks.get(provinceId);
        // True only when a task exists and has reached TASK_FINISHED; a missing, idle, downloading
        // or paused task gives false.
        return info != null && info.taskStatus == TASK_FINISHED;
    }

    public boolean isOfflineMode() {
        return BNSettingManager.getPrefRoutPlanMode() == PLAN_MODE_OFFLINE;
    }

    public boolean isOnlineMode() {
        return !isOfflineMode();
    }

    public synchronized void startDownloadTask(int provinceId) {
        // Works from any status except finished, so calling it on a paused task also resumes that
        // task.
        setStatus(provinceId, TASK_DOWNLOADING);
    }

    public synchronized void pauseDownloadTask(int provinceId) {
        OfflineDataInfo info = tasks.get(provinceId);
        // Pausing is allowed only from downloading; a missing, idle, paused or finished task is
        // left as it is.
        if (info != null && info.taskStatus == TASK_DOWNLOADING) {
            info.taskStatus = TASK_PAUSED;
        }
    }

    public synchronized void resumeDownloadTask(int provinceId) {
        OfflineDataInfo info = tasks.get(provinceId);
        if (info != null && info.taskStatus == TASK_PAUSED) {
            info.taskStatus = TASK_DOWNLOADING;
        }
    }

    /**
     * Not synchronized itself; it is reached only from the synchronized startDownloadTask, which
     * already holds the instance lock.
     */
    private void setStatus(int provinceId, int status) {
        OfflineDataInfo info = tasks.get(provinceId);
        if (info == null) {
            info = new OfflineDataInfo();
            info.name = "";
            tasks.put(provinceId, info);
        }
        // A finished task keeps TASK_FINISHED, so a repeated start cannot bring a completed
        // download back to downloading.
        if (info.taskStatus != TASK_FINISHED) {
            info.taskStatus = status;
        }
    }
}
