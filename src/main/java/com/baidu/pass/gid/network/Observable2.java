/*
 * Keeps a per-event list of Observer2 listeners and delivers each notification to the listeners of
 * that event. Changes to the map, and the snapshot taken in notifyListeners, hold the object's
 * lock, while the callbacks run outside it.
 */
package com.baidu.pass.gid.network;

import com.baidu.pass.gid.event.GidEvent;
import com.baidu.pass.ndid.base.utils.Logger;

import java.util.ArrayList;

public class Observable2 {

    private static final String TAG = "Observable";
    /**
     * Adding an observer that is already in an event's list has no effect, since MultiValueMap
     * drops duplicates.
     */
    private final MultiValueMap<GidEvent, Observer2> listeners = new MultiValueMap<GidEvent, Observer2>(12);

    /**
     * 计算给定事件中的监听器的数量。
     * 
     * @param event
     *            事件。
     * @return 给定一个事件的监听器的数量。
     */
    public synchronized int countListeners(GidEvent event) {
        ArrayList<Observer2> ls = listeners.get(event);
        return ls != null ? ls.size() : 0;
    }

    /**
     * 如果给定的事件至少有一个监听器，返回True。
     * 
     * @param event
     *            委托关心的事件，用以监听状态的变化。
     * @return 如果给定的事件至少有一个监听器，返回真。
     */
    public boolean hasListeners(GidEvent event) {
        return countListeners(event) > 0;
    }

    /**
     * 给定的事件添加一个监听器。
     * 
     * @param event
     *            定义被观察者监听的事件。
     * @param listener
     *            监听事件的委托。
     */
    public synchronized void addListener(GidEvent event, Observer2 listener) {
        listeners.put(event, listener);

    }

    /**
     * 清空已经存在的监听器，然后放一个新的到给定的事件列表中。
     * 
     * @param event
     *            事件。
     * @param listener
     *            监听器。
     */
    public synchronized void setListener(GidEvent event, Observer2 listener) {
        // Removing the list first leaves listener as the event's only observer.
        listeners.remove(event);
        listeners.put(event, listener);
    }

    /**
     * 在所有的事件列表中删除一个监听器。
     * 
     * @param observer
     *            监听器。
     */
    public synchronized void removeListener(Observer2 observer) {
        listeners.removeValue(observer);
    }

    /**
     * 通知给定事件代表的所有的当前委托。
     * 
     * @param sender
     *            事件制造者。
     * @param event
     *            唯一标识事件的GidEvent。
     * @param args
     *            一个参数表，表示被事件定义的特殊参数。
     */
    public void notifyListeners(Object sender, GidEvent event, Object... args) {
        Logger.verbose(TAG, event);
        Observer2[] arrays = null;
        // The list is copied under the lock and the observers run after it is released. A callback
        // can then add or remove listeners without changing the array being iterated, and a slow
        // callback does not block registration.
        synchronized (this) {
            ArrayList<Observer2> ls = listeners.get(event);
            if (ls == null) {
                return;
            }
            arrays = new Observer2[ls.size()];
            ls.toArray(arrays);
            if (arrays == null) {
                return;
            }
        }
        for (Observer2 observer : arrays) {
            // A failure in one callback is logged and skipped, so the remaining observers still
            // run.
            try {
                if (observer != null) {
                    observer.onEvent(sender, event, args);
                }
            } catch (Throwable t) {
                Logger.debug(TAG, t.getMessage(), t);
            }
        }
    }

    public void notifyEvent(GidEvent event, Object... args) {
        notifyListeners(null, event, args);
    }

}
