/*
 * Looks up the user's saved home and company addresses through MaterialApi and returns either the
 * stored name or the coordinates as a geo string. Each getter fetches the model again on every
 * call. Each returns an empty string when no address is stored, so callers test with isEmpty
 * rather than for null.
 */
package com.baidu.baidumaps.voice2.helper;

import com.baidu.mapframework.mertialcenter.MaterialApi;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.config.Preferences;

/**
 * 家和公司地址查询
 */
public class ShortcutAddress {
    private static final String HOME_ADDRESS_KEY = "shortcut_home_address";
    private static final String HOME_GEO_KEY = "shortcut_home_geo";
    private static final String COMPANY_ADDRESS_KEY = "shortcut_company_address";
    private static final String COMPANY_GEO_KEY = "shortcut_company_geo";

    private static Preferences preferences = Preferences.build(AppContext.getContext());

    /**
     * Reads only the stored name and does not look at the coordinates.
     */
    public static String getHomeAddress() {
        String name = "";
        UdcModel.Address address = MaterialApi.fetchModel(new String[]{UdcModel.HOME_KEY}).getHome();
        if (address != null) {
            name = address.name;
        }
        return name;
    }

    public static String getHomeGeo() {
        String name = "";
        UdcModel.Address address = MaterialApi.fetchModel(new String[]{UdcModel.HOME_KEY}).getHome();
        if (address != null) {

            // locX and locY are wrapped in a Point and converted by
            // CoordinateUtil.pointToGeoString, so the result uses that helper's geo string format.
            name = CoordinateUtil.pointToGeoString(new Point(address.locX, address.locY));
        }
        return name;
    }

    public static String getCompanyAddress() {
        String name = "";
        // Same lookup as the home getters, but requested with COMPANY_KEY and read through
        // getCompany, which may be null when no company address is saved.
        UdcModel.Address address = MaterialApi.fetchModel(new String[]{UdcModel.COMPANY_KEY}).getCompany();
        if (address != null) {
            name = address.name;
        }
        return name;
    }

    public static String getCompanyGeo() {
        String name = "";
        UdcModel.Address address = MaterialApi.fetchModel(new String[]{UdcModel.COMPANY_KEY}).getCompany();
        if (address != null) {
            name = CoordinateUtil.pointToGeoString(new Point(address.locX, address.locY));
        }
        return name;
    }
}
