package com.baidu.baidunavis.map;

import com.baidu.baidunavis.control.PassTapListener;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

/**
 * Told of taps on the route result's map: an item (its area type, or its index in the pass layer),
 * the map itself, and the popup of an item. A true return means the tap was handled.
 */
public interface MapEventListener extends PassTapListener {
    boolean onMapTap(MapPoint point);

    boolean onPopupClick(int itemIndex, int clickedAreaType, MapPoint point);
}
