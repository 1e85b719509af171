/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

/**
 * Base of every overlay that a map view holds.
 */
public class Overlay {

    protected int mType;

    public int getType() {
        return mType;
    }
}
