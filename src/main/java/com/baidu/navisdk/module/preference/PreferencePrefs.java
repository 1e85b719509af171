package com.baidu.navisdk.module.preference;

/**
 * The car route preference: a bit set of the options (1 recommended, 4 no highway, 8 less toll,
 * 16 avoid jams, 32 avoid bridges, 128 shortest, 256 fastest, 512 highway first), the
 * preference chosen before the last change, and whether the plate limit is respected.
 */
public class PreferencePrefs {
    public static final int PREFER_RECOMMEND = 1;
    public static final int PREFER_NO_HIGHWAY = 4;
    public static final int PREFER_LESS_TOLL = 8;
    public static final int PREFER_AVOID_JAM = 16;
    public static final int PREFER_AVOID_BRIDGE = 32;
    public static final int PREFER_SHORTEST = 128;
    public static final int PREFER_FASTEST = 256;
    public static final int PREFER_HIGHWAY = 512;
    public static final int DEFAULT_PREFER = PREFER_RECOMMEND;

    /**
     * Options that can't stand together: highway first with no highway.
     */
    private static final int[][] EXCLUSIVE = {{PREFER_NO_HIGHWAY, PREFER_HIGHWAY}, {PREFER_SHORTEST, PREFER_FASTEST}};

    private static final PreferencePrefs INSTANCE = new PreferencePrefs();

    private int preferValue = DEFAULT_PREFER;
    private int lastPrefer = DEFAULT_PREFER;
    private int defaultPrefer = DEFAULT_PREFER;
    private boolean limitEnabled = true;

    public static PreferencePrefs getInstance() {
        return INSTANCE;
    }

    public synchronized int getPreferValue() {
        return preferValue;
    }

    public synchronized void setPreferValue(int value) {
        int v = value <= 0 ? DEFAULT_PREFER : value;
        if (v != preferValue) {
            lastPrefer = preferValue;
            preferValue = v;
        }
    }

    public int getCurrentPrefer() {
        return getPreferValue();
    }

    public int getPrefer() {
        return getPreferValue();
    }

    public int getRoutePrefer() {
        return getPreferValue();
    }

    public int getSelectedPrefer() {
        return getPreferValue();
    }

    public int getFlags() {
        return getPreferValue();
    }

    public int getPreferId() {
        return getPreferValue();
    }

    public void setPreferId(int id) {
        setPreferValue(id);
    }

    public synchronized int getDefaultPrefer() {
        return defaultPrefer;
    }

    public synchronized void setDefaultPrefer(int prefer) {
        defaultPrefer = prefer <= 0 ? DEFAULT_PREFER : prefer;
    }

    public synchronized int getLastPrefer() {
        return lastPrefer;
    }

    public synchronized void setLastPrefer(int prefer) {
        lastPrefer = prefer;
    }

    public synchronized boolean isLimitEnabled() {
        return limitEnabled;
    }

    public synchronized void setLimitEnabled(boolean enabled) {
        limitEnabled = enabled;
    }

    /**
     * Turns one option on or off in a preference set. Recommended stands alone: choosing it
     * clears the others, choosing another clears it, and an empty set falls back to it.
     */
    public int mergePreferFlag(int lastPreferValue, int changePrefer, boolean isPreferOpen) {
        if (changePrefer == PREFER_RECOMMEND) {
            return PREFER_RECOMMEND;
        }
        int v = lastPreferValue & ~PREFER_RECOMMEND;
        if (isPreferOpen) {
            for (int[] pair : EXCLUSIVE) {
                if (changePrefer == pair[0]) {
                    v &= ~pair[1];
                } else if (changePrefer == pair[1]) {
                    v &= ~pair[0];
                }
            }
            v |= changePrefer;
        } else {
            v &= ~changePrefer;
        }
        return v == 0 ? PREFER_RECOMMEND : v;
    }

    /**
     * Whether the preference asks to avoid something a search along the route can't honour
     * (no highway together with highway first, or both shortest and fastest).
     */
    public boolean isSearchRestricted(int prefer) {
        for (int[] pair : EXCLUSIVE) {
            if ((prefer & pair[0]) != 0 && (prefer & pair[1]) != 0) {
                return true;
            }
        }
        return false;
    }
}
