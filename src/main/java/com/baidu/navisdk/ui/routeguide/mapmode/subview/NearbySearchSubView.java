/*
 * Inflates a nearby-search filter area from a view stub in the parent and hosts a FilterPanel in
 * its container. The panel reports each filter selection to the listener as action 9. The
 * constructor and setContainer both inflate and then apply the day or night style; setContainer
 * then restores the visibility that show and hide last recorded in filterVisible. refreshFilter
 * builds the panel once and afterwards only updates its category and orientation, which is how
 * setBrandName swaps categories. The margin methods shift the inflated root horizontally.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.widget.BaseBoardView;
import com.baidu.navisdk.ui.widget.filter.FilterPanel;
import com.baidu.navisdk.ui.widget.filter.OnFilterSelectedListener;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;
import java.util.HashMap;

public class NearbySearchSubView extends BaseBoardView {
    private static int dayBackgroundColor = -13006597;
    private static int nightBackgroundColor = -14473168;
    private String category;
    private FrameLayout filterContainer;
    private FilterPanel filterView;
    private ViewGroup filterRoot;
    /**
     * Recorded by show and hide only when the root view exists, and read by setContainer to
     * restore visibility after the container changes.
     */
    private boolean filterVisible;
    private boolean pendingDayMode;
    private boolean viewsInitialized;
    private boolean filterEnabled;

    public NearbySearchSubView(Context context, ViewGroup viewGroup, SubViewEventListener subViewEventListener, String categoryName) {
        super(context, viewGroup, subViewEventListener);
        // The category is stored before inflating because refreshFilter passes it to the panel it
        // builds.
        this.category = categoryName;
        inflateViews();
        setDayMode(DrawableUtils.isDayStyle());
    }

    private void inflateViews() {
        // Without a parent nothing is inflated and filterRoot stays null, so refreshFilter returns
        // early, show skips its own visibility changes and the margin methods do nothing.
        if (this.parent != null) {
            ViewStub viewStub = (ViewStub) this.parent.findViewById(R.id.bnav_rg_nearby_search_stub);
            this.filterRoot = (ViewGroup) viewStub.inflate();
            this.filterContainer = (FrameLayout) this.filterRoot.findViewById(R.id.bnav_rg_nearby_search_filter_container);
            refreshFilter();
        }
    }

    private void refreshFilter() {
        if (this.context == null || this.parent == null || this.filterRoot == null || this.filterContainer == null) {
            return;
        }
        // A setting of 1 keeps orientation 1, and every other value becomes 2; the result goes to
        // the panel.
        if (1 == RouteGuideSettings.getInstance().getOrientation()) {
            this.orientation = 1;
        } else {
            this.orientation = 2;
        }
        // Only the first call creates the panel and its listener. Later calls reuse the same panel
        // and pass it only the current category and orientation.
        if (this.filterView == null) {
            this.filterView = new FilterPanel(this.context, this.category, this.orientation, new OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(HashMap<String, ArrayList<String>> data) {
                    // The selected values are forwarded as action 9 with both int arguments zero.
                    NearbySearchSubView.this.listener.onAction(9, 0, 0, data);
                }
            }, true);
        } else {
            this.filterView.update(this.category, this.orientation);
        }
        View mainView = this.filterView.getView();
        if (this.filterContainer == null || mainView == null) {
            return;
        }
        // Android throws IllegalStateException when adding a view that still has a parent. For
        // that reason the container and the view's former parent are both emptied first, which
        // also drops any other children of that parent.
        this.filterContainer.removeAllViews();
        // Detach the panel view from any previous container before re-adding it
        if (mainView.getParent() != null) {
            ((ViewGroup) mainView.getParent()).removeAllViews();
        }
        // -2 is WRAP_CONTENT for both width and height.
        this.filterContainer.addView(mainView, new ViewGroup.LayoutParams(-2, -2));
    }

    @Override
    public void setContainer(ViewGroup viewGroup, int orien) {
        super.setContainer(viewGroup, orien);
        inflateViews();
        setDayMode(DrawableUtils.isDayStyle());
        if (this.filterVisible) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public boolean show() {
        // When either view is missing, only super.show runs and filterVisible is left unchanged;
        // the method returns true in both cases.
        if (this.filterRoot != null && this.filterContainer != null) {
            this.filterRoot.setVisibility(View.VISIBLE);
            this.filterContainer.setVisibility(View.VISIBLE);
            this.filterVisible = true;
        }
        super.show();
        return true;
    }

    @Override
    public void hide() {
        if (this.filterRoot != null) {
            this.filterRoot.setVisibility(View.GONE);
            this.filterVisible = false;
        }
        super.hide();
    }

    @Override
    public void setDayMode(boolean day) {
        // If the panel applies the mode itself, the base style is skipped. Otherwise the base
        // style is set and the panel restyles through updateStyle.
        if (!applyDayNight(day)) {
            super.setDayMode(day);
            if (this.filterView != null && this.filterView.getView() != null) {
                this.filterView.updateStyle();
            }
        }
    }

    // Returns true when the filter panel handled the style change itself
    private boolean applyDayNight(boolean day) {
        return this.filterView != null && this.filterView.getView() != null && this.filterView.applyDayMode(day);
    }

    public void setBrandName(String brandName) {
        this.category = brandName;
        // Before inflation the new category is only stored; it takes effect the next time
        // refreshFilter runs, for example from setContainer.
        if (this.parent != null && this.filterRoot != null) {
            refreshFilter();
        }
    }

    public void updateFilterMargin() {
        // For example, a screen width of 1080 and a left panel width of 300 give 540 - 300 = 240,
        // and the edge-margin dimension is added to that.
        int marginLeft = (ScreenUtils2.getInstance().getWidthPixels() / 2) - RouteGuideSettings.getInstance().getLeftPanelWidth();
        Resources resources = ViewInflater.getResources();
        setLeftMargin(this.filterRoot, resources.getDimensionPixelOffset(R.dimen.nsdk_rg_cp_icon_edge_margin) + marginLeft);
    }

    public void resetFilterMargin() {
        setLeftMargin(this.filterRoot, 0);
    }

    private void setLeftMargin(View view, int leftMargin) {
        if (view != null) {
            // Assumes the root's layout params are MarginLayoutParams. Setting them back is what
            // makes the new margin take effect.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.leftMargin = leftMargin;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public void setFilterEnabled(boolean isEnabled) {
        // Has no effect until refreshFilter has built the panel.
        if (this.filterView != null) {
            this.filterView.setFilterEnabled(isEnabled);
        }
    }
}
