/*
 * Lazily created singleton whose getDistrict always returns null; getInstance is synchronized, so
 * only one instance is made.
 */
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.District;

public class DistrictHelper {
    public District getDistrict() {
        return null;
    }

    private static DistrictHelper sInstance;

    public static synchronized DistrictHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DistrictHelper();
        }
        return sInstance;
    }
}
