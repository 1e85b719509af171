package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class LocationData {
    public static class GeoPoint {
    }

    public float accuracy;

    public Object altitude;

    public float direction;

    public Object indoorState;

    public double latitude;

    public int locType;

    public double longitude;

    public Object networkLocType;

    public String satellitesNum;

    public float speed;

    public long time;

    public Object type;

    public LocationData copy() {
        return null;
    }

    public GeoPoint getGeoPoint() {
        return null;
    }

    public boolean isValid() {
        return false;
    }

    public String toCallbackData(boolean arg0) {
        return null;
    }

    public String toDataString(boolean arg0) {
        return null;
    }
}
