/*
 * Gathers, for one AutoRouteResultListPage, a fixed set of controllers, presenters and helpers,
 * each given this delegate as its constructor argument. The page goes to the ParamHolder base. The
 * public fields let any of these objects reach the others through the same delegate, so they share
 * one instance of each.
 */
package com.baidu.baiduauto.widget;

import com.baidu.baiduauto.poi.AddrListPresenter;
import com.baidu.baiduauto.poi.PoiResultPresenter;
import com.baidu.baiduauto.poi.PoiResultPresenter2;
import com.baidu.baiduauto.poi.PoiListController;
import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baiduauto.route.RoutePoiMapController;
import com.baidu.baidumaps.poi.base.ParamHolder;
import com.baidu.baidumaps.poi.route.RouteResultPreFilterPresenter;
import com.baidu.baidumaps.poi.route.RouteResultListPresenter;
import com.baidu.baidumaps.route.recommend.RouteResultHelper;
import com.baidu.baidumaps.poi.newpoi.widget.PoiListVoiceHelper;
import com.baidu.mapframework.place.widget.AutoPoiListModel;
import com.baidu.mapframework.place.widget.StateHolder;

public class RouteResultListDelegate extends ParamHolder<AutoRouteResultListPage> {
    /**
     * Field initializers below run after super returns, so every helper is built with the page
     * already handed to the base.
     */
    public RouteResultListDelegate(AutoRouteResultListPage aDrivePage) {
        super(aDrivePage);
    }
    /**
     * Each helper is constructed with this delegate while construction is still in progress;
     * fields declared further down are still null at that moment.
     */
    public RoutePoiMapController routeController = new RoutePoiMapController(RouteResultListDelegate.this);
    public AutoPoiListModel poiListModel = new AutoPoiListModel(RouteResultListDelegate.this);
    public StateHolder stateHolder = new StateHolder(RouteResultListDelegate.this);
    public PoiResultPresenter2 poiNavigator = new PoiResultPresenter2(RouteResultListDelegate.this);
    public PoiListController poiResultHelper = new PoiListController(RouteResultListDelegate.this);
    public RouteResultPreFilterPresenter listHelper = new RouteResultPreFilterPresenter(RouteResultListDelegate.this);
    public PoiResultPresenter mapHelper = new PoiResultPresenter(RouteResultListDelegate.this);
    public RouteResultListPresenter searchHelper = new RouteResultListPresenter(RouteResultListDelegate.this);
    public AddrListPresenter suggestHelper = new AddrListPresenter(RouteResultListDelegate.this);
    public RouteResultHelper routeHelper = new RouteResultHelper(RouteResultListDelegate.this);
    public PoiListVoiceHelper newPoiWidget = new PoiListVoiceHelper(RouteResultListDelegate.this);
}
