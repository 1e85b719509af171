/*
 * Shared helper that answers two yes/no questions about a PoiResult: whether its current city code
 * falls in a fixed set, and whether its place info carries a non-empty filters payload.
 */
package com.baidu.mapframework.place.widget;

import com.baidu.entity.pb.PoiResult;
import com.google.protobuf.micro.ByteStringMicro;

public class AutoPlaceField {

    private static AutoPlaceField instance = null;

    public static final String defValue = "null";
    public static final String keyType = "pl_data_type";

    public static final String DIRECTORY = "/AutoPlaceField";
    public static final String DIRECTORY_INTERNATIONAL = "/AutoPlaceField_international";

    private String pendingKey;
    private String cachedKey = null;

    private AutoPlaceField() {

    }

    public static AutoPlaceField getInstance() {
        if (instance == null) {
            instance = new AutoPlaceField();
        }
        return instance;
    }


    /**
     * Returns true for codes 2911 and 2912 and for any code at or above 9000, so 9000 gives true
     * and 8999 gives false. A null result or a null current city gives false.
     */
    public boolean internationalFilter(PoiResult result) {
         if(result!=null && result.getCurrentCity()!=null){
             int cityid = result.getCurrentCity().getCode();
             return cityid == 2911 || cityid == 2912 || cityid >= 9000;
         }
         return false;
    }

    /**
     * True only when key is non-null and the place info reports filters whose byte string holds at
     * least one byte. An empty filters payload gives false.
     */
    public synchronized boolean containsFiltersInPoiResult(String key, PoiResult result) {
        if (key != null && result != null && result.getPlaceInfo() != null
                && result.getPlaceInfo().hasFilters()) {
            ByteStringMicro bm = result.getPlaceInfo().getFilters();
            if (bm != null && bm.size() > 0) {
                return true;
            }
        }
        return false;
    }


}
