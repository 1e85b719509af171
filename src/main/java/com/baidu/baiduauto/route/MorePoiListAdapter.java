/*
 * Shows the scene categories read from the SceneConfig singleton, one row per category, with a
 * colored title, an icon, a timeline strip in the same color and a table of child entries laid out
 * three per table row. Every child cell shares one click listener, and each cell's view tag holds
 * that child's title. The listener is read each time a row's table is rebuilt. Cells built before
 * setItemClickListener is called keep the listener that was current when they were built, which
 * may be null.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.baiduauto.route.b.SceneConfig;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import java.util.List;

public class MorePoiListAdapter extends BaseAdapter {

    /**
     * Caches the four subviews found when a row is first inflated. It is stored as the row view's
     * tag.
     */
    public static class ViewHolder {
        TextView titleView;
        ImageView iconView;
        TableLayout childTable;
        View timelineView;
    }

    /**
     * The list reference is taken once, in the constructor.
     */
    private List<SceneConfig.Scene> categoryList;
    /**
     * Attached to every child cell made by populateChildren. It is null until setItemClickListener
     * is called.
     */
    private View.OnClickListener itemClickListener;

    public MorePoiListAdapter() {
        categoryList = SceneConfig.getInstance().getScenes();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MorePoiListAdapter.ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflates against the parent without attaching, so the layout params from the row XML
            // apply.
            convertView = inflater.inflate(R.layout.auto_more_poi_list_item, parent, false);
            holder = new MorePoiListAdapter.ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.more_poi_category_icon);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.more_poi_category_text);
            holder.childTable = (TableLayout) convertView
                    .findViewById(R.id.more_poi_listitem_tablelayout);
            holder.timelineView = convertView.findViewById(R.id.more_poi_timeline);
            convertView.setTag(holder);
        } else {
            holder = (MorePoiListAdapter.ViewHolder) convertView.getTag();
        }

        SceneConfig.Scene category = categoryList.get(position);
        holder.titleView.setText(category.title);
        holder.titleView.setTextColor(category.color);
        holder.iconView.setImageResource(category.iconResId);
        // A scene with no children skips populateChildren, so its table is only cleared.
        if (category.children.size() > 0) {
            populateChildren(holder.childTable, category.children);
        } else {
            holder.childTable.removeAllViews();
        }
        // The timeline strip takes the same color as the title.
        holder.timelineView.setBackgroundColor(category.color);

        return convertView;
    }

    /**
     * Rebuilds the whole table on each bind, first removing the views left from a recycled row. If
     * the task manager has no context, it returns before touching the table.
     */
    private void populateChildren(TableLayout table, List<SceneConfig.ChildItem> dataList) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        int max = dataList.size();
        table.removeAllViews();
        // Each pass builds one table row of up to three cells. For example, with 7 children the
        // rows start at i = 0, 3 and 6, and the last row fills only ll_1. Cells with no child are
        // left as the row layout defines them.
        for (int i = 0; i < max; i += 3) {
            TableRow row = (TableRow) TableRow.inflate(context, R.layout.auto_more_poi_normal_row, null);

            SceneConfig.ChildItem childItem1 = dataList.get(i);
            View ll = row.findViewById(R.id.ll_1);
            ll.setOnClickListener(itemClickListener);
            // The tag carries the child's title to whatever handles the click on this cell.
            ll.setTag(childItem1.title);
            ll.setVisibility(View.VISIBLE);
            TextView tv = (TextView) ll.findViewById(R.id.ll_1_title);
            tv.setText(childItem1.title);

            if (i + 1 < max) {
                SceneConfig.ChildItem childItem2 = dataList.get(i + 1);
                ll = row.findViewById(R.id.ll_2);
                ll.setOnClickListener(itemClickListener);
                ll.setVisibility(View.VISIBLE);
                ll.setTag(childItem2.title);
                tv = (TextView) ll.findViewById(R.id.ll_2_title);
                tv.setText(childItem2.title);
            }

            if (i + 2 < max) {
                SceneConfig.ChildItem childItem3 = dataList.get(i + 2);
                ll = row.findViewById(R.id.ll_3);
                ll.setOnClickListener(itemClickListener);
                ll.setTag(childItem3.title);
                ll.setVisibility(View.VISIBLE);
                tv = (TextView) ll.findViewById(R.id.ll_3_title);
                tv.setText(childItem3.title);
            }
            table.addView(row);

            // A 2dp separator follows the row when i + 3 < max; e.g. with 4 children the row at i
            // = 0 gets one and the row at i = 3 does not.
            if (i + 3 < max) {
                View view = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dip2px(2));
                view.setLayoutParams(params);
                // The separator color comes from the container activity's resources, not from the
                // context used for inflation.
                view.setBackgroundColor(TaskManagerFactory.getTaskManager().getContainerActivity().getResources()
                                                          .getColor(R.color.auto_statue_line));
                table.addView(view);
            }
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
