/*
 * Abstract callback that reduces each response to a UdcSyncResult through parseSyncResult and
 * passes it to onUdcSyncResult.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.platform.comapi.aime.AimeListener;

/**
 * Udc同步请求完成后的回调接口
 */
public abstract class UdcSyncListener extends AimeListener {
    @Override
    public void onUpdate(String response) {
        onUdcSyncResult(UdcSyncResult.parseSyncResult(response));
    }

    public abstract void onUdcSyncResult(UdcSyncResult udcSyncResult);
}
