/*
 * Turns bundle extras, cached search results and serialized payloads into one mutable SearchState
 * that describes a single point, then reads that state back out to build route, nearby-search,
 * detail-page and favorite actions. readBundleState is the main entry point. It copies many bundle
 * keys into state fields, then picks one source to fill detailInfo: the resolver cache, a favorite
 * payload, serialized protobuf bytes or plain bundle fields. That work is delegated to
 * applyPoiDetail, applySearchResult and applyContentsToDetail. A flat pageIndex is mapped onto the
 * list of result pages in poiResults by getPageIndex, getPoiIndexBase, getPoiIndexInPage and
 * getCurrentContents. The builders and favorite helpers expect readBundleState, or another filler,
 * to have run first, and every member is static, so state lives only in the SearchState passed in
 * and in the shared singletons the code queries.
 */
package com.baidu.baidumaps.poi.base;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poisearch.PoiResultRecorder;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.poi.newpoi.home.navigation.ResponseParser;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiBarinfo;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.common.util.FavPoiInfoUtils;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.place.FavPoiInfo;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.PoiBKGResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.ByteArrayEncoder;
import com.baidu.platform.comapi.util.LogUtil2;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; the private constructor prevents instances, and every method works on the
 * SearchState or plain values it receives plus shared singletons such as SearchResolver,
 * FavoritePois and LocationManager.
 */
public class AutoPoiDetailHelper {

    /**
     * Result codes of getDetailType; TYPE_ROUTE is 30 rather than the next number in sequence, so
     * callers must compare against the constants and not assume a contiguous range.
     */
    public final static int TYPE_UID = 1;
    public final static int TYPE_GEO = 2;
    public final static int TYPE_PLACE = 3;
    public final static int TYPE_ADDR = 4;
    public final static int TYPE_ROUTE = 30;
    public static final String NEED_REQUEST_POI_KEY = "needRequestPoi";
    public static final int MODE_SEARCH = 1;
    public static final int MODE_FAVORITE = 2;
    public static final int MODE_NEARBY = 3;
    public static final int MODE_DETAIL = 4;
    /**
     * With DISTANCE_M_THRESHOLD this splits formatDistance into whole metres below 1000 and
     * kilometres from 1000 upward; the km branch also divides by DISTANCE_M_THRESHOLD to get one
     * decimal digit.
     */
    public static final int DISTANCE_KM_THRESHOLD = 1000;
    public static final int DISTANCE_M_THRESHOLD = 100;
    /**
     * Tag passed to LogUtil2 by every catch block that logs a parse or format failure.
     */
    private static String TAG = "AutoPoiDetailHelper";
    /**
     * Map level written into every route parameter object built by buildRouteSearchParam and
     * routeToPoint.
     */
    private static int defaultMapLevel = 12;
    private static int maxPageSize = 99;
    private static int searchTimeout = 5000;
    /**
     * Favorite names longer than this are cut to their first 20 characters by toggleFavorite and
     * getFavName.
     */
    private static int maxFavNameLength = 20;
    /**
     * Session ids whose pageIndex is rebased through getPoiIndexBase in readBundleState; the raw
     * list only ever holds strings, and the static block below adds the single entry.
     */
    private static final ArrayList pagesWithPoiList = new ArrayList();

    static {
        pagesWithPoiList.add("poilistpage");
    }

    private AutoPoiDetailHelper(){

    }
    /**
     * Classifies a point in three stages: the node type first, then detailInfo.type, and finally
     * whether a usable uid exists. Example: nodetype 0, type 7 and uid "0" skip both switches, and
     * the uid test then fails, giving TYPE_GEO. detailInfo must be non-null whenever nodetype is 0
     * or has no mapping, because the second stage reads its type.
     */
    public static int getDetailType(PoiDetailInfo  detailInfo, int nodetype) {
        // -1 marks "not decided yet"; the last stage always assigns a value, so -1 is never
        // returned.
        int returnType = -1;
        // 先按节点类型判断
        if (nodetype != 0) {
            // Only node types 9 to 15 and 101 are mapped here; any other non-zero value falls
            // through to the type-based switch below.
            switch (nodetype) {
            case 9:
                returnType = TYPE_PLACE;
                break;
            case 10:
                returnType = TYPE_ROUTE;
                break;
            case 11:
            case 12:
                returnType = TYPE_ADDR;
                break;
            case 13:
            case 14:
            case 15:
            case 101:
                returnType = TYPE_GEO;
                break;
            default:
                break;
            }
        }
        if (returnType == -1) { // 前面都没有返回的就需要按照type区分poi,addr和title了
            // Types 1 to 5, 9 and 10 are mapped; any other type, including 0, leaves the decision
            // to the uid test.
            switch (detailInfo.type) {
            case 1:
                returnType = TYPE_PLACE;
                break;
            case 2:
            case 4:
                returnType = TYPE_ADDR;
                break;
            case 3:
                returnType = TYPE_ROUTE;
                break;
            case 5:
            case 9:
            case 10:
                returnType = TYPE_GEO;
                break;
            default:
                break;
            }
        }
        if (returnType == -1) { // 还没区分开的话
            // 判断是否有uid,有的话按uid类型处理
            if (detailInfo.uid != null && detailInfo.uid.length() > 0
                    && !"0".equals(detailInfo.uid)) {
                returnType = TYPE_UID;
            } else {
                // 否则 按坐标类型处理
                returnType = TYPE_GEO;
            }
        }
        return returnType;
    }

