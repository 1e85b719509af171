/*
 * Reads the home and company addresses and the suggested ones from the UdcModel returned by
 * MaterialApi, then converts them for callers. Every getter fetches the model again through
 * model(), so each call sees the current stored value and nothing is cached here. toNode builds
 * route nodes, toItem builds name and encoded-point pairs, and the uid getters return the stored
 * poiId.
 */
package com.baidu.baidumaps.ugc.address;

import android.text.TextUtils;

import com.baidu.mapframework.mertialcenter.MaterialApi;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;

/**
 * 家和公司(及推荐的家和公司)地址，读自用户数据(UdcModel)
 */
public class CommonAddressManager {

    /**
     * 地址名与编码后的坐标
     */
    public static class AddressItem {
        /**
         * Both default to an empty string, which toItem keeps when there is no address.
         */
        public String name = "";
        public String encryptedPoint = "";
    }

    private static final CommonAddressManager INSTANCE = new CommonAddressManager();

    private CommonAddressManager() {
    }

    public static CommonAddressManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for all four keys on every call, even when only one address is read.
     */
    private static UdcModel model() {
        return MaterialApi.fetchModel(new String[]{UdcModel.HOME_KEY, UdcModel.COMPANY_KEY,
                UdcModel.SUG_HOME_KEY, UdcModel.SUG_COMPANY_KEY});
    }

    public RouteNodeInfo getHome() {
        return toNode(model().getHome());
    }

    public RouteNodeInfo getCompany() {
        return toNode(model().getCompany());
    }

    public RouteNodeInfo getSuggestedHome() {
        return toNode(model().getSugHome());
    }

    public RouteNodeInfo getSuggestedCompany() {
        return toNode(model().getSugCompany());
    }

    /**
     * Gives the same result as getHome; both this and getCompanyNode are second names for the
     * plain getters.
     */
    public RouteNodeInfo getHomeNode() {
        return getHome();
    }

    public RouteNodeInfo getCompanyNode() {
        return getCompany();
    }

    public AddressItem getHomeItem() {
        return toItem(model().getHome());
    }

    public AddressItem getCompanyItem() {
        return toItem(model().getCompany());
    }

    /**
     * Returns an empty string, never null, when the address or its poiId is missing.
     */
    public String getHomeUid() {
        UdcModel.Address home = model().getHome();
        return home == null || home.poiId == null ? "" : home.poiId;
    }

    public String getCompanyUid() {
        UdcModel.Address company = model().getCompany();
        return company == null || company.poiId == null ? "" : company.poiId;
    }

    /**
     * No address, or one without a name, gives null.
     */
    private static RouteNodeInfo toNode(UdcModel.Address address) {
        // A null result means unset: an address with an empty or null name counts as absent even
        // if it has coordinates.
        if (address == null || TextUtils.isEmpty(address.name)) {
            return null;
        }
        RouteNodeInfo node = new RouteNodeInfo();
        node.setKeyword(address.name);
        // locX and locY are used as stored, with no coordinate conversion.
        node.setLocation(new Point(address.locX, address.locY));
        node.setUid(address.poiId);
        return node;
    }

    /**
     * No address gives an item with empty name and point.
     */
    private static AddressItem toItem(UdcModel.Address address) {
        AddressItem item = new AddressItem();
        if (address != null) {
            item.name = address.name == null ? "" : address.name;
            // The point is encoded with CoordinateUtil.pointToGeoString, the same encoding
            // UserAddressUtil.formatGeo uses.
            item.encryptedPoint = CoordinateUtil.pointToGeoString(new Point(address.locX, address.locY));
        }
        return item;
    }
}
