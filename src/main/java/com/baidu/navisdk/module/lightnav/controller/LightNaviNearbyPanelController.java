/*
 * Builds and drives a nearby-search panel inside the light navigation view. Both constructors run
 * initPanel, which finds the outer and inner containers in the root view and makes a tap on the
 * outer container dismiss the panel. It then configures a NearbySearchPanelBuilder (dismissible,
 * mode 1, layouts picked by orientation) and hands it to a NearbySearchPanelController tied to
 * LightNavManager's context and map controller. showPanel and hidePanel keep both container
 * visibilities in step with that controller's show and hide, and category picks from the panel are
 * reported to StatisticsManager.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.lightnav.view.LightNaviBaseController;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchPanelBuilder;
import com.baidu.navisdk.module.nearbysearch.presenter.NearbySearchPanelController;
import com.baidu.navisdk.module.nearbysearch.util.NearbySearchStatUtil;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.version.StatisticsManager;

public class LightNaviNearbyPanelController extends LightNaviBaseController {
    /**
     * Both containers stay null when rootView is null or lacks the ids; showPanel and hidePanel
     * then do nothing and return false.
     */
    private RelativeLayout panelContainer = null;
    private RelativeLayout outerContainer = null;
    private NearbySearchPanelController panelController;
    private NearbySearchPanelBuilder panelBuilder;

    private static final String LOG_TAG = "LightNaviPuzzleCondViewController";

    public LightNaviNearbyPanelController(Context context, View root) {
        super(context, root);
        initPanel();
    }

    public LightNaviNearbyPanelController(Context context, ViewGroup parent) {
        super(context, parent);
        initPanel();
    }

    private void initPanel() {
        // findViews must run first, because setupClickListeners and the builder setup both read
        // the containers it assigns.
        findViews();
        setupClickListeners();
        panelBuilder = new NearbySearchPanelBuilder();
        if ("litemap".equals("litemap")) {
            panelBuilder.setDismissible(true);
        } else {
            panelBuilder.setDismissible(false);
        }
        panelBuilder.setMode(1);
        panelBuilder.setOuterContainer(outerContainer);
        panelBuilder.setPanelContainer(panelContainer);
        if (!"litemap".equals("litemap")) {
            panelBuilder.setPanelOffset(ScreenUtils2.getInstance().dip2px(DrawableUtils.getDimensionPx(R.dimen.navi_dimens_10dp)));
        }
        // Orientation value 1 picks the layouts without the _land suffix; any other value picks
        // the _land pair.
        if (RouteGuideSettings.getInstance().getOrientation() == 1) {
            panelBuilder.setLayoutRes(R.layout.nsdk_light_navi_nearby_search_panel);
            panelBuilder.setItemRes(R.layout.nsdk_light_navi_nearby_search_panel_item);
        } else {
            panelBuilder.setLayoutRes(R.layout.nsdk_light_navi_nearby_search_panel_land);
            panelBuilder.setItemRes(R.layout.nsdk_light_navi_nearby_search_panel_item_land);
        }

        panelBuilder.setOnOutClickListener(new BaseView.OnOutClickListener() {

            @Override
            public void onOutClick(BaseView baseView, int index, Object... objs) {
                // Only event index 1 is handled, as a category selection whose name is expected as
                // the first argument; other indices are ignored.
                switch (index) {
                    case 1:
                        reportCategorySelected(objs);
                        break;
                    default:
                        break;
                }
            }
        });

        // Created last so it receives the fully configured builder; destroy relies on this field
        // being set.
        panelController = new NearbySearchPanelController(LightNavManager.getInstance().getContext(),
                panelBuilder, LightNavManager.getInstance().getMapController());
    }

    private void findViews() {
        if (rootView != null) {
            outerContainer = (RelativeLayout) rootView.findViewById(R.id.nearby_search_panel_outter_container);
            panelContainer = (RelativeLayout) rootView.findViewById(R.id.nearby_search_panel_container);
        }
    }

    private void setupClickListeners() {
        if (outerContainer == null) {
            return;
        }
        // A tap on the outer container closes the panel through the same path as dismissPanel.
        outerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPanel();
            }
        });
    }

    @Override
    public boolean dismissPanel() {
        // Dismissal is exactly hidePanel, so the return value tells whether anything was actually
        // hidden.
        return hidePanel();
    }

    public boolean showPanel() {
        if (outerContainer != null && panelContainer != null) {
            // Shows again if either container is not visible, so a half-shown state is repaired;
            // when both are already visible it returns false and panelController.show is not
            // called again.
            if (outerContainer.getVisibility() != View.VISIBLE || panelContainer.getVisibility() != View.VISIBLE) {
                panelController.show();
                outerContainer.setVisibility(View.VISIBLE);
                panelContainer.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    public boolean hidePanel() {
        if (outerContainer != null && panelContainer != null) {
            // Only the outer container's visibility decides here; if it is already GONE, the inner
            // container is left as it is and false is returned.
            if (outerContainer.getVisibility() != View.GONE) {
                panelController.hide();
                outerContainer.setVisibility(View.GONE);
                panelContainer.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base class cleanup runs first, then the nearby panel controller is destroyed.
        panelController.destroy();
    }


    private void reportCategorySelected(Object... objects) {
        // Missing arguments or a non-String first argument send no event.
        if (objects == null || objects.length < 1) {
            return;
        }
        if (!(objects[0] instanceof String)) {
            return;
        }
        String categoryName = (String) objects[0];
        // The category name is mapped to a statistics index; the source value is sent as text by
        // concatenating it with an empty string.
        String index = NearbySearchStatUtil.getCategoryStatIndex(categoryName);
        StatisticsManager.getInstance().onEvent("4.7.5.1", index, "" + NearbySearchStatUtil.getStatSource(), null);
    }
}
