/*
 * Declares what a route result page offers on top of its lifecycle and event callbacks. It keeps
 * the current route search parameter and its listeners, checks nodes and parameters, and triggers
 * route pre-calculation. It can also toggle a loading view, expose the page's views and height,
 * and pass typed messages to the page logic.
 */
package com.baidu.navisdk.module.routeresult;

import android.view.View;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.interfaces.RouteResultEvents;
import com.baidu.navisdk.module.routeresult.interfaces.RouteResultLifecycle;
import com.baidu.navisdk.module.routeresult.interfaces.ScrollCallback;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.logic.searchparam.SearchParamListener;

/**
 * Implementers act as a facade, so query methods here can return a default such as false or null
 * when the objects behind them do not exist yet.
 */
public interface RouteResultPage extends RouteResultLifecycle, RouteResultEvents {

    public void addSearchParamsListener(SearchParamListener searchParamsChangeListener);

    /**
     * 触发预算路
     * @param triggerDaoSearch
     */
    public void triggerPreCalc(boolean triggerDaoSearch);

    public boolean isNodeValid(RoutePlanNode node);

    public boolean isRouteLoaded();
    
    public void removeSearchParam(RouteSearchParam2 mStartParam);

    public void setSearchParam(RouteSearchParam2 mStartParam);

    public void removeSearchParamsListener(SearchParamListener searchParamsChangeListener);

    public RouteSearchParam2 getSearchParam();

    public boolean validateSearchParam(RouteSearchParam2 param);

    public void showLoadingView();

    public void hideLoadingView();

    public void setCallback(ScrollCallback callback);

    public int getPageHeight();

    public boolean isCalculating();
    
    public boolean isRouteResultEmpty();

    public View getContentView();

    public View getTopView();

    public View getMapControlView();

    public View getBottomView();

    public boolean isShowingMapPage();

    public void onInputChanged(RouteSearchParam2 mStartParam);

    public void refreshView();

    /**
     * Carries a type and a subtype plus one int and one object payload; the receiving logic gives
     * them meaning, not this contract.
     */
    public void sendMessage(int type, int subtype, int value1, Object value2);
    
}
