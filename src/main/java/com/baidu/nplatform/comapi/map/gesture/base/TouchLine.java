/*
 * Holds two touch points and gives the straight-line distance between them, which ScaleInfo
 * compares against a pinch's start to get its scale.
 */
package com.baidu.nplatform.comapi.map.gesture.base;

/** The line between two touched points (two fingers). */
public class TouchLine {
    public final TouchPoint first;
    public final TouchPoint second;

    public TouchLine(TouchPoint first, TouchPoint second) {
        this.first = first;
        this.second = second;
    }

    public double length() {
        double dx = second.x - first.x;
        double dy = second.y - first.y;
        // Example: points (0,0) and (3,4) give a length of 5.
        return Math.sqrt(dx * dx + dy * dy);
    }
}
