/*
 * Adapter that shows nearby-search categories, one item per SearchInfo with its name and icon.
 * Holders are inflated from the item layout id passed to the constructor. Binding attaches a click
 * handler that sends action 1 with the item's category string to the listener from
 * setOnItemClickListener. setCategories swaps the list, after which the caller must notify the
 * adapter itself.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.destination.SearchInfo;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView.OnOutClickListener;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;

/**
 * Des：周边搜分类适配器
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    // 上下文
    private Activity activity;
    // 来源页面
    private int source;
    // itemlayout
    private int itemLayoutId;
    // item的数据
    private ArrayList<SearchInfo> categories;
    // item点击
    private OnOutClickListener clickListener;
    // true:是日夜配色样式，false:白天样式
    private boolean daynightStyle;

    public CategoryAdapter(Activity context, int pageSource, ArrayList<SearchInfo> categoryInfo, int layoutId) {
        activity = context;
        source = pageSource;
        categories = categoryInfo;
        itemLayoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemViewHolder builds only ItemViewHolder instances.
        bindItemViewHolder((ItemViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return categories == null ? 0 : categories.size();
    }


    /**
     * 创建ViewHolder
     *
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. The layout must contain the title and icon ids that
        // ItemViewHolder looks up.
        View view = ViewInflater.inflate(activity, itemLayoutId, null);
        if (view != null) {
            return new ItemViewHolder(view);
        }
        // Returned when inflation yields no view.
        return null;
    }

    /**
     * 绑定View
     * @param viewHolder
     * @param position
     */
    public void bindItemViewHolder(CategoryAdapter.ItemViewHolder viewHolder, int position) {
        // Skips null holders, empty lists and out-of-range positions, leaving the item as it was.
        if (viewHolder != null && categories != null && categories.size() != 0 && position >= 0 && position < categories.size()) {
            final SearchInfo nearbySearchInfo = categories.get(position);
            if (nearbySearchInfo != null) {
                // set text
                viewHolder.titleText.setText(nearbySearchInfo.getName());
                // set image
                viewHolder.iconImage.setImageDrawable(getIconDrawable(nearbySearchInfo.getIconResId()));
                // The listener field is read at click time, so a listener set after binding still
                // gets taps. Until one is set, taps are dropped.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // 按分类发起搜索
                            clickListener.onOutClick(null, 1, nearbySearchInfo.getCategory());
                        }
                    }
                });
            }
        }
    }

    private Drawable getIconDrawable(int resId) {
        if ("litemap".equals("litemap")) {
            return DrawableUtils.getStyledDrawable(resId, false);
        }
        return daynightStyle ? DrawableUtils.getDrawable(resId) : DrawableUtils.getStyledDrawable(resId, true);
    }

    /**
     * 设置是否使用日夜样式
     * @param isHasDayAndNightStyle
     */
    public void setDayNightStyle(boolean isHasDayAndNightStyle) {
        // Only icons bound after this call are affected; items already shown are not refreshed
        // here.
        daynightStyle = isHasDayAndNightStyle;
    }

    public void setOnItemClickListener(OnOutClickListener listener) {
        this.clickListener = listener;

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView iconImage;
        private TextView titleText;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            // Both child views are looked up once per holder and reused on every bind.
            titleText = (TextView) view.findViewById(R.id.bnav_nearby_search_item_tv);
            iconImage = (ImageView) view.findViewById(R.id.bnav_nearby_search_item_iv);
        }
    }

    /**
     * 重新设置数据
     *
     * @param categoryList
     */
    public void setCategories(ArrayList<SearchInfo> categoryList) {
        // Replaces the list without notifying; NearbySearchView calls notifyDataSetChanged right
        // after this.
        categories = categoryList;
    }
}
