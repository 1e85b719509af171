package com.baidu.navisdk.module.lightnav.util;

import com.baidu.navisdk.R;

/**
 * Maps the engine's turn icon names ("turn_left.png", "turn_dest.png", ...) to drawables.
 */
public final class TurnIconUtil {

    private TurnIconUtil() {
    }

    /**
     * @return the drawable id, or 0 for an empty name
     */
    public static int getIconResId(String turnPng) {
        if (turnPng == null || turnPng.length() == 0) {
            return 0;
        }
        String name = turnPng.endsWith(".png") ? turnPng.substring(0, turnPng.length() - 4) : turnPng;
        if (name.equals("turn_dest")) {
            return R.drawable.nsdk_light_navi_turn_dest;
        }
        if (name.contains("left")) {
            return R.drawable.nsdk_light_navi_turn_left;
        }
        if (name.contains("right")) {
            return R.drawable.nsdk_light_navi_turn_right;
        }
        return R.drawable.nsdk_light_navi_turn_front;
    }
}
