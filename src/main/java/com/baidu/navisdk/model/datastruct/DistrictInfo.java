/*
 * Mutable district record of city id, id and name; copyFrom overwrites all three fields from
 * another instance and does nothing when given null.
 */
package com.baidu.navisdk.model.datastruct;

public class DistrictInfo {
    public int mCityId;

    public int mId;

    public String mName;

    public void copyFrom(DistrictInfo other) {
        if (other == null) {
            return;
        }
        mCityId = other.mCityId;
        mId = other.mId;
        mName = other.mName;
    }
}