    /**
     * 读取传递过来的bundle, 解析
     */
    public static void readBundleState(Bundle bundle, SearchState stateHolder) {
        // Either argument null makes the call a no-op and leaves the state object untouched.
        if (stateHolder == null || bundle == null) {
            return;
        }
        // Bundle keys and state field names do not match by name, so this mapping has to be kept
        // in step with buildDetailBundle, which writes many of the same keys back. Missing keys
        // yield the Bundle defaults 0, false or null.
        stateHolder.scaleFactor = bundle.getFloat("geoz");
        stateHolder.viewportWidth = bundle.getInt("indoorpoi");
        stateHolder.cacheKey = bundle.getString("uid");
        stateHolder.userInput = bundle.getString("floor_id");
        stateHolder.searchId = bundle.getInt("my_map");
        stateHolder.encodedParams = bundle.getString("poidmpstatus");
        stateHolder.isMapMoved = bundle.getBoolean("accClickMoreShow");
        stateHolder.isAdShown = bundle.getBoolean("from_openapi");
        stateHolder.isTrafficMode = bundle.getBoolean("is_from_search_nearby");
        stateHolder.isSelectedMode = bundle.getBoolean("from_comentity");
        stateHolder.isHotel = bundle.getBoolean("is_sdk");
        stateHolder.isFilterApplied = bundle.getBoolean("search_box");
        stateHolder.isSuggest = bundle.getBoolean("fromtravel");
        stateHolder.isNearby = bundle.getBoolean("from_map");
        stateHolder.hasMore = bundle.getBoolean("from_geo");
        stateHolder.isAddrSearch = bundle.getBoolean("is_poilist");
        // isShared is forced false here; only the plain-bundle branch and the address path of
        // applySearchResult set it again, and getCurrentContents returns null while it is true.
        stateHolder.isShared = false;
        stateHolder.hasCoupon = bundle.getBoolean("is_nearby_search");
        stateHolder.isDirty = bundle.getBoolean("is_direct_area_search");
        // isRefresh decides where the result pages come from: serialized page strings in the
        // bundle when true, or a copy of the resolver's cached list when false.
        stateHolder.isRefresh = bundle.getBoolean("frompb");
        if (stateHolder.isRefresh) {
            // Each string holds one serialized result page; the refresh branch below turns it back
            // into bytes with ISO-8859-1 before parsing.
            stateHolder.keywordList = bundle.getStringArrayList("pb_data_list");
        } else {
            // A new list is filled with the resolver's entries, so the later clear and add calls
            // on poiResults change this copy and not the resolver's list.
            stateHolder.poiResults = new ArrayList<PoiResult>();
            if (SearchResolver.getInstance().getPoiResultList() != null
                    && SearchResolver.getInstance().getPoiResultList().size() > 0) {
                stateHolder.poiResults.addAll(SearchResolver.getInstance()
                        .getPoiResultList());
            }
        }
        stateHolder.isCollected = bundle.getBoolean("is_poi_dynamic");
        stateHolder.sourceId = bundle.getInt("layer_id");
        stateHolder.sortType = bundle.getInt("search_type");
        stateHolder.currentPage = bundle.getInt("loc_x");
        stateHolder.errorCode = bundle.getInt("loc_y");
        stateHolder.totalCount = bundle.getInt("map_level");
        stateHolder.subtitle = bundle.getString("search_key");
        /** 收藏内容 */
        stateHolder.maxResults = bundle.getInt("fromfav");
        stateHolder.maxLevel = bundle.getInt("fromfavlist");
        stateHolder.title = bundle.getString("FavKey");
        stateHolder.streetName = bundle.getString("place_type");
        stateHolder.districtName = bundle.getString("search_from");
        stateHolder.mapUrl = bundle.getString("poi_name");
        stateHolder.mode = bundle.getInt("node_type");
        stateHolder.rating = bundle.getInt("pano");
        stateHolder.shopHours = bundle.getString("indoor_pano");
        /** Json内容 */
        stateHolder.queryText = bundle.getString("JsonData");
        stateHolder.rawData = bundle.getByteArray("pb_data");
        stateHolder.detailUrl = bundle.getString("isRecommand");
        stateHolder.rawKeyword = bundle.getString("place_name");
        stateHolder.regionCode = bundle.getString("place_rate");
        stateHolder.normalizedKeyword = bundle.getString("price");
        stateHolder.tagName = bundle.getString("strategy");

        stateHolder.mainTitle = bundle.getString("qid");
        stateHolder.altTitle = bundle.getString("ldata");

        stateHolder.minLevel = bundle.getInt("havafav");
        stateHolder.pageSize = bundle.getInt("page_index");
        stateHolder.pageIndex = bundle.getInt("poi_index");
        stateHolder.resultType = bundle.getInt("pb_data_list_page_index");
        // Defaults to "poidetailmappage" when the key is absent, which takes the branch that keeps
        // poi_index unchanged.
        stateHolder.sessionId = bundle.getString("from_page", "poidetailmappage");
        // 来自poilist页时，使用 base + pageindex
        if (pagesWithPoiList.contains(stateHolder.sessionId)) {
            int tmpPoiIndex = AutoPoiDetailHelper.getPoiIndexBase(stateHolder);
            if (tmpPoiIndex > 0) {
                stateHolder.pageIndex = tmpPoiIndex;
            }
        } else if ("poidetailmappage".equals(stateHolder.sessionId)) {
            stateHolder.pageIndex = bundle.getInt("poi_index");
        }
        stateHolder.radius = bundle.getInt("center_pt_x");
        stateHolder.cityCode = bundle.getInt("center_pt_y");

        stateHolder.searchType = bundle.getInt("poichildindex");
        stateHolder.isBusSearch = bundle.getBoolean("ispoichildfocus");

        // These derived fields are cleared so values from an earlier call on the same state object
        // cannot leak; the source branches below refill them. detailInfo is not cleared here, so a
        // branch that applies nothing leaves the old detail in place.
        stateHolder.offlineCount = 0;
        stateHolder.suggestionList = null;
        stateHolder.addrResult = null;
        stateHolder.categoryKey = null;
        stateHolder.addressLine = null;
        stateHolder.uid = null;
        stateHolder.poiResult = null;
        stateHolder.priceLevel = 0;
        stateHolder.isChain = false;
        stateHolder.isChain = bundle.getBoolean("search_addr");
        stateHolder.reviewCount = bundle.getInt("poi_tab");
        stateHolder.extraBundle = bundle.getBundle("extBundle");
        stateHolder.requestToken = bundle.getString("ads_business_info");
        stateHolder.isLocalSearch = bundle.getBoolean("IsBackEnable");
        stateHolder.isCityChanged = bundle.getBoolean("BackFromSearch");
        stateHolder.isKeywordRecord = bundle.getBoolean("BackFromPb");
        stateHolder.retryCount = bundle.getInt("BackPoiIndex");
        stateHolder.errorMessage = bundle.getString("BackPoiUid");
        stateHolder.pendingCount = bundle.getInt("BackSearchType");
        // 从详情页传递过来时, 设置showPoiRank=true, tagCount记录poi index
        stateHolder.isFromDetailPage = bundle.getBoolean("is_from_detailpage");
        if (stateHolder.isFromDetailPage) {
            stateHolder.showPoiRank = true;
            stateHolder.tagCount = stateHolder.pageIndex;
        }
        // Defaults to true when the key is absent; applySearchResult only takes its address-result
        // path while this flag is true.
        stateHolder.isEnabled = bundle.getBoolean("handle_addr", true);

        // 根据传输的mode读取poiDetailInfo
        if (stateHolder.isFilterApplied && !stateHolder.hasMore) {
            switch (stateHolder.sortType) {
            case 6: {
                // 读取本地的poi数据
                PoiDetailInfo detailObj = (PoiDetailInfo) SearchResolver
                .getInstance().querySearchResult(6, 1);
                // A missing cached detail clears detailInfo and returns at once, so the acc_flag
                // handling and the name and address defaults at the end of this method are
                // skipped.
                if (detailObj == null) {
                    stateHolder.detailInfo = null;
                    return;
                }
                applyPoiDetail(stateHolder, detailObj);
                // 补全楼层信息
                if (TextUtils.isEmpty(stateHolder.detailInfo.floorId)
                && !TextUtils.isEmpty(bundle.getString("floor_id"))) {
                    stateHolder.detailInfo.floorId = bundle
                    .getString("floor_id");
                    stateHolder.detailInfo.buildingId = bundle
                    .getString("building_id");
                }
                break;
            }
            case 11:
            case 21:
            case 302: {
                // 读取本地的poi数据
                ResultCache.Item poiitem = SearchResolver
                .getInstance().querySearchResultCache(1);
                // getPageIndex turns the flat pageIndex into a page number. If poiResults reaches
                // that page it is used; otherwise the resolver's cached PoiResult is the fallback.
                // If neither exists, nothing is applied and detailInfo is left unchanged.
                int pageIndex = AutoPoiDetailHelper.getPageIndex(stateHolder);
                if (stateHolder.poiResults != null
                && stateHolder.poiResults.size() > pageIndex) {
                    AutoPoiDetailHelper.applySearchResult(
                            stateHolder.poiResults.get(pageIndex),
                            stateHolder);
                } else if (poiitem != null) {
                    PoiResult poiresult = (PoiResult) poiitem.messageLite;
                    AutoPoiDetailHelper.applySearchResult(poiresult,
                            stateHolder);
                }
                break;
            }
            case 44: {
                // 读取本地的地址数据
                String json = (String) SearchResolver.getInstance().querySearchResult(11, 0);
                AddrResult addrResult = (AddrResult) SearchResolver
                .getInstance().querySearchResult(11, 1);
                // Without an address result the method returns early; detailInfo keeps whatever
                // value it had, and the tail of the method is skipped.
                if (addrResult == null) {
                    stateHolder.addrResult = null;
                    return;
                }
                // 构建本地的poi结构
                stateHolder.addrResult = addrResult;
                // A synthetic detail of type 5 is built with the address as both name and addr;
                // getDetailType maps type 5 to TYPE_GEO.
                stateHolder.detailInfo = new PoiDetailInfo();
                stateHolder.detailInfo.name = stateHolder.addrResult.address;
                stateHolder.detailInfo.addr = stateHolder.addrResult.address;
                stateHolder.detailInfo.floorId = addrResult.floorId;
                stateHolder.detailInfo.buildingId = addrResult.buildingId;
                stateHolder.detailInfo.type = 5;
                // The coordinates are copied into a new Point, so later changes to detailInfo.geo
                // do not affect the address result's point.
                stateHolder.detailInfo.geo = new Point(
                        stateHolder.addrResult.getPoint().getIntX(),
                        stateHolder.addrResult.getPoint().getIntY());
                if (stateHolder.addrResult.addressDetail != null) {
                    stateHolder.detailInfo.cityId = stateHolder.addrResult.addressDetail.cityCode;
                }
                stateHolder.rating = stateHolder.addrResult.pano;
                stateHolder.shopHours = stateHolder.addrResult.indoorPano;
                stateHolder.phone = stateHolder.addrResult.streetId;
                stateHolder.uid = json;

                // The favorite lookup only runs while minLevel is 0, meaning not yet marked
                // favorite. buildFavInfo needs detailInfo, which is why this comes after the
                // detail is built. A key whose entry has action type 2 is discarded, and minLevel
                // becomes 1 only if the final key exists.
                if (0 == stateHolder.minLevel) {
                    FavoritePois fav = FavoritePois.getPoiInstance();
                    if (null == stateHolder.title) {
                        AutoPoiDetailHelper.buildFavInfo(stateHolder);
                        String key = fav
                        .getExistKeyByInfo(stateHolder.favPoi);
                        if (key != null) {
                            FavSyncPoi syncPoi = fav
                            .getFavPoiInfo(key);
                            // 已被删除的不再算收藏
                            if (syncPoi != null
                                    && syncPoi.getActionType() == 2) {
                                key = null;
                            }
                        }
                        stateHolder.title = key;
                    }
                    if (fav.isExistPoiKey(stateHolder.title)) {
                        stateHolder.minLevel = 1;
                    }
                }

                // isHistory later makes the route, nearby and favorite helpers show the
                // my_location string instead of the address.
                stateHolder.isHistory = bundle.getBoolean("is_my_loc");
                break;
            }
            case 510: {
                // 先用uid创建一个初始的detailInfo
                stateHolder.detailInfo = new PoiDetailInfo();
                stateHolder.detailInfo.uid = bundle.getString("uid");
                PoiBKGResult resultbkg = (PoiBKGResult) SearchResolver
                .getInstance().querySearchResult(15, 1);
                ResultCache.Item poiitem = SearchResolver.getInstance().querySearchResultCache(1);
                if (resultbkg != null) {
                    PoiBKGResult.PoiBKGBlock.PoiBKGItem item = SearchUtil.getPoiBkgItemByUid(stateHolder.detailInfo.uid, resultbkg);
                    if (item != null) {
                        stateHolder.detailInfo.name = item.mName;
                        stateHolder.detailInfo.addr = item.mAddr;
                        stateHolder.detailInfo.type = 0;
                        stateHolder.detailInfo.tel = item.mTel;
                        stateHolder.detailInfo.geo = item.mLocation;
                        stateHolder.rating = item.pano;
                        stateHolder.shopHours = item.indoor_pano;
                        if (item.placeParam != null) {
                            stateHolder.hintText = (String) item.placeParam.get("image");
                            String comment_num = (String) item.placeParam.get("comment_num");
                            stateHolder.postalCode = (String) item.placeParam.get("book_info");
                            // An empty count leaves offsetY as it was; a non-numeric count is
                            // logged and stored as 0.
                            if (!TextUtils.isEmpty(comment_num)) {
                                try {
                                    stateHolder.offsetY = Integer.valueOf(comment_num);
                                } catch (NumberFormatException e) {
                                    LogUtil2.log(TAG, e.getMessage());
                                    stateHolder.offsetY = 0;
                                }
                            }
                            stateHolder.iconUrl = (String) item.placeParam.get("wise_fullroom");
                            stateHolder.regionCode = (String) item.placeParam.get("overall_rating");
                            stateHolder.normalizedKeyword = (String) item.placeParam.get("price");
                            stateHolder.rawKeyword = (String) item.placeParam.get("src_name");
                            // rawKeyword is made non-null here, because later code compares it
                            // with fixed keywords and puts it into bundles.
                            if(stateHolder.rawKeyword == null) {
                                stateHolder.rawKeyword = "";
                            }
                        }
                    }

                    if (poiitem != null) {
                        stateHolder.poiResult = (PoiResult) poiitem.messageLite;
                    }
                }
                break;
            }
            default:
                break;
            }
        } else if (stateHolder.maxResults == 1) {
            stateHolder.title = bundle.getString("FavKey");
            stateHolder.queryText = bundle.getString("JsonData");
            if (stateHolder.queryText != null) {
                switch (stateHolder.sortType) {
                case 6:
                case 11:
                case 21:
                case 302: {
                    stateHolder.detailInfo = new PoiDetailInfo();
                    // Three decoders are tried in turn: the string parser, the Inf protobuf reader
                    // and Java deserialization. If all fail, the detail is rebuilt from bundle
                    // fields and the method returns, skipping the acc_flag handling and the name
                    // defaults.
                    boolean isParseSuccess = ResultHelper
                    .parseStringToPoiDetailResult(
                            stateHolder.queryText,
                            stateHolder.detailInfo);
                    if (!isParseSuccess) {
                        isParseSuccess = parseInfFromString(stateHolder);
                    }
                    if (!isParseSuccess) {
                        isParseSuccess = parseSerializedPoiDetail(stateHolder);
                    }
                    if (!isParseSuccess) {
                        loadFromBundle(stateHolder, bundle);
                        return;
                    }

                    // After a successful decode, the panorama, tag, photo and source values are
                    // copied out of the decoded detail into the state fields the other helpers
                    // read.
                    stateHolder.rating = stateHolder.detailInfo.pano;
                    stateHolder.shopHours = stateHolder.detailInfo.indoor_pano;
                    stateHolder.extraCity = stateHolder.detailInfo.stdTag;
                    stateHolder.extraTag = stateHolder.detailInfo.stdTagId;
                    stateHolder.extraNote = stateHolder.detailInfo.mPhotoList;
                    stateHolder.extraKeyword = stateHolder.detailInfo.fromSource;
                    stateHolder.hintText = bundle.getString("ImageUrl");
                    stateHolder.offsetY = bundle.getInt("CommentNum");
                    stateHolder.addressLine = bundle.getString("fav_poi_name");
                    // if 分支是收藏详情点击后，进行记录搜索
                    if (stateHolder.maxLevel == 1
                    && !TextUtils
                    .isEmpty(stateHolder.detailInfo.name)
                    && !TextUtils
                    .isEmpty(stateHolder.detailInfo.uid)) {
                        String addr = bundle.getString("poi_addr");
                        FavoriteHistoryRecorder.getInstance()
                        .saveHistory(
                                stateHolder.detailInfo.name,
                                addr, stateHolder.detailInfo.uid);
                    }
                    break;
                }
                case 44:
                    stateHolder.detailInfo = new PoiDetailInfo();
                    stateHolder.addrResult = new AddrResult();
                    // addrResult is filled in place and the boolean result is ignored, so on a
                    // decode failure the fields below read from a freshly constructed, empty
                    // AddrResult.
                    parseReverseGeocodingFromString(stateHolder);
                    stateHolder.addressLine = bundle.getString("fav_poi_name");
                    // The name comes from the favorite's saved name ("fav_poi_name"), not from the
                    // decoded address.
                    stateHolder.detailInfo.name = stateHolder.addressLine;
                    stateHolder.detailInfo.addr = stateHolder.addrResult.address;
                    if (stateHolder.addrResult.addressDetail != null) {
                        stateHolder.detailInfo.cityId = stateHolder.addrResult.addressDetail.cityCode;
                    }
                    stateHolder.detailInfo.geo = stateHolder.addrResult
                    .getPoint();
                    stateHolder.detailInfo.floorId = stateHolder.addrResult.floorId;
                    stateHolder.detailInfo.buildingId = stateHolder.addrResult.buildingId;
                    stateHolder.rating = stateHolder.addrResult.pano;
                    stateHolder.shopHours = stateHolder.addrResult.indoorPano;
                    stateHolder.phone = stateHolder.addrResult.streetId;
                    break;
                default:
                    break;
                }
            } else {
                // 没有Json数据时从缓存和bundle读取
                ResultCache.Item poiitem = SearchResolver
                .getInstance()
                .querySearchResultCache(1);
                if (poiitem != null) {
                    stateHolder.poiResult = (PoiResult) poiitem.messageLite;
                }
                loadFromBundle(stateHolder, bundle);
            }
        } else if (stateHolder.isRefresh) {
            switch (stateHolder.sortType) {
            case 6: {
                Inf detailInf;
                try {
                    // Any exception here, including one caused by missing bytes, clears detailInfo
                    // and returns early.
                    detailInf = Inf.parseFrom(stateHolder.rawData);
                } catch (Exception e) {
                    stateHolder.detailInfo = null;
                    LogUtil2.log(TAG, e.getMessage());
                    return;
                }
                PoiDetailInfo poiDetailInfo = null;
                // Only an Inf that reports content is converted; anything else leads to the null
                // check below and an early return.
                if (detailInf != null && detailInf.hasContent()) {
                    poiDetailInfo = PoiPBConverter.convertPoiDetailInfo(
                            0, detailInf);
                }
                if (poiDetailInfo == null) {
                    stateHolder.detailInfo = null;
                    return;
                }
                stateHolder.photoCount = 1;
                applyPoiDetail(stateHolder, poiDetailInfo);
                break;
            }
            case 11:
            case 21:
            case 302: {
                // Bytes are required up front, even though the multi-page path below decodes
                // keywordList rather than rawData.
                if (stateHolder.rawData == null) {
                    stateHolder.detailInfo = null;
                    return;
                }
                PoiResult poiResult = null;

                // Each page string is turned back into bytes with ISO-8859-1, which maps every
                // char 0 to 255 to one byte, so strings built the same way round-trip exactly. A
                // parse failure stops the loop but keeps earlier pages. Example: three strings
                // where the second fails leave one page.
                if (stateHolder.keywordList != null
                && stateHolder.keywordList.size() > 0) {
                    if (stateHolder.poiResults == null) {
                        stateHolder.poiResults = new ArrayList<PoiResult>();
                    } else {
                        stateHolder.poiResults.clear();
                    }
                    try {
                        for (String string : stateHolder.keywordList) {
                            byte[] pbdata = string.getBytes("ISO-8859-1");
                            poiResult = PoiResult.parseFrom(pbdata);
                            stateHolder.poiResults.add(poiResult);
                        }
                    } catch (Exception e) {
                        // 解析失败时保留已解析的结果
                    }
                    // poiResult becomes the page at resultType when that index is in range;
                    // otherwise it stays the last page parsed, or null if none parsed.
                    if (stateHolder.resultType < stateHolder.poiResults
                    .size()) {
                        poiResult = stateHolder.poiResults
                        .get(stateHolder.resultType);
                    }
                } else {
                    try {
                        poiResult = PoiResult.parseFrom(stateHolder.rawData);
                    } catch (InvalidProtocolBufferMicroException e) {
                        stateHolder.detailInfo = null;
                        LogUtil2.log(TAG, e.getMessage());
                        return;
                    }
                    if (stateHolder.poiResults == null) {
                        stateHolder.poiResults = new ArrayList<PoiResult>();
                    }
                    // When "isresearch" is true, earlier pages are dropped so the new result
                    // becomes the only page; otherwise it is appended to any pages this state
                    // already held.
                    if (bundle.containsKey("isresearch")
                    && bundle.getBoolean("isresearch")) {
                        stateHolder.poiResults.clear();
                    }
                    stateHolder.poiResults.add(poiResult);
                }
                // The page is chosen as in the cache branch; if the flat index runs past the pages
                // held, the single poiResult parsed above is applied instead.
                int pageIndex = AutoPoiDetailHelper.getPageIndex(stateHolder);
                if (stateHolder.poiResults != null
                && stateHolder.poiResults.size() > pageIndex) {
                    AutoPoiDetailHelper.applySearchResult(
                            stateHolder.poiResults.get(pageIndex),
                            stateHolder);
                } else {
                    AutoPoiDetailHelper.applySearchResult(poiResult,
                            stateHolder);
                }

                // sortType 21 forces hasCoupon on, overriding the value read from
                // "is_nearby_search".
                if (stateHolder.sortType == 21) {
                    stateHolder.hasCoupon = true;
                }
                break;
            }
            case 510: {
                // 先用uid初始化一个detailInfo
                stateHolder.detailInfo = new PoiDetailInfo();
                stateHolder.detailInfo.uid = bundle.getString("uid");
                PoiBKGResult bkgResult = (PoiBKGResult) SearchResolver
                .getInstance().querySearchResult(15, 1);
                if (bkgResult != null) {
                    PoiBKGResult.PoiBKGBlock.PoiBKGItem item = SearchUtil.getPoiBkgItemByUid(stateHolder.detailInfo.uid, bkgResult);
                    if (item != null) {
                        stateHolder.detailInfo.name = item.mName;
                        stateHolder.detailInfo.addr = item.mAddr;
                        stateHolder.detailInfo.type = 0;
                        stateHolder.detailInfo.tel = item.mTel;
                        stateHolder.detailInfo.geo = item.mLocation;
                        stateHolder.rating = item.pano;
                        stateHolder.shopHours = item.indoor_pano;
                        if (item.placeParam != null) {
                            stateHolder.hintText = (String) item.placeParam.get("image");
                            String comment_num = (String) item.placeParam.get("comment_num");
                            stateHolder.postalCode = (String) item.placeParam.get("book_info");
                            if (!TextUtils.isEmpty(comment_num)) {
                                try {
                                    stateHolder.offsetY = Integer.valueOf(comment_num);
                                } catch (NumberFormatException e) {
                                    LogUtil2.log(TAG, e.getMessage());
                                    stateHolder.offsetY = 0;
                                }
                            }
                            stateHolder.iconUrl = (String) item.placeParam.get("wise_fullroom");
                            stateHolder.regionCode = (String) item.placeParam.get("overall_rating");
                            stateHolder.normalizedKeyword = (String) item.placeParam.get("price");
                            stateHolder.rawKeyword = (String) item.placeParam.get("src_name");
                            if(stateHolder.rawKeyword == null) {
                                stateHolder.rawKeyword = "";
                            }
                            // Rebuilds suggestionList from the "flag" entry; it runs after
                            // rawKeyword has been made non-null above, because it compares
                            // rawKeyword with fixed keywords.
                            AutoPoiDetailHelper.applyPlaceParams(stateHolder, item.placeParam);
                        }
                    }

                    PoiResult poiResult_pre;
                    try {
                        // A parse failure clears detailInfo and returns early, discarding the
                        // fields already filled from the background item.
                        poiResult_pre = PoiResult.parseFrom(stateHolder.rawData);
                    } catch (Exception e) {
                        stateHolder.detailInfo = null;
                        LogUtil2.log(TAG, e.getMessage());
                        return;
                    }
                    stateHolder.poiResult = poiResult_pre;
                    if (poiResult_pre != null && poiResult_pre.hasPlaceInfo()) {
                        stateHolder.streetName = poiResult_pre.getPlaceInfo().getDDataType();
                    }
                }
                break;
            }
            default: {
                // Any other sortType is treated as a result list. Unlike cases 11, 21 and 302, a
                // non-null but empty keywordList still takes the multi-page path. Example: an
                // empty list leaves poiResults empty and poiResult null, so applySearchResult only
                // clears poiResult and isOpenNow.
                if (stateHolder.rawData == null
                && stateHolder.keywordList == null) {
                    stateHolder.detailInfo = null;
                    return;
                }
                PoiResult poiResult = null;
                if (stateHolder.keywordList != null) {
                    if (stateHolder.poiResults == null) {
                        stateHolder.poiResults = new ArrayList<PoiResult>();
                    } else {
                        stateHolder.poiResults.clear();
                    }
                    try {
                        for (String string : stateHolder.keywordList) {
                            byte[] pbdata = string.getBytes("ISO-8859-1");
                            poiResult = PoiResult.parseFrom(pbdata);
                            stateHolder.poiResults.add(poiResult);
                        }
                    } catch (Exception e) {
                        // 解析失败时保留已解析的结果
                    }
                    if (stateHolder.resultType < stateHolder.poiResults
                    .size()) {
                        poiResult = stateHolder.poiResults
                        .get(stateHolder.resultType);
                    }
                } else {
                    try {
                        poiResult = PoiResult.parseFrom(stateHolder.rawData);
                    } catch (InvalidProtocolBufferMicroException e) {
                        stateHolder.detailInfo = null;
                        LogUtil2.log(TAG, e.getMessage());
                        return;
                    }
                }
                int pageIndex = AutoPoiDetailHelper.getPageIndex(stateHolder);
                if (stateHolder.poiResults != null
                && stateHolder.poiResults.size() > pageIndex) {
                    AutoPoiDetailHelper.applySearchResult(
                            stateHolder.poiResults.get(pageIndex),
                            stateHolder);
                } else {
                    AutoPoiDetailHelper.applySearchResult(poiResult,
                            stateHolder);
                }

                if (stateHolder.sortType == 21) {
                    stateHolder.hasCoupon = true;
                }

                break;
            }
            }
        } else {
            // Plain branch: the whole detail comes from bundle fields. The coordinates come from
            // poi_x and poi_y when both are present, otherwise from loc_x and loc_y, otherwise geo
            // stays null.
            stateHolder.detailInfo = new PoiDetailInfo();
            stateHolder.detailInfo.uid = bundle.getString("uid");
            stateHolder.detailInfo.name = bundle.getString("poi_name");
            stateHolder.detailInfo.addr = bundle.getString("poi_addr");
            stateHolder.detailInfo.type = bundle.getInt("poi_type");
            stateHolder.detailInfo.tel = bundle.getString("tel");
            stateHolder.detailInfo.cityId = bundle.getInt("city_id");
            stateHolder.detailInfo.floorId = bundle.getString("floor_id");
            stateHolder.detailInfo.buildingId = bundle.getString("building_id");
            if (bundle.containsKey("poi_x") && bundle.containsKey("poi_y")) {
                int x = bundle.getInt("poi_x");
                int y = bundle.getInt("poi_y");
                stateHolder.detailInfo.geo = new Point(x, y);
            } else if (bundle.containsKey("loc_x")
            && bundle.containsKey("loc_y")) {
                int x = bundle.getInt("loc_x");
                int y = bundle.getInt("loc_y");
                stateHolder.detailInfo.geo = new Point(x, y);
            }
            stateHolder.rating = bundle.getInt("pano");
            stateHolder.shopHours = bundle.getString("indoor_pano");
            stateHolder.phone = bundle.getString("street_id");
            stateHolder.hintText = bundle.getString("ImageUrl");
            stateHolder.offsetY = bundle.getInt("CommentNum");
            // is_addr defaults to false and is_addr_precise to true when absent.
            stateHolder.isShared = bundle.getBoolean("is_addr", false);
            stateHolder.isVerified = bundle.getBoolean("is_addr_precise", true);
            // When returning from a serialized result, the bytes are parsed into poiResult, and a
            // failure is only logged, leaving poiResult null from the reset above. When returning
            // from a search, the resolver's cached result is used instead.
            if (stateHolder.isKeywordRecord) {
                if (stateHolder.rawData != null) {
                    PoiResult poiResult;
                    try {
                        poiResult = PoiResult.parseFrom(stateHolder.rawData);
                        stateHolder.poiResult = poiResult;
                    } catch (InvalidProtocolBufferMicroException e) {
                        LogUtil2.log(TAG, e.getMessage());
                    }
                }
            } else if (stateHolder.isCityChanged) {
                ResultCache.Item poiitem = SearchResolver
                .getInstance()
                .querySearchResultCache(1);
                if (poiitem != null) {
                    stateHolder.poiResult = (PoiResult) poiitem.messageLite;
                }
            }
        }
        // Only a present acc_flag overrides isFavorite, so a value set earlier by
        // applySearchResult through checkAccFlag survives when the key is absent.
        if (bundle.containsKey("acc_flag")) {
            stateHolder.isFavorite = bundle.getInt("acc_flag") != 0;
        }

        // Final clean-up for every branch that did not return early: an empty name becomes mapUrl
        // (read from "poi_name") or a fixed fallback label, and a null addr becomes "".
        if (stateHolder.detailInfo != null) {

            if (null == stateHolder.detailInfo.name
            || stateHolder.detailInfo.name.length() == 0) {
                stateHolder.detailInfo.name = "";
                if (!TextUtils.isEmpty(stateHolder.mapUrl)) {
                    stateHolder.detailInfo.name = stateHolder.mapUrl;
                } else {
                    stateHolder.detailInfo.name = "未命名点";
                }
            }
            if (null == stateHolder.detailInfo.addr
            || stateHolder.detailInfo.addr.length() == 0) {
                stateHolder.detailInfo.addr = "";
            }
            checkFavoriteState(stateHolder);

        }
    }

