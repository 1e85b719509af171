package com.baidu.navisdk.module.feature;

import com.baidu.navisdk.module.config.RouteDataManager;

/**
 * Which navigation features are switched on, as the cloud config held by RouteDataManager says
 * (its defaults apply until the cloud answers).
 */
public class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    private FeatureSwitch() {
    }

    /**
     * True once a cloud config (its defaults included) is there to read the switches from.
     */
    public boolean isInitialized() {
        return RouteDataManager.getInstance().cloudConfig != null;
    }

    /** Trajectory recording and reading. */
    public boolean isTrajectoryEnabled() {
        RouteDataManager.CloudConfig config = RouteDataManager.getInstance().cloudConfig;
        return config != null && config.trajectoryRecordOpen;
    }
}
