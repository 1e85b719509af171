package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {
    public int mFrom;

    public String mName;

    public Object mSensorAngle;

    public String mUID;

    public int getDistrictID() {
        return 0;
    }

    public int getFrom() {
        return 0;
    }

    public int getLatitudeE6() {
        return 0;
    }

    public int getLongitudeE6() {
        return 0;
    }

    public String getName() {
        return null;
    }

    public String getUID() {
        return null;
    }

    public boolean isNodeSettedData() {
        return false;
    }

    public void setCityName(String arg0) {
    }

    public void setDistrictID(int arg0) {
    }

    public void setFrom(int arg0) {
    }

    public void setName(String arg0) {
    }

    public void setNodeType(int arg0) {
    }

    public void setUID(String arg0) {
    }
}
