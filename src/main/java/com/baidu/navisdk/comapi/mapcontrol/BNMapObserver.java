package com.baidu.navisdk.comapi.mapcontrol;

public interface BNMapObserver {
}
