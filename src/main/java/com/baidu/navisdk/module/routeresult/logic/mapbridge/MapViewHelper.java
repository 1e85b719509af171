/*
 * Keeps one map observer and one navigation listener, and registers or unregisters them with the
 * shared MapObserverManager and NavMapManager singletons. The setters only store the objects, so
 * they must run before the add calls. releaseMapView undoes both registrations.
 */
package com.baidu.navisdk.module.routeresult.logic.mapbridge;

import com.baidu.baidunavis.map.MapViewEventListener;
import com.baidu.baidunavis.map.NavMapManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.nplatform.comapi.map.MapObserverManager;

public class MapViewHelper implements MapViewLifecycle {
	private BNMapObserver mapObserver;
	private MapViewEventListener naviListener;

	public void prepareMapView(){

	}

	@Override
	public void setMapObserver(BNMapObserver observer) {
		this.mapObserver = observer;
	}

	@Override
	public void setNaviListener(MapViewEventListener naviListener) {
		this.naviListener = naviListener;
	}

	@Override
    public void addMapObserver() {
        MapObserverManager.getInstance().addObserver(mapObserver);
    }

	@Override
    public void addNaviListener() {
        // A listener is only added when one was set; without a prior setNaviListener call this
        // does nothing.
        if (naviListener != null) {
            NavMapManager.getInstance().addMapViewEventListener(naviListener);
        }
    }

	@Override
    public void removeMapObserver() {
        MapObserverManager.getInstance().removeObserver(mapObserver);
    }

	@Override
    public void removeNaviListener() {
        // Takes no listener argument, so this call does not depend on naviListener having been
        // set.
        NavMapManager.getInstance().removeMapViewEventListener();
    }

	@Override
    public void resetMapView() {
        com.baidu.navisdk.comapi.mapcontrol.BNMapController.getInstance().setMapShowScreenRect();
        com.baidu.navisdk.comapi.mapcontrol.BNMapController.getInstance().resetRouteDetailIndex();
    }

    public BNMapObserver getMapObserver() {
        return mapObserver;
    }

	public void releaseMapView(){
		removeMapObserver();
		removeNaviListener();
	}

}
