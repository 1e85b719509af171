/*
 * Global lane-line switch; RouteGuideSettings.isLaneLineViewVisible reports false whenever it is
 * off.
 */
package com.baidu.navisdk.ui.routeguide.event;

/**
 * 车道线显示的开关（调试面板可切换）；关闭时诱导界面不显示车道线。
 */
public class LaneLineSettings {
    public static boolean enabled = true;
}
