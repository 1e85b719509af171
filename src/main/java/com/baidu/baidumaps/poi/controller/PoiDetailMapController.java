/*
 * Keeps the state of one POI detail view shown over the map and drives the searches that fill it
 * in. restoreFromBundle copies a Bundle into the shared SearchState, which may write placeholder
 * text and send a reverse-geocode request. searchPoiDetail sends a POI-detail request through
 * SearchControl. Both requests report to the single searchResponse callback, which writes the
 * results back into poiState and publishes them with notifyChange and a NOTIFY_ code. The
 * remaining methods only read poiState to build content lists or argument bundles, so call them
 * after the state has been restored or loaded.
 */
package com.baidu.baidumaps.poi.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.base.AutoPoiDetailHelper;
import com.baidu.baidumaps.poi.base.SearchState;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.app.mvc.BaseController;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.place.PlaceUtils;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Changes are published through the inherited notifyChange with one of the NOTIFY_ codes declared
 * at the end of the class; listeners then read poiState.
 */
public class PoiDetailMapController extends BaseController {


    /**
     * Single mutable state object shared by every method and by the search callback; all updates
     * are made in place and none is copied.
     */
    public SearchState poiState = new SearchState();
    private FragmentActivity activity = null;
    /**
     * Set only when the "changeMode" key is present in the restored bundle; otherwise it keeps
     * false.
     */
    public boolean changeMode = false;
    /**
     * Stays -1 unless "dy_src" is present, and dyncStage likewise stays -1 unless "dy_stge" is
     * present.
     */
    public int dyncSrc = -1;
    public int dyncStage = -1;
    /**
     * Stays null until "ad_log" is present; getString then gives "" if that key holds a null
     * value.
     */
    public String adLog = null;

    private int cacheLimit = 500;
    private int pendingIndex;

    public boolean fromBusline;
    public boolean isFromMap;
    int mapMode;
    public boolean isRequestPending;

    private static String TAG = PoiDetailMapController.class.getSimpleName();

    /**
     * Closes the shared progress dialog when the user cancels it; both search callbacks also close
     * it themselves.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            MProgressDialog.dismiss();
        }
    };

    public final HashMap<Integer, String> intParamMap = new HashMap<>();
    public final HashMap<String, String> stringParamMap = new HashMap<>();


    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public SearchState getPoiState() {
        return poiState;
    }

    /**
     * A null bundle leaves all state unchanged, and nothing else runs.
     */
    public void restoreFromBundle(Bundle extra) {
        if (extra != null) {
            // Must come first, because showLoadingPlaceholder on the next line tests the hasMore
            // and detailInfo values that this call reads in.
            AutoPoiDetailHelper.readBundleState(extra, poiState);
            showLoadingPlaceholder();
            if (extra.containsKey("changeMode")) {
                changeMode = extra.getBoolean("changeMode");
            }
            if (extra.containsKey("dy_src")) {
                dyncSrc = extra.getInt("dy_src", -1);
            }
            if (extra.containsKey("dy_stge")) {
                dyncStage = extra.getInt("dy_stge", -1);
            }
            if (extra.containsKey("ad_log"))
                adLog = extra.getString("ad_log", "");
            // Keeps a reference to the caller's bundle itself, so later changes to that bundle are
            // visible through resultBundle.
            poiState.resultBundle = extra;
            // The route source type is set to 3 whenever the key exists, even if its value is
            // false.
            if (extra.containsKey("from_busline")) {
                fromBusline = extra.getBoolean("from_busline");
                RouteHelper.setSourceType(3);
            }
        }
    }

    /**
     * Runs only when hasMore is set and a detailInfo exists; it overwrites name and address with
     * fixed placeholder strings until the reverse-geocode response in case 11 replaces them.
     */
    private void showLoadingPlaceholder() {
        if (poiState.hasMore && poiState.detailInfo != null) {
            poiState.detailInfo.name = MAP_POINT_NAME;
            poiState.detailInfo.addr = LOADING_TEXT;
            requestReverseGeocode();
        }
    }

