/*
 * Feeds a RecyclerView with one row per WeatherInfo in a route's city list, drawing each row as a
 * point on a vertical route line. onCreateViewHolder inflates the item layout and wraps it in a
 * CityViewHolder, which looks up its four child views once. onBindViewHolder casts the holder back
 * and sets the city name, the connector lines and the point icon from the row's position. The list
 * reference is shared with the caller and can be refilled through setCityInfos.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;

public class CityListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows come from this list. It may be null, which getItemCount reports as zero rows.
     */
    private ArrayList<WeatherInfo> cityInfos;

    public CityListAdapter(Context context, ArrayList<WeatherInfo> cityInfos) {
        this.context = context;
        this.cityInfos = cityInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        // Null is passed to the inflater instead of parent, and the RecyclerView attaches the
        // returned row itself.
        View cityItemView = ViewInflater.inflate(context, R.layout.nsdk_layout_route_result_offline_download_city_item, null);
        return new CityViewHolder(cityItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityViewHolder((CityViewHolder) holder, position);
    }

    /**
     * Position picks the row style. With three cities, row 0 gets the start icon and only the
     * bottom line, row 1 gets the approach icon and both lines, and row 2 gets the end icon and
     * only the top line. Position 0 is tested first, so a one-city list shows the start style.
     */
    public void bindCityViewHolder(CityViewHolder holder, int position) {
        if (holder != null) {
            holder.cityName.setText(cityInfos.get(position).cityName);
            // 起始点
            if (position == 0) {
                holder.topLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.cityPoint.setImageDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_drawable_route_result_offline_start_point));
            // 终点
            } else if (position == cityInfos.size() - 1) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.cityPoint.setImageDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_drawable_route_result_offline_end_point));
            // 中途点
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.cityPoint.setImageDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_drawable_route_result_offline_approach_point));
            }
        }
    }

    @Override
    public int getItemCount() {
        return cityInfos == null ? 0 : cityInfos.size();
    }

    /**
     * When a list is already held, its contents are replaced in place, so the list given to the
     * constructor changes too; otherwise the new list itself is kept. No change notification is
     * sent from here, so the caller must refresh the adapter.
     */
    public void setCityInfos(ArrayList<WeatherInfo> cityInfoList) {
        if (this.cityInfos != null) {
            this.cityInfos.clear();
            this.cityInfos.addAll(cityInfoList);
        } else {
            this.cityInfos = cityInfoList;
        }
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {

        private ImageView topLine;
        private ImageView cityPoint;
        private ImageView bottomLine;
        private TextView cityName;

        public CityViewHolder(View cityItemView) {
            super(cityItemView);
            topLine = (ImageView) itemView.findViewById(R.id.offline_top_line);
            cityPoint = (ImageView) itemView.findViewById(R.id.offline_city_point);
            bottomLine = (ImageView) itemView.findViewById(R.id.offline_bottom_line);
            cityName = (TextView) itemView.findViewById(R.id.offline_city_name);
        }
    }
}
