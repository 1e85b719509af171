/*
 * Drives a "search near a place" page. applyArguments reads the centre point, origin, city and
 * flags from a Bundle. onSearchClick then sends the keyword either to an area search around that
 * centre or to a general one-box search, and both show a progress dialog and report to the
 * PoiSearchResponder passed at construction. On failure, handleSearchError uses the last search
 * square to look up a city and offers an offline-map dialog. The centre and flags stay zero/false
 * until applyArguments runs, and buildTitle needs the responder constructor because only it sets
 * context.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;
import com.baidu.baidumaps.poi.newpoi.home.search.ListItem;
import com.baidu.baidumaps.poi.newpoi.home.search.PoiSearchResponder;
import com.baidu.baidumaps.poisearch.PoiResultRecorder;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.SearchManager;
import com.baidu.mapframework.common.search.SearchResultCallback;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.controller.AreaSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ForceSearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近搜索条件构造
 * 提示离线地图
 */
public class NearbySearchHandler {
    private static final String TAG = NearbySearchHandler.class.getSimpleName();
    private PoiSearchResponder resultHandler;
    public String keyword;
    private Context context;

    /**
     * forceSearch drops keywords whose trimmed length is 0 or above this.
     */
    private static final int MAX_KEYWORD_LENGTH = 99;

    /**
     * Portrait limit on nearby-name characters in the title; landscape uses this minus 4, i.e. 3.
     */
    private static final int PORTRAIT_TITLE_LENGTH = 7;
    private static final int HIGHLIGHT_COLOR = 0xFF3385FF;
    private static final int WHITE_COLOR = Color.parseColor("#FFFFFF");
    /**
     * Half the side of the search square: centre ± 5000 gives a square 10000 units wide.
     */
    private static final int SEARCH_RANGE = 5000;

    /**
     * Null or any other whereFrom gives false.
     */
    public boolean isLocationSearch() {
        return "poipoint".equals(whereFrom) || "myloc".equals(whereFrom);
    }

    /**
     * The square built by the last searchByMapArea or searchByOneSearch, reused by
     * handleSearchError for the offline city lookup; null before either runs.
     */
    private MapBound searchBound;

    // 地图区域搜索参数
    public int centerX = 0;
    public int centerY = 0;
    public String nearbyName;

    public int cityId = 0;
    public String whereFrom;
    public String pageTag;
    /**
     * Copied into the next search's parameter map and then cleared by buildExtParams, so only one
     * search carries these entries.
     */
    public Map<String, Object> extParams;
    public boolean isFromNearby = false;
    public boolean isFromMyLocNearby = false;
    public String searchKind = "search";
    public String searchSource = "nearby";
    public CityListResult cityListResult = null;


    public NearbySearchHandler() {

    }

    public NearbySearchHandler(PoiSearchResponder resultResponder) {
        this.context = TaskManagerFactory.getTaskManager().getContext();
        resultHandler = resultResponder;
    }


    private BMAlertDialog alertDialog;


    /**
     * Lets the user cancel the shared progress dialog shown by showProgress.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            MProgressDialog.dismiss();
        }

    };
    /**
     * Set by applyArguments to true for every origin except the two location ones; read by
     * resetStackIfNeeded.
     */
    private boolean shouldResetStack = false;

    /**
     * A null bundle leaves every field unchanged. Missing ints read as 0 and missing booleans as
     * false. "poipoint" forces isFromNearby to true, so onSearchClick takes the area-search path.
     */
    public void applyArguments(Bundle arguments) {
        if (arguments != null) {
            cityId = arguments.getInt("city_id", 0);
            whereFrom = arguments.getString("wherefrom");
            pageTag = arguments.getString("pagetag");
            extParams = (Map<String, Object>) arguments.getSerializable("ext_params");

            this.nearbyName = arguments.getString("nearby_name");
            if (this.nearbyName == null) {
                this.nearbyName = "";
            }

            int centerx = arguments.getInt("center_pt_x");
            int centery = arguments.getInt("center_pt_y");
            this.centerX = centerx;
            this.centerY = centery;
            this.isFromNearby = arguments.getBoolean("is_from_nearby");
            this.isFromMyLocNearby = arguments.getBoolean("is_from_myloc_nearby");

            if ("poipoint".equals(this.whereFrom)) {
                this.searchSource = "nearbysearch";
                this.isFromNearby = true;
            } else {
                this.searchSource = "nearby";
            }
            shouldResetStack = !isLocationSearch();
        }
    }

