/*
 * Builds a row view for one place listed under a city. It inflates the sub-place layout into
 * itself, then fills in the tag, name and address from the given Pois. The tag is hidden when
 * empty, the name is rendered as HTML, and an empty name or address leaves the layout's own text
 * in place.
 */
package com.baidu.baidumaps.poi.newpoi.home.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.search.CityListResult;

/**
 * 城市列表的 sub item poi view
 */
public class PoiItemView extends LinearLayout {
	
	private CityListResult.Pois poi;
	private View contentView;
	private TextView stdTagView;
	private TextView nameView;
	private TextView addressView;

	public PoiItemView(Context context, CityListResult.Pois pois) {
		super(context);
		poi = pois;
		bindPoi(pois);
	}

	private void bindPoi(CityListResult.Pois pois) {
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.citylist_subpoi_adpter, this);

		stdTagView = (TextView)contentView.findViewById(R.id.tv_stdtag);
		nameView = (TextView)contentView.findViewById(R.id.tv_subtitle_name);
		addressView = (TextView)contentView.findViewById(R.id.tv_subtitle_address);
		if(!TextUtils.isEmpty(pois.stdtag)){
			stdTagView.setText(pois.stdtag);
			stdTagView.setVisibility(View.VISIBLE);
		} else {
			stdTagView.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(pois.name))
		    nameView.setText(Html.fromHtml(pois.name));
		if(!TextUtils.isEmpty(pois.addr))
		    addressView.setText(pois.addr);
	}
}
