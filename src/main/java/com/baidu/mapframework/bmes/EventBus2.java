/*
 * Delivers BmesEvents to the handlers registered for the event's exact class. Handlers are kept
 * per event class in a map guarded by this object's lock. Dispatch and cache replay both post each
 * onEvent call as a looper task, so it runs later and not inside the calling code. Registration
 * reads CacheStore through BmesManager for the handler's service type.
 */
package com.baidu.mapframework.bmes;

import com.baidu.mapframework.bmes.util.BmesLog;
import com.baidu.mapframework.bmes.util.BmesUtils;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.LogUtil2;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class EventBus2 {

    /**
     * Keyed by event class; the copy-on-write lists give dispatch a stable snapshot to iterate
     * while handlers are added or removed.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<EventHandler>> handlersByType = new HashMap<>();

    EventBus2() {}

    /**
     * Adding the same handler twice logs an error and returns early, so no cache replay happens
     * for it.
     */
    public synchronized void register(final EventHandler handler) {
        Class<?> eventType = handler.getEventType();
        CopyOnWriteArrayList<EventHandler> eventHandlers = handlersByType.get(eventType);
        if (eventHandlers == null) {
            eventHandlers = new CopyOnWriteArrayList<EventHandler>();
            handlersByType.put(eventType, eventHandlers);
        }
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        } else {
            LogUtil2.e("has register the same handler!!");
            return;
        }
        final ServiceConfig config = BmesManager.getServiceConfig();
        // findItem matches by event class and returns the first item in registration order.
        final ServiceItem item = config.findItem(handler.getEventType());
        // When string content is cached for this event type, it is replayed. It is delivered once,
        // from a background task, to the newly registered handler only.
        if (item != null) { //query for cache data
            byte[] data = getCachedData(item.ccType);
            if (data != null) {
                BmesEvent e = EventFactory.newEvent(eventType);
                Class<?> msgObjType = e.getDataType();
                if (msgObjType.equals(String.class)) {
                    e.data = new String(data, Charset.forName("UTF-8"));
                } else if (msgObjType.equals(JSONObject.class)) {
                    BmesLog.log("messageObj type:JSONObject");
                }
                ConcurrentManager.executeTask(Module.BMES_MODULE, new ConcurrentTask() {
                    @Override
                    public void run() {
                        // The cache is read again inside the task, so the replay carries whatever
                        // is stored when the task runs.
                        byte[] data = getCachedData(item.ccType);
                        if (data != null) {
                            final BmesEvent e = EventFactory.newEvent(eventType);
                            // The payload class comes from BmesUtils.getGenericType on the event
                            // class; only String payloads are replayed.
                            Class<?> msgObjType = BmesUtils.getGenericType(eventType, 0);
                            if (msgObjType.equals(String.class)) {
                                e.data = new String(data, Charset.forName("UTF-8"));
                                try {
                                    LooperManager.executeTask(Module.BMES_MODULE, new LooperTask() {
                                        @Override
                                        public void run() {
                                            handler.onEvent(e);
                                        }
                                    }, ScheduleConfig.forData());
                                } catch (BmesException ex) {
                                    BmesLog.logException(ex);
                                }
                            } else if (msgObjType.equals(JSONObject.class)) {
                                BmesLog.log("messageObj type:JSONObject");
                            }
                        }
                    }
                }, ScheduleConfig.forData());
            }
        }
    }

    /**
     * Removing an unknown handler does nothing; the type's list stays in the map even when
     * emptied.
     */
    public synchronized void unregister(final EventHandler target) {
        Class<?> eventType = target.getEventType();
        CopyOnWriteArrayList<EventHandler> eventHandlers = handlersByType.get(eventType);
        if (eventHandlers != null) {
            eventHandlers.remove(target);
        }
    }

    /**
     * Reads the entry stored under the plain ccType key; returns null when no cache store exists.
     */
    public byte[] getCachedData(String ccType) {
        return BmesManager.getCacheStore() == null ? null : BmesManager.getCacheStore().load(ccType);
    }

    /**
     * Handlers are found by the event's exact runtime class, so a handler registered for a
     * superclass gets nothing. Each handler gets its own looper task, and a BmesException while
     * scheduling one is logged while the rest still run.
     */
    synchronized void dispatch(@NotNull final BmesEvent event) {
        CopyOnWriteArrayList<EventHandler> eventHandlers = handlersByType.get(event.getClass());
        if (eventHandlers == null) {
            return;
        }
        for(final EventHandler handler : eventHandlers){
            if (event != null) {
                try {
                    LooperManager.executeTask(Module.BMES_MODULE, new LooperTask() {
                        @Override
                        public void run() {
                            handler.onEvent(event);
                        }
                    }, ScheduleConfig.forData());
                } catch (BmesException e) {
                    BmesLog.logException(e);
                }
            }
        }
    }
}
