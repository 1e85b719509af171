/*
 * Shows a mixed list of place results and route entries, each as a title line and a subtitle line.
 * Data arrives through setData, and the list has zero rows until then. getView picks the
 * formatting by the item's runtime type. An item of any other type leaves the recycled view's text
 * unchanged. When a place's distance text is empty, it is computed from the location held in the
 * delegate's poiListModel.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.newpoi.home.navigation.DistanceFormatter;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.recommend.RouteItem;
import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.mapframework.place.AutoPoiItem;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;

public class PoiListAdapter extends BaseAdapter {

    /**
     * A raw list that holds AutoPoiItem and RouteItem objects.
     */
    private ArrayList data;
    private final LayoutInflater inflater;
    private final RouteResultListDelegate store;
    private float textSize;

    public PoiListAdapter(Context context, final RouteResultListDelegate store) {
        this.store = store;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.auto_dimens_22dp);
    }

    /**
     * Only stores the reference. It does not call notifyDataSetChanged, so the list shows the new
     * data only when the caller triggers a refresh.
     */
    public void setData(ArrayList data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null outside the list bounds or with no data. getView, by contrast, indexes the
        // list directly.
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.auto_route_poilist_item, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.auto_route_poilist_title);
            holder.descView = (TextView) convertView.findViewById(R.id.auto_route_poilist_desc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Relies on data being non-null and position being in range, which holds when position
        // comes from getCount on this same list.
        Object item = data.get(position);
        if (item instanceof AutoPoiItem) {
            AutoPoiItem poiListItem = (AutoPoiItem) item;
            if (poiListItem.name != null) {
                SpannableString info = new SpannableString(poiListItem.name);
                holder.titleView.setText(info);
            } else {
                holder.titleView.setText("");
            }
            String subtitle = formatPoiSubtitle(poiListItem);
            holder.descView.setText(subtitle);
        } else if (item instanceof RouteItem) {
            RouteItem routeItem = (RouteItem) item;
            if (routeItem.title != null) {
                SpannableString info = new SpannableString(routeItem.title);
                holder.titleView.setText(info);
            } else {
                holder.titleView.setText("");
            }
            String subtitle = formatRouteSubtitle(routeItem);
            holder.descView.setText(subtitle);
        }

        return convertView;
    }

    /**
     * A negative distance drops the distance part and its separator. A distance of 0 or more is
     * formatted by RouteHelper and followed by " | " and the description.
     */
    private String formatRouteSubtitle(RouteItem item) {
        StringBuilder builder = new StringBuilder();
        if (item.distance >= 0) {
            String distance = RouteHelper.formatDistance(item.distance);
            builder.append(distance);
            builder.append(" | ");
        }
        builder.append(item.desc);
        return builder.toString();
    }

    /**
     * A null distance gives just the address, or an empty string when there is no address. An
     * empty distance is computed from the list's location to the decrypted POI geometry. The
     * separator is added only when the distance text is non-empty, so distance "300m" with address
     * "X St" gives "300m | X St".
     */
    private String formatPoiSubtitle(AutoPoiItem poiListItem) {
        StringBuilder builder = new StringBuilder();
        String distance = poiListItem.distance;
        if (distance != null) {
            if (distance.equals("")) {
                distance = DistanceFormatter.getDistanceTextEn(new Point(store.poiListModel.locX, store.poiListModel.locY),
                        PBConvertUtil.decryptPoint(poiListItem.poiData.getGeo()));
            }
            builder.append(distance);
            if (!distance.equals("")) {
                builder.append(" | ");
            }
            if (poiListItem.addr != null) {
                builder.append(poiListItem.addr);
            }
        } else {
            if (poiListItem.addr != null) {
                builder.append(poiListItem.addr);
            } else {
                builder.append("");
            }
        }
        return builder.toString();
    }

    /**
     * Holds the two text views of a row, stored as the row's tag.
     */
    private static class ViewHolder {

        public TextView titleView;
        public TextView descView;
    }

}
