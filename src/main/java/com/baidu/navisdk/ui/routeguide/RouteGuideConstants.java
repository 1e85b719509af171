package com.baidu.navisdk.ui.routeguide;

/**
 * 导航运行时的模式值：currentMode 为当前导航界面模式（6 轻导航），naviMode 为导航方式（2 模拟导航），
 * locateMode 为定位方式（1 GPS）。
 */
public final class RouteGuideConstants {
    public static final int MODE_LIGHT_NAVI = 6;

    public static int currentMode;
    public static int naviMode;
    public static int locateMode = 1;

    private RouteGuideConstants() {
    }
}
