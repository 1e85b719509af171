/*
 * Guide view for the refresh tip: it inflates its layout during init and, just before showing,
 * sets the guide view's bottom padding from the route-result content dimensions.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.common.ScreenUtils2;

public class RefreshGuide extends BaseRouteView<GuideParams> {
    public RefreshGuide(Activity activity, GuideParams params) {
        super(activity, params);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        inflateMainView(R.layout.nsdk_layout_route_result_refresh_guide);
    }

    @Override
    protected boolean shouldShow() {
        // Left, top and right padding are kept; only the bottom padding is replaced, with
        // dip2px(contentWidth + paddingSmall) converted from dp to pixels. If the view is missing,
        // the padding step is skipped and the show decision still goes to the base class.
        View view = findView(R.id.guide_view_refresh);
        if (view != null) {
            int top = view.getPaddingTop();
            int left = view.getPaddingLeft();
            int right = view.getPaddingRight();

            final int bottom = ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth +
                    RouteResultDimens.paddingSmall);

            view.setPadding(left, top, right, bottom);
        }
        return super.shouldShow();
    }
}
