/*
 * Receives refresh broadcasts from NaviStateManager, where type 1 carries the day or night code.
 */
package com.baidu.navisdk.comapi.state;

import com.baidu.navisdk.comapi.base.NaviSource;

/**
 * 导航状态（日夜、导航阶段等）变化的观察者
 */
public interface NaviObserver {

    void update(NaviSource source, int type, int code, Object obj);
}
