package com.baidu.nplatform.comjni.map.basemap;

import android.os.Bundle;

/**
 * 图层数据查询
 *
 */
public interface MapLayerCallback {
    /**
     * 判断图层是否存在
     *
     * @param layerId 图层id
     * @return 是否存在
     */
    public boolean hasLayer(int layerId);

    /**
     * 获取图层数据
     *
     * @param data     附加数据
     * @param layerId  图层id
     * @param dataVer  图层数据版本
     * @return 图层数据的错误码
     */
    public int getLayerData(Bundle data, int layerId, int dataVer);
}
