/*
 * Route command names plus the tab_list key, held as non-final static strings. The command values
 * match the same-named constants in RouteCommands.
 */
package com.baidu.mapframework.voice.sdk;

/**
 * <p>
 * 定义线路相关指令的命令名和对应的key
 */
public class VoiceRouteParams {
    public static String SWITCH_TAB = "switch_tab";         //切换到/下/几个tab
    public static String EXCHANGE_START_END = "exchange_start_end";         //交换起终点
    public static String SELECT = "select";         //选择几个
    public static String TAB_LIST = "tab_list";       //切换到的tab列表
    public static String ADD_VIA_NODE = "add_via_node";       //添加途经点

}
