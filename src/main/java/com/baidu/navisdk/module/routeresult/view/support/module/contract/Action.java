/*
 * Defines a callback that takes no arguments and has one method, execute.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.contract;

/**
 * 无参数的回调动作。
 */
public interface Action {
    void execute();
}
