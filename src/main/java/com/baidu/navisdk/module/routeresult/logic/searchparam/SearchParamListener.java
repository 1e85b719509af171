/*
 * Callback receiving route search parameters after the manager changes them.
 */
package com.baidu.navisdk.module.routeresult.logic.searchparam;

public interface SearchParamListener {

    void onSearchParamChanged(RouteSearchParam2 routeSearchParam);

}
