/*
 * Shows the brand names for the current nearby-search keyword and lets the user pick or clear one
 * brand to narrow the search. onInit chooses layout ids and list orientation, inflates the main
 * layout, finds the child views and builds the item click listener. isReadyToShow then loads the
 * keyword and SearchInfo, works out the preselected row, and binds or refreshes the adapter. A
 * brand tap writes the new brand keyword into the shared SearchInfo, sends a new SearchRequest2
 * with the panel callback, and reports the change to the outer click listener. Dismissing drops
 * the adapter, so the next bind builds a new one.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.module.nearbysearch.destination.FilterSettings;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchDataHelper;
import com.baidu.navisdk.module.nearbysearch.destination.SearchInfo;
import com.baidu.navisdk.module.nearbysearch.destination.SearchRequest2;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView.OnOutClickListener;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.widget.search.SearchKeywordChecker;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;

import java.util.ArrayList;

/**
 * Des：搜索品牌店过滤View
 */
public class BrandFilterView extends BaseRouteView<FilterSettings> {
    private static final String TAG6 = BrandFilterView.class.getSimpleName();
    // 搜索源
    private int mode;
    /**
     * Holds the main layout resource id chosen in attachMainView, which inflateMainView uses.
     */
    private int startMargin;
    /**
     * Holds the item layout resource id chosen in attachMainView, which is handed to BrandAdapter.
     */
    private int endMargin;
    /** 品牌数目不超过该值时不显示左右箭头 */
    private static final int BRAND_MAX_LINE = 3;
    /**
     * Index in brandNames of the selected brand, or -1 when none is selected.
     * getPreloadOrientation sets it, and it is used as the scroll target when binding.
     */
    private int clickPosition = -1;
    private String keyword; //周边搜索的关键字
    private String brandKeyword; // 品牌关键字
    /**
     * Shared with the adapter. The click listener changes its brand keyword before each new
     * request.
     */
    private SearchInfo searchInfo;
    private ArrayList<String> brandNames;

    private NearbySearchPanel callback;
    private OnOutClickListener itemClickListener;
    private View startArrowLayout;
    private View endArrowLayout;
    private ImageView startArrow;
    private ImageView endArrow;
    private LinearLayout brandsLayout;
    private RecyclerView brandsRecyclerView;
    private LinearLayoutManager layoutManager;
    private BrandAdapter brandAdapter;

    public BrandFilterView(Activity activity, FilterSettings params, NearbySearchPanel resultCallback) {
        super(activity, params);
        mode = params.getSource();
        callback = resultCallback;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // main view的inflate
        attachMainView();
        // Must follow attachMainView, which fills startMargin for the current orientation.
        // sendShowMessage comes next because it needs the inflated views and the layoutManager
        // built there.
        inflateMainView(startMargin);
        // 查找子View
        sendShowMessage();

        // 创建品牌点击监听
        sendDismissMessage();
    }

    @Override
    protected boolean shouldShow() {
        return super.shouldShow();
    }

    @Override
    protected boolean isReadyToShow() {
        // Loads the keyword, SearchInfo and brand list. It returns false when there is no
        // SearchInfo or the keyword is not supported, and then the view is not shown.
        boolean hasData = sendHideMessage();
        if (!hasData) {
            return false;
        }
        // Runs only after loading succeeds, because it reads searchInfo, brandNames and
        // clickPosition.
        sendCancelMessage();
        return true;
    }

    @Override
    public void updateStyle() {
    }

    @Override
    public void onOrientationChanged(FilterSettings params, int orientation) {
        super.onOrientationChanged(params, orientation);
    }


    @Override
    protected void onDismissing() {
        // With the adapter released, the next sendCancelMessage creates a new adapter instead of
        // refreshing this one.
        brandAdapter = null;
    }

    @Override
    protected void onShowAnimation() {
    }

    @Override
    protected void onHideAnimation() {
    }

