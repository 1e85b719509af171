package com.baidu.mapframework.app.fpstack;

/**
 * A container activity that shows debug information, such as how fast pages are drawn.
 */
public interface DebugUI {

    void updatePageVelocity(String velocity);
}
