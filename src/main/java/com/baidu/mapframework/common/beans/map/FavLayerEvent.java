package com.baidu.mapframework.common.beans.map;

/**
 * Show or hide the favourites layer.
 */
public class FavLayerEvent extends LayerEvent {

    public FavLayerEvent(boolean isShow, boolean needUpdate) {
        super(isShow, needUpdate);
    }
}