    /**
     * 根据横竖屏取参数并设置列表方向
     */
    private void attachMainView() {
        layoutManager = new LinearLayoutManager(activity);
        // The landscape layouts and a horizontal list are used only when the params define a
        // landscape layout. An id of -1 falls back to the portrait layouts with a vertical list.
        if (landscape && params.getLandscapeLayoutId() != -1) {
            startMargin = params.getLandscapeLayoutId();
            endMargin = params.getLandscapeItemLayoutId();
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            startMargin = params.getLayoutId();
            endMargin = params.getItemLayoutId();
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
    }

    /**
     * 查找子View
     */
    private void sendShowMessage() {
        startArrowLayout = findView(R.id.route_search_start_arrow_layout);
        endArrowLayout = findView(R.id.route_search_end_arrow_layout);
        startArrow = (ImageView) findView(R.id.route_search_start_arrow);
        endArrow = (ImageView) findView(R.id.route_search_end_arrow);
        brandsLayout = (LinearLayout) findView(R.id.route_search_filter_brands);
        brandsRecyclerView = (RecyclerView) findView(R.id.route_search_filter_brands_recycler_view);

        // Needs attachMainView to have run first; before that, layoutManager is still null.
        brandsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 展示数据前获取数据，进行规则判断。
     */
    private boolean sendHideMessage() {

        // 获取关键字
        keyword = NearbySearchBrandManager.getInstance().getSearchKey();
        // 获取出品牌数据
        searchInfo = NearbySearchDataHelper.getSearchInfo(keyword, activity);

        // 没有品牌数据或关键字不支持时，不展示品牌筛选
        if (searchInfo != null && SearchKeywordChecker.INSTANCE.isSupported(keyword)) {
            // 返回品牌关键字
            brandKeyword = searchInfo.getBrandKeyword();
            // brandKeyword and brandNames must be set before getPreloadOrientation, which searches
            // the list for that keyword.
            brandNames = searchInfo.getBrandNames();
            // 计算默认选中位置
            getPreloadOrientation();
        } else {
            return false;
        }
        return true;
    }

    /**
     * 显示不同样式
     */
    private void sendCancelMessage() {
        // Nothing is bound unless there is at least one brand and the recycler view was found.
        if (searchInfo != null && brandNames != null && !brandNames.isEmpty() && brandsRecyclerView != null) {
            if (brandAdapter == null) {
                // The adapter receives itemClickListener when it is created, so sendDismissMessage
                // must already have built the listener.
                brandAdapter = new BrandAdapter(activity, searchInfo, endMargin, mode);
                brandAdapter.setOnItemClickListener(itemClickListener);
                brandsRecyclerView.setAdapter(brandAdapter);
            } else {
                // A reused adapter keeps its listener and only gets the current SearchInfo.
                brandAdapter.setSearchInfo(searchInfo);
                brandAdapter.notifyDataSetChanged();
            }

            /*
            ----------------------------------------
            set backgroud drawable & layoutParams
             */
            if (brandNames.size() <= BRAND_MAX_LINE && startArrowLayout != null && endArrowLayout != null) {
                // Up to BRAND_MAX_LINE (3) brands, the arrows are hidden and the list wraps its
                // content. With 4 or more brands, the arrows show and the list gets a fixed size.
                startArrowLayout.setVisibility(View.GONE);
                endArrowLayout.setVisibility(View.GONE);
                if (mode == 2) {
                    if (!"litemap".equals("litemap")) {
                        brandsRecyclerView.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.bnav_common_cp_button_selector));
                    }
                } else {
                    if (!"litemap".equals("litemap")) {
                        brandsRecyclerView.setBackgroundDrawable(DrawableUtils.getStyledDrawable(R.drawable.bnav_common_cp_button_selector, true));
                    }
                }
                if ("litemap".equals("litemap")) {
                    brandsRecyclerView.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.bnav_common_cp_button_selector));
                }
                // Wrap-content in both directions, so a short list takes only the room its items
                // need.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                brandsRecyclerView.setLayoutParams(layoutParams);
            } else if (startArrowLayout != null && endArrowLayout != null) {
                startArrowLayout.setVisibility(View.VISIBLE);
                endArrowLayout.setVisibility(View.VISIBLE);
                // Removes the background that the short-list case puts on the list; in this case
                // the drawable goes on brandsLayout instead.
                brandsRecyclerView.setBackgroundDrawable(null);
                LinearLayout.LayoutParams layoutParams;
                // Source 2 gets 143dp: as the width in landscape and as the height in portrait.
                // Other sources get a 120dp height. For example, five brands in source 2 portrait
                // give a list 143dp tall.
                if (mode == 2) {
                    if (landscape) {
                        layoutParams = new LinearLayout.LayoutParams(ScreenUtils2.getInstance().dip2px(143), ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.getInstance().dip2px(143));
                    }
                    if (!"litemap".equals("litemap")) {
                        brandsLayout.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.bnav_common_cp_button_selector));
                    }
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.getInstance().dip2px(120));
                    if (!"litemap".equals("litemap")) {
                        brandsLayout.setBackgroundDrawable(DrawableUtils.getStyledDrawable(R.drawable.bnav_common_cp_button_selector, true));
                    }
                }
                if ("litemap".equals("litemap")) {
                    brandsLayout.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.bnav_common_cp_button_selector));
                }
                brandsRecyclerView.setLayoutParams(layoutParams);
            }
            // Brings the preselected brand into view. clickPosition is -1 when no brand is
            // selected.
            brandsRecyclerView.scrollToPosition(clickPosition);
        }
    }

    /**
     * 创建品牌点击监听
     */
    private void sendDismissMessage() {
        itemClickListener = new OnOutClickListener() {
            @Override
            public void onOutClick(BaseView view, int action, Object... what) {
                // Only events whose first argument is an Integer position are handled; any other
                // event is ignored.
                if (what == null || what.length == 0 || !(what[0] instanceof Integer)) {
                    return;
                }

                // Action 3 is a brand tap; other actions do nothing here.
                if (action == 3) {
                    int position = (int) what[0];
                    // Tapping the brand already stored in SearchInfo clears the selection and
                    // reports that brand as unselected; tapping any other brand selects it. For
                    // example, with A selected, tapping A gives brandKeyword null and unselected
                    // A, while tapping B gives B and an empty unselected string.
                    String unSelectBrandKeyword = "";
                    // 如果点击的是已经选中的品牌，则取消选中
                    if (TextUtils.equals(searchInfo.getBrandKeyword(), brandNames.get(position))) {
                        unSelectBrandKeyword = brandKeyword;
                        brandKeyword = null;
                    } else {
                        brandKeyword = brandNames.get(position);
                    }
                    // The brand, or null, is stored in SearchInfo before the request is built, so
                    // the new nearby search is filtered by it.
                    searchInfo.setBrandKeyword(brandKeyword);
                    // 发起周边搜索请求
                    SearchRequest2 nearbySearchRequest = new SearchRequest2(mode, searchInfo, callback);
                    nearbySearchRequest.request(activity);
                    // 通知外部
                    onClickListener.onOutClick(view, action, keyword, brandKeyword, unSelectBrandKeyword);
                }
            }
        };
    }

    /**
     * 设置默认选中的状态
     */
    private void getPreloadOrientation() {
        // Scans the list for the stored brand keyword and stops at the first match. For example,
        // names [A, B, C] with keyword B give 1, and a keyword that is missing or empty gives -1.
        if (!TextUtils.isEmpty(brandKeyword)) {
            NavLogUtils.logDebug(TAG6, "mCurBrandKeyword = " + brandKeyword);
            for (int i = 0; i < brandNames.size(); i++) {
                if (brandKeyword.equals(brandNames.get(i))) {
                    clickPosition = i;
                    break;
                } else {
                    // Resetting on every mismatch leaves -1 when the loop ends without a match.
                    clickPosition = -1;
                }
            }
        } else {
            NavLogUtils.logDebug(TAG6, "mCurBrandKeyword = null");
            clickPosition = -1;
        }
        NavLogUtils.logDebug(TAG6, "clickPosition = " + clickPosition);
    }



}
