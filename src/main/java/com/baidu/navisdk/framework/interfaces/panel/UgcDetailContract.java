package com.baidu.navisdk.framework.interfaces.panel;

import com.baidu.navisdk.bridge.impl.EventDetailsCallback;

public interface UgcDetailContract {
    public static class EventDetailsCallback {
    }
}
