/*
 * Stand-in for the map render engine's base-map JNI. The engine is not rebuilt: it draws no
 * map, so it has no bar (indoor/area) data to give.
 */
package com.baidu.platform.comjni.map.basemap;

import android.os.Bundle;

public class AppBaseMap {

    public boolean getMapBarData(Bundle bundle) {
        return false;
    }
}
