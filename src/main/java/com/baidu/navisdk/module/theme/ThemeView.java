package com.baidu.navisdk.module.theme;

/**
 * A view that follows the day / night style of the map.
 */
public interface ThemeView {
    void updateDayNight(boolean isDay);
}
