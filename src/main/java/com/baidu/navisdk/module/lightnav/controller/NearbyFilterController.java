/*
 * Sets up and toggles the nearby-search filter shown during light navigation. The constructor
 * stores the two containers and builds a FilterSettings (not cancelable, mode 1, brands enabled,
 * light-navigation layouts for the view and for portrait and landscape brand items) whose click
 * listener reports brand picks. It then wraps those settings in a FilterPresenter bound to
 * LightNavManager's context and map controller. setFilterVisible and destroy simply forward to
 * that presenter.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.destination.FilterSettings;
import com.baidu.navisdk.module.nearbysearch.presenter.FilterPresenter;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.version.StatisticsManager;

public class NearbyFilterController {
    private FilterPresenter filterController;
    private ViewGroup innerContainer;
    private ViewGroup outerContainer;
    private FilterSettings filterBuilder;
    private static final String LOG_TAG = "LightNaviPuzzleCondViewController";

    /**
     * The containers must be stored before initNearbyFilter runs, since it copies them into the
     * filter settings.
     */
    public NearbyFilterController(ViewGroup outterContainer, ViewGroup innterContainer) {
        this.innerContainer = innterContainer;
        this.outerContainer = outterContainer;
        initNearbyFilter();
    }

    private void initNearbyFilter() {
        filterBuilder = new FilterSettings();
        filterBuilder.setOuterContainer(outerContainer);
        filterBuilder.setInnerContainer(innerContainer);
        filterBuilder.setCancelable(false);
        filterBuilder.setMode(1);
        filterBuilder.setBrandEnabled(true);
        filterBuilder.setLayoutRes(R.layout.nsdk_layout_nearby_search_filter_in_light_navi_view);
        filterBuilder.setBrandItemLandRes(R.layout.nsdk_layout_route_search_filter_brand_in_light_navi_recycler_item_land);
        filterBuilder.setBrandItemRes(R.layout.nsdk_layout_route_search_filter_brand_in_light_navi_recycler_item);

        filterBuilder.setCancelable(false);
        filterBuilder.setOnOutClickListener(new BaseView.OnOutClickListener() {

            @Override
            public void onOutClick(BaseView baseView, int index, Object... objs) {
                // Only index 3 is handled, as a brand selection; other indices are ignored.
                switch (index) {
                    case 3:
                        reportBrandSelection(objs);
                        break;
                    default:
                        break;
                }
            }
        });

        filterController = new FilterPresenter(LightNavManager.getInstance().getContext(),
                filterBuilder, LightNavManager.getInstance().getMapController());
    }

    public void setFilterVisible(boolean isShow) {
        if (isShow) {
            // Visibility is delegated entirely to the presenter; this class keeps no shown state
            // of its own.
            filterController.show();
        } else {
            filterController.hide();
        }
    }

    public void destroy() {
        // Guarded so destroy does nothing when no presenter was created.
        if (filterController != null) {
            filterController.release();
        }
    }


    private void reportBrandSelection(Object... objects) {
        // The new brand is expected at position 1 and the previous brand at position 2; any
        // position that is absent leaves its empty default.
        if (objects == null) {
            return;
        }
        String newBrand = "";
        String oldBrand = "";
        if (objects.length > 0) {
            String firstArg = (String) objects[0];
        }
        if (objects.length > 1) {
            newBrand = (String) objects[1];
        }
        if (objects.length > 2) {
            oldBrand = (String) objects[2];
        }

        int index = 0;
        int brandStatus = 1;//1表示点击品牌
        String brandName;
        // An empty search sub-key means the brand filter was cleared, so the event names the brand
        // that was dropped with status 2; otherwise it names the newly picked brand with status 1.
        // Example: sub-key empty and oldBrand equal to the first listed name gives index 10 with
        // status 2.
        if (TextUtils.isEmpty(NearbySearchBrandManager.getInstance().getSearchSubKey())) {
            brandName = oldBrand;//原来的品牌
            brandStatus = 2;//2表示恢复不限
        } else {
            brandName = newBrand;
        }

        // Nine known brand names, compared ignoring case, map to fixed indexes grouped by tens (10
        // to 11, 20 to 22, 30 to 33); any other name leaves index 0.
        if ("中国石油".equalsIgnoreCase(brandName)) {
            index = 10;
        } else if ("中国石化".equalsIgnoreCase(brandName)) {
            index = 11;
        } else if ("特斯拉".equalsIgnoreCase(brandName)) {
            index = 20;
        } else if ("国家电网".equalsIgnoreCase(brandName)) {
            index = 21;
        } else if ("特来电".equalsIgnoreCase(brandName)) {
            index = 22;
        } else if ("工商银行".equalsIgnoreCase(brandName)) {
            index = 30;
        } else if ("建设银行".equalsIgnoreCase(brandName)) {
            index = 31;
        } else if ("农业银行".equalsIgnoreCase(brandName)) {
            index = 32;
        } else if ("中国银行".equalsIgnoreCase(brandName)) {
            index = 33;
        }
        // Index 0 means an unlisted or empty brand name, so no event is sent.
        if (index != 0) {
            StatisticsManager.getInstance().onEvent("4.7.5.5", "" + index, "" + brandStatus, "1");
        }
    }
}
