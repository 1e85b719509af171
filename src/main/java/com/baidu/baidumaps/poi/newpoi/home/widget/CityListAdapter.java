/*
 * Turns a list of ListItem entries into rows of a city list, where each row's look depends on the
 * item's type. Type 3 is a grey multi-line header, type 1 is a keyword row, and type 2 is a city.
 * A city row is either plain (city type 0) or carries nested place rows (city type 1). Rows are
 * recycled through a ViewHolder, so bindItem first returns every holder view to its defaults and
 * then overrides only what the type needs. The owner supplies the click listeners, and each
 * clickable view gets its bound object as its tag, so a listener can read which entry was clicked.
 */
package com.baidu.baidumaps.poi.newpoi.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.newpoi.home.search.ListItem;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.search.CityListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表POI adapter
 */
public class CityListAdapter extends BaseAdapter {

	/**
	 * Filled by copying the constructor's list, so later changes to the caller's list do not reach
	 * the adapter; getItems() returns this list itself.
	 */
	private List<ListItem> items = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;

	private View.OnClickListener titleClickListener;
	private View.OnClickListener subClickListener;
	private View.OnClickListener keyContentClickListener;



	/**
	 * Inflates with the application context rather than an activity context.
	 */
	public CityListAdapter(List<ListItem> results) {
		context = AppContext.getAppContext();
		inflater = LayoutInflater.from(context);
		items.clear();
		items.addAll(results);
		
	}

	public void setTitleClickListener(View.OnClickListener mTitleListener) {
		titleClickListener = mTitleListener;
	}

	public void setSubClickListener(View.OnClickListener mSubContentLister) {
		subClickListener = mSubContentLister;
	}

	public void setKeyContentClickListener(View.OnClickListener mSubContentLister) {
		keyContentClickListener = mSubContentLister;
	}
	
