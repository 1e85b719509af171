/*
 * LayerEvent subtype whose second constructor passes the show and update flags to LayerEvent.
 */
package com.baidu.mapframework.common.beans.map;

public class TravelLayerEvent extends LayerEvent {
    public TravelLayerEvent() {
    }

    public TravelLayerEvent(boolean isShow, boolean needUpdate) {
        super(isShow, needUpdate);
    }
}
