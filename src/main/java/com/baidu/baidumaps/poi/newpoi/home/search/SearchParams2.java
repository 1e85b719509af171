/*
 * Holds the search page's entry parameters, filled from a launch Bundle by applyBundle. It first
 * copies plain values with defaults, then reads the nearby and open-api flags. Open-api launches
 * then take map bound, ext params, keyword and city name. Last, ldata and pageTag are derived from
 * the flags. All fields are public and mutable, so state from earlier calls persists where a step
 * does not overwrite it.
 */
package com.baidu.baidumaps.poi.newpoi.home.search;

import android.os.Bundle;

import com.baidu.baidumaps.poisearch.PoiResultRecorder;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.Map;

/**
 * 搜索页入口参数
 */
public class SearchParams2 {
    public String keyword;
    public String cityName;
    /**
     * Defaults apply until applyBundle runs with a non-null bundle.
     */
    public boolean isDirectAreaSearch = false;
    public boolean isDirectSearch = false;
    public int centerX = 0;
    public int centerY = 0;
    public String pageTag;
    /**
     * Not read from the bundle, so it must be set on the object before applyBundle for the
     * nearby-detail tag and page name to be chosen.
     */
    public boolean isNearbyDetail;
    public String ldata;
    /**
     * Set only by readMapBundle, for open-api launches whose four corners are all non-zero;
     * otherwise it keeps its previous value, which may be null.
     */
    public MapBound mapBound;
    public Map<String, Object> extParams;

    public boolean isFromNearby = false;
    public boolean isFromNearbyPoi = false;
    public boolean isFromNearbyKuang = false;
    public boolean isFromMyLocNearby = false;
    public boolean isFromOpenApi = false;
    public boolean isFromNearbyAlt = false;
    public String hintText;
    public CharSequence title;
    public Map<String, Object> extraMap;
    public int locationX;
    public int locationY;
    public Map<String, Object> indoorParam;
    public boolean shouldRemoveRecord;
    public boolean usePoiSearchEntry;
    public boolean poiSearchEntryActive;

    /**
     * A null bundle leaves every field unchanged. readMapBundle, resolveSearchTag and
     * resolvePageName branch on the flags set by readNearbyFlags, so they must run after it.
     */
    public void applyBundle(Bundle bundle) {
        if (bundle != null) {
            // Absent string keys become empty strings and absent ints become 0, so these fields
            // are never left null by this step.
            keyword = bundle.getString(SearchKeys.KEY_SEARCH_KEY, "");
            cityName = bundle.getString(SearchKeys.KEY_CITY_NAME, "");
            isDirectAreaSearch = bundle.getBoolean("is_direct_area_search", false);
            isDirectSearch = bundle.getBoolean("is_direct_search", false);
            centerX = bundle.getInt(SearchKeys.KEY_CENTER_PT_X, 0);
            centerY = bundle.getInt(SearchKeys.KEY_CENTER_PT_Y, 0);
            locationX = bundle.getInt(SearchKeys.KEY_LOC_X, 0);
            locationY = bundle.getInt(SearchKeys.KEY_LOC_Y, 0);
            // Read under a literal key that has no constant in SearchKeys, so the writer must use
            // the same literal.
            hintText = bundle.getString("opearte_hint_txt", "");

            readNearbyFlags(bundle);
            readMapBundle(bundle);
            resolveSearchTag();
            resolvePageName();

            LooperManager.executeTask(Module.POI_LIST_MODULE, new LooperTask(150L) {
                @Override
                public void run() {

                }
            }, ScheduleConfig.forData());
        }
    }

    /**
     * Examples: isNearbyDetail and isFromNearby both true give nearbysearchpg; isFromNearby alone
     * gives NbSearchMenu; isFromNearby false gives poiSearchPG whatever isNearbyDetail holds.
     */
    private void resolvePageName() {
        if (isNearbyDetail && isFromNearby) {
            pageTag = "nearbysearchpg";
        } else if (isFromNearby) {
            pageTag = "NbSearchMenu";
        } else {
            pageTag = "poiSearchPG";
        }
    }

    /**
     * Does nothing unless the open-api flag was set by readNearbyFlags.
     */
    private void readMapBundle(Bundle bundle) {
        if (isFromOpenApi) {
            // extParams is replaced only when the key exists, so a previous map survives
            // otherwise.
            if (bundle.containsKey(SearchKeys.KEY_EXT_PARAMS)) {
                extParams = (Map<String, Object>) bundle.getSerializable(SearchKeys.KEY_EXT_PARAMS);
            }
            int zx = bundle.getInt(SearchKeys.KEY_LEFT_BOTTOM_PT_X);
            int zy = bundle.getInt(SearchKeys.KEY_LEFT_BOTTOM_PT_Y);
            int rx = bundle.getInt(SearchKeys.KEY_RIGHT_TOP_PT_X);
            int ry = bundle.getInt(SearchKeys.KEY_RIGHT_TOP_PT_Y);
            // getInt returns 0 for a missing key, so one absent corner, or a real corner at x=0,
            // skips building the bound.
            if (zx != 0 && zy != 0 && rx != 0 && ry != 0) {
                mapBound = new MapBound();
                mapBound.setLeftBottomPt(zx, zy);
                mapBound.setRightTopPt(rx, ry);
            }
            // Re-reads the same keys with the same defaults as applyBundle, so these values match
            // what applyBundle already set.
            keyword = bundle.getString(SearchKeys.KEY_SEARCH_KEY, "");
            cityName = bundle.getString(SearchKeys.KEY_CITY_NAME, "");
        }
    }

    /**
     * getBoolean returns false for any absent key. isFromNearby and isFromNearbyAlt come from the
     * same key, so both hold the same value after this runs.
     */
    private void readNearbyFlags(Bundle bundle) {
        isFromNearby = bundle.getBoolean(SearchKeys.KEY_IS_FROM_NEARBY);
        isFromNearbyPoi = bundle.getBoolean("is_from_nearby_poi");
        isFromNearbyKuang = bundle.getBoolean("is_from_nearby_kuang");
        isFromMyLocNearby = bundle.getBoolean("is_from_myloc_nearby");
        isFromOpenApi = bundle.getBoolean(SearchKeys.KEY_FROM_OPENAPI);
        isFromNearbyAlt = bundle.getBoolean(SearchKeys.KEY_IS_FROM_NEARBY);
    }

    /**
     * Example: a nearby launch from my location without isNearbyDetail records the tag for
     * myloc_nearbypg_search, and a non-nearby launch always uses mainpg_search.
     */
    private void resolveSearchTag() {
        if (isNearbyDetail && isFromNearby) {
            ldata = PoiResultRecorder.getInstance().getSearchTag("nearbypg_search");
        } else if (isFromNearby) {
            if (isFromMyLocNearby) {
                ldata = PoiResultRecorder.getInstance().getSearchTag("myloc_nearbypg_search");
            } else {
                ldata = PoiResultRecorder.getInstance().getSearchTag("poi_nearbypg_search");
            }
        } else {
            ldata = PoiResultRecorder.getInstance().getSearchTag("mainpg_search");
        }
    }
}