    /**
     * Does nothing until applyArguments has set the flag; then it replaces the task stack history
     * with one record for AutoMorePoiPage inside MapsActivity.
     */
    public void resetStackIfNeeded() {
        if (shouldResetStack) {
            HistoryRecord historyRecord = new HistoryRecord(MapsActivity.class.getName(), AutoMorePoiPage.class.getName());
            TaskManagerFactory.getTaskManager().resetStackStatus(historyRecord);
        }
    }

    /**
     * Example: a 10-character name in portrait becomes its first 7 characters plus "...", 10
     * characters in all. The title is then 1 + 10 + 4 = 15 characters, and the white span from 1
     * to 11 covers just the name part between the prefix character and the suffix.
     */
    public SpannableString buildTitle() {

        String nearByName = nearbyName;
        int titleInfoLength;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleInfoLength = PORTRAIT_TITLE_LENGTH;
        } else {
            titleInfoLength = PORTRAIT_TITLE_LENGTH - 4;
        }
        if (nearByName != null && nearByName.length() > titleInfoLength) {
            nearByName = nearByName.substring(0, titleInfoLength) + "...";
        }
        String endStr = "附近搜索";
        String titleString = "在" + nearByName + endStr;
        SpannableString locStr = new SpannableString(titleString);
        locStr.setSpan(new ForegroundColorSpan(WHITE_COLOR), 1, locStr.length() - endStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return locStr;
    }

    /**
     * keyword keeps the raw text here; both search methods trim it again before sending.
     */
    public void onSearchClick(String text, View view, boolean isHotRecommend) {
        AppContext.getContext();
        keyword = text;
        if (isFromNearby) {
            searchByMapArea(text, isHotRecommend);
        } else {
            searchByOneSearch(text, isHotRecommend);
        }
    }

    /**
     * 基于地图区域的搜索
     */
    public void searchByMapArea(String text, boolean isHotRecommend) {
        // The dialog goes up before the request; it closes through cancelListener or the error
        // paths in handleSearchError.
        showProgress();
        keyword = text.trim();


        MapInfo mapInfo = MapInfoProvider.getMapInfo();

        // This local cityId comes from the map centre and shadows the cityId field, so the area
        // search never uses the bundle's city.
        int cityId = mapInfo.getMapCenterCity();
        MapStatus mapStatus = mapInfo.getMapStatus();
        // Zoom level is truncated to an int for the request.
        int level = (int) mapStatus.level;

        // Example: centre (100000, 200000) gives corners (95000, 195000) and (105000, 205000).
        MapBound mapnearbyBound = new MapBound();
        mapnearbyBound.leftBottomPt = new Point(centerX - SEARCH_RANGE, centerY - SEARCH_RANGE);
        mapnearbyBound.rightTopPt = new Point(centerX + SEARCH_RANGE, centerY + SEARCH_RANGE);

        // The visible map region, with geoRound's edges truncated to ints, is sent alongside the
        // nearby square.
        MapBound bound_map = new MapBound();
        bound_map.leftBottomPt = new Point((int) mapStatus.geoRound.left, (int) mapStatus.geoRound.bottom);
        bound_map.rightTopPt = new Point((int) mapStatus.geoRound.right, (int) mapStatus.geoRound.top);

        searchBound = mapnearbyBound;

        // Current location as integer coordinates, or (0, 0) when no valid fix exists.
        Point leftdown = new Point(0.0, 0.0);
        if (LocationManager.getInstance().isLocationValid()) {
            leftdown.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            leftdown.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        }

        Map<String, Object> searchDaParams = buildExtParams(keyword, isHotRecommend);

        // The responder gets the keyword, display type and centre point before the request, so
        // they are in place when results arrive.
        resultHandler.speechWord = keyword;
        resultHandler.displayType = 1;

        {
            Bundle businessBundle = new Bundle();
            businessBundle.putInt("center_pt_x", centerX);
            businessBundle.putInt("center_pt_y", centerY);
            resultHandler.setBundle(businessBundle);
        }

        SearchControl.searchRequest(new AreaSearchWrapper(keyword, cityId, 0, level, mapnearbyBound, bound_map, leftdown, searchDaParams), resultHandler);
    }


