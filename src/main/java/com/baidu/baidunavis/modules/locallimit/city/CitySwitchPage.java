/*
 * Reads the city id, page type, route index and date type from the page arguments in onCreate, yet
 * onCreateView leaves at once through goBack and returns no view. Going back, by back press or
 * finishWithResult, passes a bundle holding the chosen city id and a hasCount flag to the previous
 * page. loadCities turns CityInfo2 records from the manager's city data source into CityBean
 * entries, sorts them by first pinyin letter and gives them to indexBar, which must already be
 * set.
 */
package com.baidu.baidunavis.modules.locallimit.city;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.baidunavis.modules.locallimit.LocalLimitController;
import com.baidu.baidunavis.modules.locallimit.LocalLimitManager;
import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.mapframework.app.map.LayerSwitcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CitySwitchPage extends BaseMiddlePage implements View.OnClickListener {
    private static final String logTag = CitySwitchPage.class.getSimpleName();
    private Context activity = null;
    private int cityId;
    private int pageType;
    private int dateType;
    private int routeIndex;
    private IndexBar indexBar;
    private List<CityBean> cityList;
    private View emptyView;
    private LocalLimitController cityController;

    @Override
    public LayerSwitcher layerSwitcher() {
        return super.layerSwitcher();
    }

    @Override
    public boolean supportFullScreen() {
        return AppHooks.isSupported();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // When both keys are present, mChooseCityId is read second and so overrides mCityId;
            // with neither, cityId stays 0.
            if (args.containsKey("mCityId")) {
                cityId = args.getInt("mCityId");
            }
            if (args.containsKey("mChooseCityId")) {
                cityId = args.getInt("mChooseCityId");
            }
            if (args.containsKey("mPageType")) {
                pageType = args.getInt("mPageType");
            }
            if (args.containsKey("mRouteIndex")) {
                routeIndex = args.getInt("mRouteIndex");
            }
            if (args.containsKey("mDateType")) {
                dateType = args.getInt("mDateType");
            }
        }
        // The context is taken from getActivity after the base onCreate has run.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Leaves the page right away without building a view
        goBack();
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press; the result reports hasCount as true.
        finishWithResult(false);
        return true;
    }

    public void finishWithResult(boolean isCheckBack) {
        Bundle result = new Bundle();
        // The flag is inverted: isCheckBack true sends hasCount false, and false sends true.
        if (isCheckBack) {
            result.putBoolean("hasCount", false);
        } else {
            result.putBoolean("hasCount", true);
        }
        result.putInt("mChooseCityId", cityId);
        super.goBack(result);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadCities() {
        List<CityInfo2> cityInfo2s;
        // Page type 1 lists only the cities on the route at routeIndex; any other value lists
        // every city.
        if (pageType == 1) {
            cityInfo2s = LocalLimitManager.getInstance().getCityDataSource().getRouteCities(routeIndex);
        } else {
            cityInfo2s = LocalLimitManager.getInstance().getCityDataSource().getAllCities();
        }
        cityList = new ArrayList<CityBean>();
        for (int i = 0; i < cityInfo2s.size(); ++i) {
            CityInfo2 cityInfo = cityInfo2s.get(i);
            CityBean bean = new CityBean();
            bean.setName(cityInfo.cityName);
            bean.setCityId(cityInfo.cityId);
            bean.setCityPinyin(cityInfo.cityPinyin);
            cityList.add(bean);
        }
        sortCities();
        indexBar.setCities(cityList);
        // An empty list leaves the index bar's visibility unchanged.
        if (cityList.size() > 0) {
            indexBar.setVisibility(View.VISIBLE);
        }
    }

    private void sortCities() {
        Collections.sort(cityList, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean a, CityBean b) {
                // If either pinyin is null or empty, the result is 1 and a log line is written
                // instead of comparing.
                int ret = 1;
                if (!TextUtils.isEmpty(a.getCityPinyin()) && !TextUtils.isEmpty(b.getCityPinyin())) {
                    // Only the upper-cased first letter counts, so "beijing" and "Baoding" both
                    // give "B" and compare as 0, keeping their input order since Collections.sort
                    // is stable.
                    ret = a.getCityPinyin().substring(0, 1).toUpperCase().compareTo(
                            b.getCityPinyin().substring(0, 1).toUpperCase());
                } else {
                    NavLogger.log(logTag, "sortCity getCityPinyin is null");
                }
                return ret;
            }
        });
    }
}
