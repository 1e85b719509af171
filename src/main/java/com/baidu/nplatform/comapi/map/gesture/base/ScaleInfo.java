package com.baidu.nplatform.comapi.map.gesture.base;

/** Scale of a pinch: the distance between the fingers against that at its start. */
public class ScaleInfo {
    public double scale = 1.0;

    public ScaleInfo() {
    }

    public ScaleInfo(TouchLine start, TouchLine now) {
        double d0 = start.length();
        scale = d0 > 0 ? now.length() / d0 : 1.0;
    }
}
