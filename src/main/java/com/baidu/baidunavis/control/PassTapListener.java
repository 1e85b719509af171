package com.baidu.baidunavis.control;

/** Told of a tap on the pass item at index of the pass layer. */
public interface PassTapListener {
    void onPassItemTap(int index);
}
