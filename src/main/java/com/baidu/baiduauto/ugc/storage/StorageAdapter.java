/*
 * Shows a list of UgcInfo entries as rows of three text views, recycling inflated rows by keeping
 * a holder in each view's tag. setBeans replaces the list and redraws; each row shows the entry's
 * title and summary, and a label whose text and enabled state depend on its published flag.
 */
package com.baidu.baiduauto.ugc.storage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.model.UgcInfo;

import java.util.List;

public class StorageAdapter extends BaseAdapter {

    private List<UgcInfo> beans;


    protected Context context;

    public StorageAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<UgcInfo> beans) {
        // The list is kept by reference, not copied, so later changes by the caller show up in the
        // rows after the next redraw.
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for rows before setBeans.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans == null ? 0 : beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StorageViewHolder holder;

        // A new row is inflated only when there is none to recycle; a recycled row gets its holder
        // back from the tag without looking up its views again.
        if (convertView == null) {

            holder = new StorageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.auto_list_item_storage,
                    null);

            holder.usedInfo = (TextView) convertView.findViewById(R.id.tv_used_info);
            holder.path = (TextView) convertView.findViewById(R.id.tv_path);
            holder.currentPath = (TextView) convertView.findViewById(R.id.tv_curr_path);

            convertView.setTag(holder);
        } else {
            holder = (StorageViewHolder) convertView.getTag();
        }

        UgcInfo bean = beans.get(position);
        // A published entry shows the current-path label enabled, any other entry shows the
        // select-path label disabled; both branches set text and state, so a recycled row keeps
        // nothing from its last use.
        if (bean.published) {
            holder.currentPath.setText(R.string.auto_curr_storage_path);
            holder.currentPath.setEnabled(true);
        } else {
            holder.currentPath.setText(R.string.auto_select_storage_path);
            holder.currentPath.setEnabled(false);
        }
        holder.usedInfo.setText(bean.title);

        holder.path.setText(bean.summary);

        return convertView;
    }

    private class StorageViewHolder {
        TextView usedInfo;
        TextView path;
        TextView currentPath;
    }
}
