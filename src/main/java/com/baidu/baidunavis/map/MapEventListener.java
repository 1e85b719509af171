package com.baidu.baidunavis.map;

/** Told of a tap on an item of the route result's map (its area type or index). */
public interface MapEventListener {
    boolean onItemClick(int clickedAreaType);
}
