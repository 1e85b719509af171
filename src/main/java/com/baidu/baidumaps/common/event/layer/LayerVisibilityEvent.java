/*
 * LayerEvent subclass whose two constructors only forward to the matching LayerEvent constructors.
 */
package com.baidu.baidumaps.common.event.layer;

import com.baidu.mapframework.common.beans.map.LayerEvent;

public class LayerVisibilityEvent extends LayerEvent {

    public LayerVisibilityEvent() {
        super();
    }

    public LayerVisibilityEvent(boolean isShow, boolean needUpdate) {
        super(isShow, needUpdate);
    }

}
