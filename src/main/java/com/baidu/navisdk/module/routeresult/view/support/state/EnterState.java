package com.baidu.navisdk.module.routeresult.view.support.state;

/**
 * 进入状态
 */
public enum EnterState {
    /**
     * 尚未进入
     */
    NOT_ENTER,
    /**
     * 开始进入
     */
    START_ENTER,
    /**
     * 完成进入
     */
    END_ENTER,

}
