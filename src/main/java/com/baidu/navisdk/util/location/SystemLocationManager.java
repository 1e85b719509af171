package com.baidu.navisdk.util.location;

public class SystemLocationManager {
    private static SystemLocationManager sInstance;

    public static synchronized SystemLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new SystemLocationManager();
        }
        return sInstance;
    }

    public boolean isLocationServiceEnabled() {
        return false;
    }
}
