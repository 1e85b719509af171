/*
 * Wires in-navigation nearby search. It looks up the route search panel and container in the
 * parent, inflates the nearby filter stub, and builds a panel builder for the result list and
 * filter settings for the brand filter. Both are bundled into a NearbySearchConfig with scene 2
 * and handed, together with the Activity, to the NearbySearchManager singleton. setContainer
 * re-inflates, points the same option objects and config at the new views, and then reports the
 * orientation to the manager. Day mode is delegated entirely to the manager. Clicks from both the
 * result panel and the filter reach CategoryActionListener, which starts a category search.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.destination.FilterSettings;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchConfig;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchPanelBuilder;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchUtils;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchManager;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchReportHelper;
import com.baidu.navisdk.module.nearbysearch.view2.RouteGuideNearbySearchPanel;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.widget.BaseBoardView;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.version.StatisticsManager;

public class RouteSearchSubView extends BaseBoardView {
    private ViewGroup nearbyContainer;
    private ViewGroup nearbyFilterContainer;
    private FilterSettings filterOptions;
    private NearbySearchPanelBuilder poiOptions;
    /**
     * The same config instance is given to the manager in init and in onOrientationChanged.
     */
    private NearbySearchConfig searchController;
    private ViewGroup routeSearchContainer;
    private ViewGroup routeSearchPanel;

    public RouteSearchSubView(Context context, ViewGroup viewGroup, SubViewEventListener subViewEventListener) {
        super(context, viewGroup, subViewEventListener);
        inflateViews();
        setupSearch();
    }

    private void inflateViews() {
        // parent must be non-null here. Views are found by id, and the nearby stub is inflated to
        // produce nearbyContainer, inside which the filter container is found.
        this.routeSearchPanel = (ViewGroup) this.parent.findViewById(R.id.bnav_rg_route_search_panel);
        this.routeSearchContainer = (ViewGroup) this.parent.findViewById(R.id.bnav_rg_route_search_container);
        ViewStub viewStub = (ViewStub) this.parent.findViewById(R.id.bnav_rg_nearby_search_stub);
        this.nearbyContainer = (ViewGroup) viewStub.inflate();
        this.nearbyFilterContainer = (ViewGroup) this.nearbyContainer.findViewById(R.id.bnav_rg_nearby_search_filter_container);
    }

    /**
     * Order matters: both option objects must exist before setupController passes their references
     * into the config, and init runs last so the manager receives the complete config.
     */
    private void setupSearch() {
        setupPoiOptions();
        setupFilterOptions();
        setupController();
        // The context must be an Activity, or this cast throws ClassCastException.
        NearbySearchManager.INSTANCE.init((Activity) this.context, this.searchController);
    }

    private void setupController() {
        this.searchController = new NearbySearchConfig();
        this.searchController.setScene(2);
        this.searchController.setPanel(new RouteGuideNearbySearchPanel());
        this.searchController.setPanelBuilder(this.poiOptions);
        this.searchController.setFilterSettings(this.filterOptions);
    }

    private void setupPoiOptions() {
        this.poiOptions = new NearbySearchPanelBuilder();
        // The result panel is attached to routeSearchPanel as root and routeSearchContainer as
        // container, using the professional-navigation item layout and non-full-screen mode.
        this.poiOptions.setMode(2);
        this.poiOptions.setProfessionalNavi(true);
        this.poiOptions.setFullScreen(false);
        this.poiOptions.setLayoutId(R.layout.nsdk_layout_cr_nearby_search_view);
        this.poiOptions.setItemLayoutId(R.layout.nsdk_layout_cr_nearby_search_view_item_for_professional_navi);
        this.poiOptions.setRootView(this.routeSearchPanel);
        this.poiOptions.setContainerView(this.routeSearchContainer);
        this.poiOptions.setAnimEnabled(true);
        this.poiOptions.setOnOutClickListener(new CategoryActionListener());
        // The margin is the navi_dimens_10dp resource value passed through dip2px.
        this.poiOptions.setPanelMargin(ScreenUtils2.getInstance().dip2px(DrawableUtils.getDimension(R.dimen.navi_dimens_10dp)));
    }

    private void setupFilterOptions() {
        this.filterOptions = new FilterSettings();
        this.filterOptions.setMode(2);
        this.filterOptions.setBrandEnabled(true);
        this.filterOptions.setLayoutId(R.layout.nsdk_layout_nearby_search_filter_in_navi_view);
        this.filterOptions.setItemLayoutId(R.layout.nsdk_layout_route_search_filter_brand_in_navi_recycler_item);
        // Separate layouts are given for the portrait and landscape filter view and their brand
        // items.
        this.filterOptions.setLandscapeLayoutId(R.layout.nsdk_layout_nearby_search_filter_in_navi_view_land);
        this.filterOptions.setBrandItemLandRes(R.layout.nsdk_layout_route_search_filter_brand_in_navi_recycler_item_land);
        this.filterOptions.setRootView(this.nearbyContainer);
        this.filterOptions.setContainerView(this.nearbyFilterContainer);
        this.filterOptions.setAnimEnabled(true);
        // The filter settings get their own CategoryActionListener instance, which behaves exactly
        // like the one on the result panel.
        this.filterOptions.setOnOutClickListener(new CategoryActionListener());
    }

    @Override
    public void setDayMode(boolean day) {
        // Only forwards the mode to the manager; the base class setDayMode is not called.
        NearbySearchManager.INSTANCE.updateDayMode(day);
    }

    @Override
    public void setContainer(ViewGroup viewGroup, int orien) {
        super.setContainer(viewGroup, orien);
        inflateViews();
        // Rebind the freshly inflated views to the existing search configuration
        this.poiOptions.setRootView(this.routeSearchPanel);
        this.poiOptions.setContainerView(this.routeSearchContainer);
        this.filterOptions.setRootView(this.nearbyContainer);
        this.filterOptions.setContainerView(this.nearbyFilterContainer);
        // Setting the builder and filter settings on the config again keeps the config referencing
        // the same objects that now hold the new views.
        this.searchController.setPanelBuilder(this.poiOptions);
        this.searchController.setFilterSettings(this.filterOptions);
        // The manager is told of the orientation only after the config points at the re-inflated
        // views.
        NearbySearchManager.INSTANCE.onOrientationChanged(this.searchController, orien);
    }

    @Override
    public boolean show() {
        return super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void release() {
        super.release();
    }

    public void applyDefaultMargin() {
    }

    public void resetLayout() {
    }

    private void clearState() {
    }

    private class CategoryActionListener implements BaseView.OnOutClickListener {
        private CategoryActionListener() {
        }

        @Override
        public void onOutClick(BaseView baseView, int what, Object... args) {
            // Null, empty or blank-text first arguments are ignored. The first argument is cast to
            // String, so a non-String value throws ClassCastException.
            if (args == null || args.length == 0 || TextUtils.isEmpty((String) args[0])) {
                return;
            }
            String category = (String) args[0];
            // The search runs for every action code. Only code 1 also logs the "3.5.3" statistics
            // event with the mapped category and clears the nearbySearchPanelShowing flag.
            NearbySearchUtils.searchCategory(category, RouteSearchSubView.this.context);
            switch (what) {
                case 1:
                    StatisticsManager.getInstance().onEvent("3.5.3", NearbySearchReportHelper.getStatCategory(category), null, "1");
                    RouteGuideFlags.nearbySearchPanelShowing = false;
                    break;
            }
        }
    }
}
