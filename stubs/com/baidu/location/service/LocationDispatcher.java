/*
 * Stand-in for the location SDK's service internals: the dispatcher that hands a location bundle of a given message type to the SDK's clients. Clients register a handler; each gets a Message with what = type and the bundle as data.
 */
package com.baidu.location.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationDispatcher {

    private static final LocationDispatcher INSTANCE = new LocationDispatcher();
    private final List<Handler> clients = new CopyOnWriteArrayList<Handler>();

    public static LocationDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Handler client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    public void unregister(Handler client) {
        clients.remove(client);
    }

    public void dispatch(Bundle bundle, int type) {
        for (Handler client : clients) {
            Message msg = client.obtainMessage(type);
            msg.setData(bundle);
            client.sendMessage(msg);
        }
    }
}
