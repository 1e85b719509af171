/*
 * Observers live in one list guarded by its own monitor. Notification copies the list under the
 * lock and calls update outside it. An observer may therefore add or remove observers during a
 * callback, and such changes take effect from the next notification.
 */
package com.baidu.navisdk.comapi.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 可被观察的对象：维护观察者列表并向其分发事件。
 */
public class BNSubject {

    private final List<BNObserver> observers = new ArrayList<BNObserver>();

    public void addObserver(BNObserver observer) {
        synchronized (observers) {
            // Null and already-registered observers are ignored, so each observer is notified once
            // per event.
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void deleteObserver(BNObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public void deleteObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }

    public void notifyObservers(int type, int event, Object arg) {
        List<BNObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<BNObserver>(observers);
        }
        for (BNObserver observer : copy) {
            observer.update(this, type, event, arg);
        }
    }
}
