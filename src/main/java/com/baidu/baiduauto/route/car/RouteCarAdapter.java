/*
 * Binds a list of RouteCarTabBean rows to a RecyclerView, one route option per row, and highlights
 * the row at selectedIndex. setRouteBeans and setSelectedIndex both redraw every row.
 * onBindViewHolder copies each bean's texts, hides every optional detail whose text is empty, and
 * gives the chosen row the selected colours, selected states and its navigation button. Taps are
 * passed to an OnTabClickListener with the tapped view. The list given to setRouteBeans is what
 * getItemCount and onBindViewHolder read.
 */
package com.baidu.baiduauto.route.car;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

import java.util.List;

public class RouteCarAdapter extends RecyclerView.Adapter<RouteCarAdapter.RouteCarViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to the list appear on the next
     * redraw.
     */
    private List<RouteCarTabBean> routeBeans;
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private int selectedIndex;
    /**
     * While this is null, bound rows get no new click handlers.
     */
    private OnTabClickListener listener;
    private Context context;

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public RouteCarAdapter(Context context) {
        this.context = context;
    }

    public void setRouteBeans(List<RouteCarTabBean> routeBeans) {
        this.routeBeans = routeBeans;
        // A full refresh, because the new list may differ in both size and content.
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Redraws every row so that both the previously selected row and the newly selected row
        // change colour.
        notifyDataSetChanged();
    }

    @Override
    public RouteCarAdapter.RouteCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouteCarViewHolder(LayoutInflater.from(context).inflate(R.layout.route_car_tabs_item, parent, false));
    }

    /**
     * Resolves the selected or normal text colour from resources on each call. A single row bind
     * calls it seven times.
     */
    private int getTabTextColor(boolean light) {
        int retVal;
        if (light) {
            retVal = context.getResources().getColor(R.color.auto_route_car_item_text_color_selected);
        } else {
            retVal = context.getResources().getColor(R.color.auto_route_car_item_text_color_normal);
        }
        return retVal;
    }

    @Override
    public void onBindViewHolder(RouteCarAdapter.RouteCarViewHolder holder, int position) {
        // The position indexes the list directly, so it must stay below routeBeans.size(), which
        // is the value getItemCount reports.
        final RouteCarTabBean tabBean = routeBeans.get(position);
        holder.planText.setText(tabBean.getPlan());
        holder.timeText.setText(tabBean.getTime());
        holder.distanceText.setText(tabBean.getDistance());
        holder.routeDescText.setText(tabBean.getRouteDesc());

        // Each optional detail is hidden when its text is null or empty; for example, a bean with
        // no taxi info hides taxiPriceText. Visibility is set in both branches because recycled
        // views keep the state from their previous bind.
        if (TextUtils.isEmpty(tabBean.getTaxiInfo())) {
            holder.taxiPriceText.setVisibility(View.GONE);
        } else {
            holder.taxiPriceText.setVisibility(View.VISIBLE);
            holder.taxiPriceText.setText(tabBean.getTaxiInfo());
        }
        if (TextUtils.isEmpty(tabBean.getLightInfo())) {
            holder.redLightText.setVisibility(View.GONE);
        } else {
            holder.redLightText.setVisibility(View.VISIBLE);
            holder.redLightText.setText(tabBean.getLightInfo());
        }
        if (TextUtils.isEmpty(tabBean.getJamInfo())) {
            holder.jamMeterText.setVisibility(View.GONE);
        } else {
            holder.jamMeterText.setVisibility(View.VISIBLE);
            holder.jamMeterText.setText(tabBean.getJamInfo());
        }
        // Crossing info hides both its icon view and its text together.
        if (TextUtils.isEmpty(tabBean.getCrossInfo())) {
            holder.crossCostText.setVisibility(View.GONE);
            holder.crossCostView.setVisibility(View.GONE);
        } else {
            holder.crossCostView.setVisibility(View.VISIBLE);
            holder.crossCostText.setVisibility(View.VISIBLE);
            holder.crossCostText.setText(tabBean.getCrossInfo());
        }

        holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.auto_route_car_item_bottom_divider_color));
        // The row position is stored as the row view's tag, so an onTabClick receiver can tell
        // which row was tapped.
        holder.rootView.setTag(position);

        // A row tap passes the row view (tagged with its position) to onTabClick. The navigation
        // button passes its own view to onNavigateClick, and that view carries no position tag.
        if (listener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTabClick(v);
                }
            });
            holder.analogNavigationView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onNavigateClick(v);
                        }
                    });
        }

        // Only the selected row gets the highlight colour, the selected state on its texts and on
        // the crossing and light views, and the navigation button. The else branch resets each of
        // these so that a view recycled from the selected row does not keep them.
        if (position == selectedIndex) {
            holder.planText.setTextColor(getTabTextColor(true));
            holder.timeText.setTextColor(getTabTextColor(true));
            holder.distanceText.setTextColor(getTabTextColor(true));
            holder.routeDescText.setTextColor(getTabTextColor(true));
            holder.crossCostText.setTextColor(getTabTextColor(true));
            holder.redLightText.setTextColor(getTabTextColor(true));
            holder.jamMeterText.setTextColor(getTabTextColor(true));

            holder.planText.setSelected(true);
            holder.timeText.setSelected(true);
            holder.distanceText.setSelected(true);
            holder.routeDescText.setSelected(true);
            holder.crossCostText.setSelected(true);
            holder.redLightText.setSelected(true);
            holder.jamMeterText.setSelected(true);

            holder.analogNavigationView
                    .setVisibility(View.VISIBLE);

            holder.crossCostView.setSelected(true);

            holder.redLightView.setSelected(true);
        } else {
            holder.planText.setTextColor(getTabTextColor(false));
            holder.timeText.setTextColor(getTabTextColor(false));
            holder.distanceText.setTextColor(getTabTextColor(false));
            holder.routeDescText.setTextColor(getTabTextColor(false));
            holder.crossCostText.setTextColor(getTabTextColor(false));
            holder.redLightText.setTextColor(getTabTextColor(false));
            holder.jamMeterText.setTextColor(getTabTextColor(false));

            holder.planText.setSelected(false);
            holder.timeText.setSelected(false);
            holder.distanceText.setSelected(false);
            holder.routeDescText.setSelected(false);
            holder.crossCostText.setSelected(false);
            holder.redLightText.setSelected(false);
            holder.jamMeterText.setSelected(false);
            holder.analogNavigationView
                    .setVisibility(View.GONE);

            holder.crossCostView.setSelected(false);

            holder.redLightView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return routeBeans.size();
    }

    /**
     * Looks up each child view once, when the row is created, so binding does no searching. The
     * ids come from several R classes, and the row layout must contain views for all of them.
     */
    class RouteCarViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        TextView planText;
        TextView timeText;

        TextView distanceText;

        TextView taxiPriceText;

        // 红绿灯信息
        View redLightView;
        TextView redLightText;

        // 拥堵信息
        TextView jamMeterText;

        // 路口数
        View crossCostView;
        TextView crossCostText;

        // 途经路线
        TextView routeDescText;

        View descView;
        View oldDetailView;
        View dividerView;
        View analogNavigationView;

        public RouteCarViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            planText = (TextView) rootView.findViewById(R.id.plan);
            timeText = (TextView) rootView.findViewById(com.baidu.vi.R.id.time);
            distanceText = (TextView) rootView.findViewById(R.id.distance);
            descView = rootView.findViewById(R.id.desc);
            oldDetailView = rootView.findViewById(com.baidu.navisdk.R.id.route_detail_info_old);
            taxiPriceText = (TextView) rootView.findViewById(com.baidu.navisdk.R.id.taxi_price);

            redLightView = rootView.findViewById(com.baidu.navisdk.R.id.red_light);
            redLightText = (TextView) rootView.findViewById(R.id.tv_red_light);
            jamMeterText = (TextView) rootView.findViewById(com.baidu.navisdk.R.id.jam_mitter);
            crossCostView = rootView.findViewById(com.baidu.navisdk.R.id.cross_cost);
            crossCostText = (TextView) rootView.findViewById(R.id.tv_cross_cost);
            routeDescText = (TextView) rootView.findViewById(com.baidu.navisdk.R.id.route_desc);
            dividerView = rootView.findViewById(R.id.divider);
            analogNavigationView = rootView.findViewById(R.id.auto_analog_navigation);
        }
    }

    /**
     * onTabClick receives the row view tagged with its position. onNavigateClick receives the
     * navigation button view.
     */
    public interface OnTabClickListener {
        void onTabClick(View view);

        void onNavigateClick(View view);
    }

    /** Actions on the rows of the car routes: a tab tapped, simulated navigation asked for. */
    public interface OnActionListener {
        void onTabClick(View view);

        void onSimulateNaviClick(View view);
    }
}
