/*
 * Shows the expanded toolbox as a three-column grid whose cells can be tapped or dragged into a
 * new order. The constructor takes the shared ToolboxModel and the outside click listener from the
 * params. onInit inflates the layout, registers a model listener that keeps the latest item list,
 * and then builds the RecyclerView. isReadyToShow pushes that list into the adapter.
 * attachMainView tells the model's other listeners that the list changed and saves the marks of
 * resident items. Showing and hiding scale the container from and toward a point on its right
 * edge, and the hide animation finishes by calling hide.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.nearbysearch.view.NearbyDividerDecoration;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.b.ToolboxParams;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ToolboxModel;
import com.baidu.navisdk.ui.toast.DrawableUtils;

import java.util.ArrayList;

public class ToolboxView extends BaseRouteView<ToolboxParams>
        implements ToolboxTouchCallback.ToolboxMoveListener {
    private RecyclerView recyclerView;
    private ToolboxAdapter adapter;
    private ToolboxModel toolboxModel;
    /**
     * Latest list received from the model; the adapter shares this same object, so drags reorder
     * it directly.
     */
    private ArrayList<ItemInfo> itemList;
    /**
     * Kept so attachMainView can exclude this view's own listener when it notifies the model.
     */
    private ToolboxModel.DataChangeListener itemListListener;
    private ItemTouchHelper touchHelper;
    private BaseView.OnOutClickListener routeResultListener;

    public ToolboxView(Activity activity, ToolboxParams params) {
        super(activity, params);
        this.toolboxModel = params.model;
        routeResultListener = params.getOutClickListener();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        inflateMainView(R.layout.nsdk_layout_route_result_expanded_toolbox);
        // Registers the listener before the adapter is created, which hands the adapter whatever
        // itemList holds at that point, possibly null.
        initDataListener();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The layout may not have inflated a container; in that case recyclerView and adapter stay
        // null and the guards elsewhere skip their work.
        if (containerView == null) {
            return;
        }
        recyclerView = (RecyclerView) findView(R.id.expanded_toolbox_recyclerview);
        adapter = new ToolboxAdapter(itemList);
        ToolboxTouchCallback callback = new ToolboxTouchCallback(adapter);
        // Registers this view as the move listener on the callback before the helper starts using
        // it.
        touchHelper = new ItemTouchHelper(callback.setMoveListener(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        NearbyDividerDecoration.DividerParams divParams = new NearbyDividerDecoration.DividerParams(0, 0);
        Drawable divDrawable = DrawableUtils.getDrawable(R.drawable.bnav_cr_nearby_search_divide_line);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new NearbyDividerDecoration(divParams, divDrawable));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        touchHelper.attachToRecyclerView(recyclerView);
        // A tap looks up the model's ItemInfo for the tapped mark and sends it out with a null
        // view and -1.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(String mark) {
                if (routeResultListener != null) {
                    routeResultListener.onOutClick(null, -1, toolboxModel.getItemInfo(mark));
                }
            }
        });
    }

    private void initDataListener() {
        itemListListener = new ToolboxModel.DataChangeListener() {
            @Override
            public void onDataChanged(ArrayList<ItemInfo> curItemList) {
                // Only records the list; the adapter sees it the next time isReadyToShow runs.
                itemList = curItemList;
            }
        };
        toolboxModel.addDataChangeListener(itemListListener);
    }

    @Override
    protected boolean shouldShow() {
        // Makes the container visible as a side effect before the base class decides whether to
        // show.
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
        return super.shouldShow();
    }

    @Override
    protected boolean isReadyToShow() {
        if (recyclerView != null && adapter != null) {
            // Rebinds the grid with the current list each time the view checks whether it can
            // show.
            adapter.setItemInfoList(itemList);
        }
        return super.isReadyToShow();
    }

    @Override
    protected void onDismissing() {
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
        super.onDismissing();
    }

    @Override
    public void attachMainView() {
        if (itemList != null) {
            // Notifies every other model listener, skipping this view's own, so they see the order
            // the user dragged into.
            toolboxModel.notifyDataChangedExcept(itemListListener);
            ArrayList<String> markList = new ArrayList<>();
            for (ItemInfo item : itemList) {
                // Only resident items are saved, and they keep the grid's current order.
                if (item.isResident()) {
                    markList.add(item.getMark());
                }
            }
            BNSettingManager.setToolboxMarkList(markList);
        }
    }

    @Override
    protected void onShowAnimation() {
        if (containerView != null) {
            containerView.clearAnimation();
            containerView.setVisibility(View.VISIBLE);
            // Grows from zero to full size around a pivot on the right edge, a quarter of the way
            // down.
            ScaleAnimation anim = new ScaleAnimation(
                    0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.25f);
            anim.setDuration(100);
            anim.setInterpolator(new AccelerateInterpolator());
            containerView.startAnimation(anim);
        }
    }

    @Override
    protected void onHideAnimation() {
        if (containerView != null) {
            containerView.clearAnimation();
            // The container must stay visible while it shrinks; it is hidden only once the
            // animation ends.
            containerView.setVisibility(View.VISIBLE);
            ScaleAnimation anim = new ScaleAnimation(
                    1f, 0f, 1f, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.25f);
            anim.setDuration(100);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    containerView.clearAnimation();
                    // The actual hide happens only after the shrink animation finishes.
                    hide(false);
                }
            });
            containerView.startAnimation(anim);
        }
    }
}
