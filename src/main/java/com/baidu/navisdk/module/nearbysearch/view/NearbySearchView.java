/*
 * Shows a grid of nearby-search categories and an optional select button, and starts a nearby
 * search when a category is tapped. onInit inflates the layout, loads the categories for the
 * source, builds one click listener, then binds the grid and button to it. Each click first runs
 * dispatchAction and is then forwarded to the outer onClickListener. Action 1 carries a category
 * string and triggers a SearchRequest2 plus hiding the panel; action 2 comes from the select
 * button. Showing and hiding play 300ms animations on the container, and the hide animation calls
 * hide(false) when it ends.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchDataHelper;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchPanelBuilder;
import com.baidu.navisdk.module.nearbysearch.destination.SearchInfo;
import com.baidu.navisdk.module.nearbysearch.destination.SearchRequest2;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView.OnOutClickListener;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.util.common.AnimationUtil;

import java.util.ArrayList;

/**
 * Des：周边搜索组件
 */
public class NearbySearchView extends BaseRouteView<NearbySearchPanelBuilder> {
    private static final String TAG7 = NearbySearchView.class.getSimpleName();
    // 搜索源
    private int source;
    /**
     * Holds the main layout id from params, which is passed to inflateMainView; it stays -1 when
     * params is null.
     */
    private int initialAction = -1;
    // item布局
    private int itemLayoutId = -1;
    // item分割线间距
    private int dividerHeight;
    // 是否展示选择按钮
    private boolean showSelectButton;
    // 是否是日夜样式，false -> 白天样式
    private boolean dayNightStyle;
    // 从api外面传进来的回调
    private NearbySearchPanel callback;
    // itemclick回调
    private OnOutClickListener itemClickListener;
    // 数据
    private ArrayList<SearchInfo> categories;
    // 选中的分类数据
    private SearchInfo selectedCategory;
    // view
    private RecyclerView gridView;
    private TextView selectButton;
    private CategoryAdapter categoryAdapter;


    public NearbySearchView(Activity activity, NearbySearchPanelBuilder params, NearbySearchPanel resultCallback) {
        super(activity, params);
        // With null params every setting keeps its default: -1 layout ids, zero divider height, no
        // select button and daytime style.
        if (params != null) {
            source = params.getSource();
            initialAction = params.getLayoutId();
            itemLayoutId = params.getItemLayoutId();
            dividerHeight = params.getDividerHeight();
            showSelectButton = params.isShowSelectButton();
            dayNightStyle = params.isDayNightStyle();
        }
        callback = resultCallback;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // main view的inflate
        inflateMainView(initialAction);
        // Categories must be loaded before binding. The listener must also be built before
        // sendShowMessage, which hands it to the adapter and the select button.
        attachMainView();
        // 创建点击监听，绑定数据和视图
        sendHideMessage();
        sendShowMessage();
    }


    @Deprecated
    private void attachMainView() {
        // 根据搜索源获取分类数据
        categories = NearbySearchDataHelper.getCategoryList(source, activity);
    }


    /**
     * 绑定view和数据
     */
    private void sendShowMessage() {
        // Without categories or a main view, nothing is looked up, so the grid stays unbound and
        // the select button stays unwired.
        if (categories == null || categories.isEmpty() || mainView == null) {
            return;
        }
        gridView = (RecyclerView) findView(R.id.nearby_search_gridview);
        selectButton = (TextView) findView(R.id.nearby_nearby_select_search);
        sendDismissMessage();
        getPreloadOrientation();
    }

    /**
     * 创建点击监听：先处理动作，再转发给外部
     */
    private void sendHideMessage() {

        itemClickListener = new OnOutClickListener() {
            @Override
            public void onOutClick(BaseView view, int action, Object... what) {
                // 执行对应的动作
                dispatchAction(action, what);
                // 转发给外部
                if (onClickListener != null) {
                    // Forwarding comes after dispatchAction, so the outer listener sees a category
                    // click only after its search request has been sent.
                    onClickListener.onOutClick(view, action, what);
                }
            }
        };
    }

