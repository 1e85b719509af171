package com.baidu.baidunavis.control;

import java.util.HashSet;

/**
 * The yellow tips of navigation that block an action while they show (e.g. 12: navigation
 * cannot start by itself); check tells whether the action may go on.
 */
public class YellowTipManager {
    private static YellowTipManager sInstance;

    private final HashSet<Integer> shown = new HashSet<Integer>();

    public static synchronized YellowTipManager getInstance() {
        if (sInstance == null) {
            sInstance = new YellowTipManager();
        }
        return sInstance;
    }

    public synchronized void show(int tipId) {
        shown.add(tipId);
    }

    public synchronized void hide(int tipId) {
        shown.remove(tipId);
    }

    /** True when the tip is not showing, so what it guards may go on. */
    public synchronized boolean check(int tipId) {
        return !shown.contains(tipId);
    }
}
