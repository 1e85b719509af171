/*
 * Subscribes a route result list page to events of the POI list module on the app event bus, and
 * removes that subscription. The presenter keeps its delegate through ScopedStore, but both
 * methods act only on the page passed in. The same page object must therefore be passed to
 * register and to unregister.
 */
package com.baidu.baidumaps.poi.route;

import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.common.event.ModuleEvent;
import com.baidu.baidumaps.poi.base.PreFilterSearchEvent;
import com.baidu.baidumaps.poi.base.ScopedStore;
import com.baidu.mapframework.common.beans.BusinessCircleEvent;
import com.baidu.mapframework.common.beans.map.GotoBusLineListEvent;
import com.baidu.mapframework.common.beans.map.GotoMapEvent;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.beans.map.OverlayItemClickedEvent;
import com.baidu.platform.comapi.map.BMBarHiddeEvent;
import com.baidu.platform.comapi.util.BMEventBus;

public class RouteResultListPresenter extends ScopedStore<RouteResultListDelegate> {

    public RouteResultListPresenter(RouteResultListDelegate store) {
        super(store);
    }

    public void register(AutoRouteResultListPage page) {
        // The page receives only the event types listed here, such as pre-filter search, map
        // animation finish and overlay item clicks. Any new event type the page handles must also
        // be added to this list.
        BMEventBus.getInstance().regist(page,
                com.baidu.mapframework.nirvana.module.Module.POI_LIST_MODULE, ModuleEvent.class,
                BMBarHiddeEvent.class,
                GotoBusLineListEvent.class, GotoMapEvent.class, BusinessCircleEvent.class,
                PreFilterSearchEvent.class,
                MapAnimationFinishEvent.class,
                OverlayItemClickedEvent.class);
    }

    public void unregister(AutoRouteResultListPage page) {
        // Takes only the page, so it drops all of the page's subscriptions at once. Pair it with
        // register.
        BMEventBus.getInstance().unregist(page);
    }

}
