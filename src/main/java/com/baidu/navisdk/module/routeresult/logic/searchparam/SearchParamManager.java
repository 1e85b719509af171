/*
 * The contract for a single holder of route search parameters. Callers read and replace the
 * parameters, add approach nodes, clear them and check nodes. Listeners are told of changes,
 * except through setSearchParamWithoutNotify.
 */
package com.baidu.navisdk.module.routeresult.logic.searchparam;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * 统一管理算路参数
 */
public interface SearchParamManager {

    /**
     * @return 获取RouteSearchParam
     */
    RouteSearchParam2 getSearchParam();

    /**
     * 设置RouteSearchParam,会通知监听者更新
     */
    void setSearchParam(RouteSearchParam2 searchParam);

    /**
     * 设置RouteSearchParam,不会通知监听者更新
     */
    void setSearchParamWithoutNotify(RouteSearchParam2 searchParam);

    /**
     * 添加监听
     */
    void addListener(SearchParamListener searchParamListener);

    /**
     * 删除监听
     */
    void removeListener(SearchParamListener searchParamListener);

    /**
     * 添加途径点
     */
    boolean addApproachNode(RoutePlanNode routePlanNode);

    /**
     * Clears the stored parameters and notifies listeners.
     */
    void removeSearchParam(RouteSearchParam2 searchParam);

    /**
     * Tells whether a node can be used as a point in the calculation.
     */
    boolean isNodeValid(RoutePlanNode node);

}
