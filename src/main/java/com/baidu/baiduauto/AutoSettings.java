package com.baidu.baiduauto;

/**
 * Display settings read by the route pages; the day/night state is DayNightController's.
 */
public class AutoSettings {

    private static final AutoSettings INSTANCE = new AutoSettings();

    public static AutoSettings getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return DayNightController.getInstance().isNightMode();
    }
}
