/*
 * Lazily created, process-wide registry that passes map events on to BNMapObserver instances.
 * addObserver and removeObserver edit a copy-on-write list, and notifyObservers calls update on
 * each observer in registration order with the same arguments.
 */
package com.baidu.nplatform.comapi.map;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the events of the navigation map to the observers that registered for them. */
public class MapObserverManager {
    private static MapObserverManager sInstance;

    private final CopyOnWriteArrayList<BNMapObserver> observers = new CopyOnWriteArrayList<BNMapObserver>();

    public static synchronized MapObserverManager getInstance() {
        if (sInstance == null) {
            sInstance = new MapObserverManager();
        }
        return sInstance;
    }

    public void addObserver(BNMapObserver observer) {
        if (observer != null) {
            // addIfAbsent keeps an observer from being registered twice, so it gets each event
            // once.
            observers.addIfAbsent(observer);
        }
    }

    public void removeObserver(BNMapObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(BNSubject subject, int type, int event, Object arg) {
        // The loop walks a snapshot, so an observer can remove itself inside update without
        // breaking it; an exception from one observer stops the rest.
        for (BNMapObserver o : observers) {
            o.update(subject, type, event, arg);
        }
    }
}
