/*
 * A single button of the collapsed toolbox: it inflates its own layout into itself at
 * construction, keeps the icon, title and label views, and redraws them all from an ItemInfo each
 * time updateItem is called. Visibility of the whole item, the icon image, the title text and the
 * label all derive from that one ItemInfo, so callers drive the item entirely through updateItem.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.packedup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.ui.toast.DrawableUtils;

/**
 * 收起型工具箱中的按钮项
 */
public class PackedUpToolboxItem extends RelativeLayout {
    private Context context;
    private ItemInfo itemInfo;
    /**
     * Root returned by inflating the item layout into this view; the child lookups and the show or
     * hide switch in updateItem go through it.
     */
    private View itemView;
    private ImageView icon;
    private TextView title;
    private TextView label;

    public PackedUpToolboxItem(Context context) {
        this(context, null);
    }

    public PackedUpToolboxItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackedUpToolboxItem(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        itemView = ViewInflater.inflate(context,
                R.layout.nsdk_layout_route_result_pack_up_toolbox_item, this);
        // The three child fields are looked up only when inflation returned a view.
        if (itemView != null) {
            //获取控件
            icon = (ImageView) itemView.findViewById(R.id.toolbox_iv);
            title = (TextView) itemView.findViewById(R.id.toolbox_tv);
            label = (TextView) itemView.findViewById(R.id.toolbox_label);
        }
    }

    /**
     * Expects a non-null itemInfo. An empty show name hides the whole item, but the icon, title
     * and label are still refreshed so they are current if a later call shows it again.
     */
    public void updateItem(final ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        // 更新显示&隐藏
        if (TextUtils.isEmpty(itemInfo.getShowName())) {
            itemView.setVisibility(GONE);
        } else {
            itemView.setVisibility(VISIBLE);
        }
        // 按状态更新icon
        switch (itemInfo.getStatus()) {
            case 0:
                icon.setImageDrawable(DrawableUtils.getDrawable(itemInfo.getUnusableStateDrawableId()));
                break;
            case 1:
                icon.setImageDrawable(DrawableUtils.getDrawable(itemInfo.getNormalStateDrawableId()));
                break;
            case 2:
                icon.setImageDrawable(DrawableUtils.getDrawable(itemInfo.getSelectedStateDrawableId()));
                break;
            default:
                break;
        }
        // 更新title
        title.setText(itemInfo.getShowName());
        // 路况项不显示title
        if (TextUtils.equals(itemInfo.getMark(), "road_condition")) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
        }
        // 更新label
        if (!TextUtils.isEmpty(itemInfo.getLabel())) {
            label.setText(itemInfo.getLabel());
            label.setVisibility(VISIBLE);
        } else {
            label.setText("");
            label.setVisibility(GONE);
        }
    }
}
