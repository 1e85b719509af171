package com.baidu.navisdk.module.prefer;

import com.baidu.navisdk.module.preference.PreferencePrefs;

/**
 * Display names of the current route preference ("智能推荐", "躲避拥堵+不走高速", ...).
 */
public class PreferNames {
    private static final int[] VALUES = {
            PreferencePrefs.PREFER_RECOMMEND, PreferencePrefs.PREFER_AVOID_JAM, PreferencePrefs.PREFER_NO_HIGHWAY,
            PreferencePrefs.PREFER_LESS_TOLL, PreferencePrefs.PREFER_HIGHWAY, PreferencePrefs.PREFER_FASTEST,
            PreferencePrefs.PREFER_SHORTEST, PreferencePrefs.PREFER_AVOID_BRIDGE};
    private static final String[] NAMES = {
            "智能推荐", "躲避拥堵", "不走高速", "少收费", "高速优先", "时间优先", "距离优先", "避开桥梁"};

    private static final PreferNames INSTANCE = new PreferNames();

    /**
     * Whether the route preference entry is offered at all.
     */
    public boolean enabled = true;

    public static PreferNames getInstance() {
        return INSTANCE;
    }

    public static String nameOf(int value) {
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] == value) {
                return NAMES[i];
            }
        }
        return "";
    }

    public static int[] getValues() {
        return VALUES.clone();
    }

    /**
     * The names of every option in the current preference, joined with "+".
     */
    public String getPreferName() {
        int prefer = PreferencePrefs.getInstance().getPreferValue();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            if ((prefer & VALUES[i]) != 0) {
                if (sb.length() > 0) {
                    sb.append('+');
                }
                sb.append(NAMES[i]);
            }
        }
        return sb.length() == 0 ? NAMES[0] : sb.toString();
    }

    public String getName() {
        return getPreferName();
    }

    public String getDisplayName() {
        return getPreferName();
    }

    /**
     * The spoken form, put into the sentences that tell of the preference ("已为您切换为%1$s…").
     */
    public String getPreferWords() {
        return getPreferName();
    }

    public boolean isDrivingHabitSupported() {
        return enabled;
    }
}
