/*
 * Routes RouteResultMessage objects to MessageHandler subscribers stored per class, each with a
 * set of the what codes it accepts. post delivers at once on the caller's thread, while the
 * main-thread, other-thread and delayed variants hand messages to EventBus2. The listener that
 * init() registers there for RouteResultMessage is this class's only path from EventBus2 back to
 * subscribers. Both paths set the message's main-thread flag and then call sendToModule, which
 * calls handle on each subscriber whose set holds the message's what. init() has to run before the
 * EventBus2 variants can reach anyone, and release() unregisters that listener and drops all
 * subscriptions.
 */
package com.baidu.navisdk.module.routeresult.framework.message;

import android.os.Looper;

import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.common.NavLogUtils;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class MessageBusImpl implements MessageBus {

    private static final String TAG = MessageBusImpl.class.getSimpleName();

    /**
     * key:getClass, value:当前模块的Handler
     */
    private ConcurrentHashMap<Class, Subscription> subscriptions;

    /**
     * Non-null only between init() and release(); release() uses it to unregister from EventBus2.
     */
    private EventBus2.EventListener2 busListener;

    public void init() {

        // Calling release() first lets init() run more than once without leaving an earlier
        // listener registered. It also discards existing subscriptions, so handlers must be
        // registered after init().
        release();

        subscriptions = new ConcurrentHashMap<Class, Subscription>();

        // The listener reads the subscriptions field through sendToModule at delivery time, so
        // handlers registered later are still reached.
        busListener = new EventBus2.EventListener2(){

            @Override
            public void onEvent(Object event) {
                if (event instanceof RouteResultMessage) {
                    RouteResultMessage moduleMessage = (RouteResultMessage) event;
                    // A message whose what was never set is logged and dropped here, just as the
                    // post methods drop it.
                    if (moduleMessage.isInvalid()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG,
                                    "onEvent --> " +
                                            "moduleMessage is invalid!!!");
                        }
                    } else {
                        // The flag records the thread EventBus2 delivered on, so a handler can
                        // tell whether this delivery is on the main thread.
                        moduleMessage.setInMainThread(Thread.currentThread() == Looper.getMainLooper().getThread());
                        sendToModule(moduleMessage);
                    }
                }
            }

            @Override
            public String getName() {
                return null;
            }
        };

        EventBus2.getInstance().register(busListener, RouteResultMessage.class, new Class[0]);
    }

    public void release() {
        // After release the map is null and register recreates it on demand, but the EventBus2
        // listener stays gone until init() runs again.
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }

        // unregister is reached through a cast, so EventBus2.getInstance() must return an
        // EventBusImpl or the cast throws ClassCastException.
        if (busListener != null) {
            ((EventBusImpl)EventBus2.getInstance()).unregister(busListener);
            busListener = null;
        }
    }

    /**
     * 增加模块的消息处理队列
     *
     * @param clazz 模块对象
     * @param messageHandler 模块的消息处理接口
     */
    @Override
    public final void register(Class clazz, MessageHandler messageHandler) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "register --> " +
                            "clazz is " + clazz +
                            ", messageHandler is " + messageHandler);
        }
        // Null arguments are ignored. Registering a class again replaces its previous
        // subscription, handler and code set alike.
        if (clazz == null || messageHandler == null) {
            return;
        }

        // The map is created lazily, so register works before init(), but a later init() discards
        // what was registered.
        if (subscriptions == null) {
            subscriptions = new ConcurrentHashMap<>();
        }

        Subscription messageSetAndHandler = new Subscription(clazz);
        messageSetAndHandler.handler = messageHandler;
        // The handler's own set object is stored, not a copy, so observe and ignore change the
        // same set the handler returned. A null set becomes an empty one, which means the
        // subscriber receives nothing until observe adds codes.
        messageSetAndHandler.careAboutSet = messageSetAndHandler.handler.getCareAboutSet();
        if (messageSetAndHandler.careAboutSet == null) {
            messageSetAndHandler.careAboutSet = new CopyOnWriteArraySet<>();
        }

        subscriptions.put(clazz, messageSetAndHandler);
    }

    /**
     * 移除模块消息处理队列
     *
     * @param clazz 模块对象
     */
    @Override
    public void unRegister(Class clazz) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "unRegister --> " +
                            "clazz is " + clazz);
        }
        if (clazz == null) {
            return;
        }

        if(subscriptions != null && subscriptions.containsKey(clazz)) {
            subscriptions.remove(clazz);
        } else {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "unRegister --> " +
                                "mListenerMap is null or not contains this module!!!");
            }
        }
    }

    @Override
    public void observe(Class clazz, int what) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "observe --> " +
                            "clazz is " + clazz +
                            ", what is " + what);
        }
        // observe needs an earlier register for the class; otherwise the call is logged and
        // ignored, so codes cannot be recorded for a class that is not yet registered.
        if (subscriptions == null ||
                !subscriptions.containsKey(clazz) ||
                subscriptions.get(clazz) == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "observe --> " +
                                "mListenerMap is null or not contains this module!!!");
            }
            return;
        }

        Subscription messageSetAndHandler = subscriptions.get(clazz);
        if (messageSetAndHandler == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "observe --> " +
                                "messageSetAndHandler is null!!!");
            }
            return;
        }

        if (messageSetAndHandler.handler == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "observe --> " +
                                "mMessageHandler is null!!!");
            }
            return;
        }

        if (messageSetAndHandler.careAboutSet == null) {
            messageSetAndHandler.careAboutSet = new CopyOnWriteArraySet<>();
        }
        // The set holds no duplicates: calling observe(C, 5) twice leaves the set for C as {5}.
        messageSetAndHandler.careAboutSet.add(what);
    }

    @Override
    public void ignore(Class clazz, int what) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "ignore --> " +
                            "clazz is " + clazz +
                            ", what is " + what);
        }
        // Like observe, ignore does nothing for a class that is not registered.
        if (subscriptions == null ||
                !subscriptions.containsKey(clazz) ||
                subscriptions.get(clazz) == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "ignore --> " +
                                "mTotalModuleMap is null or not contains this module!!!");
            }
            return;
        }

        Subscription messageSetAndHandler = subscriptions.get(clazz);
        if (messageSetAndHandler == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "ignore --> " +
                                "messageSetAndHandler is null!!!");
            }
            return;
        }

        if (messageSetAndHandler.careAboutSet == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "ignore --> " +
                                "mMessageCareAboutSet is null!!!");
            }
            return;
        }
        // Removing an absent code changes nothing; once the set is empty the subscriber gets no
        // messages.
        messageSetAndHandler.careAboutSet.remove(what);
    }

    /**
     * 把接收到的消息发送给感兴趣的模块
     *
     * @param moduleMessages 需要处理的消息
     */
    @Override
    public void post(RouteResultMessage... moduleMessages) {
        if (moduleMessages == null || moduleMessages.length == 0) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "post --> " +
                                "moduleMessages is null or empty");
            }
            return;
        }

        // Each message is checked on its own: null or invalid ones are skipped while the rest are
        // still delivered in argument order.
        for (RouteResultMessage message : moduleMessages) {
            if (message != null && !message.isInvalid()) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "post --> " +
                                    "message is " + message.toString());
                }
                // post delivers synchronously, so the posting thread is the delivery thread
                // recorded on the message.
                message.setInMainThread(Thread.currentThread() == Looper.getMainLooper().getThread());
                // Every interested handler has returned before post moves on to the next message.
                sendToModule(message);
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "post --> " +
                                    "message is invalid!!!");
                }
            }
        }
    }

    @Override
    public final void postInMainThread(RouteResultMessage... moduleMessages) {
        if (moduleMessages == null || moduleMessages.length == 0) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "postInMainTread --> " +
                                "moduleMessages is null or empty");
            }
            return;
        }

        for (RouteResultMessage message : moduleMessages) {
            // Invalid messages are filtered out before EventBus2 sees them; valid ones reach
            // subscribers only through the listener registered in init().
            if (message != null && !message.isInvalid()) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "postInMainTread --> " +
                                    "message is " + message.toString());
                }
                // The main-thread flag is not set here; the listener sets it when EventBus2 hands
                // the message back.
                EventBus2.getInstance().postInMainThread(message);
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "postInMainTread --> " +
                                    "message is invalid!!!");
                }
            }
        }
    }

    @Override
    public final void postDelayInMainThread(int delayTime, RouteResultMessage... moduleMessages) {
        if (moduleMessages == null || moduleMessages.length == 0) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "postDelayInMainTread --> " +
                                "moduleMessages is null or empty");
            }
            return;
        }

        for (RouteResultMessage message : moduleMessages) {
            if (message != null && !message.isInvalid()) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "postDelayInMainTread --> " +
                                    "message is " + message.toString());
                }
                // delayTime is passed through unchanged; this class applies no unit or range check
                // to it.
                EventBus2.getInstance().postDelayInMainThread(message, delayTime);
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "postDelayInMainTread --> " +
                                    "message is invalid!!!");
                }
            }
        }
    }

    @Override
    public final void postInThread(RouteResultMessage... moduleMessages) {
        if (moduleMessages == null || moduleMessages.length == 0) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "postInThread --> " +
                                "moduleMessages is null or empty");
            }
            return;
        }

        for (RouteResultMessage message : moduleMessages) {
            if (message != null && !message.isInvalid()) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "postInThread --> " +
                                    "message is " + message.toString());
                }
                // Same flow as postInMainThread, except that the thread EventBus2 delivers on
                // decides the flag the listener records.
                EventBus2.getInstance().postInThread(message);
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "postInThread --> " +
                                    "message is invalid!!!");
                }
            }
        }
    }

    @Override
    public final void postDelayInThread(int delayTime, RouteResultMessage... moduleMessages) {
        if (moduleMessages == null || moduleMessages.length == 0) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "postDelayInThread --> " +
                                "moduleMessages is null or empty");
            }
            return;
        }

        for (RouteResultMessage message : moduleMessages) {
            if (message != null && !message.isInvalid()) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "postDelayInThread --> " +
                                    "message is " + message.toString());
                }
                // delayTime goes to EventBus2 as is, and delivery then follows the same listener
                // path as postInThread.
                EventBus2.getInstance().postDelayInThread(message, delayTime);
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "postDelayInThread --> " +
                                    "message is invalid!!!");
                }
            }
        }
    }

    /**
     * Deprecated and empty: messages reach handlers through post or the EventBus2 listener, never
     * through receive.
     */
    @Override
    public void receive(RouteResultMessage moduleMessage) {
    }

    /**
     * 实际的消息发送方法
     *
     * @param message   消息对象
     */
    private void sendToModule(RouteResultMessage message) {
        // Invalid means what still holds Integer.MIN_VALUE.
        if (message == null || message.isInvalid()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "sendToModule --> " +
                                "message is null or invalid!!!");
            }
            return;
        }

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "sendToModule --> " +
                            "message is " + message.toString());
        }

        // The field is read once into a local, so a concurrent release() setting it to null cannot
        // cause a NullPointerException partway through the loop.
        ConcurrentHashMap<Class, Subscription> current = subscriptions;
        if (current == null || current.isEmpty()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "sendToModule --> " +
                                "mListenerMap is null or empty!!!");
            }
            return;
        }

        // ConcurrentHashMap iteration is weakly consistent, so handlers may register or unregister
        // during handle without a ConcurrentModificationException. The order in which subscribers
        // are called is not defined.
        Collection<Subscription> messageSetAndHandlers = current.values();
        for (Subscription messageSetAndHandler : messageSetAndHandlers) {
            if (messageSetAndHandler == null) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "sendToModule --> " +
                                    "messageSetAndHandler is null!!!");
                }
                continue;
            }

            if (messageSetAndHandler.handler == null || messageSetAndHandler.careAboutSet == null) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "sendToModule --> " +
                                    "mMessageHandler is " + messageSetAndHandler.handler);
                    NavLogUtils.logDebug(TAG,
                            "sendToModule --> " +
                                    "mMessageCareAboutSet is " + messageSetAndHandler.careAboutSet);
                }
                continue;
            }

            // A subscriber whose set is {5, 7} gets a message with what 7 but not one with what 3,
            // and a subscriber with an empty set gets nothing.
            if (messageSetAndHandler.careAboutSet.isEmpty() ||
                    !messageSetAndHandler.careAboutSet.contains(message.what)) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "sendToModule --> " +
                                    "this " + messageSetAndHandler.clazz + " is not care " + message.toString());
                }
                continue;
            }

            // Handlers run one after another on the current thread, and an exception from handle
            // stops delivery to the remaining subscribers.
            messageSetAndHandler.handler.handle(message);
        }
    }

    /**
     * Links a registered class to its handler and the what codes it accepts; instances live only
     * in the subscriptions map.
     */
    private class Subscription {
        /**
         * Read only for log output in sendToModule.
         */
        Class clazz;
        /**
         * The same set object the handler's getCareAboutSet returned, or a new empty set when that
         * was null.
         */
        CopyOnWriteArraySet<Integer> careAboutSet;
        MessageHandler handler;

        Subscription(Class clazz) {
            this.clazz = clazz;
        }
    }
}
