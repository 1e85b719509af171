package com.baidu.mapframework.widget;

/**
 * Where a scrolling page stands: fully up (TOP), in between (MID), fully down (BOTTOM), or not
 * laid out yet (NULL).
 */
public enum PageScrollStatus {
    TOP, MID, BOTTOM, NULL
}