    /**
     * 基于ONE的搜索
     */
    public void searchByOneSearch(String text, boolean isHotRecommend) {
        // The square built here is not passed to the request; it is only stored in searchBound for
        // handleSearchError.
        showProgress();

        keyword = text.trim();
        Point leftdown = new Point(0.0, 0.0);
        if (LocationManager.getInstance().isLocationValid()) {
            leftdown.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            leftdown.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        }
        Map<String, Object> searchDaParams = buildExtParams(keyword, isHotRecommend);
        MapBound mapnearbyBound = new MapBound();
        mapnearbyBound.leftBottomPt = new Point(centerX - SEARCH_RANGE, centerY - SEARCH_RANGE);
        mapnearbyBound.rightTopPt = new Point(centerX + SEARCH_RANGE, centerY + SEARCH_RANGE);
        searchBound = mapnearbyBound;
        SearchControl.searchRequest(new OneSearchWrapper(keyword, String.valueOf(0), leftdown, searchDaParams), resultHandler);
    }

    private void showProgress() {
        FragmentActivity homeContainerActivity = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
        MProgressDialog.show(homeContainerActivity, null, "正在检索", cancelListener);

    }

    /**
     * da_src is the prefix plus the keyword, with "hotw" inserted for hot recommendations. ldata
     * follows the flags in order: my-location first, then nearby, then main page, so my-location
     * wins when both flags are set. Entries from extParams are added last and overwrite da_src or
     * ldata if they share a key.
     */
    private Map<String, Object> buildExtParams(String text, boolean isHotRecommend) {
        Map<String, Object> searchDaParams = new HashMap<>();
        if (isHotRecommend) {
            searchDaParams.put("da_src", "poiSerchMoreMenu.hotw" + text);//热词搜索
        } else {
            searchDaParams.put("da_src", "poiSerchMoreMenu." + text);
        }
        if (isFromMyLocNearby) {
            searchDaParams.put("ldata", PoiResultRecorder.getInstance().getData("myloc_word_more"));
        } else if (isFromNearby) {
            searchDaParams.put("ldata", PoiResultRecorder.getInstance().getData("poi_nb_word_more"));
        } else {
            searchDaParams.put("ldata", PoiResultRecorder.getInstance().getData("mainpg_word_more"));
        }


        //额外参数
        if (extParams != null) {
            for (String key : extParams.keySet()) {
                searchDaParams.put(key, extParams.get(key));
            }
            extParams = null;
        }
        return searchDaParams;
    }

    /**
     * Code 20 starts an offline current-city request over searchBound at the current map level.
     * Any other code shows the offline dialog with a placeholder city name straight away.
     */
    public void handleSearchError(int errorcode) {
        if (errorcode == 20) {
            FragmentActivity activity = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();

            CurrentCitySearchParams params = new CurrentCitySearchParams();
            params.setOfflineSearch(true);
            params.setMapBound(searchBound);
            params.setLevel((int) MapInfoProvider.getMapInfo().getMapLevel());
            // Only results of type 4 that are JsonResult are handled. A parsed city with a
            // non-empty name opens the offline dialog and returns early; otherwise the progress
            // dialog closes and the code's error message is toasted.
            int reqId = SearchManager.getInstance().sendRequest(params, new SearchResultCallback() {
                @Override
                public void onResult(AbstractSearchResult result) {

                    if (result.getResultType() == 4
                            && result instanceof JsonResult) {

                        String json = ((JsonResult) result).getResult();
                        CityInfo cityInfo = new CityInfo();
                        if (ResultHelper.parseStringToCityInfoResult(json, cityInfo)) {
                            String cityName = getCityName(cityInfo.mCityCode);
                            if (!TextUtils.isEmpty(cityName)) {
                                showOfflineMapDialog(cityName);
                                return;
                            }
                        }
                        MProgressDialog.dismiss();
                        MToast.show(activity, SearchResolver.getInstance().getSearchErrorInfo(errorcode));
                    }
                }
            });

            // A request id of 0 gets the same dismiss-and-toast handling right away, without
            // waiting for the callback.
            if (reqId == 0) {
                MProgressDialog.dismiss();
                MToast.show(activity, SearchResolver.getInstance().getSearchErrorInfo(errorcode));
            }


        } else {
            String cityName = "目标城市";
            showOfflineMapDialog(cityName);
        }
    }

