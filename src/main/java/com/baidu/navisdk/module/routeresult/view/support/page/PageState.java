package com.baidu.navisdk.module.routeresult.view.support.page;

/**
 * This enum itself enforces no order between the states.
 */
public enum PageState {
    /**页面状态无效*/
    INVALID,
    /**页面状态正在加载中*/
    LOADING,
    /**页面tab视图加载成功*/
    TAB_SUCCESS,
    /**页面部分加载成功*/
    PART_SUCCESS,
    /**页面已经全部加载完成*/
    ALL_SUCCESS,
    /**加载失败*/
    FAILURE,
    /**偏航中*/
    YAWING,
    /**偏航处理成功*/
    YAWING_SUCCESS,
    /**页面状态已进入轻导航*/
    ENTER_LIGHT_NAV;
}
