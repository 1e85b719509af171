/*
 * Forwards numbered main-thread messages to statistics collectors. registerEvents subscribes to
 * eight codes, and onMessage maps each code to a start, stop, report, collect or record call on a
 * shared stat object. register creates one instance and attaches it to MainThreadHandler.
 * unregister detaches it and clears the reference, so a later register builds a fresh listener.
 */
package com.baidu.navisdk.ui.routeguide.event;

import android.os.Message;

import com.baidu.navisdk.comapi.statistics.ProcessStatHandler;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.common.MainThreadHandler;
import com.baidu.navisdk.util.statistic.BNStatManager;
import com.baidu.navisdk.stat.item.NaviIpoStatItem;
import com.baidu.navisdk.stat.item.NaviStatItem;
import com.baidu.navisdk.util.statistic.RouteGuideStatItem;

public class RouteGuideAsyncEventManager extends MainThreadHandler.Callback{

    /**
     * Holds the single listener, or null when none is registered; register tests it before
     * creating or attaching anything.
     */
    private static RouteGuideAsyncEventManager instance = null;

    private RouteGuideAsyncEventManager() {
    }

    public static void register() {
        // The outer check skips locking once an instance exists, and the inner check under the
        // class lock keeps two racing threads from each creating one.
        if (instance == null) {
            synchronized (RouteGuideAsyncEventManager.class) {
                if (instance == null) {
                    instance = new RouteGuideAsyncEventManager();
                }
                MainThreadHandler.getInstance().addListener(instance);
            }
        }
    }

    public static void unregister() {
        if (instance != null) {
            MainThreadHandler.getInstance().removeListener(instance);
        }
        instance = null;
    }

    @Override
    public void registerEvents() {
        // Codes come in pairs: 100/101 start and report navigation stats, 200/201 do the same for
        // the Ipo item, and 30/31 start and stop route-guide recording; 250 and 302 stand alone.
        observe(100);
        observe(101);

        observe(200);
        observe(201);

        observe(30);
        observe(31);
        observe(250);
        observe(302);
    }

    @Override
    public void onMessage(Message msg) {
        // Codes not listed in the switch match no case and are ignored.
        switch (msg.what) {
            case 100:
                NaviStatItem.getInstance().startStat();
                break;
            case 101:
                NaviStatItem.getInstance().report();
                break;
            case 200:
                NaviIpoStatItem.getInstance().startStat();
                break;
            case 201:
                NaviIpoStatItem.getInstance().reportStat();
                break;
            case 250:
                BNStatManager.getInstance().collect();
                break;
            case 30:
                RouteGuideStatItem.getInstance().startRecord();
                break;
            case 31:
                RouteGuideStatItem.getInstance().stopRecord();
                break;
            case 302:
                // Each handled 302 posts another 302, so a single initial 302 keeps a record being
                // made about once per minute for as long as the message reaches this handler.
                final ProcessStatHandler processStatHandler = ProcessStatHandler.getInstance();
                // The timestamp is passed in whole seconds through integer division, so 5999 ms
                // becomes 5.
                processStatHandler.record(AppContextHolder.getInstance().getContext().getApplicationContext(), System.currentTimeMillis() / 1000);

                // schedule the same message again in one minute
                MainThreadHandler.getInstance().sendDelayed(302, 0, 0, null, 60 * 1000);
                break;
        }
    }

    @Override
    public String getName() {
        return "RouteGuideAsyncEventManager";
    }
}
