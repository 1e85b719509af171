/*
 * Loads the first POI result into the shared store and copies the search arguments into the state
 * holder. attach takes the result either from protobuf bytes in the page arguments or from result
 * cache slot 1. It then sets the result type from the arguments, the indoor parameters and the
 * saved location. handleArguments, given the extras bundle, copies the result into the state
 * holder when result_key is 1 and logs its qid. If the state holder has a result, it copies keys,
 * counts and flags and keeps the bundle as searchBundle. The list controller later clones that
 * bundle for paging.
 */
package com.baidu.baiduauto.poi;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.poi.base.ScopedStore;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.List;

public class PoiResultPresenter2 extends ScopedStore<RouteResultListDelegate> {

    private PoiResult currentResult;

    public void attach(BasePage page) {

        // When "frompb" is set, the raw bytes are kept in the state holder as well as parsed.
        if (page.getArguments().getBoolean("frompb")) {// 从pb数据解析结果
            store.stateHolder.isFromPb = true;
            store.stateHolder.pbData = page.getArguments().getByteArray("pb_data");
            try {
                currentResult = PoiResult.parseFrom(store.stateHolder.pbData);
            } catch (InvalidProtocolBufferMicroException e) {
                // On a parse failure the page goes back and attach returns before anything is
                // written to the list model.
                page.goBack();
                return;
            }
        } else {//搜索结果
            ResultCache.Item cache = SearchResolver.getInstance().querySearchResultCache(1);
            currentResult =
                    (PoiResult) cache.messageLite;
            store.stateHolder.resultType = cache.resultType;
        }
        store.poiListModel.poiResult = currentResult;
        boolean isNearby = page.getArguments().getBoolean("is_nearby_search");
        // A nearby search forces type 21; otherwise the "search_type" argument is used, which
        // Bundle.getInt gives as 0 when missing.
        if (isNearby) {
            store.stateHolder.resultType = 21;
        } else {
            store.stateHolder.resultType = page.getArguments()
                    .getInt("search_type");
        }
        // 有纠错词时带上室内参数
        if (!TextUtils.isEmpty(getCorrectedWord(currentResult))
                && HomeRouter.store != null) {
            // Indoor parameters are taken from the home router only when the result carries a
            // corrected word. The list controller later merges them into every next-page request.
            store.poiListModel.indoorParam = HomeRouter.store.indoorParam;
        } else {
            // Cleared otherwise, so parameters from an earlier result are not carried into paging.
            store.poiListModel.indoorParam = null;
        }
//保存定位点
        store.poiListModel.locX =
                (int) LocationManager.getInstance().getCurLocation(null).longitude;
        // The current location is stored as int-truncated longitude and latitude, as the saved
        // list origin.
        store.poiListModel.locY =
                (int) LocationManager.getInstance().getCurLocation(null).latitude;
    }

    private int getDefaultType() {
        return 0;
    }

