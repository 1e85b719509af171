/*
 * Callback contract delivering permission request results with their request code, or a
 * cancellation.
 */
package com.baidu.baidumaps.voice2.callback2;

public interface PermissionCallback {

    /**
     * 权限申请结果回调方法
     *
     * @param permissions 权限集合
     */
    void onPermissionsResult(String[] permissions, int requestCode);

    /**
     * 取消回调方法
     */
    void onCancel();
}