	public List<ListItem> getItems(){
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// An index at or past the end gives null instead of throwing; a negative index still
		// throws.
		return  items.size() <= arg0 ? null : items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position at or past the end gives no view.
		if(position >= items.size())
			return null;
		ListItem citys = items.get(position);

		ViewHolder holder;
		// A new row is inflated without a parent and its holder is stored as the tag; a recycled
		// row reuses the holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.citylist_poi_adpter, null);
			holder.container = convertView.findViewById(R.id.rl_citylist_district);
			holder.subContent = (LinearLayout) convertView.findViewById(R.id.lv_subcontent_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_citylist_dirstict);
			holder.divider = convertView.findViewById(R.id.citylist_poi_divide);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_citylist_num);
			holder.dividerBottom = convertView.findViewById(R.id.citylist_poi_divide_d);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		bindItem(citys, holder, position);
		return convertView;
	}

	/**
	 * Items of any type other than 1, 2 or 3 show only the defaults from resetHolder. The same is
	 * true for a city of type 0 with an empty viewName, which gives a blank white row with no
	 * click listener.
	 */
	public void bindItem(ListItem citys, ViewHolder holder , int poisiton) {
		if (holder == null) return;

		resetHolder(holder);

		// Header row: grey background, no icon, no count, wrapping 14sp text, and not clickable.
		if (citys.getType() == 3) {
			holder.container.setBackgroundColor(0xFFF4F4F4);
			holder.container.findViewById(R.id.iv_citylist_dirstict).setVisibility(View.GONE);
			holder.titleView.setText(citys.getName());
			holder.titleView.setSingleLine(false);
			holder.numView.setVisibility(View.GONE);
			holder.dividerBottom.setVisibility(View.GONE);
			holder.titleView.setTextSize(14);
			holder.subContent.removeAllViews();
		} else if(citys.getType() == 1){
			holder.titleView.setText(Html.fromHtml(citys.getName()));
			holder.container.setOnClickListener(keyContentClickListener);
			holder.container.setTag(citys);
			holder.dividerBottom.setVisibility(View.GONE);
		}else if (citys.getType() == 2){
			CityListResult.Citys cityInfo = citys.getCity();
			if(cityInfo.type == 0){
				if(!TextUtils.isEmpty(cityInfo.viewName)) {
                    holder.titleView.setText(Html.fromHtml(cityInfo.viewName));
                    holder.container.setOnClickListener(titleClickListener);
                    holder.container.setTag(cityInfo);
					if(!TextUtils.isEmpty(cityInfo.extinfo)){
						holder.numView.setVisibility(View.VISIBLE);
						holder.numView.setText(cityInfo.extinfo);
					} else {
						holder.numView.setVisibility(View.GONE);
					}

					holder.subContent.removeAllViews();
                }
				// Hides the bottom divider on the last row; with 5 items, that is position 4. Only
				// city rows do this.
				if(poisiton == getCount()-1){
					holder.dividerBottom.setVisibility(View.GONE);
				}
			} else if(cityInfo.type == 1){
				bindCity(cityInfo, holder);
				if(poisiton == getCount()-1){
					holder.dividerBottom.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The top divider is not reset by resetHolder, so this method sets it explicitly: shown only
	 * when poiNum is positive, which is also the only case where place rows are added.
	 */
	private void bindCity(CityListResult.Citys citysInfo, ViewHolder viewHolder) {

        if(!TextUtils.isEmpty(citysInfo.extinfo)){
            viewHolder.numView.setVisibility(View.VISIBLE);
            viewHolder.numView.setText(citysInfo.extinfo);
	
        }
		viewHolder.titleView.setText(Html.fromHtml(citysInfo.viewName));
		viewHolder.container.setOnClickListener(titleClickListener);
		viewHolder.container.setTag(citysInfo);

        if(citysInfo.poiNum > 0){
            viewHolder.divider.setVisibility(View.VISIBLE);
            addSubPois(citysInfo,viewHolder);
        }else {
            viewHolder.divider.setVisibility(View.GONE);
        }

	}

	/**
	 * Adds one PoiItemView and one separator per place, so n places give 2n children, including a
	 * separator after the last one. Before tagging each place, it writes the city's code into it,
	 * which lets the sub-item listener find the city from the place alone.
	 */
	private void addSubPois(CityListResult.Citys citysInfo, ViewHolder holder) {
		PoiItemView itemView;
		holder.subContent.removeAllViews();
		for (int i = 0 ; i < citysInfo.poiList.size(); i++) {
			itemView = new PoiItemView(context, citysInfo.poiList.get(i));
			citysInfo.poiList.get(i).citycode = citysInfo.mCode;
			itemView.setOnClickListener(subClickListener);
			itemView.setTag(citysInfo.poiList.get(i));

			holder.subContent.addView(itemView);
			holder.subContent.addView(createSeparator());
		}
	}

	/**
	 * Defaults: white background, icon shown, empty single-line title at 16sp, no click listener or
	 * tag, count visible and empty, bottom divider shown, sub rows cleared. The top divider is not
	 * reset here.
	 */
	public void resetHolder(ViewHolder viewHolder){

		viewHolder.container.setBackgroundColor(Color.WHITE);
		viewHolder.container.setOnClickListener(null);
		viewHolder.container.setTag(null);
		viewHolder.titleView.setText("");
		viewHolder.container.findViewById(R.id.iv_citylist_dirstict).setVisibility(View.VISIBLE);
		viewHolder.titleView.setSingleLine(true);
		viewHolder.numView.setVisibility(View.VISIBLE);
		viewHolder.numView.setText("");

		viewHolder.dividerBottom.setVisibility(View.VISIBLE);
		viewHolder.titleView.setTextSize(16);
		viewHolder.subContent.removeAllViews();
	}

	private View createSeparator(){
		View line = new View(context);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
        line.setLayoutParams(lp);
		line.setBackgroundColor(context.getResources().getColor(R.color.poi_citylist_bg_color));
		
		return line;
	}


	/**
	 * Caches the child views of one row layout and is kept as that row's tag.
	 */
	public final class ViewHolder {
		public View divider;
		public View dividerBottom;
		public View container;
		public TextView titleView;
		public TextView numView;
		public LinearLayout subContent;
	}

}