    public boolean handleArguments(Bundle extBundle) {
        boolean pbHit = false;


        // The place info and option below are read from this list-model result, while the null
        // check uses the state holder's copy.
        PoiResult poiResult = store.poiListModel.poiResult;

        int resultKey = extBundle.getInt("result_key");
        // The copy into the state holder must come before getQid, which reads the qid from there.
        if (1 == resultKey) {
            PoiResult poiResultCache = store.poiListModel.poiResult;
            store.stateHolder.poiResult = poiResultCache;

            String qid = getQid();
            ControlLogStatistics.getInstance().addArg("qid", qid);
            ControlLogStatistics.getInstance().addLog("poiresult_search_qid");
        }

        // When result_key is not 1 and no earlier result was copied, nothing is read from the
        // bundle and the method returns false.
        if (store.stateHolder.poiResult != null) {
            PoiResult.PlaceInfo placeParam = poiResult.getPlaceInfo();
            if (placeParam != null) {
                store.stateHolder.placeType = placeParam.getDDataType();
                store.stateHolder.bussinessType = placeParam.getDBusinessType();
            } else {
                store.stateHolder.placeType = null;
                store.stateHolder.bussinessType = null;
            }

            store.stateHolder.extBundle = extBundle.getBundle("extBundle");
            store.stateHolder.bussinessWord = extBundle
                    .getString("scope_string");
            store.stateHolder.typeWord =
                    extBundle.getString("keyword_string");
            store.stateHolder.isFromSdk =
                    extBundle.getBoolean("is_sdk");
            store.stateHolder.searchFrom =
                    extBundle.getString("search_from");
            store.stateHolder.isForceSearch =
                    extBundle.getBoolean("is_force_search");
            store.stateHolder.isMapBoundSearch = extBundle
                    .getBoolean("is_map_bound_search",
                            false);
            store.stateHolder.orgCenterX =
                    extBundle.getInt("org_search_center_x");
            store.stateHolder.orgCenterY =
                    extBundle.getInt("org_search_center_y");
            store.stateHolder.isNearBySearch =
                    extBundle.getBoolean("is_nearby_search");
            //近郊中心点
            if (store.stateHolder.resultType == 21) {
                // Center point and name are read only for type 21; the radius keeps its earlier
                // value when the bundle lacks "search_radius".
                store.stateHolder.centerX = extBundle.getInt("center_pt_x");
                store.stateHolder.centerY = extBundle.getInt("center_pt_y");
                store.stateHolder.strNearbyType = extBundle.getString("nearby_name");
                if (extBundle.containsKey("search_radius")) {
                    store.stateHolder.radius = extBundle.getInt("search_radius");
                }
            }

            // 标准搜索的key
            if (extBundle.containsKey("search_key")) {
                store.stateHolder.curKey = extBundle.getString("search_key");
                store.poiListModel.searchKey = store.stateHolder.curKey;
            }

            // On first sight the search key is written back as "OriginKey". A later call with the
            // same bundle keeps that first key even if "search_key" changes.
            if (extBundle.containsKey("OriginKey")) {
                store.stateHolder.originKey = extBundle.getString("OriginKey");
            } else {
                // originKey其实是key，拷贝一份以备重新检索
                store.stateHolder.originKey = extBundle.getString("search_key");
                extBundle.putString("OriginKey", store.stateHolder.originKey);
            }
            // Missing "page_index" reads as 0, so the first scroll to the end asks for page 1.
            store.stateHolder.pageIndex = extBundle.getInt("page_index");
            store.stateHolder.curCount = store.stateHolder.poiResult.getContentsCount();
            if (poiResult.hasOption()) {
                // Total is POIs plus bus lines, plus addresses when the option asks for them.
                // Example: 40 POIs, 2 bus lines and 3 addresses with opAddr set give 45. Without
                // an option, totalPoi keeps its previous value.
                store.stateHolder.totalPoi = poiResult.getOption().getTotal()
                        + poiResult.getOption().getTotalBuslineNum();
                if (poiResult.getOption().getOpAddr()) {
                    store.stateHolder.totalPoi += poiResult.getAddrsCount();
                }
            }
            // Both indices start again at the top of the new result.
            store.stateHolder.poiIndex = 0;
            store.stateHolder.poiResultIndex = 0;

            // A missing "acc_flag" leaves both acc fields unchanged; 0 clears them.
            if (extBundle.containsKey("acc_flag")) {
                if (extBundle.getInt("acc_flag") == 0) {
                    store.stateHolder.isAccFlags = false;
                    store.stateHolder.isAccShowed = false;
                } else {
                    List<PoiResult.Contents> pois = store.stateHolder.poiResult.getContentsList();
                    if (pois != null && !pois.isEmpty()) {
                        int count = 0;
                        // Counting stops once it passes 10, so count reaches at most 11.
                        for (int i = 0; i < pois.size(); i++) {
                            if (1 == pois.get(i).getAccFlag()) {
                                count++;
                            }
                            // 超过10个就不再统计
                            if (count > 10) {
                                break;
                            }
                        }
                        // True when the flagged count differs from the navigator's total. For
                        // example, 3 flagged with a total of 3 gives false. An empty list leaves
                        // the flag unchanged.
                        store.stateHolder.isAccFlags =
                                count != store.poiNavigator.getTotalCount();
                    }
                }
            }

            if (extBundle.containsKey("is_from_nearby_poi")) {
                store.stateHolder.isNearBySearchPoi = extBundle.getBoolean("is_from_nearby_poi");
            }
            // This bundle becomes the source that performSearch clones for each later request.
            store.stateHolder.searchBundle = extBundle;
            pbHit = true;
        }
        return pbHit;
    }


    /**
     * 从搜索结果的option中获取检索id qid
     *
     * @return qid，没有时为null
     */
    public String getQid() {
        String qid = null;
        if (store.stateHolder.poiResult != null) {
            if (store.stateHolder.poiResult.hasOption()) {
                qid = store.stateHolder.poiResult.getOption().getQid();
            }
        }
        return qid;
    }

    /**
     * 获得纠错信息
     */
    public String getCorrectedWord(PoiResult result) {
        String correctedWord = "";
        if (result.hasCorrectionInfo()) {
            if (result.getCorrectionInfo().hasOriWord()) {
                correctedWord = result.getCorrectionInfo().getOriWord();
            }
        }
        return correctedWord;
    }


    public int getTotalCount() {
        // Only the option's POI total is counted, without the bus line and address additions used
        // for totalPoi.
        return store.poiListModel.poiResult.getOption().getTotal();
    }


    public PoiResultPresenter2(RouteResultListDelegate store) {
        super(store);
    }
}