    /**
     * Only ids above 1 are looked up. The map controller returns a JSON string whose "name" field
     * is read; a missing field or a JSONException (logged) gives null.
     */
    private String getCityName(int cityId) {
        String cityName = null;
        MapController mapController = MapViewFactory.getInstance().getMapView().getController();
        if (cityId > 1) {
            try {
                String cityInfo = mapController.getCityInfoByID(cityId);
                JSONObject object = new JSONObject(cityInfo);
                if (object.has("name")) {
                    cityName = object.getString("name");
                }
            } catch (JSONException e) {
                LogUtil2.debug(TAG, e.getMessage());
            }
        }
        return cityName;
    }

    /**
     * The highlight starts at 4 because the fixed prefix is four characters long. A 2-character
     * city name gives a span of 4..6. Any dialog still showing is dismissed first, so alertDialog
     * holds one dialog at a time, and the button's null listener just closes it.
     */
    private void showOfflineMapDialog(String cityName) {
        String textInfo = "尚未下载" + cityName + "离线地图，下载后即可在网络不畅时离线搜索";
        SpannableString ss = new SpannableString(textInfo);
        ss.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), 4, cityName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        FragmentActivity activity = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
        alertDialog = new BMAlertDialog.Builder(activity)
                .setMessage(ss)
                .setNegativeButton("我知道了", null)
                .create();
        alertDialog.show();
    }

    /**
     * 强制搜索
     */
    public void forceSearch(String keyword, int cityID) {
        // Trimmed input that is empty or longer than 99 returns before showProgress, so rejected
        // input shows no dialog.
        String text = keyword.trim();
        if (text.length() == 0 || text.length() > MAX_KEYWORD_LENGTH) {
            return;
        }
        Point leftdown = new Point(0.0, 0.0);
        if (LocationManager.getInstance().isLocationValid()) {
            leftdown.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            leftdown.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        }

        showProgress();
        // Searches in the caller's cityID with no extra parameters, unlike the other two search
        // paths.
        SearchControl.searchRequest(new ForceSearchWrapper(text, cityID, leftdown, null), resultHandler);
    }

    /**
     * 城市列表
     */
    public List<ListItem> buildCityItems(ArrayList<CityListResult.Citys> cityLists) {
        // The first row is always a type-3 header; then each city with a non-empty viewName
        // becomes a type-2 row, and cities without a name are skipped.
        List<ListItem> getList = new ArrayList<>();
        String col = "当前城市没有找到结果,试试其他城市吧:";
        ListItem item = new ListItem(col, 3);
        getList.add(item);
        for (CityListResult.Citys _item : cityLists) {
            if (!TextUtils.isEmpty(_item.viewName)) {
                item = new ListItem(2, _item);
                getList.add(item);
            }
        }
        return getList;
    }

    /**
     * 打开附近页面
     */
    public void openNearbyPage() {
        // Uses the same keys applyArguments reads, so the opened page gets the same centre and
        // name back. is_from_nearby and is_nearby_search both carry isFromNearby, MapFramePage is
        // true for non-location origins, and the my-location flag is only written when true, since
        // a missing key reads as false.
        Bundle args = new Bundle();
        args.putInt("center_pt_x", centerX);
        args.putInt("center_pt_y", centerY);

        args.putBoolean("is_from_nearby", isFromNearby);
        args.putBoolean("is_nearby_search", isFromNearby);
        args.putBoolean("is_from_nearby_poi", true);

        boolean isFromMapFrame = !isLocationSearch();
        args.putBoolean("MapFramePage", isFromMapFrame);

        args.putString("nearby_name", nearbyName);
        if (isFromMyLocNearby) {
            args.putBoolean("is_from_myloc_nearby", true);
        }

        HomeRouter.openFromMorePoi(args);
    }

}
