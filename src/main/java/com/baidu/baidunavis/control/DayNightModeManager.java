/*
 * Tracks whether the navigation UI uses day or night style and relays each change to registered
 * listeners. Changes come from a NaviStateManager observer, which is attached by
 * registerObservers, or from direct calls to refreshDayNightMode or setDayStyle. Each change
 * updates DrawableUtils and the cached flag, then posts a message to a main-looper handler, and
 * the handler calls the listeners. Listeners are therefore called later on the handler's looper,
 * not inside setDayStyle. The flag and the listener list are shared state on the one lazily
 * created instance.
 */
package com.baidu.baidunavis.control;

import android.os.Message;

import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.comapi.base.NaviSource;
import com.baidu.navisdk.comapi.state.NaviObserver;
import com.baidu.navisdk.comapi.state.NaviStateManager;
import com.baidu.navisdk.ui.toast.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日夜间模式控制类
 */
public class DayNightModeManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DayNightModeManager instance = null;

    private static final int MSG_DAY = 1;
    private static final int MSG_NIGHT = 2;

    /**
     * Starts as true, so refreshDayNightMode changes nothing until the state manager reports night
     * mode.
     */
    private boolean isDayStyle = true;

    private List<DayNightListener> listeners = new ArrayList<DayNightListener>();

    private DayNightModeManager() {
    }

    public static DayNightModeManager getInstance() {
        if (instance == null) {
            instance = new DayNightModeManager();
        }
        return instance;
    }

    public void registerObservers() {
        NaviStateManager.getInstance().addObserver(naviObserver);
        NaviStateManager.getInstance().refresh();
    }

    public boolean getDayStyle() {
        return isDayStyle;
    }

    public void refreshDayNightMode() {
        boolean nowDayNightMode = NaviStateManager.getInstance().isDayMode();
        // Skips setDayStyle when the style is unchanged, so listeners get no repeat notification;
        // the observer path calls setDayStyle on every matching code, even if the style is already
        // set.
        if (nowDayNightMode != isDayStyle) {
            setDayStyle(nowDayNightMode);
        }
    }

    public void addDayNightListener(DayNightListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // change.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeDayNightListener(DayNightListener listener) {
        if (listener == null || !listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    private void notifyDayNightChanged(boolean isDay) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) != null) {
                listeners.get(i).onDayNightChanged(isDay);
            }
        }
    }

    public void setDayStyle(boolean isDay) {
        // Any Throwable from DrawableUtils is swallowed, so the flag is still updated and
        // listeners are still notified.
        try {
            DrawableUtils.setDayStyle(isDay);
        } catch (Throwable e) {
        }
        isDayStyle = isDay;
        // For example, setDayStyle(false) sends MSG_NIGHT, and onMessage then calls
        // notifyDayNightChanged(false).
        handler.sendEmptyMessage(isDayStyle ? MSG_DAY : MSG_NIGHT);
    }

    private NaviObserver naviObserver = new NaviObserver() {
        @Override
        public void update(NaviSource source, int type, int code, Object obj) {
            // Only updates with type equal to 1 are handled. Codes 2 and 4 set day, 3 and 5 set
            // night, and any other code is ignored.
            if (type == NaviStateManager.TYPE_DAY_NIGHT) {
                switch (code) {
                    case NaviStateManager.CODE_DAY:
                    case 4:
                        setDayStyle(true);
                        break;
                    case NaviStateManager.CODE_NIGHT:
                    case 5:
                        setDayStyle(false);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Delivers notifications through the main looper, so listeners run there no matter which
     * thread changed the style.
     */
    private MainLooperHandler handler = new MainLooperHandler(Module.NAV_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            if (msg.what == MSG_DAY) {
                notifyDayNightChanged(true);
            } else if (msg.what == MSG_NIGHT) {
                notifyDayNightChanged(false);
            }
        }
    };

    public interface DayNightListener {
        public void onDayNightChanged(boolean isDayStyle);
    }
}
