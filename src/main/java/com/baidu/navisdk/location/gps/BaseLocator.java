package com.baidu.navisdk.location.gps;

public abstract class BaseLocator {
    public String isGpsEnabled() {
        return null;
    }
}
