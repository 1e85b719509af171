/*
 * Abstract callback whose onUpdate passes the raw response to MaterialJsonParser.parseHistory and
 * delivers the resulting MaterialResult to the subclass through onMaterialResultReady.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.mapframework.mertialcenter.data.MaterialJsonParser;
import com.baidu.platform.comapi.aime.AimeListener;

/**
 * 请求素材结果的listener
 */
public abstract class MaterialResultListener extends AimeListener {

    @Override
    public void onUpdate(String response) {
        onMaterialResultReady(MaterialJsonParser.parseHistory(response));
    }

    /**
     * 素材结果返回
     * result : 结果
     */
    public abstract void onMaterialResultReady(MaterialResult result);
}
