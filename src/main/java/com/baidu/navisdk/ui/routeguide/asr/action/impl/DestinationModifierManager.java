/*
 * Holds one process-wide DestinationModifier, created together with the manager, so the home,
 * company and replace mode set through getModifier persist across voice requests.
 */
package com.baidu.navisdk.ui.routeguide.asr.action.impl;

/**
 * 持有语音改目的地所用的 DestinationModifier（家与公司地址设在它上面）。
 */
public class DestinationModifierManager {
    private static final DestinationModifierManager INSTANCE = new DestinationModifierManager();

    public static DestinationModifierManager getInstance() {
        return INSTANCE;
    }

    private final DestinationModifier modifier = new DestinationModifier();

    private DestinationModifierManager() {
    }

    public DestinationModifier getModifier() {
        return modifier;
    }
}
