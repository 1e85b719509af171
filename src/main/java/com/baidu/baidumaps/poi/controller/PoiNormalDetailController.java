/*
 * Drives the detail view of one map point around a SearchState held in poiData. addrSearchCallback
 * fills that state from a reverse-geocode reply and posts message 4 through notifyChange.
 * getSurroundNames and showPoiDetail read either poiData.contentList, when isAddrSearch is set, or
 * the surrounding pois of addrResult. showPoiDetail either starts a detail search whose
 * DetailSearchCallback opens AutoPoiPage, or opens that page at once from stored poi fields.
 * setActivity must run before any path that shows a dialog or toast or navigates, since activity
 * starts null.
 */
package com.baidu.baidumaps.poi.controller;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baidumaps.poi.base.SearchState;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api.ComNewSearchApi;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.app.mvc.BaseController;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiNormalDetailController extends BaseController {
    public static final int SEARCH_TYPE_CITY = 2;
    public static final int MAX_PREVIEW_COUNT = 3;
    /**
     * Collapsed surround lists show as many names as the preview, three.
     */
    public static final int MAX_COLLAPSED_COUNT = MAX_PREVIEW_COUNT;
    public static final int MAX_ITEM_COUNT = 4;
    /**
     * Sent as search_radius when opening the route list.
     */
    public static final int SEARCH_RADIUS = 5000;
    public static final int DEFAULT_PAGE_SIZE = 10;
    private static final String TAG = "PoiNormalDetailController";
    /**
     * Created once and never replaced here, so getPoiData returns the same object on every call.
     */
    private SearchState poiData = new SearchState();
    private FragmentActivity activity = null;
    /**
     * Sent as search_key to the route list; empty until a caller sets it.
     */
    public String searchKey = "";
    private ComNewSearchApi searchApi = null;

    private HashMap<Integer, String> indexToName =
        new HashMap<Integer, String>();

    public void setActivity(FragmentActivity context) {
        activity = context;
    }

    public SearchState getPoiData() {
        return poiData;
    }

    /**
     * Reverse-geocode callback. It reads the address from the shared SearchResolver cache, not
     * from result. It applies the address only when the address point equals poiData.detailInfo.geo
     * in integer coordinates; a reply for any other point changes nothing and notifies no one.
     */
    SearchResponse addrSearchCallback = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            AddrResult addr =
                (AddrResult) SearchResolver.getInstance()
                .querySearchResult(11, 1);
            // Precondition: poiData.detailInfo and its geo are set before the reply arrives; only
            // addr is checked for null.
            if (addr != null && addr.getPoint().getIntX() == poiData.detailInfo.geo.getIntX()
                    && addr.getPoint().getIntY() == poiData.detailInfo.geo.getIntY()) {
                poiData.addrResult = addr;
                poiData.addrLoaded = true;
                poiData.addrUpdated = true;
                // sortType, detail type and name are overwritten with fixed values, so any earlier
                // poi identity for this point is replaced.
                poiData.sortType = 44;
                poiData.detailInfo.type = 9;
                poiData.detailInfo.name = "地图上的点";
                poiData.detailInfo.floorId = addr.floorId;
                poiData.detailInfo.buildingId = addr.buildingId;
                poiData.detailInfo.cityId = addr.addressDetail.cityCode;
                poiData.detailInfo.addr = poiData.addrResult.address;
                poiData.detailInfo.nearby = poiData.addrResult.nearby;
                poiData.detailInfo.streetId = poiData.addrResult.streetId;

                poiData.rating = poiData.addrResult.pano;
                poiData.phone = poiData.addrResult.streetId;
                poiData.shopHours = poiData.addrResult.indoorPano;


                // Message 4 is posted only after every field above is written, so an observer
                // reading poiData sees the whole update.
                Message msg = Message.obtain();
                msg.what = 4;
                notifyChange(msg);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            // A null error shows nothing; the toast text is looked up from the error code.
            if (error != null) {
                MToast.show(activity.getApplicationContext(),
                        SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode()));
            }
        }
    };

    /**
     * Packs the current search into a Bundle for AutoRouteResultListPage: keyword, page 0, the
     * point's integer coordinates as the centre, the current location, and the visible map bounds
     * and level from MapStatus.
     */
    private void navigateToRouteList(PoiResult result) {
        Bundle bundle = new Bundle();
        bundle.putString("search_key",
                searchKey);
        bundle.putInt("page_index", 0);
        bundle.putInt("result_key",
                1);
        bundle.putString("place_name",
                result.hasPlaceInfo() ? result.getPlaceInfo().getDDataType() : "");
        bundle.putString("search_from",
                "search");
        // Entry type 1 uses the stored nearbyName; any other entry type uses the detail point's
        // name.
        if (poiData.entryType == 1) {
            bundle.putString("nearby_name",
                    poiData.nearbyName);
        } else {
            bundle.putString("nearby_name",
                    poiData.detailInfo.name);
        }
        bundle.putInt("center_pt_x",
                poiData.detailInfo.geo.getIntX());
        bundle.putInt("center_pt_y",
                poiData.detailInfo.geo.getIntY());
        bundle.putInt("search_radius",
                SEARCH_RADIUS);
        // The location is fetched once per axis and each double is truncated toward zero, for
        // example 12958000.7 becomes 12958000.
        bundle.putInt("loc_x",
                (int) LocationManager.getInstance().getCurLocation(null).longitude);
        bundle.putInt("loc_y",
                (int) LocationManager.getInstance().getCurLocation(null).latitude);
        MapStatus st = MapInfoProvider.getMapInfo().getMapStatus();
        bundle.putInt("left_bottom_pt_x",
                (int) st.geoRound.left);
        bundle.putInt("left_bottom_pt_y",
                (int) st.geoRound.bottom);
        bundle.putInt("right_top_pt_x",
                (int) st.geoRound.right);
        bundle.putInt("right_top_pt_y",
                (int) st.geoRound.top);
        bundle.putInt("map_level", (int) st.level);

        TaskManagerFactory.getTaskManager().navigateTo(activity, AutoRouteResultListPage.class.getName(), bundle);
    }

    /**
     * Uses one of two sources: all of contentList when isAddrSearch is set, with isListExpanded
     * ignored, or else the surrounding pois of addrResult. With no data it returns an empty list,
     * never null.
     */
    public ArrayList<String> getSurroundNames(boolean isListExpanded) {
        ArrayList<String> ret = new ArrayList<String>();
        if (poiData != null) {
            if (poiData.isAddrSearch) {
                List<PoiResult.Contents> data = poiData.contentList;
                if (data != null) {
                    int count = data.size();
                    for (int i = 0; i < count; i++) {
                        ret.add(data.get(i).getName());
                    }
                }
            } else if (poiData.addrResult != null) {
                ArrayList<AddrResult.GeoPoiInfo> pois = poiData.addrResult.getSurround_poi();
                if (pois != null) {
                    int count;
                    if (isListExpanded) {
                        count = pois.size();
                    } else {
                        // Collapsed, 7 pois give 3 names and 2 pois give 2; expanded, 7 give 7.
                        if (MAX_COLLAPSED_COUNT < pois.size()) {
                            count = MAX_COLLAPSED_COUNT;
                        } else {
                            count = pois.size();
                        }
                    }
                    for (int i = 0; i < count; i++) {
                        ret.add(pois.get(i).name);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * witch indexes the same source getSurroundNames reads, so a name's position in that list
     * selects its poi.
     */
    public void showPoiDetail(int witch) {
        if (poiData != null) {
            if (poiData.isAddrSearch) {
                // poiResult must be non-null here even though the poi itself is taken from
                // contentList.
                if (poiData.poiResult != null) {
                    // An index at or past the end returns before any dialog is shown.
                    if (poiData.contentList.size() <= witch) {
                        return;
                    }
                    PoiResult.Contents poi = poiData.contentList.get(witch);
                    MProgressDialog.show(activity, null, "正在检索", null);
                    // PoiDetailSearch接口 获取单个poi的详情
                    SearchControl.searchRequest(new PoiDetailSearchWrapper(poi.getUid(), null),
                            new DetailSearchCallback());
                }
            } else if (poiData.addrResult != null) {
                AddrResult.GeoPoiInfo sp = poiData.addrResult.getSurround_poi(witch);
                if (sp != null) {
                    // A detail search runs only when the poi has a uid and the network is
                    // available; otherwise the page opens at once from the stored fields with
                    // poi_type 9.
                    if (!TextUtils.isEmpty(sp.uid) && NetworkUtil.isNetworkAvailable(activity)) {
                        MProgressDialog.show(activity, null, "正在检索", null);
                        SearchControl.searchRequest(new PoiDetailSearchWrapper(sp.uid, null),
                                new DetailSearchCallback());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", sp.uid);
                        bundle.putInt("poi_type",
                                9);
                        bundle.putString("tel", sp.tel);
                        bundle.putString("floor_id", sp.floorId);
                        bundle.putString("building_id", sp.buildingId);

                        bundle.putString("poi_name", sp.name);
                        bundle.putString("poi_addr", sp.addr);
                        bundle.putInt("poi_x", sp.getPoint()
                                .getIntX());
                        bundle.putInt("poi_y", sp.getPoint()
                                .getIntY());

                        bundle.putInt("pano", sp.pano);
                        bundle.putString("indoor_pano", sp.indoorPano);

                        // The current time in milliseconds is passed to navigateTo as a string
                        // argument alongside the page name.
                        TaskManagerFactory.getTaskManager().navigateTo(activity,
                                AutoPoiPage.class.getName(),
                                String.valueOf(System.currentTimeMillis()), bundle);
                    }
                }
            }
        }
    }

    /**
     * Handles the single-poi detail search started by showPoiDetail; both outcomes dismiss the
     * dialog that method showed.
     */
    class DetailSearchCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            // The result parameter is not read; the detail comes from resolver query 6, and a null
            // detail closes the dialog without opening a page.
            PoiDetailInfo poiDetailInfo =
                    (PoiDetailInfo) SearchResolver.getInstance().querySearchResult(6, 1);
            if (poiDetailInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("node_type", poiDetailInfo.type);
                bundle.putString("poi_name", poiDetailInfo.name);
                bundle.putString("uid", poiDetailInfo.uid);
                bundle.putInt("poi_x", poiDetailInfo.geo.getIntX());
                bundle.putInt("poi_y", poiDetailInfo.geo.getIntY());
                // These flags tell the opened page it came from a detail search with search_type
                // 6, not from a list.
                bundle.putBoolean("is_from_detailpage", true);
                bundle.putInt("search_type", 6);
                bundle.putBoolean("is_poilist", false);
                bundle.putBoolean("search_box", true);
                TaskManagerFactory.getTaskManager().navigateTo(activity,
                        AutoPoiPage.class.getName(), String.valueOf(System.currentTimeMillis()),
                        bundle);

            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            if (error != null) {
                // Unlike addrSearchCallback, this toast uses the activity itself as its context.
                MToast.show(activity,
                        SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode()));
            }
        }
    }
}
