package com.baidu.navisdk.listener.routeplan;

public interface ViaNodeListener {
}
