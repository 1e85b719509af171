/*
 * Two screen modes: full screen and not full screen.
 */
package com.baidu.navisdk.module.routeresult.view.support.page;

public enum ScreenMode {

    /**非全屏模式*/
    NON_FULL_SCREEN,
    /**全屏模式*/
    FULL_SCREEN
}
