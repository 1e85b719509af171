/*
 * Adapts nearby search results to the route-guidance screen without drawing a panel of its own.
 * Showing, selecting, emptying and failing a search become completion or failure callbacks,
 * notifications and statistics events. Visibility and closing are delegated to the shared
 * RouteGuideSettings singleton, which also holds the result that reset clears. Every result method
 * skips its notifications and statistics when isByOrientationChange is true, so a call made
 * because of an orientation change does not repeat them.
 */
package com.baidu.navisdk.module.nearbysearch.view2;

import android.graphics.Rect;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchUtils;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchModel;
import com.baidu.navisdk.ui.routeguide.event.NotificationManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.lifecycle.GuideStateMachine;
import com.baidu.navisdk.ui.widget.brand.BrandKeywordMatcher;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.ArrayList;

public class RouteGuideNearbySearchPanel implements NearbySearchPanel {
    @Override
    public void open() {

    }

    @Override
    public void close() {
        RouteGuideSettings.getInstance().hideNearbySearchPanel();
    }

    @Override
    public boolean isVisible() {
        return !RouteGuideSettings.getInstance().isNearbySearchPanelHidden();
    }

    @Override
    public void showItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {
        ArrayList<PoiInfo> pois = searchPoiPager.getPoiList();
        // A null or empty POI list makes this a no-op: no completion callback and no event are
        // sent.
        if (pois != null && pois.size() > 0) {
            NearbySearchUtils.onSearchFinished();
            if (!isByOrientationChange) {
                // Second argument "1" marks this show path (selectItem sends "2"). The third is
                // "1" for exactly one POI and "2" otherwise. The search index is reported
                // one-based, e.g. index 0 is sent as "1".
                StatisticsManager.getInstance().onEvent("3.5.3.2", "1", pois.size() != 1 ? "2" : "1", "" + (NearbySearchModel.getInstance().getSearchIndex() + 1));
            }
        }
    }

    @Override
    public void selectItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {
        ArrayList<PoiInfo> pois = searchPoiPager.getPoiList();
        if (pois != null && pois.size() > 0) {
            NearbySearchUtils.onSearchFinished();
            if (!isByOrientationChange) {
                // The notification is the localized prefix followed directly by the keyword, with
                // no separator added.
                String text = ViewInflater.getResources().getString(R.string.nsdk_string_nearby_search_other_results) + searchPoiPager.getKeyword();
                NotificationManager.getInstance().showNotification(text, false);
                StatisticsManager.getInstance().onEvent("3.5.3.2", "2", pois.size() != 1 ? "2" : "1", "" + (NearbySearchModel.getInstance().getSearchIndex() + 1));
            }
        }
    }

    @Override
    public void updateItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {
        String text;
        NearbySearchUtils.onSearchFinished();
        // An empty or null query gives the generic no-result text; otherwise a brand keyword gets
        // the brand-specific text and any other keyword the generic one.
        if (TextUtils.isEmpty(searchPoiPager.getSearchQuery())) {
            text = ViewInflater.getResources().getString(R.string.nsdk_string_nearby_search_no_result);
        } else {
            if (BrandKeywordMatcher.INSTANCE.isBrand(searchPoiPager.getKeyword())) {
                text = ViewInflater.getResources().getString(R.string.nsdk_string_nearby_search_no_brand_result);
            } else {
                text = ViewInflater.getResources().getString(R.string.nsdk_string_nearby_search_no_result);
            }
        }
        if (!isByOrientationChange) {
            // onEmptyResult is also inside the orientation guard, so the controller is not told
            // again on an orientation-change call.
            NearbySearchController.getInstance().onEmptyResult();
            NotificationManager.getInstance().showNotification(text, false);
            // Third argument "0" records zero results, alongside the one-based search index.
            StatisticsManager.getInstance().onEvent("3.5.3.2", "1", "0", "" + (NearbySearchModel.getInstance().getSearchIndex() + 1));
        }
    }

    @Override
    public void removeItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {
        String text = ViewInflater.getResources().getString(R.string.nsdk_string_nearby_search_fail);
        // Failure reaches the search utilities only while the guide state machine is in the
        // "NearbySearch" state; the constant-first equals also copes with a null state.
        if ("NearbySearch".equals(GuideStateMachine.getInstance().getState())) {
            NearbySearchUtils.onSearchFailed();
        }
        if (!isByOrientationChange) {
            NotificationManager.getInstance().showNotification(text, false);
            // A null pager still gets the failure notification but no statistics event, since the
            // status code is read from it.
            if (searchPoiPager != null) {
                int errorCode = searchPoiPager.getStatusCode();
                StatisticsManager.getInstance().onEvent("3.5.3.3", errorCode + "", null, "" + (NearbySearchModel.getInstance().getSearchIndex() + 1));
            }
        }
    }

    @Override
    public Rect getPanelRect(boolean isVertical) {
        Rect rect = new Rect();
        if (isVertical) {
            rect.left = 0;
            float topPanelHeight = ViewInflater.getResources().getDimension(R.dimen.nsdk_rg_top_panel_height);
            // Adding 0.5f before the int cast rounds the dimension to the nearest pixel, e.g. 48.6
            // becomes 49. Top is screen height minus the status bar and the top-panel height.
            rect.top = ScreenUtils2.getInstance().getHeightPixels() - ScreenUtils2.getInstance().getStatusBarHeight() - (int) (0.5f + topPanelHeight);

            rect.right = ScreenUtils2.getInstance().getWidthPixels();
            float bottomPanelHeight = ViewInflater.getResources().getDimension(R.dimen.nsdk_rg_cp_bottom_height);
            rect.bottom = (int) (0.5f + bottomPanelHeight);
        } else {
            rect.left = RouteGuideSettings.getInstance().getLeftPanelWidth();
            // The horizontal branch takes the left edge from the left panel width. It uses screen
            // width for the top and screen height for the right edge, the reverse of the vertical
            // branch.
            rect.top = ScreenUtils2.getInstance().getWidthPixels() - ScreenUtils2.getInstance().getStatusBarHeight();

            rect.right = ScreenUtils2.getInstance().getHeightPixels();
            // This dimension is truncated rather than rounded, so 48.6 becomes 48.
            rect.bottom = (int) ViewInflater.getResources().getDimension(R.dimen.nsdk_rg_cp_bottom_height);
        }
        return rect;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void reset() {
        // Clears the stored result before disabling nearby search.
        RouteGuideSettings.getInstance().clearNearbySearchResult();
        RouteGuideSettings.getInstance().setNearbySearchEnabled(false);
    }
}
