/*
 * Declares a consumer that receives one item whose type is some Action subtype.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.contract;

/**
 * 处理一个Action对象。
 */
public interface ItemHandler<T extends Action> {
    void accept(T item);
}
