/*
 * Two public boolean flags, both false until set, shared through one lazily created instance from
 * the synchronized getInstance.
 */
package com.baidu.navisdk.comapi.trajectory;

public class NaviTrajectoryState {
    public boolean inNaviPage;

    public boolean inRoutePage;

    private static NaviTrajectoryState sInstance;

    public static synchronized NaviTrajectoryState getInstance() {
        if (sInstance == null) {
            sInstance = new NaviTrajectoryState();
        }
        return sInstance;
    }
}
