/*
 * Binds toolbox entries to grid cells holding an icon, a title and a badge label, and lets an
 * ItemTouchHelper reorder them. The helper's callbacks arrive through the ItemTouchAdapter
 * methods: onItemMove rearranges the list in place, reports statistics and notifies the
 * RecyclerView. The list is kept by reference rather than copied, so reorders change the caller's
 * list too. setItemInfoList replaces the list and rebinds every cell.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.ArrayList;
import java.util.Collections;

public class ToolboxAdapter extends RecyclerView.Adapter<ToolboxAdapter.ItemViewHolder>
        implements ToolboxTouchCallback.ItemTouchAdapter {
    private static final String TAG = ToolboxAdapter.class.getSimpleName();
    private Context context;
    /**
     * The same list object the owner passed in; null is allowed and counts as zero items.
     */
    private ArrayList<ItemInfo> itemInfoList;

    public ToolboxAdapter(ArrayList<ItemInfo> itemList) {
        itemInfoList = itemList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = ViewInflater.inflate(context, R.layout.nsdk_layout_route_result_toolbox_item, null);
        return new ItemViewHolder(view);
    }

    public void bindItemView(ItemViewHolder holder, int position) {
        ItemInfo info = itemInfoList.get(position);
        // Status 0 shows the unusable icon, 1 the normal icon and 2 the selected icon; any other
        // value leaves the recycled holder's previous icon in place.
        switch (info.getStatus()) {
            case 0:
                holder.iconView.setImageDrawable(DrawableUtils.getDrawable(info.getUnusableStateDrawableId()));
                break;
            case 1:
                holder.iconView.setImageDrawable(DrawableUtils.getDrawable(info.getNormalStateDrawableId()));
                break;
            case 2:
                holder.iconView.setImageDrawable(DrawableUtils.getDrawable(info.getSelectedStateDrawableId()));
                break;
            default:
                break;
        }

        // A label that parses to 0 hides the badge. Any other label is shown: "3" displays as 3,
        // and a non-numeric label such as "new" throws, is logged and is still displayed.
        if (!TextUtils.isEmpty(info.getLabel())) {
            boolean isZero = false;
            try {
                int num = Integer.parseInt(info.getLabel());
                if (num == 0) {
                    holder.labelView.setVisibility(View.GONE);
                    isZero = true;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onBindViewHolder --> e = " + e.toString());
            }
            if (!isZero) {
                holder.labelView.setText(info.getLabel());
                holder.labelView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.labelView.setVisibility(View.GONE);
        }
        holder.titleView.setText(info.getShowName());
        // RecyclerItemClickListener reads this mark on a tap and passes it to onItemClick.
        holder.itemView.setTag(info.getMark());
    }

    @Override
    public int getItemCount() {
        return itemInfoList == null ? 0 : itemInfoList.size();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Nothing moves when the target item does not support dragging. Otherwise the dragged item
        // travels by swaps between neighbours, so everything in between shifts one place: moving 0
        // to 2 in A B C swaps 0 with 1, then 1 with 2, which gives B C A.
        if (itemInfoList.get(toPosition).isSupportDrag()) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(itemInfoList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(itemInfoList, i, i - 1);
                }
            }

            // report the item now in front, skipping the yellow message entry
            if (itemInfoList != null && !itemInfoList.isEmpty()) {
                // If the yellow_message entry is first, the second item is reported instead, and
                // only when a second item exists.
                if (TextUtils.equals(itemInfoList.get(0).getMark(), "yellow_message")) {
                    if (itemInfoList.size() > 1) {
                        StatisticsManager.getInstance().onEvent("2.n.2", itemInfoList.get(1).getUseOpNum() + "", null, null);
                    }
                } else {
                    StatisticsManager.getInstance().onEvent("2.n.2", itemInfoList.get(0).getUseOpNum() + "", null, null);
                }
            }

            StatisticsManager.getInstance().onEvent("2.n.1");
            // Must follow the swaps so the RecyclerView animates the change the list already
            // holds.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public boolean isItemSwipeable(int position) {
        ItemInfo info = itemInfoList.get(position);
        // Only items that cannot be dragged may be swiped, and onItemDismiss does not remove them.
        return !info.isSupportDrag();
    }

    @Override
    public boolean isLongPressDragEnabled(int position) {
        return true;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public void setItemInfoList(ArrayList<ItemInfo> list) {
        itemInfoList = list;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView labelView;
        public ImageView iconView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.toolbox_tv);
            labelView = (TextView) itemView.findViewById(R.id.toolbox_label);
            iconView = (ImageView) itemView.findViewById(R.id.toolbox_iv);
        }
    }

}
