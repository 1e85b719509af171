/*
 * Carries an integer id, an optional object and a Bundle across the default greenrobot EventBus.
 * post(what) sends one with only what set, leaving obj and bundle null.
 */
package com.baidu.baidumaps.route;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

public class RouteEvent {
    public int what;
    public Object obj;
    private Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public static void post(int what) {
        RouteEvent event = new RouteEvent();
        event.what = what;
        EventBus.getDefault().post(event);
    }
}
