package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds the ETA data of the current route result: one Bundle per route and the shared extras.
 * The route result parser fills it each time a result arrives.
 */
public class EtaDataCenter {

    private static EtaDataCenter instance;

    private ArrayList<Bundle> routeEtaInfos;
    private Bundle routeEtaExtras;

    public static synchronized EtaDataCenter getInstance() {
        if (instance == null) {
            instance = new EtaDataCenter();
        }
        return instance;
    }

    public synchronized void setRouteEtaInfos(ArrayList<Bundle> infos) {
        this.routeEtaInfos = infos;
    }

    public synchronized ArrayList<Bundle> getRouteEtaInfos() {
        return routeEtaInfos;
    }

    public synchronized void setRouteEtaExtras(Bundle extras) {
        this.routeEtaExtras = extras;
    }
}
