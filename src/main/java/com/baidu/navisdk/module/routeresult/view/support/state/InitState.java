package com.baidu.navisdk.module.routeresult.view.support.state;

/**
 * 初始化状态
 */
public enum InitState {

    /**
     * 尚未开始初始化
     */
    NOT_INIT,
    /**
     * 开始初始化，初始化中
     */
    START_INIT,
    /**
     * 初始化结束，完成初始化
     */
    END_INIT

}
