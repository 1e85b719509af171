/*
 * Guide view for the future-trip tip: it inflates its own layout during init and shows with no
 * layout adjustment, leaving the show decision to BaseRouteView.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.guide;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;

public class FutureTripGuide extends BaseRouteView<GuideParams> {

    public FutureTripGuide(Activity activity, GuideParams params) {
        super(activity, params);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        inflateMainView(R.layout.nsdk_layout_route_result_future_trip_guide);
    }

    @Override
    protected boolean shouldShow() {
        return super.shouldShow();
    }
}
