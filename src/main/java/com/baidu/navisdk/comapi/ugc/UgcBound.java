/*
 * A mutable rectangle of four public float edges, created all zero or from given edges. toString
 * prints them in left, top, right, bottom order.
 */
package com.baidu.navisdk.comapi.ugc;

/**
 * 路况事件详情在屏幕上的范围（像素）
 */
public class UgcBound {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public UgcBound() {
    }

    public UgcBound(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "UgcBound[" + left + ", " + top + ", " + right + ", " + bottom + "]";
    }
}
