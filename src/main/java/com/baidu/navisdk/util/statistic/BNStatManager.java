/*
 * Lazily created singleton. Its collect method has an empty body and gathers nothing.
 */
package com.baidu.navisdk.util.statistic;

public class BNStatManager {
    public void collect() {
    }

    private static BNStatManager sInstance;

    public static synchronized BNStatManager getInstance() {
        if (sInstance == null) {
            sInstance = new BNStatManager();
        }
        return sInstance;
    }
}
