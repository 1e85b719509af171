/*
 * Mutable message carried by the message bus: subscribers are chosen by what, while arg1, arg2,
 * object and clazz carry caller data.
 */
package com.baidu.navisdk.module.routeresult.framework.message;

public class RouteResultMessage {

    public Class clazz;
    /**
     * Integer.MIN_VALUE marks an unset code, and every post method and sendToModule drop such
     * messages.
     */
    public int what = Integer.MIN_VALUE;

    public int arg1;
    public int arg2;
    public Object object;

    private boolean inMainThread;

    public boolean isInvalid() {
        return what == Integer.MIN_VALUE;
    }

    public boolean isInMainThread() {
        return inMainThread;
    }

    /**
     * Package-private, so only the message package sets it; MessageBusImpl writes it on each
     * delivery.
     */
    void setInMainThread(boolean inMainThread) {
        this.inMainThread = inMainThread;
    }

    @Override
    public String toString() {
        return "RouteResultMessage{" +
                "clazz=" + (clazz == null ? "null" : clazz.getSimpleName()) +
                ", arg1=" + arg1 +
                ", arg2=" + arg2 +
                ", object=" + object +
                '}';
    }
}
