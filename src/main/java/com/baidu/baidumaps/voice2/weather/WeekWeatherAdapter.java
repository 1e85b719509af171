/*
 * List adapter that renders one row per day of a week forecast. Each row shows the day name, a
 * weather icon loaded from a URL, and the high and low temperatures. The fields of
 * VoiceSEItemModel are reused for these roles: itemName is the day, itemValue the icon URL,
 * itemIcon the high and itemAction the low. Rows are recycled through a ViewHolder stored as the
 * view tag.
 */
package com.baidu.baidumaps.voice2.weather;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.voice2.model.VoiceSEItemModel;
import com.baidu.mapframework.widget.AsyncImageView;

import java.util.ArrayList;

public class WeekWeatherAdapter extends BaseAdapter {

    private ArrayList<VoiceSEItemModel> items = new ArrayList<>();
    private Context context;

    /**
     * The given list replaces the initial empty one and is used directly, so it must not be null
     * and later changes to it show after the list is refreshed.
     */
    public WeekWeatherAdapter(Context context, ArrayList<VoiceSEItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null, so callers must read row data from the list they passed in.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated only when there is no view to recycle; otherwise the holder is taken
     * from the tag set on first inflation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.voice_week_list_new, null);
            holder.dayText = (TextView) convertView.findViewById(R.id.voice_day_text);
            holder.weatherIcon = (AsyncImageView) convertView.findViewById(R.id.voice_weather_list_pic);
            holder.maxTemp = (TextView) convertView.findViewById(R.id.max_temp);
            holder.minTemp = (TextView) convertView.findViewById(R.id.min_temp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty field clears or hides its view, so a recycled row does not keep what the
        // previous row set there.
        if (!TextUtils.isEmpty(items.get(position).itemName)) {
            holder.dayText.setText(items.get(position).itemName);
        } else {
            holder.dayText.setText("");
        }

        if (!TextUtils.isEmpty(items.get(position).itemValue)) {
            holder.weatherIcon.setVisibility(View.VISIBLE);
            holder.weatherIcon.setImageUrl(items.get(position).itemValue);
        } else {
            // INVISIBLE keeps the icon's space, so the temperature columns stay aligned on rows
            // without an icon.
            holder.weatherIcon.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(items.get(position).itemIcon)) {
            // A degree sign is appended, so itemIcon "28" shows as "28°".
            holder.maxTemp.setText(items.get(position).itemIcon + "°");
        } else {
            holder.maxTemp.setText("");
        }

        if (!TextUtils.isEmpty(items.get(position).itemAction)) {
            holder.minTemp.setText(items.get(position).itemAction + "°");
        } else {
            holder.minTemp.setText("");
        }


        return convertView;
    }


    /**
     * Caches the four child views so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public TextView dayText;
        public AsyncImageView weatherIcon;
        public TextView maxTemp;
        public TextView minTemp;
    }
}
