/*
 * Fills the start or end node of a CommonSearchParam in place and returns the same object. The
 * start node becomes the device's current location, or point (0, 0) without a valid fix, labeled
 * with the given text and the current city. The end node is read from a favorite-item map, but
 * only when its type is "hasaddr" and an address is found. Otherwise the end node is left as it
 * was.
 */
package com.baidu.baidumaps.ugc.route.helper;

import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.HashMap;

public class RouteNodeHelper {
    /**
     * Type 1 is set before the location check, so even without a fix the node is a point node at
     * (0, 0). The uid is cleared, and the city id is stored both as a string and as a number.
     */
    public static CommonSearchParam setStartNodeToLocation(String myLocationStr, CommonSearchParam mRouteSearchParam) {
        mRouteSearchParam.mStartNode.type = 1;
        //location
        if (LocationManager.getInstance().isLocationValid()) {
            // Floor and building ids are copied only with a valid fix; without one they keep their
            // earlier values.
            LocationManager.LocData data = LocationManager.getInstance().getCurLocation(null);
            mRouteSearchParam.mStartNode.pt = new Point(data.longitude, data.latitude);
            mRouteSearchParam.mStartNode.floorId = data.floorId;
            mRouteSearchParam.mStartNode.buildingId = data.buildingId;
        } else {
            mRouteSearchParam.mStartNode.pt = new Point(0.0, 0.0);
        }
        mRouteSearchParam.mStartNode.keyword = myLocationStr;
        mRouteSearchParam.mStartNode.cityID = String.valueOf(RouteHelper.getCurrentCityId());
        mRouteSearchParam.mStartNode.uid = "";
        mRouteSearchParam.mStartNode.cityId = RouteHelper.getCurrentCityId();
        return mRouteSearchParam;
    }

    public static CommonSearchParam setEndNodeFromItem(HashMap<String, Object> mItem, CommonSearchParam mRouteSearchParam) {
        String type = null;
        String titleString = null;
        String geoString = null;
        String uid = null;
        String addr = null;
        String name = null;

        Point mPoint = null;

        // Each of type, ItemTitle, geo and uid becomes its trimmed string, or "" when missing or
        // empty. A non-String value under any of these keys throws ClassCastException.
        if (mItem != null) {
            if (TextUtils.isEmpty((String) mItem.get("type"))) {
                type = "";
            } else {
                type = ((String) mItem.get("type")).trim();
            }
            if (TextUtils.isEmpty((String) mItem.get("ItemTitle"))) {
                titleString = "";
            } else {
                titleString = ((String) mItem.get("ItemTitle")).trim();
            }
            if (TextUtils.isEmpty((String) mItem.get("geo"))) {
                geoString = "";
            } else {
                geoString = ((String) mItem.get("geo")).trim();
            }
            if (TextUtils.isEmpty((String) mItem.get("uid"))) {
                uid = "";
            } else {
                uid = ((String) mItem.get("uid")).trim();
            }
        }
        // geo is parsed to a point only when non-empty; otherwise mPoint stays null.
        if (!TextUtils.isEmpty(geoString)) {
            mPoint = CoordinateUtil.geoStringToPoint(geoString);
        }

        // titleString is non-null only when mItem was given. name is the first space-separated
        // token, so "Cafe Main St" gives "Cafe", and the address comes from RouteHelper.
        if (titleString != null) {

            String[] tmp = titleString.split(" ");
            if (tmp.length > 0) {
                name = tmp[0];
            }
            addr = RouteHelper.getAddressFromItem(mItem);
        }

        // The fallback is a keyword search (type 2) on the address. A parsed point upgrades it to
        // type 1, and a name equal to the home or company string resource then makes it 4 or 5.
        if (type != null && type.equals("hasaddr")) {
            if (addr != null && addr.length() > 0) {
                mRouteSearchParam.mEndNode.type = 2;
                mRouteSearchParam.mEndNode.keyword = addr;
                mRouteSearchParam.mEndNode.uid = uid;
                if (mPoint != null) {
                    mRouteSearchParam.mEndNode.pt = mPoint;
                    mRouteSearchParam.mEndNode.type = 1;
                    if (name != null) {
                        if (name.equals(AppContext.getContext().getString(R.string.home_des))) {
                            mRouteSearchParam.mEndNode.type = 4;
                        } else if (name.equals(AppContext.getContext().getString(R.string.company_des))) {
                            mRouteSearchParam.mEndNode.type = 5;
                        }
                    }
                }
            }
        }
        return mRouteSearchParam;
    }
}
