/*
 * A lazily created singleton whose isDayStyle delegates to NaviStateManager.isDayMode, so style
 * follows the stored day/night setting and, in automatic mode, the clock.
 */
package com.baidu.navisdk.comapi.style;

import com.baidu.navisdk.comapi.state.NaviStateManager;

/**
 * 导航界面的日夜样式
 */
public class StyleManager {

    private static StyleManager sInstance;

    private StyleManager() {
    }

    public static synchronized StyleManager getInstance() {
        if (sInstance == null) {
            sInstance = new StyleManager();
        }
        return sInstance;
    }

    public boolean isDayStyle() {
        return NaviStateManager.getInstance().isDayMode();
    }
}
