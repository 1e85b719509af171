package com.baidu.baidumaps.route.result;

import android.util.SparseArray;

import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps the last route result of each result key and tells the route pages (its observers) of
 * each new one.
 */
public class RouteResultManager extends Observable {
    private static RouteResultManager sInstance;

    private final SparseArray<RouteResult> results = new SparseArray<RouteResult>();

    public static synchronized RouteResultManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteResultManager();
        }
        return sInstance;
    }

    /** The last result stored under the key; a failed result when there is none. */
    public synchronized RouteResult getResult(int key) {
        RouteResult result = results.get(key);
        if (result == null) {
            result = new RouteResult(key, false);
            result.setError(-1, "");
        }
        return result;
    }

    public synchronized void putResult(int key, RouteResult result) {
        results.put(key, result);
    }

    public RouteResult getErrorResult(SearchError error) {
        RouteResult result = new RouteResult();
        result.resultType = -1;
        result.setError(error == null ? -1 : error.getErrorCode(), "");
        return result;
    }

    /** Stores the result under its type and tells the observers. */
    public void notifyResult(RouteResult result) {
        synchronized (this) {
            results.put(result.resultType, result);
        }
        setChanged();
        notifyObservers(result);
    }

    public void registerListener(Observer observer) {
        addObserver(observer);
    }

    public void unregisterListener(Observer observer) {
        deleteObserver(observer);
    }

    public void deleteRouteObserver(Observer observer) {
        deleteObserver(observer);
    }
}
