package com.baidu.navisdk.core.eventbus;

import com.baidu.navisdk.module.routeresult.view.support.module.ugc.UgcController;

public class EventBusImpl {
    public void unregister(UgcController arg0) {
    }
}
