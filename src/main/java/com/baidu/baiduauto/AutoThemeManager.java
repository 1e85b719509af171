package com.baidu.baiduauto;

/**
 * Theme switch used by open control; the day/night state is DayNightController's.
 */
public class AutoThemeManager {

    private static final AutoThemeManager INSTANCE = new AutoThemeManager();

    public static AutoThemeManager getInstance() {
        return INSTANCE;
    }

    public void setNightMode(boolean night) {
        DayNightController.getInstance().setNightMode(night);
    }
}
