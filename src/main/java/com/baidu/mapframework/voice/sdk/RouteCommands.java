package com.baidu.mapframework.voice.sdk;

/**
 * <p/>
 * 定义线路相关指令的命令名
 */
public class RouteCommands {

    /**
     * 开始导航
     */
    public static final String START_NAVI = "start_navi";
    /**
     * 开始请求路线
     */
    public static final String START_ROUTE = "start_route";
    /**
     * 选择
     */
    public static final String SELECT = "select";
    /**
     * 切换到tab下
     */
    public static final String SWITCH_TAB = "switch_tab";
    /**
     * 交换起终点
     */
    public static final String EXCHANGE_START_END = "exchange_start_end";
    /**
     * 添加途经点
     */
    public static final String ADD_VIA_NODE = "add_via_node";
    /**
     * 切换到其他路线
     */
    public static final String SWITCH_ROUTE = "switch_route";
    /**
     * 我的位置（起点）
     */
    public static final String MY_LOCATION = "my_location";
    /**
     * 收藏
     */
    public static final String COLLECT = "collect";
}
