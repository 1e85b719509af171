/*
 * Static helpers for the home search flow. They clean up keywords and route-suggestion text, build
 * the Bundle arguments and search bounds a result page needs, merge ext-param maps, and drive the
 * page stack and history upload. Most methods hold no state of their own; they read
 * HomeRouter.store, a StateHolder passed in, the current map status, or singletons such as the
 * task manager and account manager. setHtmlText chains runConcurrentTask into runLooperTask, so
 * parsing and view updates land on different schedulers. refreshStackStatus picks between removing
 * and resetting the route search page record according to a flag in HomeRouter.store.
 */
package com.baidu.baidumaps.poi.newpoi.home.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.b.PoiItem;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.history.online.sug.OnlineSugFacade;
import com.baidu.baidumaps.poi.card.PoiViewHolder;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;
import com.baidu.baidumaps.poi.newpoi.home.search.MapViewport;
import com.baidu.baidumaps.poi.overlay.BoundParser;
import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.place.widget.StateHolder;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSearchHelper {

    /**
     * Replaces every "&" with a space, so "A&B" becomes "A B"; contains is called on the argument
     * directly, so it must not be null.
     */
    public static String replaceAmpersand(String sugText) {
        if (sugText.contains("&")) {
            return sugText.replace("&", " ");
        }
        return sugText;
    }

    /**
     * Each check compares the trimmed keyword against one exact literal and swaps in a longer
     * replacement. A keyword that matches nothing is returned untrimmed, and null or empty input
     * returns "".
     */
    public static String normalizeKeyword(String keyword) {
        String result;
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        String normalized = keyword;
        if (TextUtils.equals(keyword.trim(), "电影")) {
            normalized = "电影院";
        }
        if (TextUtils.equals(keyword.trim(), "地铁") || TextUtils.equals(keyword.trim(), "地铁图") || TextUtils.equals(keyword.trim(), "地铁线路图") || TextUtils.equals(keyword.trim(), "地铁换乘图")) {
            normalized = "地铁站";
        }
        if (TextUtils.equals(keyword.trim(), "外卖")) {
            normalized = "外卖点";
        }
        if (TextUtils.equals(keyword.trim(), "运营")) {
            normalized = "运营公司";
        }
        if (TextUtils.equals(keyword.trim(), "出租车")) {
            normalized = "出租车公司";
        }
        if (TextUtils.equals(keyword.trim(), "专车")) {
            normalized = "专车公司";
        }
        // The last mapping goes through result so that it overrides normalized; when it does not
        // match, normalized is returned, which is the original keyword if nothing matched.
        if (TextUtils.equals(keyword.trim(), "快车")) {
            result = "快车公司";
        } else {
            result = normalized;
        }
        return result;
    }

    /**
     * A non-empty labelText is returned as is. Otherwise the HTML-stripped title is joined by
     * single spaces with the stripped address and the addWord, skipping empty parts: title
     * "<b>Park</b>", address "Main St" and an empty addWord give "Park Main St".
     */
    public static String getRouteSugText(PoiItem routeSugModel) {
        String address;
        if (!TextUtils.isEmpty(routeSugModel.labelText)) {
            return routeSugModel.labelText;
        }
        String sugTextNew = Html.fromHtml(routeSugModel.getTitle()).toString();
        // An empty address skips Html.fromHtml and is used as it is.
        if (TextUtils.isEmpty(routeSugModel.getAddress())) {
            address = routeSugModel.getAddress();
        } else {
            address = Html.fromHtml(routeSugModel.getAddress()).toString();
        }
        // Only a non-empty address is appended, so an empty one adds no stray space before the
        // addWord.
        if (!"".equals(address)) {
            sugTextNew = sugTextNew + " " + address;
        }
        String addWord = routeSugModel.getAddWord();
        if (!TextUtils.isEmpty(addWord)) {
            return sugTextNew + " " + addWord;
        }
        return sugTextNew;
    }

    /**
     * Maps the item type to a category code: a null model gives 0 and types 1 and 6 give 2. Type 0
     * gives 1, or 3 when a response exists and reports getOffline() == 1. Any other type gives 0.
     */
    public static int getRouteSugType(PoiItem model, SusvrResponse response) {
        if (model == null) {
            return 0;
        }
        if (model.getType() == 1 || model.getType() == 6) {
            return 2;
        }
        if (model.getType() == 0) {
            if (response == null || response.getOffline() != 1) {
                return 1;
            }
            return 3;
        }
        return 0;
    }

    /**
     * Reads the city JSON from the map controller and returns its "name" field. Returns null when
     * the id is 1 or below, the lookup returns null, the field is absent, or the JSON fails to
     * parse (that case is logged).
     */
    public static String getCityName(int cityId) {
        MapController mapController = MapViewFactory.getInstance().getMapView().getController();
        if (cityId <= 1) {
            return null;
        }
        try {
            String jsonStr = mapController.getCityInfoByID(cityId);
            if (jsonStr == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("name")) {
                return jsonObject.getString("name");
            }
            return null;
        } catch (JSONException e) {
            LogUtil2.log(AutoRouteSearchPage.class.getSimpleName(), e.getMessage());
            return null;
        }
    }

    /**
     * Navigates using the task manager's current context; navigateToPageWithTag below does the
     * same but also passes a page tag.
     */
    public static void navigateTo(String pageName, Bundle bundle) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        TaskManagerFactory.getTaskManager().navigateTo(context, pageName, bundle);
    }

    public static void navigateToPageWithTag(String pageName, String pageTag, Bundle bundle) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        TaskManagerFactory.getTaskManager().navigateTo(context, pageName, pageTag, bundle);
    }

    /**
     * Casts the container activity, so a container that is not a FragmentActivity throws
     * ClassCastException.
     */
    public static FragmentActivity getCurrentActivity() {
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    /**
     * Falls back to the cached application context when the task manager has no current context.
     */
    public static Context getAvailableContext() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return AppContext.getCachedContext();
        }
        return context;
    }

    /**
     * Builds the arguments for showing a city result: the search key, a center point (ptx/pty), a
     * zoom level, and a cache key when geometry text exists. A null result returns null.
     */
    public static Bundle buildCityResultArgs(CityInfo result, String searchKey) {
        if (result == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        int level = result.mLevel;
        MapBound bound = null;
        // mNewSgeo is preferred over mSgeo. When a bound parses, the zoom that fits it on the full
        // screen replaces mLevel, rounded (11.6 becomes 12), and the bound's center becomes
        // ptx/pty.
        if (result.mNewSgeo != null) {
            bound = BoundParser.parseBound(result.mNewSgeo);
        } else if (result.mSgeo != null) {
            bound = BoundParser.parseBound(result.mSgeo);
        }
        if (bound != null) {
            int width = SysOSAPIv2.getInstance().getScreenWidth();
            int height = SysOSAPIv2.getInstance().getScreenHeight();
            float zoom = MapInfoProvider.getMapInfo().getZoomToBound(bound, width, height);
            level = Math.round(zoom);
            args.putInt("ptx", bound.getCenterPt().getIntX());
            args.putInt("pty", bound.getCenterPt().getIntY());
        }
        // With no parsed bound, the city's own geo point becomes the center and mLevel is kept.
        if (!args.containsKey("ptx")) {
            args.putInt("ptx", result.mCityGeo.getIntX());
            args.putInt("pty", result.mCityGeo.getIntY());
        }
        args.putInt("level", level);
        // Set whenever either geometry string is non-null, even if parsing produced no bound.
        if (result.mSgeo != null || result.mNewSgeo != null) {
            args.putString("data_cache_key", CityResult.class.getCanonicalName());
        }
        // The toast shows only when both the previous and the new city have a positive code and a
        // non-empty name, and the codes differ.
        if (result.mPreCityCode > 0 && !TextUtils.isEmpty(result.mPreCityName) && result.mCityCode > 0 && !TextUtils.isEmpty(result.mCityName) && result.mCityCode != result.mPreCityCode) {
            MToast.show("切换到" + result.mCityName);
        }
        // Posts a viewport centered on mCityGeo rather than on the bound center, with fixed 16000
        // extents and the chosen level, delayed by 300 on the event bus.
        BMEventBus.getInstance().postDelay(new MapViewport(result.mCityGeo.getIntX(), result.mCityGeo.getIntY(), 16000, 16000, level), 300);
        return args;
    }

    /**
     * Both this method and removeStackRecord act on the same record: the route search page inside
     * MapsActivity.
     */
    public static void resetStackStatus() {
        HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), AutoRouteSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().resetStackStatus(record);
    }

    public static void removeStackRecord() {
        HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), AutoRouteSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);
    }

    /**
     * HomeRouter.store.shouldRemoveRecord decides whether the page record is dropped from the
     * stack or only reset.
     */
    public static void refreshStackStatus() {
        if (HomeRouter.store.shouldRemoveRecord) {
            removeStackRecord();
        } else {
            resetStackStatus();
        }
    }

    /**
     * Empty or null input falls back to the current hint text kept in HomeRouter.store.
     */
    public static String getKeywordOrDefault(String ldata) {
        return TextUtils.isEmpty(ldata) ? HomeRouter.store.hintText : ldata;
    }

    /**
     * Returns the first child whose getFaterId equals fatherId. It searches only when fatherson is
     * 1, fatherId is non-empty and the result has a children list; otherwise, or when nothing
     * matches, it returns null.
     */
    public static PoiResult.Children findChildByFatherId(String fatherId, int fatherson, PoiResult result) {
        if (result.getChildrenList() != null && fatherson == 1 && !TextUtils.isEmpty(fatherId)) {
            for (PoiResult.Children children : result.getChildrenList()) {
                if (fatherId.equals(children.getFaterId())) {
                    return children;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Keeps the text after the last "-", so "A-B-C" gives "C" and "A-" gives "". Text without a
     * dash is returned unchanged, and null or empty input gives "".
     */
    public static String getNameAfterDash(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return "";
        }
        String tag = "-";
        if (fullName.contains(tag)) {
            fullName = fullName.substring(fullName.lastIndexOf(tag) + tag.length(), fullName.length());
        }
        return fullName;
    }

    /**
     * Builds a square extending the radius (default 5000) in each direction from the bundle's
     * center. Center (100000, 200000) with radius 5000 gives corners (95000, 195000) and (105000,
     * 205000). If either coordinate is missing or zero, an empty MapBound with unset points is
     * returned.
     */
    public static MapBound getCenterBound(StateHolder stateHolder) {
        MapBound locBound = new MapBound();
        if (stateHolder.searchBundle.containsKey("center_pt_x") && stateHolder.searchBundle.containsKey("center_pt_y") && stateHolder.searchBundle.getInt("center_pt_x") != 0 && stateHolder.searchBundle.getInt("center_pt_y") != 0) {
            int radius = stateHolder.searchBundle.getInt("search_radius", 5000);
            Point pt = new Point(stateHolder.searchBundle.getInt("center_pt_x"), stateHolder.searchBundle.getInt("center_pt_y"));
            locBound.leftBottomPt = new Point(pt.getIntX() - radius, pt.getIntY() - radius);
            locBound.rightTopPt = new Point(pt.getIntX() + radius, pt.getIntY() + radius);
        }
        return locBound;
    }

    /**
     * Chooses the first available source in order: the current subway bound, an explicit rectangle
     * in the bundle (all four keys required), then the visible map area. Returns null when none
     * exists.
     */
    public static MapBound getSearchBound(StateHolder stateHolder) {
        MapStatus mapSt;
        MapBound searchBound = null;
        if (stateHolder.curSubwayBound != null) {
            searchBound = stateHolder.curSubwayBound;
        } else if (stateHolder.searchBundle.containsKey("left_bottom_pt_x") && stateHolder.searchBundle.containsKey("left_bottom_pt_y") && stateHolder.searchBundle.containsKey("right_top_pt_x") && stateHolder.searchBundle.containsKey("right_top_pt_y")) {
            searchBound = new MapBound();
            searchBound.leftBottomPt = new Point(stateHolder.searchBundle.getInt("left_bottom_pt_x"), stateHolder.searchBundle.getInt("left_bottom_pt_y"));
            searchBound.rightTopPt = new Point(stateHolder.searchBundle.getInt("right_top_pt_x"), stateHolder.searchBundle.getInt("right_top_pt_y"));
        } else if (MapInfoProvider.getMapInfo().getMapStatus() != null && (mapSt = MapInfoProvider.getMapInfo().getMapStatus()) != null) {
            // Fall back to the currently visible map area
            searchBound = new MapBound();
            // geoRound edges are cast to int, dropping any fractional part.
            searchBound.leftBottomPt = new Point((int) mapSt.geoRound.left, (int) mapSt.geoRound.bottom);
            searchBound.rightTopPt = new Point((int) mapSt.geoRound.right, (int) mapSt.geoRound.top);
        }
        return searchBound;
    }

    /**
     * Adds the district and business names only as a pair, and only when neither key is present
     * yet and both temporary names are non-empty. Existing values are therefore never overwritten,
     * and half a pair is never added.
     */
    public static void fillDistrictBusinessParams(StateHolder mStateHolder, Map<String, Object> extParams) {
        if (!extParams.containsKey("district_name") && !extParams.containsKey("business_name") && !TextUtils.isEmpty(mStateHolder.tmpDistrictName) && !TextUtils.isEmpty(mStateHolder.tmpBusinessName)) {
            extParams.put("district_name", mStateHolder.tmpDistrictName);
            extParams.put("business_name", mStateHolder.tmpBusinessName);
        }
    }

    /**
     * When the bundle has no "ext_params" key, a new empty map is returned instead of null.
     */
    public static HashMap<String, Object> getExtParams(Bundle bundle) {
        return bundle.containsKey("ext_params") ? (HashMap) bundle.getSerializable("ext_params") : new HashMap<>();
    }

    /**
     * Builds a new map from the bundle's ext_params, removes every key listed in oldParams, then
     * overlays extParams, which wins on conflicts. Bundle {a:1, b:2}, oldParams {b} and extParams
     * {c:3} give {a:1, c:3}. oldParams only matters when the bundle has ext_params.
     */
    public static HashMap<String, Object> mergeExtParams(Bundle bundle, HashMap<String, Object> extParams, HashMap<String, Object> oldParams) {
        HashMap<String, Object> extParamsVal = new HashMap<>();
        if (bundle.containsKey("ext_params")) {
            extParamsVal.putAll((HashMap) bundle.getSerializable("ext_params"));
            if (oldParams != null && oldParams.keySet() != null && oldParams.keySet().size() > 0) {
                Iterator<String> it = oldParams.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    extParamsVal.remove(key);
                }
            }
        }
        extParamsVal.putAll(extParams);
        return extParamsVal;
    }

    /**
     * Copies every bundle entry with a non-empty key into extParams, overwriting keys that already
     * exist; a null bundle or a null map does nothing.
     */
    public static void copyBundleToParams(Map<String, Object> extParams, Bundle bundle) {
        if (bundle != null && extParams != null) {
            Set<String> keySet = bundle.keySet();
            if (keySet != null && !keySet.isEmpty()) {
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        extParams.put(key, bundle.get(key));
                    }
                }
            }
        }
    }

    /**
     * Splits on "&" and then each item on "="; an item with an even number of parts is read as
     * consecutive key/value pairs. "a=1&b=2" and "a=1=b=2" both give {a:"1", b:"2"}. "a" or
     * "a=1=2" is skipped, and "a=" is skipped too because split drops trailing empty parts.
     */
    public static void parseKvsToParams(Map<String, Object> extParam, String kvs) {
        if (!TextUtils.isEmpty(kvs)) {
            String[] array = kvs.split("&");
            if (array != null && array.length != 0) {
                for (int i = 0; i < array.length; i++) {
                    String item = array[i];
                    if (!TextUtils.isEmpty(item)) {
                        String[] subArray = item.split("=");
                        if (subArray != null && subArray.length > 1 && subArray.length % 2 == 0) {
                            for (int j = 0; j < subArray.length / 2; j++) {
                                extParam.put(subArray[2 * j], subArray[2 * j + 1]);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void saveHistoryInfo(FavHistoryInfo historyinfo) {
        // The upload is skipped when the network is unavailable or no user is logged in; otherwise
        // it is attempted with the current uid.
        if (!NetworkUtil.isNetworkAvailable(BaiduMapApplication.getInstance()) || !AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        OnlineSugFacade.uploadHistoryInfo(historyinfo, AccountManager.getInstance().getUid(), null);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is reached; returns null when the chain ends
     * on a context that is neither.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Null and the point (0, 0) are invalid; a point with only one zero coordinate counts as
     * valid.
     */
    public static boolean isValidPoint(Point point) {
        return (point == null || (point.getIntX() == 0 && point.getIntY() == 0)) ? false : true;
    }

    /**
     * Looper tasks run under the POI search module with a schedule tied to the route search page.
     * Concurrent tasks, in the next method, run under the POI detail module with a data schedule.
     */
    public static void runLooperTask(LooperTask task) {
        LooperManager.executeTask(Module.POI_SEARCH_MODULE, task, ScheduleConfig.uiPage(AutoRouteSearchPage.class.getName()));
    }

    public static void runConcurrentTask(ConcurrentTask task) {
        ConcurrentManager.executeTask(Module.POI_DETAIL_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Keeps, in their original order, the entries whose poi type is 2 or 4. It returns an empty
     * list rather than null when there is no result or no match.
     */
    public static List<PoiResult.Contents> getPoiContentsByType(PoiResult poiResult) {
        List<PoiResult.Contents> arr = new ArrayList<>();
        if (poiResult != null) {
            List<PoiResult.Contents> data = poiResult.getContentsList();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    PoiResult.Contents poiInfo = data.get(i);
                    if (poiInfo != null && (poiInfo.getPoiType() == 2 || poiInfo.getPoiType() == 4)) {
                        arr.add(poiInfo);
                    }
                }
            }
        }
        return arr;
    }

    /**
     * True when at least one address has accFlag 1 and that count is below the option's total.
     * With total 5, two flagged entries give true and five give false.
     */
    public static boolean hasAccessFlaggedAddrs(PoiResult poiResult) {
        boolean hasAccFlag = false;
        List<PoiResult.Addrs> addrs = poiResult.getAddrsList();
        if (addrs != null && !addrs.isEmpty()) {
            int count = 0;
            for (int i = 0; i < addrs.size(); i++) {
                if (1 == addrs.get(i).getAccFlag()) {
                    count++;
                }
            }
            hasAccFlag = count != 0 && count < poiResult.getOption().getTotal();
        }
        return hasAccFlag;
    }

    // Parses the HTML off the UI thread, then sets the result on the UI thread
    public static void setHtmlText(final TextView textView, final String htmlStr) {
        runConcurrentTask(new ConcurrentTask() {
            @Override
            public void run() {
                // The TextView is touched only inside the looper task, never on the concurrent
                // task.
                final Spanned richStr = Html.fromHtml(htmlStr);
                HomeSearchHelper.runLooperTask(new LooperTask() {
                    @Override
                    public void run() {
                        // Trims surrounding whitespace while keeping the HTML spans.
                        textView.setText(PoiViewHolder.trimText(richStr));
                    }
                });
            }
        });
    }

    /**
     * Width is the horizontal padding plus the text width measured with the view's own paint,
     * truncated to int. Padding 8 and 8 with a 100-wide text gives 116; empty text gives the
     * padding alone.
     */
    public static int getTextViewWidth(TextView textView) {
        int paddingWidth = textView.getPaddingLeft() + textView.getPaddingRight();
        if (!TextUtils.isEmpty(textView.getText())) {
            int strWidth = (int) textView.getPaint().measureText(textView.getText().toString());
            return paddingWidth + strWidth;
        }
        return paddingWidth;
    }
}