    /**
     * 执行对应的动作
     *  1.按分类发起周边搜请求 2.暂无处理
     * @param action
     * @param what
     */
    private void dispatchAction(int action, Object... what) {
        switch (action) {
            // action = 1 : 代表根据分类进行周边搜请求
            case 1:
                // A category click whose first argument is not a String starts no search, but it
                // is still forwarded to the outer listener.
                if (what != null && what.length >= 1 && what[0] instanceof String) {
                    // 请求周边搜请求
                    String category = (String) what[0];
                    requestSearch(category);
                }
                break;
            case 2:
                // Action 2 is what the select button sends.
                sendCancelMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 请求周边搜请求
     * @param category
     */
    private void requestSearch(String category) {
        // 根据category获取NearbySearchInfo对象
        selectedCategory = NearbySearchDataHelper.getSearchInfo(category, activity);
        // The search result goes to the callback given to the constructor, and the panel is then
        // hidden.
        SearchRequest2 nearbySearchRequest = new SearchRequest2(source, selectedCategory, callback);
        nearbySearchRequest.request(activity);
        // 隐藏面板
        hide(true);
    }

    private void sendCancelMessage() {
    }

    /**
     * 设置数据，绑定View
     */
    private void sendDismissMessage() {
        if (gridView != null) {
            int spanCount = "litemap".equals("litemap") ? 2 : 3;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
            NearbyDividerDecoration.DividerParams divideParams = new NearbyDividerDecoration.DividerParams(0, dividerHeight);
            Drawable divideLineDrawable = DrawableUtils.getDrawable(R.drawable.bnav_cr_nearby_search_divide_line);
            gridView.setLayoutManager(gridLayoutManager);
            if (!"litemap".equals("litemap")) {
                gridView.addItemDecoration(new NearbyDividerDecoration(divideParams, divideLineDrawable));
            }
            // On a repeat bind the adapter is reused and given the current list. The style and
            // listener below are applied again in both cases.
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(activity, source, categories, itemLayoutId);
                gridView.setAdapter(categoryAdapter);
            } else {
                categoryAdapter.setCategories(categories);
                categoryAdapter.notifyDataSetChanged();
            }
            categoryAdapter.setDayNightStyle(dayNightStyle);
            categoryAdapter.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * 设置选择按钮的显示和点击
     */
    private void getPreloadOrientation() {
        if (selectButton != null) {
            // 是否展示选择按钮
            selectButton.setVisibility(showSelectButton ? View.VISIBLE : View.GONE);
            // The button sends action 2 with no payload through itemClickListener, so it passes
            // through dispatchAction and is then forwarded outside.
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 转发动作2
                    itemClickListener.onOutClick(null, 2);
                }
            });
        }
    }

    @Override
    protected boolean shouldShow() {
        // Always returns true, after making the root visible.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (containerView != null) {
            if (!"litemap".equals("litemap")) {
                containerView.setBackgroundColor(CarPlateHelper.getBackgroundColor());
            }
        }
        return true;
    }

    @Override
    protected void onDismissing() {
        super.onDismissing();
        // Hides the whole root once dismissal runs.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateStyle() {
        if (dayNightStyle) {
            return;
        }
    }

    @Override
    public void onOrientationChanged(NearbySearchPanelBuilder params, int orientation) {
        super.onOrientationChanged(params, orientation);
    }

    @Override
    protected void onShowAnimation() {
        if (containerView != null) {
            // Clears any running animation and makes the container visible before starting the
            // 300ms down-in animation.
            containerView.clearAnimation();
            containerView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtil.getAnimation(AnimationUtil.AnimType.ANIM_DOWN_IN, 0, 300);
            containerView.startAnimation(anim);
        }
    }

    @Override
    protected void onHideAnimation() {
        if (containerView != null) {
            containerView.clearAnimation();
            Animation animOut = AnimationUtil.getAnimation(AnimationUtil.AnimType.ANIM_DOWN_OUT, 0, 300);
            // fillAfter keeps the container in the animation's end state until onAnimationEnd sets
            // it GONE.
            animOut.setFillAfter(true);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    containerView.setVisibility(View.GONE);
                    containerView.clearAnimation();
                    // The actual hide runs only after the slide-out has finished.
                    hide(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (containerView != null) {
                containerView.startAnimation(animOut);
            }
        }

    }

}
