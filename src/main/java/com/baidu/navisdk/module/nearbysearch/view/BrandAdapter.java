/*
 * Binds brand names from a SearchInfo into a RecyclerView. Each row shows one name and is marked
 * selected when it equals the current brand keyword. A row click is reported to the registered
 * OnOutClickListener with the row position, and the listener runs the new search.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.destination.SearchInfo;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView.OnOutClickListener;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 品牌筛选列表：每项一个品牌名，选中的品牌高亮；点击发出动作3，参数为位置。
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ItemViewHolder> {
    private final Activity activity;
    private final int itemLayoutId;
    /**
     * Stored from the constructor but not read by any method here.
     */
    private final int mode;
    private SearchInfo searchInfo;
    private OnOutClickListener clickListener;

    public BrandAdapter(Activity activity, SearchInfo searchInfo, int itemLayoutId, int mode) {
        this.activity = activity;
        this.searchInfo = searchInfo;
        this.itemLayoutId = itemLayoutId;
        this.mode = mode;
    }

    /**
     * Only swaps the reference. The RecyclerView redraws after the caller notifies the adapter of
     * the change.
     */
    public void setSearchInfo(SearchInfo searchInfo) {
        this.searchInfo = searchInfo;
    }

    public void setOnItemClickListener(OnOutClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item's root layout params are not resolved against the
        // list.
        return new ItemViewHolder(ViewInflater.inflate(activity, itemLayoutId, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Assumes searchInfo is non-null, which holds whenever getItemCount is above zero.
        String brand = searchInfo.getBrandNames().get(position);
        holder.nameText.setText(brand);
        // TextUtils.equals treats two nulls as equal. With a null keyword only a null brand name
        // would be selected.
        holder.itemView.setSelected(TextUtils.equals(brand, searchInfo.getBrandKeyword()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is captured at bind time. Brands are told apart by this
                    // position, not by their text.
                    clickListener.onOutClick(null, 3, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null SearchInfo gives an empty list, so onBindViewHolder is never reached without
        // data.
        return searchInfo == null ? 0 : searchInfo.getBrandNames().size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ItemViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.route_search_filter_brand_name);
        }
    }
}
