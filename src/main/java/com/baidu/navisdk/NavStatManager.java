/*
 * One lazily created shared instance, reached through a class-locked getInstance, with setters
 * taking a highway name and a remaining-distance string.
 */
package com.baidu.navisdk;

public class NavStatManager {
    private static NavStatManager sInstance;

    public static synchronized NavStatManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavStatManager();
        }
        return sInstance;
    }

    public void setHighwayName(String name) {
    }

    public void setHighwayRemainDist(String remainDist) {
    }
}
