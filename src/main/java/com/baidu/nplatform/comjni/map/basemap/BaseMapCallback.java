/*
 * Holds map-layer data providers in one static slot shared by all instances, so that native code
 * can ask for a layer's data through a single static call.
 */
package com.baidu.nplatform.comjni.map.basemap;

import android.os.Bundle;
import android.util.SparseArray;

public class BaseMapCallback {
    /**
     * Static, so a callback set through any instance is seen by ReqLayerData and by every other
     * instance.
     */
    private static SparseArray<MapLayerCallback> mCallbacks = new SparseArray<MapLayerCallback>(2);

    public boolean SetMapCallback(MapLayerCallback cb) {
        boolean isSet = false;
        if (cb != null) {
            // Always key 0, so a new callback replaces the previous one. A null callback leaves
            // the old one in place and returns false.
            mCallbacks.put(0, cb);
            isSet = true;
        }
        return isSet;
    }

    /**
     * 为 jni 提供的查询接口
     *
     * @param data     要查询的附加数据
     * @param layerID  图层id
     * @param lDataVer 图层数据版本
     * @return 错误码
     */
    public static int ReqLayerData(Bundle data, int layerID, int lDataVer) {
        int errorCode = 0;
        int size = mCallbacks.size();
        if (size != 0) {
            // Entries are visited in key order, and only the first callback reporting the layer
            // answers. With no callbacks, or none matching, the result stays 0.
            for (int i = 0; i < size; i++) {
                MapLayerCallback cb = mCallbacks.valueAt(i);
                // 图层查询
                if (cb != null && cb.hasLayer(layerID)) {
                    errorCode = cb.getLayerData(data, layerID, lDataVer);
                    break;
                }
            }
        }
        return errorCode;
    }

}
