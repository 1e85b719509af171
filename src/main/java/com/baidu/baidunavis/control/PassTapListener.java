package com.baidu.baidunavis.control;

/**
 * Told of a tap on an item of the pass layer; index is the item's place in the layer (the route
 * result hands its map item listener in, so it is the same call as MapEventListener.onItemClick).
 */
public interface PassTapListener {
    boolean onItemClick(int index);
}
