/*
 * Turns a list of PoiItem rows into row views for a ListView. Only place rows (types 0 and 1) show
 * address, distance, icon and the go button. A row that carries sub-POIs also gets a nested table
 * of cells. Clicks on the row, the go button and the sub-POI cells all go to the
 * RouteSuggestionListener with the row position. The go button and the sub-POI cells also send the
 * title with its HTML markup removed. setItems swaps the backing list without calling
 * notifyDataSetChanged.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.b.PoiItem;
import com.baidu.entity.pb.SusvrResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the route input list: suggestions and history with a "go" button and their sub-POIs,
 * and the plain "more history" and "clear history" rows.
 */
public class RouteSuggestionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final RouteSuggestionListener listener;
    /**
     * Never null, because setItems replaces null with an empty list, so getCount and getSugModel
     * need no null check.
     */
    private List<PoiItem> items = new ArrayList<PoiItem>();

    public RouteSuggestionAdapter(Context context, RouteSuggestionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setItems(List<PoiItem> items) {
        // The caller's list is kept as given rather than copied, so later changes to it show up in
        // the rows.
        this.items = items == null ? new ArrayList<PoiItem>() : items;
    }

    /**
     * @return the row's item, null for a position outside the list
     */
    public PoiItem getSugModel(int position) {
        // A position such as -1 or getCount() returns null here instead of throwing
        // IndexOutOfBoundsException.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSugModel(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are plain positions, so they are not stable across calls to setItems.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated and its children are looked up once, then the holder stored in
        // its tag is reused. That is why every field below is set again on each bind, including
        // the GONE cases, so a recycled view keeps no address, distance or listener of an earlier
        // row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_route_sug_item, parent, false);
            holder = new ViewHolder();
            holder.content = convertView.findViewById(R.id.route_sug_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.route_sug_icon);
            holder.title = (TextView) convertView.findViewById(R.id.route_sug_title);
            holder.address = (TextView) convertView.findViewById(R.id.route_sug_address);
            holder.distance = (TextView) convertView.findViewById(R.id.route_sug_distance);
            holder.go = convertView.findViewById(R.id.route_sug_go);
            holder.childTable = (AutoRouteSugChildTable) convertView.findViewById(R.id.route_sug_child_table);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This line indexes the list directly, unlike getSugModel; the ListView only asks for
        // positions below getCount.
        final PoiItem item = items.get(position);
        final int type = item.getType();
        // Types 0 (suggestion) and 1 (history) are places; the others are action rows.
        boolean isPlace = type == 0 || type == 1;
        holder.title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        String address = item.getAddress();
        if (isPlace && !TextUtils.isEmpty(address)) {
            holder.address.setText(Html.fromHtml(address));
            holder.address.setVisibility(View.VISIBLE);
        } else {
            holder.address.setVisibility(View.GONE);
        }
        if (isPlace && !TextUtils.isEmpty(item.getDistance())) {
            holder.distance.setText(item.getDistance());
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout for action rows.
        holder.icon.setVisibility(isPlace ? View.VISIBLE : View.INVISIBLE);
        // Any type other than 1 gets the search icon, which stays hidden anyway on action rows.
        holder.icon.setImageResource(type == 1 ? R.drawable.auto_route_sug_history_icon
                : R.drawable.auto_route_sug_search_icon);
        holder.go.setVisibility(isPlace ? View.VISIBLE : View.GONE);
        // The listeners are set on every bind, so each click reports the position and type of the
        // row now shown, not those of a row the view held before recycling.
        holder.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Html.fromHtml(...).toString() gives the title as plain text without its
                    // markup.
                    listener.onSuggestionSelected(position, type,
                            Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()).toString());
                }
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(position, type);
                }
            }
        });
        bindSubPois(holder, position, item);
        return convertView;
    }

    private void bindSubPois(ViewHolder holder, final int position, final PoiItem item) {
        final List<SusvrResponse.PoiElement.SubPoi> subPois = item.getSubPois();
        // The listener is cleared as well as the table hidden, so a recycled view cannot report
        // clicks into a previous row's sub-POIs.
        if (subPois == null || subPois.isEmpty()) {
            holder.childTable.setVisibility(View.GONE);
            holder.childTable.setOnItemClickListener(null);
            return;
        }
        holder.childTable.setVisibility(View.VISIBLE);
        holder.childTable.setAdapter(new SubPoiAdapter(subPois));
        holder.childTable.setOnItemClickListener(new AutoRouteSugChildTable.OnItemClickListener() {
            @Override
            public void onItemClick(AutoRouteSugChildTable table, int index) {
                // A click is dropped when there is no listener or the index falls outside this
                // row's sub-POI list.
                if (listener == null || index < 0 || index >= subPois.size()) {
                    return;
                }
                SusvrResponse.PoiElement.SubPoi subPoi = subPois.get(index);
                String parent = Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()).toString();
                String des = item.getAddress() == null ? "" : Html.fromHtml(item.getAddress()).toString();
                // The search text joins the parent title and the sub-POI name with no separator.
                // For example, title "Station" and sub-POI "North Exit" give "StationNorth Exit".
                // The plain sub-POI name is also passed as the last argument.
                listener.onChildSuggestionSelected(position, index, item.getSuggestType(),
                        parent + subPoi.getPoiName(), des, item.getUid(), subPoi, subPoi.getPoiName());
            }
        });
    }

    /**
     * Holds the child views of one inflated row, so findViewById runs only when the row is
     * inflated.
     */
    private static class ViewHolder {
        View content;
        ImageView icon;
        TextView title;
        TextView address;
        TextView distance;
        View go;
        AutoRouteSugChildTable childTable;
    }
}
