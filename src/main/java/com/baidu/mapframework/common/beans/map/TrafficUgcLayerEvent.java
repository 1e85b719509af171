/*
 * LayerEvent subtype; the two-argument constructor passes the show and update flags straight to
 * LayerEvent.
 */
package com.baidu.mapframework.common.beans.map;

public class TrafficUgcLayerEvent extends LayerEvent {
    public TrafficUgcLayerEvent() {
    }

    public TrafficUgcLayerEvent(boolean isShow, boolean needUpdate) {
        super(isShow, needUpdate);
    }
}
