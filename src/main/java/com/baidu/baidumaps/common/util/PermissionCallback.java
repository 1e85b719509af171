package com.baidu.baidumaps.common.util;

/**
 * Outcome of the start-up permission request made by PermissionHelper.
 */
public interface PermissionCallback {

    /**
     * The request is over (granted or not); start-up may go on.
     */
    void onReady();

    void onStoragePermissionResult(boolean hasStoragePermission);

    void onCancel();
}
