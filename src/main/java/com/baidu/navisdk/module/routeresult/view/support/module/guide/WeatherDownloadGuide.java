/*
 * Guide view pointing at the download and weather buttons. Before showing, it pads both guide
 * parts so they line up with the buttons, using button positions and sizes from
 * GuideParams.buttonViews.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.common.ScreenUtils2;

public class WeatherDownloadGuide extends BaseRouteView<GuideParams> {
    public WeatherDownloadGuide(Activity activity, GuideParams params) {
        super(activity, params);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        inflateMainView(R.layout.nsdk_layout_route_result_weather_and_download_guide);
    }

    @Override
    protected boolean shouldShow() {
        View downloadView = findView(R.id.guide_view_download);
        if (downloadView != null) {
            int top = downloadView.getPaddingTop();
            int left = downloadView.getPaddingLeft();
            int right = downloadView.getPaddingRight();
            // The 20 is subtracted after the dp conversion, so it is in pixels, not dp.
            final int bottom = ScreenUtils2.getInstance().dip2px(RouteResultDimens
                    .contentWidth + RouteResultDimens.paddingSmall) - 20;
            downloadView.setPadding(left, top, right, bottom);
        }

        View weatherView = findView(R.id.guide_view_weather);
        int marginDownloadHeight = 0;
        int downloadBtnHeight = 0;
        int weatherBntHeight = 0;
        // The offsets stay 0 unless both buttons are present; in that case the weather guide gets
        // the same base padding minus 20 as the download guide.
        if (params != null && params.buttonViews != null) {
            View downloadBtn = params.buttonViews.get(0);
            View weatherBtn = params.buttonViews.get(1);
            if (downloadBtn != null && weatherBtn != null) {
                int downloadLoc[] = new int[2];
                int weatherLoc[] = new int[2];
                // Window coordinates are valid only after layout, which is why the controller
                // delays this guide until a global layout.
                downloadBtn.getLocationInWindow(downloadLoc);
                weatherBtn.getLocationInWindow(weatherLoc);
                marginDownloadHeight = (downloadLoc[1] - weatherLoc[1]);
                downloadBtnHeight = downloadBtn.getHeight();
                weatherBntHeight = weatherBtn.getHeight();
            }
        }
        if (weatherView != null) {
            int top = weatherView.getPaddingTop();
            int left = weatherView.getPaddingLeft();
            int right = weatherView.getPaddingRight();

            // Example: with the download button at y 800 and the weather button at y 700, heights
            // 100 and 80, and a base of 150 px, the weather padding is 150 + 100 + 100 - 80 - 20 =
            // 250 and the download padding is 130.
            final int bottom = ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth +
                    RouteResultDimens.paddingSmall) + marginDownloadHeight + downloadBtnHeight - weatherBntHeight - 20;

            weatherView.setPadding(left, top, right, bottom);
        }

        return super.shouldShow();
    }
}
