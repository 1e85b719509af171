package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * A map layer is to be shown or hidden; needUpdate asks to refresh its data too.
 */
public class LayerEvent extends BaseEvent {
    public boolean isShow;
    public boolean needUpdate;

    public LayerEvent() {
    }

    public LayerEvent(boolean isShow, boolean needUpdate) {
        this.isShow = isShow;
        this.needUpdate = needUpdate;
    }
}
