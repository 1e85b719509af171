package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNObserver;

/**
 * 导航地图事件的观察者（由 BNMapController 分发）。
 */
public interface BNMapObserver extends BNObserver {
}
