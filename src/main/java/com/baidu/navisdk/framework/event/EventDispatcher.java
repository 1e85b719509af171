package com.baidu.navisdk.framework.event;

import com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner.RouteYellowBannerModule;

public class EventDispatcher {
    public void unregister(RouteYellowBannerModule arg0) {
    }
}
