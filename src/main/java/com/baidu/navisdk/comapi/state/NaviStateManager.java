/*
 * Decides between day and night for navigation and broadcasts the result. isDayMode reads the
 * stored setting on every call and falls back to the local hour only in automatic mode. refresh
 * turns that into code 2 or 3 and calls update with type 1 on each registered observer.
 * BNSettingManager.setNaviDayAndNightMode calls refresh after storing a new mode.
 */
package com.baidu.navisdk.comapi.state;

import com.baidu.navisdk.comapi.base.NaviSource;
import com.baidu.navisdk.comapi.setting.BNSettingManager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 导航日夜状态：按设置（1 自动，2 白天，3 夜间）与当前时刻决定，refresh 时通知观察者
 * update(source, 1, code, null)，code 2 为白天、3 为夜间。
 */
public class NaviStateManager {

    public static final int TYPE_DAY_NIGHT = 1;
    public static final int CODE_DAY = 2;
    public static final int CODE_NIGHT = 3;

    /** 自动模式下白天的时段 [DAY_START_HOUR, NIGHT_START_HOUR) */
    private static final int DAY_START_HOUR = 6;
    private static final int NIGHT_START_HOUR = 18;

    private static NaviStateManager sInstance;

    private final NaviSource source = new NaviSource("NaviStateManager");

    /**
     * Copy-on-write, so observers can add or remove themselves during refresh while the loop
     * iterates over a snapshot.
     */
    private final List<NaviObserver> observers = new CopyOnWriteArrayList<NaviObserver>();

    private NaviStateManager() {
    }

    public static synchronized NaviStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new NaviStateManager();
        }
        return sInstance;
    }

    public void addObserver(NaviObserver observer) {
        // Null and already registered observers are ignored, so each observer gets at most one
        // update per refresh.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(NaviObserver observer) {
        observers.remove(observer);
    }

    public boolean isDayMode() {
        int mode = BNSettingManager.getNaviDayAndNightMode();
        if (mode == 2) {
            return true;
        }
        if (mode == 3) {
            return false;
        }
        // Any mode other than 2 or 3, including the default 1, uses the clock: hours 6 through 17
        // are day, so 17:59 is day and 18:00 is night.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= DAY_START_HOUR && hour < NIGHT_START_HOUR;
    }

    public void refresh() {
        int code = isDayMode() ? CODE_DAY : CODE_NIGHT;
        for (NaviObserver observer : observers) {
            observer.update(source, TYPE_DAY_NIGHT, code, null);
        }
    }
}
