/*
 * Holds static switch flags for extra guidance features behind one eagerly created instance. init
 * only raises the initialized flag, and restart passes straight to the guide state machine's
 * start.
 */
package com.baidu.navisdk.module.feature;

import com.baidu.navisdk.ui.routeguide.lifecycle.GuideStateMachine;

/**
 * 诱导附加功能的开关：打开并初始化后，每次进入导航准备阶段都重新开始（地图状态机回到初始状态）。
 */
public class GuideFeatureManager {
    public static boolean isEnabled;
    public static boolean isInitialized;
    public static boolean isSuspended;

    private static final GuideFeatureManager INSTANCE = new GuideFeatureManager();

    public static GuideFeatureManager getInstance() {
        return INSTANCE;
    }

    private GuideFeatureManager() {
    }

    public void init() {
        isInitialized = true;
    }

    public void restart() {
        GuideStateMachine.getInstance().start();
    }
}
