package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

/**
 * @ClassName: OfflineDownloadStatus
 * @Description: 离线数据下载状态
 */
public interface OfflineDownloadStatus {
    /**
     * 空闲状态
     */
    int STATUS_IDLE = 0;
    /**
     * 正在下载
     */
    int STATUS_DOWNLOADING = 1;
    /**
     * 下载暂停
     */
    int STATUS_PAUSED = 2;
    /**
     * 未知状态
     */
    int STATUS_UNKNOWN = 3;
}
