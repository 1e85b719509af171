/*
 * Builds the nearby-search category list and each category's brand list, and keeps the brand last
 * chosen for each category in the "navi" SharedPreferences, keyed by the category keyword.
 * getSearchInfo creates a SearchInfo from the fixed tables and applies the remembered brand when
 * it is still offered. saveBrand writes that preference, and SearchRequest2 calls it before each
 * search.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchConstants.BrandNames;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchConstants.PoiCategories;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 周边搜索的分类表：面板里的分类宫格与各分类可筛选的品牌。上次为某分类选中的品牌记在"navi"偏好里
 * （键为分类），下次检索该分类时带上。
 */
public final class NearbySearchDataHelper {

    private NearbySearchDataHelper() {
    }

    /**
     * The categories offered on the panel of the given source (every source offers the same).
     */
    public static ArrayList<SearchInfo> getCategoryList(int source, Context context) {
        // The order here is the order of the returned list; the source argument is not used, so
        // every page gets these eight.
        String[] names = {PoiCategories.GAS_STATION, PoiCategories.CHARGING_STATION, PoiCategories.BANK,
                PoiCategories.TOILET, PoiCategories.PARKING, PoiCategories.FOOD, PoiCategories.HOTEL,
                PoiCategories.SCENIC_SPOT};
        ArrayList<SearchInfo> list = new ArrayList<>();
        for (String name : names) {
            // Each category is built fresh, and its remembered brand is read from preferences for
            // each one.
            list.add(getSearchInfo(name, context));
        }
        return list;
    }

    /**
     * The category with its brands and the brand remembered for it; null for an empty keyword.
     */
    public static SearchInfo getSearchInfo(String category, Context context) {
        if (TextUtils.isEmpty(category)) {
            return null;
        }
        // The keyword is used both as the display name and as the search category.
        SearchInfo info = new SearchInfo(category, category, iconOf(category), brandsOf(category));
        if (context != null) {
            // "" is the default, which TextUtils.isEmpty treats as no remembered brand.
            String brand = context.getSharedPreferences("navi", Context.MODE_PRIVATE).getString(category, "");
            // A stored brand is applied only if it is still in this category's list; e.g. any
            // stored value for TOILET is ignored, because TOILET has no brands.
            if (!TextUtils.isEmpty(brand) && info.getBrandNames().contains(brand)) {
                info.setBrandKeyword(brand);
            }
        }
        return info;
    }

    /**
     * Remembers the brand chosen for a category ("" for none).
     */
    public static void saveBrand(Context context, String category, String brand) {
        if (context != null && !TextUtils.isEmpty(category)) {
            // Null is stored as "", which getSearchInfo reads back as no brand; apply() writes
            // asynchronously, while later reads through the same preferences object see the new
            // value.
            context.getSharedPreferences("navi", Context.MODE_PRIVATE).edit()
                    .putString(category, brand == null ? "" : brand).apply();
        }
    }

    private static ArrayList<String> brandsOf(String category) {
        if (PoiCategories.GAS_STATION.equals(category)) {
            // A new list on each call, so a SearchInfo may change its list without touching the
            // others.
            return new ArrayList<>(Arrays.asList(BrandNames.SINOPEC, BrandNames.PETROCHINA));
        }
        if (PoiCategories.CHARGING_STATION.equals(category)) {
            return new ArrayList<>(Arrays.asList(BrandNames.STATE_GRID, BrandNames.TELD, BrandNames.TESLA));
        }
        if (PoiCategories.BANK.equals(category)) {
            return new ArrayList<>(Arrays.asList(BrandNames.ICBC, BrandNames.CCB, BrandNames.ABC, BrandNames.BOC));
        }
        // Categories other than the three above, including unknown keywords, get an empty brand
        // list.
        return new ArrayList<>();
    }

    private static int iconOf(String category) {
        if (PoiCategories.GAS_STATION.equals(category)) {
            return R.drawable.nsdk_nearby_search_ic_gas;
        }
        if (PoiCategories.CHARGING_STATION.equals(category)) {
            return R.drawable.nsdk_nearby_search_ic_charging;
        }
        if (PoiCategories.BANK.equals(category)) {
            return R.drawable.nsdk_nearby_search_ic_bank;
        }
        if (PoiCategories.TOILET.equals(category)) {
            return R.drawable.nsdk_nearby_search_ic_toilet;
        }
        if (PoiCategories.PARKING.equals(category)) {
            return R.drawable.nsdk_nearby_search_ic_parking;
        }
        if (PoiCategories.FOOD.equals(category)) {
            return R.drawable.nsdk_nearby_search_ic_food;
        }
        if (PoiCategories.HOTEL.equals(category)) {
            return R.drawable.nsdk_nearby_search_ic_hotel;
        }
        // Any category not matched above, including unknown keywords, gets the scenic-spot icon.
        return R.drawable.nsdk_nearby_search_ic_spot;
    }
}
