package com.baidu.baiduauto.route;

import android.content.Context;

import com.baidu.platform.comapi.search.AddrListResult;

import java.util.ArrayList;

/**
 * Lists the end-point cities of an ambiguous route search; the rows are those of CityListAdapter
 * (name and result count).
 */
public class EndCityListAdapter extends CityListAdapter {

    public EndCityListAdapter(Context context, ArrayList<AddrListResult.Citys> endCities) {
        super(context, endCities);
    }
}
