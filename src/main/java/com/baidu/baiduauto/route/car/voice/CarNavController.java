package com.baidu.baiduauto.route.car.voice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.controller.LightNaviNearbySearchController;

import com.baidu.baidumaps.route.helper.RouteOverlayHelper;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Carries out the requests of light navigation: the detail of a route, the choice of a plan,
 * back, starting full navigation, and events handed to the app.
 */
public class CarNavController {
    /** Result type of car routes. */
    private static final int RESULT_CARS = 18;

    private final Context context;
    private ViewGroup poiCardContainer;

    public CarNavController(Context context) {
        this.context = context;
    }

    /** Shows the detail of the route at "index" (default the first). */
    public void showCardDetail(Bundle bundle) {
        int index = bundle == null ? 0 : bundle.getInt("index", 0);
        RouteOverlayHelper.getInstance().showRouteDetail(index, RESULT_CARS, false);
    }

    /** Selects the plan at "index". */
    public void showPlan(Bundle bundle) {
        int index = bundle == null ? 0 : bundle.getInt("index", 0);
        NaviLauncher.getInstance().selectRoute(index, true);
    }

    public void back() {
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /** Starts full navigation on the nodes of the session. */
    public void showNavPage(Bundle bundle) {
        NavSessionHolder holder = NavSessionHolder.getInstance();
        NaviLauncher.getInstance().launchNavi(context instanceof Activity ? (Activity) context : null,
                holder.getStartNode(), holder.getEndNode(), null, holder.getThroughNodes(), false, 1);
    }

    public void dispatchEvent(Bundle bundle) {
        if (bundle != null) {
            // type 1: a place found along the route, offered as a via point; 4: the search closed.
            int type = bundle.getInt("type", 0);
            if (type == 1) {
                showPoiCard(bundle);
            } else if (type == 4) {
                hidePoiCard();
            }
            BMEventBus.getInstance().post(bundle);
        }
    }

    /** Where the card of a place found along the route shows. */
    public void setPoiCardContainer(ViewGroup container) {
        poiCardContainer = container;
    }

    private void showPoiCard(final Bundle bundle) {
        if (poiCardContainer == null) {
            return;
        }
        View card = LayoutInflater.from(poiCardContainer.getContext()).inflate(R.layout.lightnav_poi_card,
                poiCardContainer, false);
        ((TextView) card.findViewById(R.id.lightnav_poi_name)).setText(bundle.getString("poiName"));
        ((TextView) card.findViewById(R.id.lightnav_poi_cost)).setText(bundle.getString("routeCost"));
        card.findViewById(R.id.lightnav_poi_add_via).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightNaviNearbySearchController search = LightNavManager.getInstance().getNearbySearchController();
                if (search != null && bundle.containsKey("poiMCx")) {
                    Bundle via = new Bundle();
                    via.putDouble("x", bundle.getInt("poiMCx"));
                    via.putDouble("y", bundle.getInt("poiMCy"));
                    via.putString("poiName", bundle.getString("poiName"));
                    search.addViaFromBundle(via);
                }
                hidePoiCard();
            }
        });
        poiCardContainer.removeAllViews();
        poiCardContainer.addView(card);
        poiCardContainer.setVisibility(View.VISIBLE);
    }

    private void hidePoiCard() {
        if (poiCardContainer != null) {
            poiCardContainer.removeAllViews();
            poiCardContainer.setVisibility(View.GONE);
        }
    }
}
