/*
 * Drives the bottom toolbox panel of the collapsed route-result layout: onInit binds two item
 * buttons, a more button and two divider lines, installs click handlers and a data listener, then
 * subscribes that listener to the ToolboxModel taken from the snapshot params. Each data change
 * stores the new ordered item list and rebuilds displayItems, which decides what the two item
 * slots show. setOnlyShowMoreBtn together with the long-distance mode flag switches the panel to a
 * layout where the more button stands alone, and sendShowMessage reports how many of the three
 * buttons are currently visible.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.packedup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.b.ToolboxSnapshot;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ToolboxModel;
import com.baidu.navisdk.ui.toast.ClickDebounce;
import com.baidu.navisdk.ui.toast.DrawableUtils;

import java.util.ArrayList;

/**
 * 路线详情页:收起型:底部工具箱面板
 */
public class PackedUpToolboxPanel extends BaseRouteView<ToolboxSnapshot> {

    // toolbox中首个item
    private PackedUpToolboxItem firstItem;
    // toolbox中第二个item
    private PackedUpToolboxItem secondItem;
    // 更多
    private View moreButton;
    // toolbox中第一个item、第二个item之间的分割线
    private View firstSplitLine;
    // 第二个item、更多按钮之间的分割线
    private View secondSplitLine;
    // 记录item信息数组:顺序排列的item信息集合
    private ArrayList<ItemInfo> itemList;
    // 用以展示item的信息数据:依顺序由itemList所决定
    private ArrayList<ItemInfo> displayItems = new ArrayList<>();
    // 数据模型
    private ToolboxModel toolboxModel;
    // 数据变更回调
    private ToolboxModel.DataChangeListener itemListListener;

    // 只显示更多按钮
    private boolean onlyShowMoreBtn = false;

    public PackedUpToolboxPanel(Activity activity, ToolboxSnapshot params) {
        super(activity, params);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        mainView = containerView;

        toolboxModel = params.model;
        // 获取控件
        firstItem = (PackedUpToolboxItem) findView(R.id.toolbox_first_btn);
        secondItem = (PackedUpToolboxItem) findView(R.id.toolbox_second_btn);
        moreButton = findView(R.id.more_btn);
        firstSplitLine = findView(R.id.toolbox_split_line1);
        secondSplitLine = findView(R.id.toolbox_split_line2);

        // 设置数据监听及点击事件
        sendHideMessage();

        // 开始接受数据更新
        if (toolboxModel != null) {
            // Registration comes last, after the listener and every view it updates have been set
            // up.
            toolboxModel.addDataChangeListener(itemListListener);
        }
    }