    /**
     * Asks for the address of detailInfo.geo, sending bt=2, the current zoom level as "l" and an
     * indoor floor id when one applies. Its only caller has already checked that detailInfo is
     * non-null.
     */
    private void requestReverseGeocode() {
        Bundle bundle = new Bundle();
        bundle.putInt("bt", 2);
        String floorId = null;
        try {
            MapController controller = MapViewFactory.getInstance().getMapView().getController();
            Point geoPt = poiState.detailInfo.geo;

            // The zoom level is cut down to an int, so a level of 15.7 is sent as 15.
            bundle.putInt("l", (int) controller.getZoomLevel());
            // GeoPoint takes y first, so a point with x=12958000 and y=4825000 becomes
            // GeoPoint(4825000, 12958000). A floor id is sent only when that point lies inside the
            // focused indoor map border.
            if (controller.isInFocusBarBorder(new GeoPoint(geoPt.getDoubleY(), geoPt.getDoubleX()), 0)) {
                floorId = controller.getFocusedBaseIndoorMapInfo().getFloorId();
            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, e.getMessage());
        }
        SearchControl.searchRequest(new ReverseGeocodeSearchWrapper(poiState.detailInfo.geo, floorId, bundle), searchResponse);
    }

    /**
     * A null or empty screenStatus counts as half mode, as does "detailhalf"; for example
     * "detailfull" gives false.
     */
    public boolean isHalfDetailMode() {
        return TextUtils.isEmpty(poiState.screenStatus) || "detailhalf".equals(poiState.screenStatus);
    }


    public void tryResolveAddr() {
        // sortType 44 is the marker written once an address result has been applied, so this check
        // stops the cached address from being applied twice.
        if (poiState.hasMore && poiState.sortType != 44) {
            resolveAddrFromCache();
        }
    }

    /**
     * Reads the cached result under key 11, the same key the reverse-geocode response uses. It
     * applies that result only if its point equals detailInfo.geo in integer coordinates. Unlike
     * callback case 11, it does not copy floorId, buildingId, cityId, streetId or phone.
     */
    private void resolveAddrFromCache() {
        AddrResult addrresult = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
        // The match is exact: a cached point (100,200) against a geo of (100,201) is ignored and
        // state is left untouched.
        if (addrresult != null && poiState.detailInfo != null && poiState.detailInfo.geo != null && addrresult.getPoint() != null
                && addrresult.getPoint().getIntX() == poiState.detailInfo.geo.getIntX()
                && addrresult.getPoint().getIntY() == poiState.detailInfo.geo.getIntY()) {
            poiState.addrResult = addrresult;
            poiState.isFilterApplied = true;
            poiState.isNearby = true;
            // Together with type 9 and the fixed name, this turns the detail into a plain map
            // point described by its address.
            poiState.sortType = 44;
            poiState.detailInfo.type = 9;
            poiState.detailInfo.name = MAP_POINT_NAME;
            poiState.detailInfo.addr = poiState.addrResult.address;
            poiState.detailInfo.nearby = poiState.addrResult.nearby;
            // The address result's pano and indoorPano values are carried in the rating and
            // shopHours fields.
            poiState.rating = poiState.addrResult.pano;
            poiState.shopHours = poiState.addrResult.indoorPano;
            notifyChange(NOTIFY_ADDRESS);
        }
    }

