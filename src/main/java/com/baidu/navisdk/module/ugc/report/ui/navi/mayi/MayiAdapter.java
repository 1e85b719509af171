/*
 * RecyclerView adapter that shows the mayi report items as icon-and-title cells, choosing a
 * portrait or landscape cell layout from the orientation given at construction. It holds the list
 * it is given by reference and reports a click to ItemClickListener only as a position, leaving
 * the caller to map that back to an item.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi.mayi;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.model.UgcDataModel;
import com.baidu.navisdk.module.ugc.support.ImageLoader;
import com.baidu.navisdk.module.ugc.support.UgcViewUtils;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;

public class MayiAdapter extends RecyclerView.Adapter<MayiAdapter.MayiViewHolder> {

    private Context context = null;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private ArrayList<UgcDataModel> items = null;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list is stored as given, not copied. setItems only swaps the reference and calls no
     * notify method, so the RecyclerView shows the new list only after it rebinds.
     */
    public MayiAdapter(Context context, int orientation, ArrayList<UgcDataModel> ugcBaseDataModels, ItemClickListener itemClickListener) {
        this.context = context;
        this.orientation = orientation;
        this.items = ugcBaseDataModels;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MayiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        // Any value other than portrait, landscape included, gets the _land cell layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            itemView = ViewInflater.inflate(context,
                    R.layout.nsdk_layout_ugc_report_navi_mayi_recycler_item, null);
        } else {
            itemView = ViewInflater.inflate(context,
                    R.layout.nsdk_layout_ugc_report_navi_mayi_recycler_item_land, null);
        }
        return new MayiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MayiViewHolder holder, final int position) {

        final UgcDataModel ugcBaseDataModel = items.get(position);
        ImageLoader.setPrimaryIcon(ugcBaseDataModel.type, holder.iconView);
        holder.titleView.setText(ugcBaseDataModel.title);
        // A new listener capturing the bound position is attached on every bind, so a recycled
        // holder reports the position it was last bound to.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
        UgcViewUtils.applyOverlay(holder.itemRoot, holder.iconView, 872415231);
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<UgcDataModel> ugcBaseDataModels) {
        items = ugcBaseDataModels;
    }

    public static class MayiViewHolder extends RecyclerView.ViewHolder {

        private View itemRoot = null;
        private ImageView iconView = null;
        private TextView titleView = null;

        public MayiViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.ugc_report_navi_mayi_item_iv);
            titleView = (TextView) itemView.findViewById(R.id.ugc_report_navi_mayi_item_tv);
        }
    }
}
