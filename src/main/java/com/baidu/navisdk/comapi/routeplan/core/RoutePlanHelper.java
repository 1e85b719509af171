/*
 * Static helpers used around a route-plan request. They check whether offline data is ready for
 * the province that contains a point or a city, and check the size and contents of the node list
 * before planning. They also turn engine error and reason codes into localized toast text and
 * build text that names the districts lacking data. checkNodeList and checkNodeCount return -1
 * when the list passes, or an ErrorCode value otherwise, and RoutePlanSession stores that result
 * as planResult. Every string comes from ViewInflater.getResources(). Some lookups catch
 * exceptions and fall back to an empty or default string; the others let exceptions reach the
 * caller.
 */
package com.baidu.navisdk.comapi.routeplan.core;

import android.os.Bundle;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.offlinedata.OfflineDataManager;
import com.baidu.navisdk.comapi.routeplan.RoutePlanParams;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanListener.ErrorCode;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.model.datastruct.DistrictInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.nearbysearch.district.PoiNameUtil;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanHelper {

    private static final String TAG = "BNRoutePlanHelperV2";
    /**
     * Created by the first getInstance call and never replaced. The instance carries no fields of
     * its own.
     */
    private static RoutePlanHelper instance = null;


    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static RoutePlanHelper getInstance() {
        if (instance == null) {
            synchronized (RoutePlanHelper.class) {
                if (instance == null) {
                    instance = new RoutePlanHelper();
                }
            }
        }
        return instance;
    }

    public static void refreshNetworkState(int state) {
        if (OfflineDataManager.getInstance().isOnlineMode()) {
        }
        if (OfflineDataManager.getInstance().isOfflineMode()) {
        }
    }

    /**
     * 根据点检测该点所在省份的数据是否已下载
     */
    public static boolean checkProvinceDataReadyByPoint(GeoPoint geoPoint, DistrictInfo districtInfo) {
        // Starts as false, so a null point, a false isDataReady(0), or a null child or parent
        // district all give false.
        boolean bResult = false;
        if (geoPoint != null) {

            if (OfflineDataManager.getInstance().isDataReady(0)) {
                // The point is resolved to a district, that district to its parent, and the
                // download state is read for the parent's id.
                DistrictInfo childDistrictInfo = PoiNameUtil.getDistrictByPoint(
                        geoPoint, 0);
                if (childDistrictInfo != null) {
                    NavLogUtils.logDebug(TAG, "checkProvincePointDataReadyByPoint --> childDistrictInfo Name:"
                            + childDistrictInfo.mName + ",Id:" + childDistrictInfo.mId);
                    DistrictInfo parentDistrict = PoiNameUtil
                            .getParentDistrict(childDistrictInfo.mId);
                    if (parentDistrict != null) {
                        bResult = OfflineDataManager.getInstance().isDataReady(
                                parentDistrict.mId);
                        NavLogUtils.logDebug(TAG, "checkProvincePointDataReadyByPoint --> parentDistrict Name:"
                                + parentDistrict.mName + ",Id:" + parentDistrict.mId + ",isDownload:" + bResult);
                    }
                    if (districtInfo != null) {
                        // Whenever a child district is found, the caller's districtInfo receives
                        // the parent district, so callers can pass an object to collect it.
                        districtInfo.copyFrom(parentDistrict);
                    }
                }
            }

        }
        return bResult;
    }

    /**
     * 检测该区域所在省份的数据是否已下载
     */
    public static boolean checkProvinceDataReady(DistrictInfo districtInfo) {

        boolean bResult = false;

        if (OfflineDataManager.getInstance().isDataReady(0)) {

            DistrictInfo childDistrictInfo = PoiNameUtil
                    .getDistrictByCityId(districtInfo.mCityId);
            if (childDistrictInfo != null) {
                NavLogUtils.logDebug(TAG, "checkProvincePointDataReady --> childDistrictInfo Name:"
                        + childDistrictInfo.mName + ",Id:" + childDistrictInfo.mId);
                DistrictInfo parentDistrict = PoiNameUtil
                        .getParentDistrict(childDistrictInfo.mId);
                if (parentDistrict != null) {
                    bResult = OfflineDataManager.getInstance().isDataReady(
                            parentDistrict.mId);
                    NavLogUtils.logDebug(TAG, "checkProvincePointDataReady --> parentDistrict Name:"
                            + parentDistrict.mName + ",Id:" + parentDistrict.mId + ",isDownload:" + bResult);
                }
                if (districtInfo != null) {
                    districtInfo.copyFrom(parentDistrict);
                }
            }
        }

        return bResult;

    }

    private static boolean isDomesticCity(int cityId) {
        return cityId == 0 || cityId == 1;
    }

    /**
     * 算路之前检测路点列表
     *
     * @return 路点都有效返回 -1，否则返回错误码
     */
    static int checkNodeList(List<RoutePlanNode> navNodeList) {
        // A valid list has 2 to 5 nodes inclusive. For example, start plus three via points plus
        // end is 5 and passes, while a sixth node returns ERROR_5000.
        if (navNodeList == null || navNodeList.size() < 2
                || navNodeList.size() > 5) {
            return ErrorCode.ERROR_5000;
        }
        int size = navNodeList.size();
        // Returns ERROR_5001 at the first node that is null or has no data set. The remaining
        // nodes are not examined.
        for (int i = 0; i < size; i++) {
            RoutePlanNode node = navNodeList.get(i);
            if (node == null || !node.isNodeSettedData()) {
                return ErrorCode.ERROR_5001;

            }
        }
        return -1;
    }


    /**
     * Applies only the 2 to 5 size rule from checkNodeList and skips the per-node data check.
     * RoutePlanSession uses it when a node has mFrom == 2.
     */
    static int checkNodeCount(List<RoutePlanNode> navNodeList) {
        if (navNodeList == null || navNodeList.size() < 2
                || navNodeList.size() > 5) {
            return ErrorCode.ERROR_5000;
        }
        return -1;
    }

    /**
     * 根据错误码获取错误提示
     */
    public static String getFailTipText(int errorCode) {
        int textRId = -1;
        String failTip = "";
        // Codes not listed return the empty string at once, without touching resources. For
        // example, ERROR_5002 maps to the "too close" text and ERROR_5000 to the "nodes not
        // complete" text.
        switch (errorCode) {
            case ErrorCode.ERROR_5002:
                textRId = R.string.nsdk_string_rp_toast_fail_too_close;
                break;
            case ErrorCode.ERROR_5030:
                textRId = R.string.nsdk_string_rp_toast_network_unconnected;
                break;
            case ErrorCode.ERROR_5031:
                textRId = R.string.nsdk_string_rp_on2off_network_error;
                break;
            case ErrorCode.ERROR_5001:
                textRId = R.string.nsdk_string_rp_start_or_dest_invalid;
                break;
            case ErrorCode.ERROR_5050:
                textRId = R.string.nsdk_string_rp_toast_calc_route_failed;
                break;
            case ErrorCode.ERROR_5051:
                textRId = R.string.nsdk_string_rp_toast_set_start_failed;
                break;
            case ErrorCode.ERROR_5052:
                textRId = R.string.nsdk_string_rp_toast_set_end_failed;
                break;
            case ErrorCode.ERROR_5053:
                textRId = R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error;
                break;
            case ErrorCode.ERROR_5200:
                textRId = R.string.nsdk_string_rp_toast_loc_invalid;
                break;
            case ErrorCode.ERROR_5000:
                textRId = R.string.nsdk_string_rp_toast_route_node_not_complete;
                break;
            default:
                return failTip;
        }

        // If the resource lookup throws, the exception is swallowed and the empty string
        // initialized above is returned.
        try {
            if (textRId != -1) {
                failTip = ViewInflater.getResources().getString(textRId);
            } else {
                failTip = ViewInflater.getResources().getString(R.string.nsdk_string_rp_toast_calc_route_failed);
            }
        } catch (Exception e) {
        }

        return failTip;

    }


    /**
     * 根据失败原因码获取描述信息
     *
     * @return 错误信息
     */
    public static String getReasonText(int errorCode) {
        int textRId = -1;
        String failTip = "";

        // The engine's reason codes are mapped to text. 413 to 418 map in order to the start and
        // destinations 1 to 5 deviating; for example, 415 gives the destination-2 text. Codes 9,
        // 105 and 405 leave textRId at -1 and take the generic fallback, and any other code
        // returns "".
        switch (errorCode) {
            case 9:
            case 105:
            case 405:
                break;
            case 400:
                textRId = R.string.nsdk_string_rp_toast_fail_low_version;
                break;
            case 401:
                textRId = R.string.nsdk_string_rp_toast_fail_wrong_version;
                break;
            case 402:
                textRId = R.string.nsdk_string_rp_toast_fail_no_start;
                break;
            case 403:
                textRId = R.string.nsdk_string_rp_toast_fail_no_stop;
                break;
            case 404:
                textRId = R.string.nsdk_string_rp_toast_fail_wrong_coord;
                break;
            case 406:
                textRId = R.string.nsdk_string_rp_toast_fail_calc_cancel;
                break;
            case 413:
                textRId = R.string.nsdk_string_rp_toast_fail_start_deviate;
                break;
            case 414:
                textRId = R.string.nsdk_string_rp_toast_fail_dest1_deviate;
                break;
            case 415:
                textRId = R.string.nsdk_string_rp_toast_fail_dest2_deviate;
                break;
            case 416:
                textRId = R.string.nsdk_string_rp_toast_fail_dest3_deviate;
                break;
            case 417:
                textRId = R.string.nsdk_string_rp_toast_fail_dest4_deviate;
                break;
            case 418:
                textRId = R.string.nsdk_string_rp_toast_fail_dest5_deviate;
                break;
            case 419:
                textRId = R.string.nsdk_string_rp_toast_fail_too_close;
                break;
            case 420:
                textRId = R.string.nsdk_string_rp_toast_data_lack_failed;
                break;
            case 423:
                textRId = R.string.nsdk_string_rp_toast_fail_calc_fail;
                break;
            case 450:
                textRId = R.string.nsdk_string_rp_toast_network_unconnected;
                break;
            case 9000:
                textRId = R.string.nsdk_string_rp_toast_fail_district_error;
                break;
            default:
                return failTip;
        }
        // This lookup sits outside a try block, so a resource failure here reaches the caller,
        // unlike the fallback branch.
        if (textRId != -1) {
            failTip = ViewInflater.getResources().getString(textRId);
        } else {
            // This literal is the result only when the generic resource lookup below throws.
            failTip = "晕，小度不知怎么走了，请重试一次吧~";
            try {
                failTip = ViewInflater.getResources().getString(R.string.nsdk_string_rp_toast_calc_route_failed);
            } catch (Exception e) {
            }
        }

        return failTip;

    }

    /**
     * 获取缺失数据的提示
     */
    private static String buildLackDataTip(boolean[] isLackOfDistricts) {
        // Index i of isLackOfDistricts selects RoutePlanParams.DISTRICT_NAME_RES_IDS[i], so the
        // array must not be longer than that table. The chosen names are joined with U+3001 and
        // appended to the prefix. For example, {false, true, true} gives the prefix + name1 + "、"
        // + name2, and an array with no true entry gives the lack_of_some_data text instead.
        String result = ViewInflater.getResources().getString(R.string.nsdk_string_rp_lack_data_tips);
        String str = null;
        for (int i = 0; i < isLackOfDistricts.length; i++) {
            if (isLackOfDistricts[i]) {
                if (StringUtils.isEmpty(str)) {
                    str = ViewInflater.getResources().getString(RoutePlanParams.DISTRICT_NAME_RES_IDS[i]);
                } else {
                    str += "\u3001"
                            + ViewInflater.getResources().getString(RoutePlanParams.DISTRICT_NAME_RES_IDS[i]);
                }
            }
        }
        if (StringUtils.isNotEmpty(str)) {
            result = result + str;
        } else {
            result = ViewInflater.getResources().getString(R.string.nsdk_string_rp_lack_of_some_data);
        }
        return result;
    }

    /**
     * 获取所有缺失数据的城市名称
     *
     * @return string
     */
    public static String getLackDataCityNames(boolean[] isLackOfDistricts) {
        // Returns only the joined district names, or "" when no entry is true. A failed lookup is
        // skipped; if the first wanted name fails, str stays empty and the next true entry becomes
        // the first name. After the first name, a name that is empty or the literal "null" is left
        // out.
        String str = "";
        for (int i = 0; i < isLackOfDistricts.length; i++) {
            if (isLackOfDistricts[i]) {
                if (StringUtils.isEmpty(str)) {
                    try {
                        str = ViewInflater.getResources()
                                .getString(RoutePlanParams.DISTRICT_NAME_RES_IDS[i]);
                    } catch (Throwable e) {
                        if (NavLogUtils.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        String districtName = ViewInflater.getResources()
                                .getString(RoutePlanParams.DISTRICT_NAME_RES_IDS[i]);
                        if (!StringUtils.isEmpty(districtName)
                                && !districtName.equals("null")) {
                            str += "\u3001" + districtName;
                        }
                    } catch (Exception e) {
                        if (NavLogUtils.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return str;
    }


    /**
     * 判断算路点中，第一个点和最后一个点是否合法
     */
    public static boolean checkNodesValid(ArrayList<RoutePlanNode> navNodeList) {
        // A null or empty list is invalid. Only the first and last nodes are checked, and for a
        // one-element list that single node is checked twice. A node that is null or has no data
        // is skipped, so it does not make the list invalid.
        if (navNodeList == null || navNodeList.isEmpty()) {
            return false;
        }
        boolean isNodeValid = true;
        // 取一下第一个点和最后一个点校验
        ArrayList<RoutePlanNode> testList = new ArrayList<RoutePlanNode>();
        RoutePlanNode node1 = navNodeList.get(0);
        RoutePlanNode node2 = navNodeList.get(navNodeList.size() - 1);
        testList.add(node1);
        testList.add(node2);
        for (int i = 0; i < testList.size(); i++) {
            RoutePlanNode navi = testList.get(i);

            if (navi != null && navi.isNodeSettedData()) {
                GeoPoint gp = new GeoPoint();

                // Converts the node's E6 coordinates with CoordUtils and reads the "MCy" and "MCx"
                // keys from the returned Bundle. If the conversion returns null, the
                // default-constructed GeoPoint is tested instead.
                Bundle mc = CoordUtils.getMcFromLatLngE6(
                        navi.getLongitudeE6(),
                        navi.getLatitudeE6());
                if (mc != null) {
                    int mcy = mc.getInt("MCy");
                    int mcx = mc.getInt("MCx");
                    gp = new GeoPoint(mcy, mcx);
                }
                // A point whose two coordinates are both 0 fails the list before BdussHelper is
                // asked.
                if ((0 == gp.getLatitudeE6())
                        && (0 == gp.getLongitudeE6())) {
                    isNodeValid = false;
                    break;
                }
                if (!BdussHelper.isPointValid(gp.getLongitudeE6(),
                        gp.getLatitudeE6(), 0)) {
                    isNodeValid = false;
                    break;
                }
            }
        }
        return isNodeValid;
    }
}
