package com.baidu.navisdk.model.datastruct;

public class DistrictInfo {
    public int mCityId;

    public int mId;

    public String mName;

    public void copyFrom(DistrictInfo arg0) {
    }
}
