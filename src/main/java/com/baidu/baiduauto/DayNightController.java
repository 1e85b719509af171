package com.baidu.baiduauto;

import android.app.UiModeManager;
import android.content.Context;

import com.baidu.platform.comapi.AppContext;

/**
 * Day and night mode of the whole app. The mode goes to the system UI mode, so the activity's
 * configuration changes and the pages rebuild their views in the matching style.
 */
public class DayNightController {
    private static final DayNightController INSTANCE = new DayNightController();
    private boolean nightMode = false;

    public static DayNightController getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean night) {
        nightMode = night;
        UiModeManager manager = (UiModeManager) AppContext.getContext().getSystemService(Context.UI_MODE_SERVICE);
        if (manager != null) {
            manager.setNightMode(night ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO);
        }
    }
}