    /**
     * Reconfigures the single PoiDynamicMapOverlay for scene 2 with the given uid, flags it with
     * setShouldDel(true) and redraws it. clearStaleDynamicClick calls it for a uid that is no
     * longer current.
     */
    private void showDynamicOverlayForUid(String uid) {
        PoiDynamicMapOverlay clickDynamicPoiOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);
        clickDynamicPoiOverlay.setScene(2);
        clickDynamicPoiOverlay.setPoiUid(uid);
        clickDynamicPoiOverlay.setShouldDel(true);
        clickDynamicPoiOverlay.SetOverlayShow(true);
        clickDynamicPoiOverlay.UpdateOverlay();
    }

    /**
     * Does nothing when inf, its content or its dynamic-click message is missing. Otherwise it
     * passes the serialized dynamic-click bytes as the overlay's extra data for the POI's uid and
     * redraws.
     */
    private void showDynamicClickOverlay(@NotNull Inf inf) {
        PoiDynamicMapOverlay clickDynamicPoiOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);
        if (inf == null || inf.getContent() == null || inf.getContent().getDynamicclick() == null) {
            return;
        }
        byte[] extData = inf.getContent().getDynamicclick().toByteArray();
        clickDynamicPoiOverlay.setScene(2);
        clickDynamicPoiOverlay.setPoiUid(inf.getContent().getUid());
        clickDynamicPoiOverlay.setExtData(extData);
        clickDynamicPoiOverlay.setIsAddContent(true);
        clickDynamicPoiOverlay.SetOverlayShow(true);
        clickDynamicPoiOverlay.UpdateOverlay();
    }


    /**
     * The checks run in a fixed order: mode 3 always gives false, and then the special keyword
     * "needRequestPoi" gives true before any load state is looked at.
     */
    public boolean shouldRequestPoi() {
        if (poiState.mode == 3) {
            return false;
        }
        if (!TextUtils.isEmpty(poiState.rawKeyword) && poiState.rawKeyword.equals("needRequestPoi")) {
            return true;
        }
        // Once this branch is taken, the result is true whether or not srcName matches, because
        // the else-if below is skipped and control reaches the final return true.
        if (poiState.loadStatus == LOAD_SUCCESS && poiState.isRefresh && poiState.poiResult != null
                && poiState.sortType == 11) {
            // The bounds check keeps getContents from being called with a pageIndex past the end;
            // for example, a pageIndex of 3 with 3 contents skips it.
            if (poiState.poiResult.getContentsCount() > poiState.pageIndex) {
                PoiResult.Contents mPoiContents = poiState.poiResult.getContents(poiState.pageIndex);
                if (mPoiContents != null && mPoiContents.hasExt() && mPoiContents.getExt().hasSrcName()) {
                    String srcName = mPoiContents.getExt().getSrcName();

                    if (!TextUtils.isEmpty(srcName) && srcName.equals("needRequestPoi")) {
                        return true;
                    }
                }
            }
        } else if ((poiState.isFilterApplied || poiState.isRefresh) && poiState.sortType != 510
                || poiState.detailInfo == null
                || poiState.detailInfo.type == 5
                || poiState.detailInfo.type == 10
                || poiState.detailInfo.type == 9
                || TextUtils.isEmpty(poiState.detailInfo.uid)
                || poiState.maxResults == 1) {
            return false;
        }

        return true;
    }

    /**
     * 当前POI与带动态点击信息的POI不一致时, 移除其动态点击图标
     */
    public void clearStaleDynamicClick(String currentUid) {
        // Returns early when no dynamic-click Inf is held, when its message is empty, or when its
        // primary uid equals currentUid. Only a held click for a different POI is redrawn for
        // removal and then forgotten.
        if (poiState.inf == null
                || poiState.inf.getContent().getDynamicclick() == null
                || poiState.inf.getContent().getDynamicclick().size() == 0
                || poiState.inf.getContent().getPrimaryUid().equals(currentUid)) {
            return;
        }
        // The overlay is addressed by the Inf's uid, even though the comparison above uses its
        // primary uid.
        showDynamicOverlayForUid(poiState.inf.getContent().getUid());
        poiState.inf = null;
    }

    /**
     * Shared callback for both the reverse-geocode and POI-detail requests. It first maps the
     * response type to a result key, and the progress dialog is closed after every key, including
     * ones with no case.
     */
    SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult response) {
            int resultType = SearchControl.typeToResultKey(response.getResultType());
            switch (resultType) {
                case 6: {
                    // Detail results are applied only while loadStatus is LOAD_REQUESTING. A
                    // detail whose uid differs from the current one is dropped and leaves the
                    // status at LOAD_REQUESTING.
                    if (getPoiState().loadStatus == LOAD_REQUESTING) {
                        PoiDetailInfo detailInfo = (PoiDetailInfo) SearchResolver.getInstance().querySearchResult(6, 1);
                        if (detailInfo == null) {
                            break;
                        }
                        if (!TextUtils.isEmpty(detailInfo.uid) && detailInfo.uid.equals(poiState.detailInfo.uid)) {
                            getPoiState().loadStatus = LOAD_SUCCESS;
                            AutoPoiDetailHelper.applyPoiDetail(poiState, detailInfo);
                            // Key 6 with index 0 gives the cache key of the raw Inf. Its bytes are
                            // kept as the payload, and the Inf itself is kept only when it carries
                            // a dynamic click, so clearStaleDynamicClick can remove that icon
                            // later.
                            String openCacheKey = (String) SearchResolver.getInstance().querySearchResult(6, 0);
                            ResultCache.Item item = ResultCache.getInstance().get(openCacheKey);
                            if (item != null) {
                                Inf inf = (Inf) item.messageLite;
                                poiState.payload = inf.toByteArray();
                                if (inf.getContent().getDynamicclick() != null && inf.getContent().getDynamicclick().size() != 0) {
                                    showDynamicClickOverlay(inf);
                                    poiState.inf = inf;
                                }
                            }
                            // Sent only for a matching uid, after the status, details and payload
                            // have all been updated.
                            notifyChange(NOTIFY_DETAIL);
                        }
                    }
                    break;
                }
                case 11: {
                    AddrResult addrresult = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
                    // Uses the same exact coordinate match as resolveAddrFromCache, but also
                    // copies the floor, building, city and street ids from the response.
                    if (addrresult != null && addrresult.getPoint() != null && poiState.detailInfo != null && poiState.detailInfo.geo != null
                            && addrresult.getPoint().getIntX() == poiState.detailInfo.geo.getIntX()
                            && addrresult.getPoint().getIntY() == poiState.detailInfo.geo.getIntY()) {
                        poiState.addrResult = addrresult;
                        poiState.isFilterApplied = true;
                        poiState.isNearby = true;
                        poiState.sortType = 44;
                        poiState.detailInfo.type = 9;
                        poiState.detailInfo.name = MAP_POINT_NAME;
                        poiState.detailInfo.floorId = addrresult.floorId;
                        poiState.detailInfo.buildingId = addrresult.buildingId;
                        poiState.detailInfo.cityId = addrresult.addressDetail.cityCode;
                        poiState.detailInfo.addr = poiState.addrResult.address;
                        poiState.detailInfo.nearby = poiState.addrResult.nearby;
                        poiState.detailInfo.streetId = poiState.addrResult.streetId;
                        poiState.rating = poiState.addrResult.pano;
                        poiState.phone = poiState.addrResult.streetId;
                        poiState.shopHours = poiState.addrResult.indoorPano;
                        notifyChange(NOTIFY_ADDRESS);
                    }

                    break;
                }
                // Result keys 9, 10, 18 and 25 only forward a notification and leave poiState
                // untouched.
                case 9:
                    notifyChange(NOTIFY_FILTER);
                    break;
                case 10:
                    notifyChange(NOTIFY_SCROLL);
                    break;
                case 18:
                    notifyChange(NOTIFY_TAB);
                    break;
                case 25:
                    notifyChange(NOTIFY_NEARBY);
                    break;
            }
            MProgressDialog.dismiss();
        }

        // A null error only closes the dialog. Types 3, 1, 5, 932, 6 and -1 turn LOAD_REQUESTING
        // into LOAD_FAILED and notify. Types 5 and 932 also clear isFilterApplied; for example,
        // 932 during a request gives LOAD_FAILED, NOTIFY_DETAIL and isFilterApplied false.
        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            if (error != null) {
                int errorType = error.getResultType();
                if (errorType == 3 || errorType == 1 || errorType == 5 ||
                        errorType == 932 || errorType == 6 || errorType == -1) {
                    if (getPoiState().loadStatus == LOAD_REQUESTING) {
                        getPoiState().loadStatus = LOAD_FAILED;
                        notifyChange(NOTIFY_DETAIL);
                    }
                }
                if (errorType == 5 || errorType == 932) {
                    poiState.isFilterApplied = false;
                }
            }
        }
    };

    /**
     * detailInfo must be non-null before this is called, since its geo, uid and name are read
     * directly. A null extra is replaced with an empty bundle.
     */
    public void searchPoiDetail(Bundle extra) {
        if (extra == null) {
            extra = new Bundle();
        }
        if (poiState.detailInfo.geo != null) {
            // Coordinates are sent as decimal strings, so an x of 12958000 becomes "12958000".
            extra.putString("x", Integer.toString(poiState.detailInfo.geo.getIntX()));
            extra.putString("y", Integer.toString(poiState.detailInfo.geo.getIntY()));
        }
        PoiDetailSearchWrapper option = new PoiDetailSearchWrapper(poiState.detailInfo.uid, extra);

        // Outside mode 5000 the click parameter follows the "marker" click source. In mode 5000 it
        // is turned on only for searchId 17, 8 or 13, and for any other searchId the wrapper's own
        // default is left alone.
        if (poiState.mode != 5000 && TextUtils.equals(extra.getString("cl_src"), "marker")) {
            option.setShouldAddClickParam(true);
        } else if (poiState.mode == 5000) {
            if (poiState.searchId == 17 || poiState.searchId == 8 ||
                    poiState.searchId == 13) {
                option.setShouldAddClickParam(true);
            }
        } else {
            option.setShouldAddClickParam(false);
        }

        option.setGeoname(poiState.detailInfo.name);
        SearchControl.searchRequest(option, searchResponse);
    }

    /**
     * resultType picks an entry in poiResults; an index past the end falls back to poiResult. For
     * example, with 2 entries a resultType of 2 returns poiResult.
     */
    public PoiResult getCurrentPoiResult() {

        if (poiState.poiResults != null) {
            if (getPoiState().resultType < poiState.poiResults.size())
                return poiState.poiResults.get(getPoiState().resultType);
            else
                return poiState.poiResult;
        }
        return poiState.poiResult;
    }

    private List<PoiResult> getPoiResultList() {
        if (poiState.poiResults != null) {
            return poiState.poiResults;
        }
        return null;
    }

    /**
     * Prefers parsing rawData when isRefresh is set, and swallows any parse failure. It then falls
     * back to the cached result under key 6 and returns null if neither gives an Inf.
     */
    public static Inf resolveInfFromState(SearchState stateHolder) {
        Inf inf = null;
        if (stateHolder != null && stateHolder.rawData != null && stateHolder.isRefresh) {
            try {
                inf = Inf.parseFrom(stateHolder.rawData);
            } catch (Exception e) {
            }
            if (inf != null) {
                return inf;
            }
        }

        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(6);
        if (item != null) {
            inf = (Inf) item.messageLite;
        }
        if (inf != null) {
            return inf;
        }
        return null;
    }

    /**
     * First gathers contents from every result list, leaving out poi types 2 and 4, which
     * getSubPoiContents returns instead. For example, types [1,2,4,3] give [1,3].
     */
    public List<PoiResult.Contents> getAccPoiContents() {
        List<PoiResult.Contents> poiAccInfos = new ArrayList<>();

        // PoiResult中获取
        List<PoiResult> list = getPoiResultList();
        if (list != null) {
            for (PoiResult pr : list) {
                List<PoiResult.Contents> data = null;
                if (pr != null) {
                    data = pr.getContentsList();
                }
                if (data != null && !data.isEmpty()) {
                    for (PoiResult.Contents poiInfo : data) {
                        if (poiInfo.getPoiType() != 2 && poiInfo.getPoiType() != 4) {
                            poiAccInfos.add(poiInfo);
                        }
                    }
                }
            }
        }

        // Only when that gathering found nothing does it fall back to the current result, which
        // getCurrentPoiResult may take from the same list.
        if (poiAccInfos.isEmpty()) {
            // 从currentPoiResult中获取
            PoiResult poiresult = getCurrentPoiResult();
            List<PoiResult.Contents> contentsList = null;
            List<PoiResult.Contents> poiAccFlagInfos = new ArrayList<>();
            if (poiresult != null) {
                contentsList = poiresult.getContentsList();
            }

            if (contentsList != null && !contentsList.isEmpty()) {
                // In favorite mode with the map not moved, entries also need an accFlag above 0.
                if (getPoiState().isFavorite && !getPoiState().isMapMoved) {
                    for (int k = 0; k < contentsList.size(); k++) {
                        PoiResult.Contents poiInfo = contentsList.get(k);
                        if (poiInfo.getAccFlag() > 0
                                && poiInfo.getPoiType() != 2
                                && poiInfo.getPoiType() != 4) {
                            poiAccFlagInfos.add(poiInfo);
                        }
                    }
                    return poiAccFlagInfos;
                } else {
                    for (int k = 0; k < contentsList.size(); k++) {
                        PoiResult.Contents poiInfo = contentsList.get(k);
                        if (poiInfo.getPoiType() != 2
                                && poiInfo.getPoiType() != 4) {
                            poiAccFlagInfos.add(poiInfo);
                        }
                    }
                    return poiAccFlagInfos;
                }
            }
            // Reached when the current result has no contents, so the caller can get null or an
            // empty list here.
            return contentsList;
        }
        return poiAccInfos;

    }

    /**
     * Complement of getAccPoiContents: it keeps only poi types 2 and 4, skips null results and
     * null entries, and never returns null.
     */
    public List<PoiResult.Contents> getSubPoiContents() {
        List<PoiResult.Contents> arr = new ArrayList<>();
        if (poiState.poiResults == null || poiState.poiResults.size() <= 0) {
            return arr;
        }
        for (PoiResult pr : poiState.poiResults) {
            if (pr == null) {
                continue;
            }
            List<PoiResult.Contents> data = pr.getContentsList();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    PoiResult.Contents co = data.get(i);
                    if (co == null) {
                        continue;
                    }
                    if (co.getPoiType() == 2 || co.getPoiType() == 4) {
                        arr.add(co);
                    }
                }
            }
        }
        return arr;
    }

    /**
     * 根据当前POI的uid获取相应的子poi信息
     */
    public List<PoiResult.Contents> getChildrenContents() {
        // Looks for the first Children entry whose getFaterId equals the uid of the current
        // contents. It returns null when there is no current result, no current contents or no
        // match.
        List<PoiResult.Contents> childrenInfoList = null;
        PoiResult poiresult = getCurrentPoiResult();

        if (getCurrentPoiResult() != null && poiresult != null) {

            PoiResult.Contents poi = AutoPoiDetailHelper.getCurrentContents(poiState);

            if (poi == null) {
                return null;
            }
            String uid = poi.getUid();

            List<PoiResult.Children> childrenList = poiresult.getChildrenList();
            if (childrenList != null && !childrenList.isEmpty()) {
                for (int i = 0; i < childrenList.size(); i++) {
                    PoiResult.Children children = childrenList.get(i);
                    if (uid != null && uid.equals(children.getFaterId())) {
                        childrenInfoList = children.getChildrenContentList();
                        break;
                    }
                }
            }
        }
        return childrenInfoList;
    }

    /**
     * 保存上一个界面的状态
     */
    public void saveBackState(Bundle bundle) {
        // Writes the same five back keys in both branches but takes them from different state
        // fields depending on isLocalSearch. BackPoiUid falls back to errorMessage when detailInfo
        // is null.
        if (!poiState.isLocalSearch) {
            bundle.putBoolean("BackFromPb", poiState.isRefresh);
            bundle.putBoolean("BackFromSearch", poiState.isFilterApplied);
            bundle.putInt("BackSearchType", poiState.sortType);
            bundle.putInt("BackPoiIndex", poiState.pageIndex);
            if (poiState.detailInfo != null) {
                bundle.putString("BackPoiUid", poiState.detailInfo.uid);
            } else {
                bundle.putString("BackPoiUid", poiState.errorMessage);
            }
        } else {
            bundle.putBoolean("BackFromPb", poiState.isKeywordRecord);
            bundle.putBoolean("BackFromSearch", poiState.isCityChanged);
            bundle.putInt("BackSearchType", poiState.pendingCount);
            bundle.putInt("BackPoiIndex", poiState.retryCount);
            bundle.putString("BackPoiUid", poiState.errorMessage);
        }
    }

    public void putExtBundle(Bundle bundle) {
        // The stored value may be null when extraBundle was never set.
        bundle.putBundle("extBundle", poiState.extraBundle);
    }

    /**
     * Builds the arguments for opening a POI clicked on the map. As side effects it resets
     * photoCount to 0 and rewrites obj.strText, so obj, its text and its geoPt must be non-null.
     */
    public Bundle buildPoiArgs(MapObj obj) {
        poiState.photoCount = 0;
        // The regex "\\\\" matches one backslash, so "A\B" becomes "AB" in obj and in the bundle.
        obj.strText = obj.strText.replaceAll("\\\\", "");

        Bundle bundle = new Bundle();
        bundle.putString("poi_name", obj.strText);
        bundle.putString("uid", obj.strUid);
        bundle.putInt("poi_x", obj.geoPt.getIntX());
        bundle.putInt("poi_y", obj.geoPt.getIntY());
        bundle.putFloat("geoz", obj.geoZ);
        bundle.putInt("indoorpoi", obj.indoorpoi ? 1 : 0);
        bundle.putInt("node_type", obj.nType);
        bundle.putBoolean("from_map", true);
        // Only during an address search does the bundle also carry the list context and, through
        // saveBackState, the back-navigation keys.
        if (poiState.isAddrSearch) {
            bundle.putBoolean("is_poilist", true);
            bundle.putBoolean("is_nearby_search", poiState.hasCoupon);
            bundle.putString("search_key", poiState.subtitle);
            bundle.putInt("page_index", poiState.pageSize);
            bundle.putBoolean("fromtravel", poiState.isRouteResult);
            bundle.putByteArray("pb_data", poiState.rawData);
            bundle.putInt("center_pt_x", poiState.radius);
            bundle.putInt("center_pt_y", poiState.cityCode);
            if (poiState.isFavorite) {
                bundle.putInt("acc_flag", 1);
            } else {
                bundle.putInt("acc_flag", 0);
            }
            bundle.putBoolean("IsBackEnable", true);
            saveBackState(bundle);
        }
        bundle.putBoolean("is_from_detailpage", poiState.isFromDetailPage);
        putExtBundle(bundle);
        bundle.putString("poidmpstatus", "panel");
        bundle.putBoolean("accClickMoreShow", poiState.isMapMoved);
        return bundle;
    }

    public boolean isFavorited() {
        // With no detailInfo there is nothing to look up, so the answer is false without asking
        // PlaceUtils.
        if (poiState.detailInfo == null) {
            return false;
        }
        return PlaceUtils.isHaveFav(poiState.detailInfo);
    }

    /**
     * Scores a single-card template: sortOrder starts at 2 and filterMode at 77, and each present
     * section adds to both. isPendingSync is set whenever there is a single card.
     */
    public void applyTemplate(Template t) {
        if (t != null && t.hasSinglecard() && t.getSinglecard() != null) {
            poiState.isPendingSync = true;
            poiState.sortOrder = 2;
            poiState.filterMode = 77;
            // displayMode is copied only here and after the L3 section, so L4, L5, L6 and
            // international additions do not reach it. For example, L3, L4 and 2 L5 buttons give
            // sortOrder 5, filterMode 171 and displayMode 102.
            poiState.displayMode = poiState.filterMode;
            poiState.isExpanded = false;
            poiState.isSelected = false;
            if (t.getSinglecard().hasL3C1() || t.getSinglecard().hasL3C2() || t.getSinglecard().getL3C3Count() > 0) {
                poiState.sortOrder++;
                poiState.filterMode += 25;
                poiState.displayMode = poiState.filterMode;
            }
            if (t.getSinglecard().hasL4C1()
                    || t.getSinglecard().getL4C2Count() > 0
                    || t.getSinglecard().getL4C3Count() > 0) {
                poiState.sortOrder++;
                poiState.filterMode += 25;
            }

            int l5Cnt = t.getSinglecard().getL5Count();
            // Up to 3 L5 buttons add 1 and 44; more than 3 add 3 and 79. Any L5 button sets
            // isExpanded.
            if (l5Cnt > 0) {
                if (l5Cnt <= 3) {
                    poiState.sortOrder++;
                    poiState.filterMode += 44;
                } else {
                    poiState.sortOrder += 3;
                    poiState.filterMode += 79;
                }
                poiState.isExpanded = true;

                for (int i = 0; i < l5Cnt; ++i) {
                    Template.ChildrenBtn chb = t.getSinglecard().getL5(i);
                    // isSelected becomes true at the first L5 title containing "<small>", and the
                    // scan stops there.
                    if (!TextUtils.isEmpty(chb.getTitle()) && chb.getTitle().indexOf("<small>") != -1) {
                        poiState.isSelected = true;
                        break;
                    }
                }
            }

            if (t.getSinglecard().hasL6()) {
                poiState.sortOrder++;
                poiState.filterMode += 25;
            }

            if (t.getSinglecard().hasInternational()) {
                poiState.sortOrder++;
                poiState.filterMode += 25;
            }
        }
    }

    /**
     * The DISPLAY_ values share numbers with NOTIFY_ codes (DISPLAY_FULL and NOTIFY_ADDRESS are
     * both 2), so the two groups must not be passed in place of each other.
     */
    public static final int NOTIFY_NONE = 0;
    public static final int NOTIFY_DETAIL = 1;
    public static final int DISPLAY_NORMAL = 0x0;
    public static final int NOTIFY_ADDRESS = 0x02;
    public static final int DISPLAY_HALF = 0x01;
    public static final int NOTIFY_REFRESH = 0x03;
    public static final int DISPLAY_FULL = 0x02;
    public static final int NOTIFY_STATUS = 0x05;
    public static final int NOTIFY_SCROLL = 0x6;
    public static final int NOTIFY_TAB = 0x7;
    public static final int NOTIFY_FILTER = 0x8;
    public static final int NOTIFY_NEARBY = 9;

    public static final int ENTRY_MAP = 1;
    public static final int ENTRY_SEARCH = 2;
    public static final int ENTRY_FAVORITE = 3;
    public static final int ENTRY_ROUTE = 4;
    public static final int ENTRY_SHARE = 5;
    public static final int ENTRY_PUSH = 6;
    public static final int ENTRY_OTHER = 7;

    /**
     * Placeholder name written by showLoadingPlaceholder and by both address handlers;
     * LOADING_TEXT stands in for the address until the geocode result arrives.
     */
    private static final String MAP_POINT_NAME = "地图上的点";
    public static final String LOADING_TEXT = "正在获取数据...";

    /**
     * The callback moves LOAD_REQUESTING to LOAD_SUCCESS on a matching detail and to LOAD_FAILED
     * on the listed errors; shouldRequestPoi tests for LOAD_SUCCESS.
     */
    public static final int LOAD_IDLE = 1;
    public static final int LOAD_REQUESTING = 2;
    public static final int LOAD_SUCCESS = 3;
    public static final int LOAD_FAILED = 4;

    public static final int SCENE_POI = 15;
    public static final int SCENE_POI_LIST = 16;
    public static final int SCENE_POI_GROUP = 19;

    private static final int MAX_NAME_LENGTH = 99;
    private static final int MODE_LIMIT = 5000;
}
