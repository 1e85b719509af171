/*
 * Stand-in for the location SDK's service internals: the SDK's location result, a parcelable value with the fields the dead-reckoning code sets.
 */
package com.baidu.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {

    /**
     * The SDK's own location class holds much more, such as address and city data; this stub keeps
     * only these fields, and its parcel carries just them, in the order the Parcel constructor
     * reads them back.
     */
    private int locType;
    private double latitude;
    private double longitude;
    private double altitude;
    private float radius;
    private float direction;
    private float speed;
    private String time;
    private String networkLocationType;
    private final Bundle fusionInfo = new Bundle();

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        locType = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        radius = in.readFloat();
        direction = in.readFloat();
        speed = in.readFloat();
        time = in.readString();
        networkLocationType = in.readString();
        fusionInfo.putAll(in.readBundle(getClass().getClassLoader()));
    }

    public void setLocType(int locType) { this.locType = locType; }
    public int getLocType() { return locType; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLatitude() { return latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getLongitude() { return longitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public double getAltitude() { return altitude; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getRadius() { return radius; }
    public void setDirection(float direction) { this.direction = direction; }
    public float getDirection() { return direction; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getSpeed() { return speed; }
    public void setTime(String time) { this.time = time; }
    public String getTime() { return time; }
    public void setNetworkLocationType(String type) { this.networkLocationType = type; }
    public String getNetworkLocationType() { return networkLocationType; }

    public void setFusionLocInfo(String key, double[] values) {
        fusionInfo.putDoubleArray(key, values);
    }

    public double[] getFusionLocInfo(String key) {
        return fusionInfo.getDoubleArray(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(radius);
        dest.writeFloat(direction);
        dest.writeFloat(speed);
        dest.writeString(time);
        dest.writeString(networkLocationType);
        dest.writeBundle(fusionInfo);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