    /**
     * Decodes queryText with ByteArrayEncoder, parses the bytes as an Inf message and converts it
     * into detailInfo. A decode failure (IllegalArgumentException) or an invalid protobuf makes it
     * return false and leaves detailInfo untouched.
     */
    public static boolean parseInfFromString(SearchState stateHolder) {
        byte[] pbData = null;
        try {
            pbData = ByteArrayEncoder.decode(stateHolder.queryText);
        } catch (IllegalArgumentException e) {
            LogUtil2.log(TAG, e.getMessage());
            pbData = null;
        }
        if (pbData != null) {
            Inf inf = null;
            try {
                inf = Inf.parseFrom(pbData);
            } catch (InvalidProtocolBufferMicroException e) {
                inf = null;
                LogUtil2.log(TAG, e.getMessage());
            }
            if (inf != null) {
                stateHolder.detailInfo = PoiPBConverter.convertPoiDetailInfo(
                        0, inf);
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes queryText and parses it as a ReverseGeocoding message, which ResultHelper copies
     * into the existing stateHolder.addrResult. The caller must create addrResult first, as case
     * 44 of readBundleState does. A decode or parse failure returns false.
     */
    public static boolean parseReverseGeocodingFromString(SearchState stateHolder) {
        byte[] pbData;
        try {
            pbData = ByteArrayEncoder.decode(stateHolder.queryText);
        } catch (IllegalArgumentException e) {
            LogUtil2.log(TAG, e.getMessage());
            pbData = null;
        }
        if (pbData != null) {
            ReverseGeocoding revertGeocoding = null;
            try {
                revertGeocoding = ReverseGeocoding.parseFrom(pbData);
            } catch (InvalidProtocolBufferMicroException e) {
                revertGeocoding = null;
                LogUtil2.log(TAG, e.getMessage());
            }
            if (revertGeocoding != null) {
                ResultHelper.parseStringToAddrResult(revertGeocoding,
                        stateHolder.addrResult);
                return true;
            }
        }
        return false;

    }

    /**
     * 解析序列化的PoiDetailInfo对象
     */
    public static boolean parseSerializedPoiDetail(SearchState stateHolder) {
        boolean ret = false;
        Object obj;
        if (stateHolder != null && stateHolder.queryText != null) {
            byte[] poidata = ByteArrayEncoder.decode(stateHolder.queryText);
            if (poidata != null && poidata.length > 0) {
                ByteArrayInputStream bis = new ByteArrayInputStream(poidata);
                if (bis != null) {
                    ObjectInputStream ois = null;
                    try {
                        ois = new ObjectInputStream(bis) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc)
                                    throws IOException, ClassNotFoundException {
                                if (!isPoiDetailClass(desc.getName())) {
                                    throw new InvalidClassException(desc.getName(),
                                            "unexpected class in poi detail data");
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        obj = ois.readObject();
                        // A top-level object of any other type is discarded, which makes the
                        // method return false.
                        if (obj instanceof PoiDetailInfo) {
                            stateHolder.detailInfo = (PoiDetailInfo) obj;
                        } else {
                            stateHolder.detailInfo = null;
                        }
                    } catch (Exception e) {
                        stateHolder.detailInfo = null;
                        LogUtil2.log(TAG, e.getMessage());
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one still
                        // lets the other close; close errors are only logged.
                        try {
                            if (bis != null) {
                                bis.close();
                            }
                        } catch (IOException e) {
                            LogUtil2.log(TAG, e.getMessage());
                        }
                        try {
                            if (ois != null) {
                                ois.close();
                            }
                        } catch (IOException e) {
                            LogUtil2.log(TAG, e.getMessage());
                        }
                    }

                    if (stateHolder.detailInfo != null) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Accepts a serialized class name when it belongs to the listed package prefixes. Leading '['
     * marks are stripped and counted. A one-letter element type after them is a primitive array
     * and is accepted. "[L...;" is unwrapped to its element class. Examples:
     * "[[Ljava.util.ArrayList;" is accepted; "java.lang.reflect.Proxy" is rejected, because a dot
     * follows the java.lang prefix.
     */
    private static boolean isPoiDetailClass(String name) {
        String className = name;
        int dims = 0;
        while (className.startsWith("[")) {
            className = className.substring(1);
            dims++;
        }
        if (dims > 0) {
            if (className.length() == 1) {
                return true;
            }
            // Only object-array descriptors are unwrapped; a name without array marks goes
            // straight to the prefix test, so a bare one-letter name fails it.
            if (className.startsWith("L") && className.endsWith(";")) {
                className = className.substring(1, className.length() - 1);
            }
        }
        // The java.lang rule admits only classes directly in that package; the indexOf check
        // rejects any further dot after the prefix.
        return className.startsWith("com.baidu.")
                || className.startsWith("com.google.protobuf.micro.")
                || className.startsWith("java.util.")
                || (className.startsWith("java.lang.")
                        && className.indexOf('.', "java.lang.".length()) < 0);
    }

    /**
     * Makes object the state's detailInfo and copies derived fields out of it. When the current
     * detail has the same non-empty uid but different coordinates, the old coordinates are written
     * into object.geo, so the passed object is modified. Example: old (100, 200) and new (105,
     * 200) with the same uid keep (100, 200).
     */
    public static void applyPoiDetail(SearchState stateHolder, PoiDetailInfo object) {
        if (object == null) {
            return;
        }
        if (stateHolder.detailInfo != null && stateHolder.detailInfo.geo != null
        && !TextUtils.isEmpty(stateHolder.detailInfo.uid)
        && stateHolder.detailInfo.uid.equals(object.uid)
        && (stateHolder.detailInfo.geo.getDoubleY() != object.geo
                .getDoubleY()
        || stateHolder.detailInfo.geo.getDoubleX() != object.geo
        .getDoubleX())) {
            // uid相同时保留已有的坐标
            object.geo.setDoubleX(stateHolder.detailInfo.geo.getDoubleX());
            object.geo.setDoubleY(stateHolder.detailInfo.geo.getDoubleY());
        }
        stateHolder.extraCity = object.stdTag;
        stateHolder.extraTag = object.stdTagId;
        stateHolder.extraNote = object.mPhotoList;
        stateHolder.extraKeyword = object.fromSource;
        stateHolder.detailInfo = object;
        stateHolder.phone = object.streetId;
        stateHolder.offlineCount = object.offline;

        stateHolder.rating = stateHolder.detailInfo.pano;
        stateHolder.shopHours = stateHolder.detailInfo.indoor_pano;
        // stateHolder.uid gets the encoded raw bytes only for sortType 6 with bytes present, else
        // null; buildFavInfo later stores it as the favorite's jsonResult.
        if (stateHolder.sortType == 6
        && stateHolder.rawData != null) {
            stateHolder.uid = ByteArrayEncoder.encode(stateHolder.rawData);
        } else {
            stateHolder.uid = null;
        }

        // The extra place parameters are optional. The comment count is parsed inside a try, so a
        // non-numeric value becomes 0. hintText and rawKeyword are made non-null. newCatelogId and
        // serviceTag change only when their keys exist. applyPlaceParams rebuilds the tags last,
        // after rawKeyword is set.
        PoiDetailInfo.DeepDetail deepDetail = object.getDeepDetail();
        if (deepDetail != null && deepDetail.placeParam != null) {
            try {
                String commont_num = (String) deepDetail.placeParam
                .get("comment_num");
                if (!TextUtils.isEmpty(commont_num)) {
                    try {
                        stateHolder.offsetY = Integer.valueOf(commont_num);
                    } catch (NumberFormatException e) {
                        stateHolder.offsetY = 0;
                        LogUtil2.log(TAG, e.getMessage());
                    }
                }
            } catch (Exception e) {
                LogUtil2.log(TAG, e.getMessage());
            }
            stateHolder.hintText = (String) deepDetail.placeParam.get("image");
            if (stateHolder.hintText == null) {
                stateHolder.hintText = "";
            }
            stateHolder.rawKeyword = (String) deepDetail.placeParam
            .get("src_name");
            if (stateHolder.rawKeyword == null) {
                stateHolder.rawKeyword = "";
            }
            if (stateHolder.detailInfo != null
            && deepDetail.placeParam.get("new_catalog_id") != null) {
                stateHolder.detailInfo.newCatelogId = (String) deepDetail.placeParam
                .get("new_catalog_id");
            }
            if (stateHolder.detailInfo != null
            && deepDetail.placeParam.get("service_tag") != null) {
                stateHolder.detailInfo.serviceTag = (String) deepDetail.placeParam
                .get("service_tag");
            }
            stateHolder.placeholder = (String) deepDetail.placeParam
            .get("movie_film_count");
            stateHolder.postalCode = (String) deepDetail.placeParam
            .get("book_info");
            stateHolder.iconUrl = (String) deepDetail.placeParam
            .get("wise_fullroom");
            stateHolder.normalizedKeyword = (String) deepDetail.placeParam
            .get("price");
            stateHolder.categoryKey = (String) deepDetail.placeParam
            .get("price_text");
            applyPlaceParams(stateHolder, deepDetail.placeParam);
        }
    }

    /**
     * Fallback used when no payload could be decoded. Unlike the plain branch of readBundleState,
     * geo is always created, so missing poi_x and poi_y keys give a point at (0, 0).
     */
    private static void loadFromBundle(SearchState stateHolder, Bundle bundle) {
        stateHolder.detailInfo = new PoiDetailInfo();

        stateHolder.addressLine = bundle.getString("fav_poi_name");
        stateHolder.detailInfo.uid = bundle.getString("uid");
        stateHolder.detailInfo.floorId = bundle.getString("floor_id");
        stateHolder.detailInfo.buildingId = bundle.getString("building_id");
        stateHolder.detailInfo.name = bundle.getString("poi_name");
        stateHolder.detailInfo.addr = bundle.getString("poi_addr");
        stateHolder.detailInfo.type = bundle.getInt("poi_type");
        stateHolder.detailInfo.tel = bundle.getString("tel");
        stateHolder.detailInfo.cityId = bundle.getInt("city_id");
        int x = bundle.getInt("poi_x");
        int y = bundle.getInt("poi_y");
        stateHolder.detailInfo.geo = new Point(x, y);
        stateHolder.rating = bundle.getInt("pano");
        stateHolder.shopHours = bundle.getString("indoor_pano");
        stateHolder.hintText = bundle.getString("ImageUrl");
        stateHolder.offsetY = bundle.getInt("CommentNum");
    }

    public static void checkFavoriteState(SearchState stateHolder) {
        if (stateHolder.minLevel == 0) {
        }
    }

    /**
     * 根据ext中的详情信息设置标签
     */
    private static void applyContentsExt(SearchState stateHolder, PoiResult.Contents poiInfo) {
        if (poiInfo.hasExt() && poiInfo.getExt().hasDetailInfo()) {
            stateHolder.suggestionList = new ArrayList<String>(poiInfo.getExt()
                    .getDetailInfo().getFlagList());
            boolean hasBook = poiInfo.getExt().getDetailInfo().hasBookInfo();
            String bookable = poiInfo.getExt().getDetailInfo()
                    .getWapBookable();
            if (hasBook && "life".equals(stateHolder.rawKeyword)) {
                stateHolder.suggestionList.add(stateHolder.rawKeyword);
            }
            if (!TextUtils.isEmpty(bookable) && "1".equals(bookable)) {
                if ("hotel".equals(stateHolder.rawKeyword)) {
                    stateHolder.suggestionList.add(stateHolder.rawKeyword);
                }
                if ("scope".equals(stateHolder.rawKeyword)) {
                    if (!stateHolder.suggestionList
                            .contains(stateHolder.rawKeyword)) {
                        stateHolder.suggestionList.add(stateHolder.rawKeyword);
                    }
                }
            }
        }
    }

    /**
     * 根据placeParam设置标签
     */
    private static void applyPlaceParams(SearchState stateHolder, Map<String, Object> placeParam) {
        // 标签
        stateHolder.suggestionList = (null == placeParam.get("flag")) ? null
                : (ArrayList<String>) placeParam.get("flag");
        if (stateHolder.suggestionList == null) {
            stateHolder.suggestionList = new ArrayList<String>();
        }
        String js = (String) placeParam.get("book_info");
        String bookable = (String) placeParam.get("wap_bookable");
        // Each keyword is appended at most once; "life" needs non-empty book info, while "hotel"
        // and "scope" need wap_bookable equal to "1".
        if (!TextUtils.isEmpty(js) && "life".equals(stateHolder.rawKeyword)) {
            if (!stateHolder.suggestionList.contains(stateHolder.rawKeyword)) {
                stateHolder.suggestionList.add(stateHolder.rawKeyword);
            }
        }
        if (!TextUtils.isEmpty(bookable) && "1".equals(bookable)) {
            if ("hotel".equals(stateHolder.rawKeyword)) {
                if (!stateHolder.suggestionList
                        .contains(stateHolder.rawKeyword)) {
                    stateHolder.suggestionList.add(stateHolder.rawKeyword);
                }
            }
            if ("scope".equals(stateHolder.rawKeyword)) {
                if (!stateHolder.suggestionList
                        .contains(stateHolder.rawKeyword)) {
                    stateHolder.suggestionList.add(stateHolder.rawKeyword);
                }
            }
        }
    }

    /**
     * Copies one result page into the state through one of three paths: the address result at
     * pageIndex, a child point of the current content, or the ordinary current content. It then
     * records the query id and ldata. A null page only clears poiResult and, when pageIndex is not
     * negative, isOpenNow.
     */
    public static void applySearchResult(PoiResult poiresult, SearchState stateHolder) {
        stateHolder.poiResult = poiresult;
        if (poiresult != null) {
            stateHolder.offlineCount = poiresult.getOffline();
        }

        // Address path: here pageIndex indexes the address list, and isEnabled ("handle_addr")
        // must be true. isShared is set, so getCurrentContents returns null for this state
        // afterwards.
        if (poiresult != null
                && poiresult.getOption().getOpAddr()
                && poiresult.getAddrsCount() > stateHolder.pageIndex
                && stateHolder.isEnabled) { // 地址结果
            stateHolder.isAddrSearch = false;
            if (poiresult.getAddrsCount() <= 0) {
                return;
            }
            PoiResult.Addrs addr = poiresult.getAddrs(stateHolder.pageIndex);
            stateHolder.isShared = true;
            stateHolder.detailInfo = new PoiDetailInfo();
            stateHolder.detailInfo.name = addr.getName();
            stateHolder.detailInfo.addr = getAddrDescription(addr,
                    stateHolder.pageIndex, poiresult);
            stateHolder.detailInfo.type = 5;
            stateHolder.detailInfo.geo = PBConvertUtil.decryptPoint(addr
                    .getGeo());
            // priceLevel 12 is one of the values that make buildTitleText append the poi type
            // text.
            stateHolder.priceLevel = 12;
            stateHolder.isVerified = addr.getPrecise() != 0;

            // 收集挂接在该地址上的poi
            stateHolder.contentList.clear();
            for (int i = 0; i < poiresult.getContentsCount(); i++) {
                if (poiresult.getContents(i).getAttachedAddr() == stateHolder.pageIndex) {
                    stateHolder.contentList.add(poiresult.getContents(i));
                }
            }
            if (stateHolder.contentList != null
                    && !stateHolder.contentList.isEmpty()) {
                stateHolder.pageSize = (stateHolder.contentList.size() - 1)
                        / 10;
            }
        } else if (stateHolder.isBusSearch && poiresult != null
                && poiresult.getContentsCount() > 0) { // 子点
            PoiResult.Contents poiInfo = AutoPoiDetailHelper
                    .getCurrentContents(stateHolder);
            if (poiInfo == null) {
                return;
            }
            List<PoiResult.Children> childrens = poiresult.getChildrenList();
            if (TextUtils.isEmpty(poiInfo.getUid())
                    || poiInfo.getFatherSon() != 1 || childrens == null) {
                int code = 0;
                if (poiresult.getCurrentCity() != null)
                    code = poiresult.getCurrentCity().getCode();
                applyContentsToDetail(poiInfo, stateHolder, code);
            } else {
                // The loop stops at the first group whose father id equals the content's uid.
                // searchType ("poichildindex") must be a valid index into that group's children;
                // otherwise nothing is applied and detailInfo keeps its previous value.
                for (int i = 0; i < childrens.size(); i++) {
                    PoiResult.Children children = childrens.get(i);
                    String fatherUid = children.getFaterId();
                    if (poiInfo.getUid().equals(fatherUid)) {
                        // 有对应的子点时使用子点数据
                        if (children.getChildrenContentList() != null
                                && stateHolder.searchType > -1
                                && stateHolder.searchType < children
                                        .getChildrenContentList().size()) {
                            PoiResult.Contents childContent = children
                                    .getChildrenContent(stateHolder.searchType);
                            int code = 0;
                            if (poiresult.getCurrentCity() != null)
                                code = poiresult.getCurrentCity().getCode();
                            applyContentsToDetail(childContent, stateHolder,
                                    code);
                        }
                        break;
                    }
                }
            }
        } else if (stateHolder.pageIndex >= 0) {
            // isOpenNow becomes true only when the page holds exactly one content.
            stateHolder.isOpenNow = poiresult == null ? false : (poiresult
                    .getContentsCount() == 1);
            if (poiresult != null && poiresult.getContentsCount() > 0) {
                PoiResult.Contents poiInfo = AutoPoiDetailHelper
                        .getCurrentContents(stateHolder);
                if (poiInfo == null) {
                    return;
                }
                stateHolder.extraCity = poiInfo.getStdTag();
                stateHolder.extraTag = poiInfo.getStdTagId();
                if (poiInfo.hasExt()) {
                    stateHolder.extraKeyword = poiInfo.getExt().getSrcName();
                }
                if (poiInfo.hasPhotoList()) {
                    stateHolder.extraNote = poiInfo.getPhotoList();
                }
                applyContentsToDetail(poiInfo, stateHolder,
                        poiresult.getCurrentCity() == null ? 0 : poiresult
                                .getCurrentCity().getCode());

                // isFavorite is taken from the page here, but readBundleState overrides it
                // afterwards when the bundle carries acc_flag.
                stateHolder.isFavorite = SearchUtil
                        .checkAccFlag(poiresult);
                PoiResult.PlaceInfo param = poiresult.getPlaceInfo();
                // Without place info, the three place strings are cleared so values from a
                // previous page do not remain.
                if (param != null) {
                    stateHolder.streetName = param.getDDataType();
                    stateHolder.brandName = param.getDBusinessId();
                    stateHolder.categoryName = param.getDBusinessType();
                } else {
                    stateHolder.streetName = null;
                    stateHolder.brandName = null;
                    stateHolder.categoryName = null;
                }
            }
        }
        // mainTitle receives the query id and altTitle the ldata. For the four listed sources,
        // altTitle is rebuilt from the source plus a suffix chosen by the gel option. Example:
        // "mainpg_search" with getOpGel() true becomes "mainpg_search_ext", otherwise
        // "mainpg_search_pre".
        if (poiresult != null && poiresult.getOption() != null) {
            stateHolder.mainTitle = poiresult.getOption().getQid();
            stateHolder.altTitle = poiresult.getOption().getLdata();
            if (poiresult.getOption().hasLdata()) {
                stateHolder.locationName = PoiResultRecorder.getInstance().getLocationName(
                        poiresult.getOption().getLdata());
                String fromSrc = PoiResultRecorder.getInstance().getSrcFrom(
                        poiresult.getOption().getLdata());
                if ("myloc_dp_nb_search".equals(fromSrc)
                        || "myloc_nearbypg_search".equals(fromSrc)
                        || "poi_nearbypg_search".equals(fromSrc)
                        || "mainpg_search".equals(fromSrc)) {
                    if (poiresult.getOption().getOpGel()) {
                        fromSrc += "_ext";
                    } else {
                        fromSrc += "_pre";
                    }

                    stateHolder.altTitle = PoiResultRecorder.getInstance().buildLdata(fromSrc,
                            poiresult.getOption().getLdata());
                } else {
                    stateHolder.altTitle = poiresult.getOption().getLdata();
                }
            }
        }
    }

    /**
     * Builds a fresh PoiDetailInfo from one search content, so fields set on the previous detail
     * are dropped; cityID comes from the caller because the content does not carry it. The
     * optional ext detail block also fills rating, price, booking, queue and comment fields on the
     * state and finally rebuilds the tags.
     */
    private static void applyContentsToDetail(PoiResult.Contents poiInfo,
            SearchState stateHolder, int cityID) {
        if (poiInfo != null) {
            stateHolder.detailInfo = new PoiDetailInfo();
            // 解析云模板
            Object template = null;
            // An empty template field leaves the template null; a parse error is logged and also
            // gives null.
            if (poiInfo != null && !poiInfo.getCloudTemplate().isEmpty()) {
                try {
                    template = Template.parseFrom(
                            poiInfo.getCloudTemplate().toByteArray());
                    if (template instanceof Template) {
                        template = (Template) template;
                    } else {
                        template = null;
                    }
                } catch (IOException e) {
                    LogUtil2.log(TAG, e.getMessage());
                    template = null;
                }
            }
            stateHolder.detailInfo.template = (Template) template;
            stateHolder.detailInfo.uid = poiInfo.getUid();
            stateHolder.detailInfo.name = poiInfo.getName();
            stateHolder.detailInfo.floorId = poiInfo.getIndoorFloor();
            stateHolder.detailInfo.buildingId = poiInfo.getIndoorParentUid();
            stateHolder.detailInfo.indoorOverLooking = poiInfo
                    .getIndoorOverLooking();
            stateHolder.detailInfo.addr = poiInfo.getAddr();
            stateHolder.detailInfo.type = poiInfo.getPoiType();
            stateHolder.detailInfo.tel = poiInfo.getTel();
            stateHolder.detailInfo.cityId = cityID;

            stateHolder.detailInfo.geo = PBConvertUtil.decryptPoint(poiInfo
                    .getGeo());
            stateHolder.detailInfo.poi_type_text = poiInfo.getPoiTypeText();
            stateHolder.detailInfo.viewType = poiInfo.getViewType();
            stateHolder.detailInfo.newCatelogId = poiInfo.getNewCatalogId();
            // POI头像相关
            if (poiInfo.hasHeadIcon() && poiInfo.getHeadIcon() != null) {
                stateHolder.detailInfo.headIcon = new PoiDetailInfo.HeadIcon();
                stateHolder.detailInfo.headIcon.url = poiInfo.getHeadIcon()
                        .getUrl();
                stateHolder.detailInfo.headIcon.type = poiInfo.getHeadIcon()
                        .getType();
                stateHolder.detailInfo.headIcon.pid = poiInfo.getHeadIcon()
                        .getPid();
                stateHolder.detailInfo.headIcon.links = poiInfo.getHeadIcon()
                        .getLinks();
                if (poiInfo.getHeadIcon().hasColor()) {
                    stateHolder.detailInfo.headIcon.color = poiInfo
                            .getHeadIcon().getColor();
                }
            }
            if (poiInfo.hasServiceTag()) {
                stateHolder.detailInfo.serviceTag = poiInfo.getServiceTag();
            }
            if (poiInfo.hasStdTag()) {
                stateHolder.detailInfo.stdTag = poiInfo.getStdTag();
            }
            if (poiInfo.hasStdTagId()) {
                stateHolder.detailInfo.stdTagId = poiInfo.getStdTagId();
            }
            stateHolder.shopHours = poiInfo.getIndoorPano();
            stateHolder.rating = poiInfo.getPano();
            // priceLevel mirrors the view type; buildTitleText appends the type text when it is 12
            // or 13.
            stateHolder.priceLevel = poiInfo.getViewType();

            if (poiInfo.getExt() != null
                    && poiInfo.getExt().getDetailInfo() != null) {
                if (poiInfo.getExt().hasDetailInfo()) {
                    stateHolder.hintText = poiInfo.getExt().getDetailInfo()
                            .getImage();
                    stateHolder.regionCode = poiInfo.getExt().getDetailInfo()
                            .getOverallRating();
                    stateHolder.categoryKey = poiInfo.getExt().getDetailInfo()
                            .getPriceText();
                    stateHolder.normalizedKeyword = poiInfo.getExt()
                            .getDetailInfo().getPrice();
                    stateHolder.detailInfo.isScopeRouteCommand = poiInfo
                            .getExt().getDetailInfo().getGuide();
                    // Booking info is stored in postalCode as JSON holding optional "tel" and
                    // "web" objects, each with title and content. Example: only tel present gives
                    // {"tel":{"title":...,"content":...}}. A JSONException leaves postalCode
                    // unchanged.
                    if (poiInfo.getExt().getDetailInfo().hasBookInfo()) {
                        try {
                            JSONObject jo = new JSONObject();
                            if (poiInfo.getExt().getDetailInfo().getBookInfo()
                                    .hasTel()) {
                                JSONObject josubtel = new JSONObject();
                                josubtel.put("title",
                                        poiInfo.getExt().getDetailInfo()
                                                .getBookInfo().getTel()
                                                .getTitle());
                                josubtel.put(
                                        "content",
                                        poiInfo.getExt().getDetailInfo()
                                                .getBookInfo().getTel()
                                                .getContent());
                                jo.put("tel", josubtel);
                            }
                            if (poiInfo.getExt().getDetailInfo().getBookInfo()
                                    .hasWeb()) {
                                JSONObject josubtel = new JSONObject();
                                josubtel.put("title",
                                        poiInfo.getExt().getDetailInfo()
                                                .getBookInfo().getWeb()
                                                .getTitle());
                                josubtel.put(
                                        "content",
                                        poiInfo.getExt().getDetailInfo()
                                                .getBookInfo().getWeb()
                                                .getContent());
                                jo.put("web", josubtel);
                            }
                            stateHolder.postalCode = jo.toString();
                        } catch (JSONException e) {
                            LogUtil2.log(TAG, e.getMessage());
                        }
                    }
                    PoiResult.Contents.Ext.DetailInfo detailInfo = poiInfo.getExt()
                    .getDetailInfo();
                    if (detailInfo.hasMeishipaihao()) {
                        // The queue info is an inner-class instance bound to the current detail;
                        // isOk is true only when the reported value is greater than 0.
                        PoiDetailInfo.CaterQueueInfo caterQueue = stateHolder.detailInfo.new CaterQueueInfo();
                        caterQueue.isOk = detailInfo.getMeishipaihao()
                                .hasIsOk() ? (detailInfo.getMeishipaihao()
                                        .getIsOk() > 0) : false;
                        if (detailInfo.getMeishipaihao().hasMain()) {
                            if (detailInfo.getMeishipaihao().getMain()
                                    .hasThirdFrom()) {
                                caterQueue.thirdFrom = detailInfo.getMeishipaihao().getMain()
                                        .getThirdFrom();
                            }
                            if (detailInfo.getMeishipaihao().getMain()
                                    .hasThirdId()) {
                                caterQueue.thirdId = detailInfo.getMeishipaihao().getMain()
                                        .getThirdId();
                            }
                        }
                        stateHolder.detailInfo.caterQueueInfo = caterQueue;
                    }
                    String commont_num = poiInfo.getExt().getDetailInfo()
                            .getCommentNum();
                    // Same rule as elsewhere: an empty count leaves offsetY alone, and a
                    // non-numeric one stores 0.
                    if (!TextUtils.isEmpty(commont_num)) {
                        try {
                            stateHolder.offsetY = Integer.valueOf(commont_num);
                        } catch (NumberFormatException e) {
                            stateHolder.offsetY = 0;
                            LogUtil2.log(TAG, e.getMessage());
                        }
                    }

                    stateHolder.iconUrl = poiInfo.getExt().getDetailInfo()
                            .getWiseFullroom();
                    // The film count is stored as text, so a count of 0 becomes "0" and never
                    // null.
                    stateHolder.placeholder = Integer.toString(poiInfo
                            .getExt().getDetailInfo().getMovieFilmCount());
                }
                // rawKeyword is set, and made non-null, only after the detail fields, because
                // applyContentsExt compares it with fixed keywords.
                stateHolder.rawKeyword = poiInfo.getExt().getSrcName();
                if (stateHolder.rawKeyword == null) {
                    stateHolder.rawKeyword = "";
                }
                applyContentsExt(stateHolder, poiInfo);
            }
        }
    }

    /**
     * Builds a FavPoiInfo from the state and stores its sync form in favPoi, which addFavorite and
     * the favorite-key lookups use. Search result types 6, 11, 21 and 302, and address type 44,
     * require a non-null detailInfo; for other types a null detail leaves those fields empty.
     */
    public static void buildFavInfo(SearchState mStateHolder) {
        FavPoiInfo favInfo = new FavPoiInfo();

        favInfo.placeName = mStateHolder.rawKeyword;
        favInfo.placeRate = mStateHolder.regionCode;
        favInfo.placePrice = mStateHolder.normalizedKeyword;

        favInfo.imageUrl = mStateHolder.hintText;
        favInfo.commentNum = mStateHolder.offsetY;

        switch (mStateHolder.sortType) {
        case 6:
        case 11:
        case 21:
        case 302:
            favInfo.resultType = mStateHolder.sortType;
            favInfo.content = mStateHolder.detailInfo.addr;
            favInfo.poiStyle = 1;
            favInfo.poiType = mStateHolder.detailInfo.type;
            favInfo.poiId = mStateHolder.detailInfo.uid;
            favInfo.pt = mStateHolder.detailInfo.geo;
            favInfo.poiName = mStateHolder.detailInfo.name;
            favInfo.floorId = mStateHolder.detailInfo.floorId;
            favInfo.buildingId = mStateHolder.detailInfo.buildingId;

            favInfo.tel = mStateHolder.detailInfo.tel;
            favInfo.cityid = mStateHolder.detailInfo.cityId;
            break;
        // Address favorites use style 3 and poiType 0 and carry no uid; the stored name ends up as
        // the detail name, since it is assigned after the address.
        case 44:
            favInfo.resultType = mStateHolder.sortType;
            favInfo.content = mStateHolder.detailInfo.addr;
            favInfo.poiStyle = 3;
            favInfo.poiType = 0;
            favInfo.pt = mStateHolder.detailInfo.geo;
            favInfo.poiName = mStateHolder.detailInfo.addr;
            favInfo.poiName = mStateHolder.detailInfo.name;
            favInfo.floorId = mStateHolder.detailInfo.floorId;
            favInfo.cityid = mStateHolder.detailInfo.cityId;
            break;
        default:
            if (null != mStateHolder.detailInfo) {
                favInfo.resultType = mStateHolder.sortType;
                favInfo.content = mStateHolder.detailInfo.addr;
                favInfo.poiStyle = 1;
                favInfo.poiType = mStateHolder.detailInfo.type;
                favInfo.poiId = mStateHolder.detailInfo.uid;
                favInfo.poiName = mStateHolder.detailInfo.name;
                favInfo.floorId = mStateHolder.detailInfo.floorId;
                favInfo.pt = mStateHolder.detailInfo.geo;
                favInfo.poiName = mStateHolder.detailInfo.name;
                favInfo.tel = mStateHolder.detailInfo.tel;
                favInfo.cityid = mStateHolder.detailInfo.cityId;
                favInfo.buildingId = mStateHolder.detailInfo.buildingId;
                favInfo.floorId = mStateHolder.detailInfo.floorId;
            }
            break;
        }

        // The encoded bytes or address JSON kept in stateHolder.uid travel with the favorite when
        // present.
        if (null != mStateHolder.uid) {
            favInfo.jsonResult = mStateHolder.uid;
        }

        mStateHolder.favPoi = FavPoiInfoUtils.parsePoiInfoToSyncPoi(favInfo);
    }

    /**
     * Packs the state for a deep-link page. detailInfo must be non-null. "poi_name" takes mapUrl,
     * the name received in the incoming bundle, rather than detailInfo.name.
     */
    public static Bundle buildDeepUrlBundle(SearchState mStateHolder, String url) {
        Bundle mBundle = new Bundle();

        mBundle.putString("placedeepurl", url);

        mBundle.putInt("loc_x", mStateHolder.currentPage);
        mBundle.putInt("loc_y", mStateHolder.errorCode);
        mBundle.putString("place_name", mStateHolder.rawKeyword);
        mBundle.putString("tel", mStateHolder.detailInfo.tel);
        mBundle.putString("uid", mStateHolder.detailInfo.uid);

        mBundle.putString("qid", mStateHolder.mainTitle);

        mBundle.putString("poi_name", mStateHolder.mapUrl);

        return mBundle;
    }

    /**
     * Builds the extras for a nearby search around the point. The center is detailInfo.geo when a
     * detail exists (geo must be non-null), else the address result's point; with neither, null is
     * returned. The current location is added only while it is valid, truncated to int.
     */
    public static Bundle buildNearbySearchBundle(SearchState mStateHolder,
            Context context) {
        Bundle mBundle = new Bundle();

        mBundle.putString("wherefrom", "poipoint");
        if (mStateHolder.detailInfo != null) {
            mBundle.putInt("center_pt_x", mStateHolder.detailInfo.geo.getIntX());
            mBundle.putInt("center_pt_y", mStateHolder.detailInfo.geo.getIntY());

            String name = mStateHolder.detailInfo.name;
            // The displayed name is the detail name, or its address when hasMore is set; a saved
            // favorite name wins when the state came from a favorite.
            if (mStateHolder.hasMore
                    && !TextUtils.isEmpty(mStateHolder.detailInfo.addr)) {
                name = mStateHolder.detailInfo.addr;
            }

            // 来自收藏时显示收藏名称
            if (mStateHolder.maxResults == 1
                    && !TextUtils.isEmpty(mStateHolder.addressLine)) {
                String favName = mStateHolder.addressLine;
                mBundle.putString("nearby_name", mStateHolder.addressLine);
            } else {
                mBundle.putString("nearby_name", name);
            }
            mBundle.putInt("city_id", mStateHolder.detailInfo.cityId);
        } else if (mStateHolder.addrResult != null) {
            Point pt = mStateHolder.addrResult.getPoint();
            mBundle.putInt("center_pt_x", pt.getIntX());
            mBundle.putInt("center_pt_y", pt.getIntY());
            // 来自收藏时显示收藏名称
            if (mStateHolder.maxResults == 1
                    && !TextUtils.isEmpty(mStateHolder.addressLine)) {
                mBundle.putString("nearby_name", mStateHolder.addressLine);
            } else if (mStateHolder.isHistory) {
                mBundle.putString("nearby_name",
                        context.getString(R.string.my_location));
            } else {
                mBundle.putString("nearby_name", mStateHolder.addrResult.address);
            }
            mBundle.putInt("city_id", mStateHolder.addrResult.addressDetail.cityCode);
        } else {
            return null;
        }
        if (LocationManager.getInstance().isLocationValid()) {
            mBundle.putInt("loc_x", (int) LocationManager.getInstance()
                    .getCurLocation(null).longitude);
            mBundle.putInt("loc_y", (int) LocationManager.getInstance()
                    .getCurLocation(null).latitude);
        }
        if (mStateHolder.districtName != null
                && "myloc".equals(mStateHolder.districtName)) {
            mBundle.putBoolean("is_from_myloc_recommend_nearby", true);
        }

        mBundle.putBoolean("is_from_nearby", true);
        mBundle.putString("pagetag", "poi_card_near_search");
        if (mStateHolder.detailInfo != null) {
            mBundle.putString("uid", mStateHolder.detailInfo.uid);
            mBundle.putString("std_tag", mStateHolder.detailInfo.stdTag);
        }
        return mBundle;
    }

    /**
     * Stores the route parameters in the RouteSearchController singleton and returns an empty
     * Bundle as the success signal; null means no start or end could be built.
     */
    public static Bundle startRouteWithParam(SearchState mStateHolder, int nodeType, Context context) {
        Bundle bundle = null;
        CommonSearchParam params = buildRouteSearchParam(mStateHolder, nodeType, context);
        if (params != null) {
            RouteSearchController.getInstance().setRouteSearchParam(params);
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * Builds route parameters with the point as start (nodeType 0) or end (nodeType 1) and the
     * current location on the other side. The location side is filled only while it is valid and
     * the point is not a history point; otherwise that node keeps its defaults. For any other
     * nodeType, only map level and bWanda are set.
     */
    public static CommonSearchParam buildRouteSearchParam(SearchState mStateHolder,
            int nodeType, Context context) {
        CommonSearchParam mParam = new CommonSearchParam();
        mParam.mMapLevel = defaultMapLevel;

        if (nodeType == 0) {
            // 起点为detail,终点为用户当前位置
            mParam.mStartNode.type = 1;

            if (mStateHolder.detailInfo != null) {
                if (mStateHolder.maxResults == 1
                        && !TextUtils.isEmpty(mStateHolder.addressLine)) {
                    // 来自收藏时使用收藏名称
                    mParam.mStartNode.keyword = mStateHolder.addressLine;
                } else {
                    String keyword = mStateHolder.detailInfo.name;
                    // With hasMore, the address replaces the name unless it is empty or equal to
                    // the fixed placeholder literal.
                    if (mStateHolder.hasMore) {
                        String addr = mStateHolder.detailInfo.addr;
                        if (!TextUtils.isEmpty(addr)
                                && !TextUtils.equals(addr, "正在获取数据...")) {
                            keyword = addr;
                        }
                    }
                    mParam.mStartNode.keyword = keyword;
                }
                mParam.mStartNode.pt
                        .setDoubleX(mStateHolder.detailInfo.geo.getDoubleX());
                mParam.mStartNode.pt
                        .setDoubleY(mStateHolder.detailInfo.geo.getDoubleY());
                mParam.mStartNode.uid = mStateHolder.detailInfo.uid;
                mParam.mCurrentCityId = mStateHolder.detailInfo.cityId;
                mParam.mStartNode.floorId = mStateHolder.detailInfo.floorId;
                mParam.mStartNode.buildingId = mStateHolder.detailInfo.buildingId;
            } else if (mStateHolder.addrResult != null) {
                if (mStateHolder.maxResults == 1
                        && !TextUtils.isEmpty(mStateHolder.addressLine)) {
                    // 来自收藏时使用收藏名称
                    mParam.mStartNode.keyword = mStateHolder.addressLine;
                } else if (mStateHolder.isHistory) {
                    if (context != null) {
                        // 历史我的位置要展示“我的位置”字样
                        mParam.mStartNode.keyword = context
                                .getString(R.string.my_location);
                    } else {
                        mParam.mStartNode.keyword = "";
                    }
                } else {
                    mParam.mStartNode.keyword = mStateHolder.addrResult.address;
                }

                Point pt = mStateHolder.addrResult.getPoint();
                mParam.mStartNode.pt.setDoubleX(pt.getDoubleX());
                mParam.mStartNode.pt.setDoubleY(pt.getDoubleY());
                mParam.mStartNode.floorId = mStateHolder.addrResult.floorId;
                mParam.mStartNode.buildingId = mStateHolder.addrResult.buildingId;
                // The address branch reads addressDetail without a check, so an address result
                // reaching here needs it non-null.
                mParam.mCurrentCityId = mStateHolder.addrResult.addressDetail.cityCode;
            } else {
                return null;
            }
            if (!mStateHolder.isHistory
                    && LocationManager.getInstance().isLocationValid()) {
                // 我的位置
                mParam.mEndNode.type = 1;
                if (context != null) {
                    mParam.mEndNode.keyword = context
                            .getString(R.string.my_location);
                } else {
                    mParam.mEndNode.keyword = "";
                }
                LocationManager.LocData loc = LocationManager.getInstance()
                        .getCurLocation(null);
                mParam.mEndNode.pt.setDoubleX(loc.longitude);
                mParam.mEndNode.pt.setDoubleY(loc.latitude);
                mParam.mEndNode.floorId = loc.floorId;
                mParam.mEndNode.buildingId = loc.buildingId;
            }
        } else if (nodeType == 1) {
            // 起点为用户当前位置,终点为detail
            if (LocationManager.getInstance().isLocationValid() && !mStateHolder.isHistory) {
                mParam.mStartNode.type = 1;
                if (context != null) {
                    mParam.mStartNode.keyword = context
                            .getString(R.string.my_location);
                } else {
                    mParam.mStartNode.keyword = "";
                }
                LocationManager.LocData loc = LocationManager.getInstance()
                        .getCurLocation(null);
                mParam.mStartNode.pt.setDoubleX(loc.longitude);
                mParam.mStartNode.pt.setDoubleY(loc.latitude);
                mParam.mStartNode.floorId = loc.floorId;
                mParam.mStartNode.buildingId = loc.buildingId;
            }
            mParam.mEndNode.type = 1;
            // The end node type becomes 0 only for a detail of type 1; addresses and other types
            // keep 1.
            if (mStateHolder.detailInfo != null && mStateHolder.detailInfo.type == 1) {
                mParam.mEndNode.type = 0;
            }
            if (mStateHolder.detailInfo != null) {
                if (mStateHolder.maxResults == 1
                        && !TextUtils.isEmpty(mStateHolder.addressLine)) {
                    // 来自收藏时使用收藏名称
                    mParam.mEndNode.keyword = buildTitleText(mStateHolder,
                            mStateHolder.detailInfo, mStateHolder.priceLevel,
                            mStateHolder.addressLine);
                } else {
                    mParam.mEndNode.keyword = buildTitleText(mStateHolder,
                            mStateHolder.detailInfo, mStateHolder.priceLevel,
                            "");
                }
                if (mStateHolder.detailInfo != null
                        && mStateHolder.detailInfo.geo != null
                        && mParam.mEndNode != null
                        && mParam.mEndNode.pt != null) {
                    mParam.mEndNode.pt
                            .setDoubleX(mStateHolder.detailInfo.geo.getDoubleX());
                    mParam.mEndNode.pt
                            .setDoubleY(mStateHolder.detailInfo.geo.getDoubleY());
                }
                mParam.mEndNode.uid = mStateHolder.detailInfo.uid;
                mParam.mEndNode.floorId = mStateHolder.detailInfo.floorId;
                mParam.mEndNode.buildingId = mStateHolder.detailInfo.buildingId;
                mParam.mCurrentCityId = mStateHolder.detailInfo.cityId;
            } else if (mStateHolder.addrResult != null) {
                if (mStateHolder.maxResults == 1
                        && !TextUtils.isEmpty(mStateHolder.addressLine)) {
                    // 来自收藏时使用收藏名称
                    mParam.mEndNode.keyword = mStateHolder.addressLine;
                } else if (mStateHolder.isHistory) {
                    // 历史我的位置要展示“我的位置”字样
                    if (context != null) {
                        mParam.mEndNode.keyword = context
                                .getString(R.string.my_location);
                    } else {
                        mParam.mEndNode.keyword = "";
                    }
                } else {
                    mParam.mEndNode.keyword = mStateHolder.addrResult.address;
                }
                Point pt = mStateHolder.addrResult.getPoint();
                mParam.mEndNode.pt.setDoubleX(pt.getDoubleX());
                mParam.mEndNode.pt.setDoubleY(pt.getDoubleY());
                mParam.mEndNode.floorId = mStateHolder.addrResult.floorId;
                mParam.mEndNode.buildingId = mStateHolder.addrResult.buildingId;
                mParam.mCurrentCityId = mStateHolder.addrResult.addressDetail.cityCode;
            } else {
                return null;
            }
            String invalidStr = "正在获取数据...";
            // A keyword equal to the fixed placeholder literal is swapped for a resource string;
            // this uses context, so context must be non-null whenever that match happens.
            if (invalidStr != null && invalidStr.equals(mParam.mEndNode.keyword)) {
                mParam.mEndNode.keyword = context.getResources().getString(R.string.auto_map_ponits);
            }
        }
        // Copied for every nodeType, including values that build neither node.
        mParam.mEndNode.bWanda = mStateHolder.trafficLevel;
        return mParam;
    }

    /**
     * 根据poi信息构造标题
     */
    public static String buildTitleText(SearchState mStateHolder, PoiDetailInfo poiDetail,
            int priceLevel, String addressLine) {
        String titleText = ""; // 实际展示的title
        if (poiDetail != null) {
            String temp_poi_type_text = "";
            if (poiDetail.type == 1
                    || poiDetail.type == 3
                    || priceLevel == 12 || priceLevel == 13) {
                if (poiDetail.poi_type_text != null)
                    temp_poi_type_text = poiDetail.poi_type_text;
                temp_poi_type_text = temp_poi_type_text.replace("(", "");
                temp_poi_type_text = temp_poi_type_text.replace(")", "");
                if (!TextUtils.isEmpty(temp_poi_type_text))
                    temp_poi_type_text = "-" + temp_poi_type_text;
            }
            Spanned sp = null;
            String keyword = "";
            if (!TextUtils.isEmpty(addressLine)) {
                keyword = addressLine + temp_poi_type_text;
                sp = Html.fromHtml(keyword);
            } else {
                // Without an addressLine, the name comes from the state's own detailInfo rather
                // than the poiDetail argument, using its address instead when hasMore is set and
                // the address is non-empty.
                keyword = mStateHolder.detailInfo.name;
                if (mStateHolder.hasMore) {
                    String addr = mStateHolder.detailInfo.addr;
                    if (!TextUtils.isEmpty(addr)) {
                        keyword = addr;
                    }
                }
                sp = Html.fromHtml(keyword + temp_poi_type_text);
            }

            titleText = sp.toString();
        }
        return titleText;
    }

    /**
     * Stores a route to or from a point given by name and int coordinates in RouteManager, with
     * the recommended bus strategy, and returns an empty Bundle. A null strName returns null
     * before storing. The location side is added only while the location is valid, and needs a
     * non-null context then.
     */
    public static Bundle routeToPoint(int nodeType, Context context, String strName,
            int x, int y, int cityId) {
        /**
         * 添加路线搜索
         */
        Bundle searcTargetBundle = new Bundle();
        RouteSearchParam params = new RouteSearchParam();
        // 路线搜索默认推荐方式
        params.mBusStrategy = RoutePlanByBusStrategy.RECOMMEND;
        params.mCrossCityBusStrategy = 5;

        /** 默认地图层级是12级 */
        params.mMapLevel = defaultMapLevel;
        if (nodeType == 0) {
            // 起点为指定点,终点为用户当前位置
            params.mStartNode.type = 1;
            if (strName == null) {
                return null;
            }
            params.mStartNode.keyword = strName;
            params.mStartNode.pt.setIntX(x);
            params.mStartNode.pt.setIntY(y);
            params.mCurrentCityId = cityId;

            if (LocationManager.getInstance().isLocationValid()) {
                params.mEndNode.type = 1;
                params.mEndNode.keyword = context
                        .getString(R.string.my_location);
                params.mEndNode.pt.setIntX((int) LocationManager.getInstance()
                        .getCurLocation(null).longitude);
                params.mEndNode.pt.setIntY((int) LocationManager.getInstance()
                        .getCurLocation(null).latitude);
            }
        } else if (nodeType == 1) {
            // 起点为用户当前位置,终点为指定点
            if (LocationManager.getInstance().isLocationValid()) {
                params.mStartNode.type = 1;
                params.mStartNode.keyword = context
                        .getString(R.string.my_location);
                params.mStartNode.pt.setIntX((int) LocationManager.getInstance()
                        .getCurLocation(null).longitude);
                params.mStartNode.pt.setIntY((int) LocationManager.getInstance()
                        .getCurLocation(null).latitude);
            }
            // In the nodeType 1 case the name check comes after the start node is filled, so a
            // null name discards that work by returning before the parameters are stored.
            params.mEndNode.type = 1;
            if (strName == null) {
                return null;
            }
            params.mEndNode.keyword = strName;
            params.mEndNode.pt.setIntX(x);
            params.mEndNode.pt.setIntY(y);
            params.mCurrentCityId = cityId;
        }
        // nodeType values other than 0 and 1 still store parameters, holding only the strategy and
        // map level defaults.
        RouteManager.getInstance().setRouteSearchParam(params);
        return searcTargetBundle;

    }

    /**
     * Writes the state back under the same keys readBundleState reads, so feeding this bundle back
     * in restores most fields. "from_page" is set to "poidetailmappage" so an already rebased
     * pageIndex is not rebased a second time. detailInfo must be non-null, and keys from
     * resultBundle are overwritten where they clash.
     */
    public static Bundle buildDetailBundle(SearchState mStateHolder) {
        Bundle mBundle = new Bundle();
        mBundle.putAll(mStateHolder.resultBundle);

        mBundle.putInt("poi_index", mStateHolder.pageIndex);
        mBundle.putInt("page_index", mStateHolder.pageSize);
        mBundle.putBoolean("ispoichildfocus", mStateHolder.isBusSearch);
        mBundle.putInt("poichildindex", mStateHolder.searchType);
        mBundle.putBoolean("is_poilist", mStateHolder.isAddrSearch);
        mBundle.putBoolean("search_box", mStateHolder.isFilterApplied);
        mBundle.putBoolean("is_nearby_search", mStateHolder.hasCoupon);
        mBundle.putBoolean("frompb", mStateHolder.isRefresh);
        if (mStateHolder.isFavorite) {
            mBundle.putInt("acc_flag", 1);
        } else {
            mBundle.putInt("acc_flag", 0);
        }

        mBundle.putInt("loc_x", mStateHolder.currentPage);
        mBundle.putInt("loc_y", mStateHolder.errorCode);
        mBundle.putString("search_key", mStateHolder.subtitle);
        mBundle.putString("place_type", mStateHolder.streetName);
        mBundle.putString("place_name", mStateHolder.rawKeyword);
        mBundle.putString("search_from", mStateHolder.districtName);
        mBundle.putInt("search_type", mStateHolder.sortType);

        mBundle.putInt("node_type", mStateHolder.mode);

        mBundle.putInt("center_pt_x", mStateHolder.radius);
        mBundle.putInt("center_pt_y", mStateHolder.cityCode);

        // The page number derived by getPageIndex is written here, not resultType, so a round trip
        // points resultType at the page that holds the current poi.
        mBundle.putInt("pb_data_list_page_index",
                AutoPoiDetailHelper.getPageIndex(mStateHolder));

        mBundle.putString("poi_name", mStateHolder.detailInfo.name);
        mBundle.putString("uid", mStateHolder.detailInfo.uid);
        mBundle.putString("floor_id", mStateHolder.detailInfo.floorId);
        mBundle.putString("building_id", mStateHolder.detailInfo.buildingId);
        mBundle.putString("poi_addr", mStateHolder.detailInfo.addr);
        mBundle.putInt("poi_type", mStateHolder.detailInfo.type);
        mBundle.putString("tel", mStateHolder.detailInfo.tel);
        mBundle.putInt("city_id", mStateHolder.detailInfo.cityId);

        if (mStateHolder.detailInfo != null
                && mStateHolder.detailInfo.geo != null) {
            mBundle.putInt("poi_x", mStateHolder.detailInfo.geo.getIntX());
            mBundle.putInt("poi_y", mStateHolder.detailInfo.geo.getIntY());
        }

        mBundle.putInt("pano", mStateHolder.rating);
        mBundle.putString("indoor_pano", mStateHolder.shopHours);

        mBundle.putString("street_id", mStateHolder.phone);

        // 优先使用详情中的价格和评分
        String price = "";
        // Price and rating prefer the values inside the detail's extra place parameters and fall
        // back to the state fields filled during readBundleState.
        if ((mStateHolder.detailInfo.getDeepDetail() != null
                && mStateHolder.detailInfo.getDeepDetail().placeParam != null && mStateHolder.detailInfo
                .getDeepDetail().placeParam.get("price") != null)) {
            price = (String) mStateHolder.detailInfo.getDeepDetail().placeParam
                    .get("price");
        } else {
            price = mStateHolder.normalizedKeyword;
        }
        String rate = "";
        if ((mStateHolder.detailInfo.getDeepDetail() != null
                && mStateHolder.detailInfo.getDeepDetail().placeParam != null && mStateHolder.detailInfo
                .getDeepDetail().placeParam.get("overall_rating") != null)) {
            rate = (String) mStateHolder.detailInfo.getDeepDetail().placeParam
                    .get("overall_rating");
        } else {
            rate = mStateHolder.regionCode;
        }
        mBundle.putString("price", price);
        mBundle.putString("place_rate", rate);

        mBundle.putString("com_title", "详情");

        mBundle.putByteArray("pb_data", mStateHolder.rawData);
        mBundle.putBundle("extBundle", mStateHolder.extraBundle);
        mBundle.putString("from_page", "poidetailmappage");
        return mBundle;
    }

    /**
     * Returns {"poiInfo":{"uid":...,"pano":...}}. With org.json, putting a null uid removes the
     * key, so a null uid gives an object holding only "pano". A JSONException yields null.
     */
    public static String buildPoiInfoJson(String uid, int pano) {

        try {
            JSONObject jsonResult = new JSONObject();
            JSONObject jsonPoiInfo = new JSONObject();
            jsonPoiInfo.put("uid", uid);
            jsonPoiInfo.put("pano", pano);
            jsonResult.put("poiInfo", jsonPoiInfo);
            return jsonResult.toString();
        } catch (JSONException e) {
            LogUtil2.log(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 收藏或移除收藏
     */
    public static String toggleFavorite(SearchState mStateHolder, Context context) {
        String retmsg = "";
        if (0 == mStateHolder.minLevel) { // 未收藏,添加收藏
            String favpoiname = null;
            if (mStateHolder.detailInfo != null) {
                favpoiname = mStateHolder.detailInfo.name;
            } else if (mStateHolder.addrResult != null) {
                if (!mStateHolder.isHistory) {
                    favpoiname = mStateHolder.addrResult.address;
                } else {
                    // 历史我的位置要展示“我的位置”字样
                    favpoiname = context.getString(R.string.my_location);
                }
            }

            if (null != favpoiname) {
                if (favpoiname.length() > maxFavNameLength) {
                    favpoiname = favpoiname.substring(0, maxFavNameLength);
                }
                // 执行添加
                retmsg = addFavorite(mStateHolder, favpoiname);
            }
        } else { // 已收藏；执行删除
            retmsg = removeFavorite(mStateHolder);
        }

        return retmsg;
    }

    /**
     * 添加收藏
     */
    public static String addFavorite(SearchState mStateHolder, String favpoiname) {

        String retmsg = null;
        FavoritePois fav = FavoritePois.getPoiInstance();
        if (null == mStateHolder.favPoi) {
            buildFavInfo(mStateHolder);
        }
        int ret = fav.addFavPoiInfo(favpoiname, mStateHolder.favPoi);
        switch (ret) {
        case -2:
            retmsg = "本地收藏夹已满";
            mStateHolder.zoomLevel = -2;
            break;
        case -1:
            retmsg = "同名或名称为空";
            mStateHolder.zoomLevel = -3;
            break;
        case 0:
            retmsg = "添加失败";
            mStateHolder.zoomLevel = -4;
            break;
        case 1:
            retmsg = "已添加到收藏夹";
            mStateHolder.minLevel = 1;
            mStateHolder.zoomLevel = 1;
            GlobalConfig.getInstance().setAutoSyncPoi(true);
            String key = fav.getExistKeyByInfo(mStateHolder.favPoi);
            mStateHolder.title = key;
            break;
        }
        return retmsg;
    }

    /**
     * 移除收藏
     */
    public static String removeFavorite(SearchState mStateHolder) {
        String retmsg = "";
        FavoritePois fav = FavoritePois.getPoiInstance();
        if (null == mStateHolder.title) { // 若无key，重新获取
            buildFavInfo(mStateHolder);
            mStateHolder.title = fav.getExistKeyByInfo(mStateHolder.favPoi);
        }
        if (fav.deleteFavPoi(mStateHolder.title)) {
            retmsg = "从收藏夹移除";

            mStateHolder.minLevel = 0;
            mStateHolder.title = null;
            mStateHolder.zoomLevel = 0;
        } else {
            retmsg = "从收藏夹移除失败";
            mStateHolder.zoomLevel = -1;
        }

        return retmsg;
    }

    /**
     * Details of a type other than 1 or 3 use their own address; types 1 and 3, or a null detail,
     * use the address result instead. Missing or empty text gives "".
     */
    private static String getAddressText(PoiDetailInfo poiDetail,
                                         AddrResult addrResult) {
        StringBuilder builder = new StringBuilder();
        if (poiDetail != null && poiDetail.type != 1
                && poiDetail.type != 3) {
            if (poiDetail.addr != null && poiDetail.addr.length() > 0) {
                builder.append(poiDetail.addr);
            }
        } else {
            if (addrResult != null) {
                if (addrResult.address != null && addrResult.address.length() > 0) {
                    builder.append(addrResult.address);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns the URL of the resolver's cached share result, or null when nothing is cached.
     */
    private static String getShareUrl() {
        String shareUrl = null;
        ShareUrlResult shareUrlResult = (ShareUrlResult) SearchResolver.getInstance()
                .querySearchResult(7, 1);
        if (shareUrlResult != null) {
            shareUrl = shareUrlResult.mUrl;
        }
        return shareUrl;
    }

    /**
     * Same name rule as toggleFavorite, including the 20-character cut, but with no side effects;
     * mContext is used only for history points.
     */
    public static String getFavName(SearchState mStateHolder, Context mContext) {
        String favpoiname = null;
        if (mStateHolder.detailInfo != null) {
            favpoiname = mStateHolder.detailInfo.name;
        } else if (mStateHolder.addrResult != null) {
            if (!mStateHolder.isHistory) {
                favpoiname = mStateHolder.addrResult.address;
            } else {
                // 历史“我的位置”要展示“我的位置”字样
                favpoiname = mContext.getString(R.string.my_location);
            }
        } else {
            favpoiname = null;
        }
        if (null != favpoiname) {
            if (favpoiname.length() > maxFavNameLength) {
                favpoiname = favpoiname.substring(0, maxFavNameLength);
            }
        }
        return favpoiname;
    }

    /**
     * Maps one special-vehicle flag to a colored label. Only the exact values 1, 2, 4, 8 and 16
     * match, so a combined value such as 3 (1 plus 2) returns null, like any other unlisted value.
     */
    public static Spanned getSpecialVehicleLabel(int specialNature) {
        String name;
        String color;
        switch (specialNature) {
        case 1:
            name = "节假日车";
            color = "#d179ad";
            break;
        case 2:
            name = "工作日车";
            color = "#57bd8b";
            break;
        case 4:
            name = "高峰车";
            color = "#e56545";
            break;
        case 8:
            name = "定班车";
            color = "#4890d9";
            break;
        case 16:
            name = "夜班车";
            color = "#917451";
            break;
        default:
            return null;
        }
        return Html.fromHtml(RouteHelper.buildColorText(color, name));
    }

    /**
     * Returns -1 while the location is invalid. A String argument is decoded into a point first, a
     * Point is used directly, and any other type, including null, gives 0. The current location is
     * truncated to int before getDistanceByMc measures the distance.
     */
    public static double getDistanceToCenter(Object obj) {
        Point centerP = new Point();
        double distanceTemp = 0;
        if (LocationManager.getInstance()
                .isLocationValid()) {
            centerP.setIntX((int) LocationManager
                    .getInstance().getCurLocation(null)
                    .longitude);
            centerP.setIntY((int) LocationManager
                    .getInstance().getCurLocation(null)
                    .latitude);
        } else { // 定位无效
            distanceTemp = -1;
            return distanceTemp;
        }

        if (obj instanceof String) {
            String geo = (String) obj;
            distanceTemp = CoordinateUtilEx.getDistanceByMc(
                    centerP, PBConvertUtil.decryptPoint(geo));
        } else if (obj instanceof Point) {
            Point geo = (Point) obj;
            distanceTemp = CoordinateUtilEx.getDistanceByMc(
                    centerP, geo);
        }

        return distanceTemp;
    }

    /**
     * Distances below 1000 print as whole metres: 57 gives "57m" and 850 gives "850m". Exact
     * thousands print as kilometres: 3000 gives "3km". Otherwise one truncated decimal digit is
     * shown: 2350 gives "2.3km" because 350 / 100 = 3, and 1050 gives "1.0km" because 50 / 100 =
     * 0. Negative input falls into the first branch, so -1 gives "-1m".
     */
    public static String formatDistance(int nDistance) {
        String strDistance = null;
        if (nDistance < DISTANCE_M_THRESHOLD) {
            strDistance = String.format("%dm", nDistance);
        } else if (nDistance < DISTANCE_KM_THRESHOLD) {
            strDistance = String.format("%dm", nDistance);
        } else if (nDistance % DISTANCE_KM_THRESHOLD == 0) {
            strDistance = String.format("%dkm", nDistance / DISTANCE_KM_THRESHOLD);
        } else {
            strDistance = String.format("%d.%dkm", nDistance / DISTANCE_KM_THRESHOLD,
                    nDistance % DISTANCE_KM_THRESHOLD / DISTANCE_M_THRESHOLD);
        }

        return strDistance;
    }

    /**
     * Adds ad and ad_style to the control log on every successful parse (optInt gives 0 when
     * missing); puid only when present, and rec_x and rec_y only when both exist. Malformed JSON
     * fails in the constructor, so no argument is added and the stack trace is printed.
     */
    public static void logLdataArgs(String ldata) {
        try {
            JSONObject jLdata = new JSONObject(ldata);
            ControlLogStatistics.getInstance().addArg("ad", jLdata.optInt("ad"));
            ControlLogStatistics.getInstance().addArg("ad_style", jLdata.optInt("ad_style"));
            if (jLdata.has("puid")) {
                ControlLogStatistics.getInstance().addArg("puid", jLdata.optString("puid"));
            }
            if (jLdata.has("rec_x") && jLdata.has("rec_y")) {
                ControlLogStatistics.getInstance().addArg("rec_x", jLdata.optString("rec_x"));
                ControlLogStatistics.getInstance().addArg("rec_y", jLdata.optString("rec_y"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面的起始poi index，base: 0 + PoiResult1.poiCount + PoiResult2.poiCount ... + pageIndex
     */
    public static int getPoiIndexBase(SearchState stateHolder) {
        int base = 0;
        if (stateHolder == null || stateHolder.poiResults == null) {
            return base;
        }
        for (int i = 0; i < stateHolder.resultType; i++) {
            if (i < stateHolder.poiResults.size()) {
                PoiResult result = stateHolder.poiResults.get(i);
                if (result != null) {
                    base += result.getContentsCount();
                }
            }
        }
        return base + stateHolder.pageIndex;
    }

    /**
     * 获取在指定poiResult范围内的poi的index: pageIndex - PoiResult1.poiCount -
     * PoiResult2.poiCount - ... (targetPage之前的各页)
     */
    public static int getPoiIndexInPage(SearchState stateHolder, int targetPage) {
        int destIndex = 0;
        if (stateHolder == null || stateHolder.poiResults == null) {
            return destIndex;
        }
        destIndex = stateHolder.pageIndex;
        for (int i = 0; i < targetPage; i++) {
            PoiResult result = stateHolder.poiResults.get(i);
            if (result != null) {
                destIndex -= result.getContentsCount();
            }
        }
        return destIndex;
    }

    /**
     * 获取所有结果中poiType为2或4的点
     */
    public static List<PoiResult.Contents> getFilteredContents(SearchState stateHolder) {
        List<PoiResult.Contents> arr = new ArrayList<PoiResult.Contents>();
        if (stateHolder != null && stateHolder.poiResults != null
                && stateHolder.poiResults.size() > 0) {
            for (PoiResult result : stateHolder.poiResults) {
                if (result != null) {
                    List<PoiResult.Contents> data = result.getContentsList();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            PoiResult.Contents contents = data.get(i);
                            if (contents != null
                                    && (contents.getPoiType() == 2 || contents.getPoiType() == 4)) {
                                arr.add(contents);
                            }
                        }
                    }
                }
            }
        }
        return arr;
    }

    /**
     * 获取当前pageIndex
     */
    public static int getPageIndex(SearchState stateHolder) {
        int base = 0;
        ArrayList<String> arr = new ArrayList<String>();
        if (stateHolder == null || stateHolder.poiResults == null
                || stateHolder.poiResults.size() <= 0) {
            return base;
        }
        int temp = 0;
        for (int x = 0; x < stateHolder.poiResults.size(); x++) {
            PoiResult result = stateHolder.poiResults.get(x);
            if (result != null) {
                temp += result.getContentsCount();
            }
            if (stateHolder.pageIndex < temp) {
                base = x;
                return base;
            }
        }
        return base;
    }

    /**
     * 通过stateHolder获取当前的content
     */
    public static PoiResult.Contents getCurrentContents(SearchState stateHolder) {
        if (stateHolder == null || stateHolder.isShared || stateHolder.poiResults == null
                || stateHolder.poiResults.size() <= 0) {
            return null;
        }
        PoiResult.Contents currentContents = null;
        int pageIndex = AutoPoiDetailHelper.getPageIndex(stateHolder); // 当前result的页码
        if (stateHolder.poiResults.size() > pageIndex) {
            PoiResult result = stateHolder.poiResults.get(pageIndex); // 当前的poiResult
            if (result != null) {
                int index = AutoPoiDetailHelper.getPoiIndexInPage(stateHolder, pageIndex);
                if (result.getContentsCount() > index) {
                    currentContents = result.getContents(index); // 当前的content
                }
            }
        }
        return currentContents;
    }

    /**
     * Returns hint HTML only when the JSON has both a non-empty "name" and a non-empty
     * "buildingId" (optString gives "" for missing keys); malformed JSON or missing values give
     * "".
     */
    public static String getBuildingHintFromExt(String data) {
        try {
            JSONObject jo = new JSONObject(data);
            String building = jo.optString("name");
            String id = jo.optString("buildingId");
            if (!TextUtils.isEmpty(building) && !TextUtils.isEmpty(id)) {
                return buildBuildingHintHtml(building);
            }
        } catch (org.json.JSONException e) {
            return "";
        }
        return "";
    }

    /**
     * Same as getBuildingHintFromExt, but the JSON is taken from the ext text of a bar info
     * decoded from bytes; a null bar info gives "".
     */
    public static String getBuildingHintFromBytes(byte[] data) {
        PoiBarinfo barInfo = ResponseParser.parsePoiBarinfo(data);
        if (barInfo == null) {
            return "";
        }
        try {
            JSONObject jo = new JSONObject(barInfo.getExt());
            String building = jo.optString("name");
            String id = jo.optString("buildingId");
            if (!TextUtils.isEmpty(building) && !TextUtils.isEmpty(id)) {
                return buildBuildingHintHtml(building);
            }
        } catch (org.json.JSONException e) {
            return "";
        }
        return "";
    }

    /**
     * Names longer than 8 characters are cut to their first 8 plus "..." inside the colored font
     * tag. Example: "ABCDEFGHIJ" becomes "ABCDEFGH...". An empty or null name gives "".
     */
    public static String buildBuildingHintHtml(String buildingName) {
        String buildingHintHtml;
        if (TextUtils.isEmpty(buildingName)) {
            buildingHintHtml = "";
        } else
            // 处理超长的楼名称
            if (buildingName.length() > 8) {
                buildingHintHtml = "支持在<font color=\"#3385ff\">" + buildingName.substring(0, 8)
                        + "...</font>室内搜";
            } else {
                buildingHintHtml = "支持在<font color=\"#3385ff\">" + buildingName
                        + "</font>室内搜";
            }
        return buildingHintHtml;
    }

    /**
     * Fills building_name, building_id and scene_search = 1 only when the ext JSON has both keys;
     * unlike the hint helpers, has() also accepts empty values. Malformed JSON or missing bar info
     * give an empty map, never null.
     */
    public static Map<String, Object> parseBuildingExtParams(byte[] ext) {
        Map<String, Object> extraParams = new HashMap<String, Object>();
        PoiBarinfo barInfo = ResponseParser.parsePoiBarinfo(ext);
        if (barInfo == null) {
            return extraParams;
        }
        try {
            JSONObject jo = new JSONObject(barInfo.getExt());
            if (jo.has("name") && jo.has("buildingId")) {
                extraParams.put("building_name", jo.get("name"));
                extraParams.put("building_id", jo.get("buildingId"));
                extraParams.put("scene_search", 1);
            }
        } catch (JSONException localJSONException) {
        }

        return extraParams;
    }

    /**
     * Returns the non-empty "type" value from the bar info's ext JSON; a missing bar info, an
     * empty value or any exception give null.
     */
    public static String getPoiTypeFromBytes(byte[] data) {
        PoiBarinfo barInfo = ResponseParser.parsePoiBarinfo(data);
        if (barInfo == null) {
            return null;
        }
        try {
            String ext = barInfo.getExt();
            String poitype = new JSONObject(ext).optString("type");

            if (!TextUtils.isEmpty(poitype)) {
                return poitype;
            }
        } catch (Exception e) {
            return null;
        }
        return null;

    }

    /**
     * True only when all three keys written by parseBuildingExtParams are present, so it
     * recognises that method's non-empty output.
     */
    public static boolean hasBuildingParams(Map<String, Object> params) {
        if (params != null && params.containsKey("building_name")
                && params.containsKey("building_id") && params.containsKey("scene_search")) {
            return true;
        }
        return false;
    }

    /**
     * Only switches the city heat map off, and only while the global setting says it is off; it
     * never turns the layer on. It assumes a map view exists, and a null base map makes it do
     * nothing.
     */
    public static void hideHotMapLayer() {
        GlobalConfig globalConfig = GlobalConfig.getInstance();
        boolean isShow = globalConfig.isHotMapLayerOn();
        MapController mMapController = MapViewFactory.getInstance().getMapView()
                .getController();
        if (mMapController.getBaseMap() != null) {
            if (!isShow) {
                mMapController.getBaseMap().ShowHotMap(false,
                        MapController.HeatMapType.CITY.getId());
            }
        }
    }


    /**
     * 进场动画
     * 
     * @param mView
     * @param animateHeight
     */
    public static void slideInView(View mView, int animateHeight) {
        TranslateAnimation upAnimation = new TranslateAnimation(0f, 0f, ScreenUtils.dip2px(animateHeight), 0f);
        upAnimation.setDuration(100);
        upAnimation.setFillEnabled(true);
        upAnimation.setInterpolator(new AccelerateInterpolator());
        upAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mView.startAnimation(upAnimation);
    }

    /**
     * addrId is the address index used by applySearchResult. The first content attached to that
     * address gives a fixed prefix followed by its name; with none attached, or a null result, the
     * address's own addr text is used.
     */
    private static String getAddrDescription(PoiResult.Addrs contents, int addrId, PoiResult result) {
        String description = "";
        int length = 0;
        if (result != null) {
            length = result.getContentsCount();
        }
        for (int i = 0; i < length; i++) {
            PoiResult.Contents content = result.getContents(i);
            if (content.getAttachedAddr() == addrId) {
                description = "此处有" + content.getName();
                break;
            }
        }
        if (TextUtils.isEmpty(description)) {
            description = contents.getAddr();
        }
        return description;
    }
}
