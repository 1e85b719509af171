package com.baidu.baidumaps.route.result;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.platform.comapi.search.AddrListResult;

import java.util.ArrayList;

/**
 * The results of the route requests of the session by kind: the car routes, the address list of
 * an ambiguous node, the suggestions; and the order of the result types received.
 */
public class RouteRequestManager2 {
    private static RouteRequestManager2 sInstance;

    public Cars cars;
    public AddrListResult addrListResult;
    public SusvrResponse susvrResponse;
    private final ArrayList<Integer> resultTypes = new ArrayList<Integer>();

    public static synchronized RouteRequestManager2 getInstance() {
        if (sInstance == null) {
            sInstance = new RouteRequestManager2();
        }
        return sInstance;
    }

    public synchronized void recordResultType(int resultType) {
        resultTypes.remove(Integer.valueOf(resultType));
        resultTypes.add(resultType);
    }

    public synchronized int getLastResultType() {
        return resultTypes.isEmpty() ? -1 : resultTypes.get(resultTypes.size() - 1);
    }

    /** Forgets the requests of the type (10: those of a POI search). */
    public synchronized void clearRequests(int type) {
        resultTypes.remove(Integer.valueOf(type));
        if (type == 10) {
            addrListResult = null;
            susvrResponse = null;
        }
    }
}
