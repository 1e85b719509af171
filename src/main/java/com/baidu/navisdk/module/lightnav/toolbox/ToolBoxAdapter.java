/*
 * Feeds a grid of shortcut items to an Android adapter view, laid out three per row. setItems
 * swaps the list and triggers a refresh. getCount reports the item count and, as a side effect,
 * recomputes rowCount, which getView then reads to decide which divider lines to hide. Each cell
 * is inflated once and reused through a ViewHolder stored as the view's tag, then filled with the
 * item's icon, name and selected state.
 */
package com.baidu.navisdk.module.lightnav.toolbox;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.lightnav.model.ShortcutItem;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.image.ImageDisplayUtils;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;

public class ToolBoxAdapter extends BaseAdapter {

    private static final String TAG = "LightNaviToolBoxAdapter";

    /**
     * Held by reference, so later changes to the caller's list show on the next refresh; null is
     * treated as an empty grid by getCount and getItem.
     */
    private ArrayList<ShortcutItem> itemList;

    private static final int COLUMN_COUNT = 3;

    private static final int LAST_COLUMN_INDEX = 2;

    /**
     * Number of grid rows, rounded up. Only getCount writes it, so getView depends on getCount
     * having run for the current list.
     */
    private int rowCount;

    public void setItems(ArrayList<ShortcutItem> mList) {
        this.itemList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (itemList == null) {
            return 0;
        }

        // Ceiling division: 7 items give 7 / 3 + 1 = 3 rows, while 6 items give exactly 2.
        if (itemList.size() % COLUMN_COUNT == 0) {
            rowCount = itemList.size() / COLUMN_COUNT;
        } else {
            rowCount = itemList.size() / COLUMN_COUNT + 1;
        }

        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        // A missing list or a position at or past the end yields null instead of throwing.
        if (itemList != null && itemList.size() > position) {
            return itemList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil2.logDebug(TAG, "initRootView position = " + position);
        ViewHolder holder = null;
        // Fresh cells are inflated without a parent and wired to a ViewHolder; recycled cells
        // reuse the holder from their tag, so the view lookups run only once per cell.
        if (convertView == null) {
            convertView = ViewInflater.inflate(AppContextHolder.getInstance().getContext(), R.layout.nsdk_layout_light_navi_tool_box_item, null);
            // If inflation yields null, that null is returned at once and no binding happens.
            if (convertView == null) {
                return convertView;
            }
            holder = new ViewHolder();
            holder.rootView = convertView;
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img);
            holder.rightDivider = convertView.findViewById(R.id.right_divider);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //正常状态
        boolean selected = itemList.get(position).isSelected();
        //检测选择按钮状态
        holder.iconView.setImageDrawable(getIconDrawable(itemList.get(position).getIconResId()));
        // The same selected flag is set on both icon and text so the two views switch state
        // together.
        holder.iconView.setSelected(selected);
        //文字设置
        String itemText = itemList.get(position).getName();
        holder.textView.setText(itemText);
        holder.textView.setSelected(selected);


        // Both dividers are reset to visible first because a recycled cell may still have dividers
        // hidden from its previous position.
        holder.rightDivider.setVisibility(View.VISIBLE);
        holder.bottomDivider.setVisibility(View.VISIBLE);
        // The third cell of each row (positions 2, 5, 8, ...) hides its right divider.
        if (position % COLUMN_COUNT == LAST_COLUMN_INDEX) {
            holder.rightDivider.setVisibility(View.INVISIBLE);
        }
        // Cells on the last row hide the bottom divider. With 7 items rowCount is 3, so the range
        // is 6 to 8 and only position 6 matches, while positions 3 to 5 keep theirs. With a single
        // row every cell hides it.
        if (rowCount == 1) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else if (position < (rowCount * COLUMN_COUNT) && position >= ((rowCount - 1) * COLUMN_COUNT)) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private Drawable getIconDrawable(int drawRes) {
        return DrawableUtils.getDrawable(drawRes);
    }

    private void loadShareIcon(ImageView iconView) {
        String ext = RouteDataManager.getInstance().extraData.shareIconUrl;
        ImageDisplayUtils.displayImage(ext, R.drawable.nsdk_light_navi_toolbox_share, iconView, null, false, false);
    }


    public class ViewHolder {
        public View rootView;

        public ImageView iconView;

        public TextView textView;

        public int index;

        public View rightDivider;

        public View bottomDivider;
    }
}
