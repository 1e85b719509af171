package com.baidu.navisdk.module.nearbysearch.district;

import com.baidu.navisdk.model.datastruct.DistrictInfo;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * District lookups of the offline navigation data (the district table comes with province id 0's
 * data). No offline data package ships, so no district is known and every lookup answers null.
 */
public final class PoiNameUtil {

    private PoiNameUtil() {
    }

    /** The district of the given level that holds the point, or null. */
    public static DistrictInfo getDistrictByPoint(GeoPoint point, int level) {
        return null;
    }

    /** The district one level above the district with this id (a city's province), or null. */
    public static DistrictInfo getParentDistrict(int districtId) {
        return null;
    }

    /** The district of the city with this city code, or null. */
    public static DistrictInfo getDistrictByCityId(int cityId) {
        return null;
    }
}
