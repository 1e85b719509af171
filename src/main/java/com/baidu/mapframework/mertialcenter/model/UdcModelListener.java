/*
 * Abstract callback that parses each response with UdcModel.parseJson, which always returns a
 * model, and hands it to onUdcModelReady.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.platform.comapi.aime.AimeListener;

/**
 * Udc读取通信监听类，Udc读取接口的入口参数，请求完成后回调接口
 */
public abstract class UdcModelListener extends AimeListener {
    @Override
    public void onUpdate(String response) {
        onUdcModelReady(UdcModel.parseJson(response));
    }

    public abstract void onUdcModelReady(UdcModel udcModel);
}