    /**
     * 初始化数据变更监听及按钮点击事件
     */
    private void sendHideMessage() {
        // The listener is built once and reused, so a repeated call only replaces the click
        // handlers and does not create a second listener object.
        if (itemListListener == null) {
            itemListListener = new ToolboxModel.DataChangeListener() {
                @Override
                public void onDataChanged(ArrayList<ItemInfo> curItemList) {
                    itemList = curItemList;
                    // The list is stored before the rebuild so the click handlers index the same
                    // list that was used for display.
                    sendCancelMessage();
                }
            };
        }

        firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns early when ClickDebounce reports a rapid click within a 300 ms window;
                // the same guard is applied to all three buttons.
                if (ClickDebounce.isRapidClickWithin(300L)) {
                    return;
                }

                if (onClickListener != null) {
                    // Index 0 of itemList is the entry shown in the first slot, because
                    // displayItems is filled from the front of itemList in order.
                    onClickListener.onOutClick(null, -1, itemList.get(0));
                }
            }
        });

        secondItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickDebounce.isRapidClickWithin(300L)) {
                    return;
                }

                if (onClickListener != null) {
                    onClickListener.onOutClick(null, -1, itemList.get(1));
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickDebounce.isRapidClickWithin(300L)) {
                    return;
                }
                if (onClickListener != null) {
                    // The more button passes the string "more" instead of an ItemInfo, so the
                    // receiving listener must tell the two payload types apart.
                    onClickListener.onOutClick(null, -1, "more");
                }
            }
        });
    }

    /**
     * 根据最新的item列表刷新按钮显示
     */
    private void sendCancelMessage() {
        // Cleared first so displayItems reflects only the latest list.
        displayItems.clear();
        // 依次加入黄色信息项，直到遇到首个非黄色信息项，将其加入后停止
        for (ItemInfo itemInfo : itemList) {
            if (!TextUtils.equals(itemInfo.getMark(), "yellow_message")) {
                displayItems.add(itemInfo);
                break;
            }
            displayItems.add(itemInfo);
        }
        // 只显示更多按钮
        if (onlyShowMoreBtn && LongDistanceState.getInstance().longDistanceMode) {
            updateMoreButton(true);
        } else {
            // 依size数据进行view的刷新
            if (firstItem != null) {
                firstItem.setVisibility(View.VISIBLE);
                firstSplitLine.setVisibility(View.VISIBLE);
                firstItem.updateItem(displayItems.get(0));
                // Restores the 42dp bottom-of-group style for the more button whenever items are
                // shown alongside it.
                updateMoreButton(false);
            }
            if (secondItem != null) {
                // A second entry exists only when the first entry in the list is a yellow message,
                // since the walk stops after the first non-yellow item.
                if (displayItems.size() > 1) {
                    secondItem.setVisibility(View.VISIBLE);
                    secondSplitLine.setVisibility(View.VISIBLE);
                    secondItem.updateItem(displayItems.get(1));
                } else {
                    secondItem.setVisibility(View.GONE);
                    secondSplitLine.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Switches the more button between a standalone background at 38dp height and a
     * bottom-of-group background at 42dp; only style and height change, never visibility.
     */
    private void updateMoreButton(boolean isOnlyShowMoreBtn) {
        if (moreButton == null || containerView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = moreButton.getLayoutParams();
        if (isOnlyShowMoreBtn) {
            moreButton.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_drawable_rr_single_button_click_mask));
            layoutParams.height = DrawableUtils.getDimension(R.dimen.navi_dimens_38dp);
        } else {
            moreButton.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_drawable_rr_bottom_button_click_mask));
            layoutParams.height = DrawableUtils.getDimension(R.dimen.navi_dimens_42dp);
        }

        // Setting the params again is what requests a relayout with the new height.
        moreButton.setLayoutParams(layoutParams);
    }

    /**
     * Delegates unchanged to the base class, as do the two overrides below.
     */
    @Override
    protected boolean shouldShow() {
        return super.shouldShow();
    }

    @Override
    protected boolean isReadyToShow() {
        return super.isReadyToShow();
    }

    @Override
    protected void onDismissing() {
        super.onDismissing();
    }


    /**
     * Only hides the two items and their dividers; setting the flag back to false restores nothing
     * until the next data change rebuilds the slots and the more button style.
     */
    public void setOnlyShowMoreBtn(boolean onlyShowMoreBtn) {
        this.onlyShowMoreBtn = onlyShowMoreBtn;
        if (onlyShowMoreBtn) {
            if (firstItem != null) {
                firstItem.setVisibility(View.GONE);
            }
            if (secondItem != null) {
                secondItem.setVisibility(View.GONE);
            }
            if (firstSplitLine != null) {
                firstSplitLine.setVisibility(View.GONE);
            }
            if (secondSplitLine != null) {
                secondSplitLine.setVisibility(View.GONE);
            }
        }
    }

    public boolean isOnlyShowMoreBtn() {
        return onlyShowMoreBtn;
    }

    /**
     * 返回当前可见按钮的数量
     */
    public int sendShowMessage() {
        // Counts 0 to 3 from each button's own visibility flag, so a button hidden only through a
        // hidden parent is still counted and the dividers are never counted.
        int itemNum = 0;
        if (firstItem != null && firstItem.getVisibility() == View.VISIBLE) {
            itemNum++;
        }
        if (secondItem != null && secondItem.getVisibility() == View.VISIBLE) {
            itemNum++;
        }
        if (moreButton != null && moreButton.getVisibility() == View.VISIBLE) {
            itemNum++;
        }
        return itemNum;
    }

}
