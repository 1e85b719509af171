/*
 * Turns a list of city search results into list rows, each showing the city name followed by its
 * count in parentheses. A new row view is inflated only when there is no view to reuse, and its
 * text view is cached in a ViewHolder stored as the view's tag.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.platform.comapi.search.AddrListResult;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<AddrListResult.Citys> cities;

    public CityListAdapter(Context context, ArrayList<AddrListResult.Citys> cities) {
        this.cities = cities;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null. An empty list gives zero rows.
        return cities.isEmpty() ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only for a fresh view. A recycled view already carries its holder
        // as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(com.baidu.BaiduMap.R.layout.auto_route_citylist_item, null);
            holder.nameView = (TextView) convertView.findViewById(com.baidu.vi.R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a city named "Anytown" with num 12, the row reads "Anytown(12)".
        String cityName = cities.get(position).name + String.format("(%d)", cities.get(position).num);
        holder.nameView.setText(cityName);
        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
    }
}
