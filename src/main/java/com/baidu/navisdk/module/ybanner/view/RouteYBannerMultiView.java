/*
 * Lists one route's banners in the container taken from the params. Each banner becomes a tappable
 * text row inside a vertical LinearLayout. The row list is built on the first show and kept. hide
 * detaches it from its parent and a later show attaches the same list again. Taps go to the
 * params' BannerCallback.
 */
package com.baidu.navisdk.module.ybanner.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ybanner.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.ybanner.model.RouteYBannerMultiParams;

/**
 * 一条路线的全部黄条，逐条列在给定容器里；点一条交给黄条回调。
 */
public class RouteYBannerMultiView {
    private final Activity activity;
    private final RouteYBannerMultiParams params;
    private LinearLayout listView;
    /**
     * Set by show and cleared by hide; it tracks calls, not whether the view is actually on
     * screen.
     */
    private boolean showing;

    public RouteYBannerMultiView(Activity activity, RouteYBannerMultiParams params) {
        this.activity = activity;
        this.params = params;
    }

    public void show(boolean withAnimation) {
        ViewGroup parent = params.getParentView();
        // With no parent container nothing is built and showing stays as it was.
        if (parent == null) {
            return;
        }
        // Rows are built only once, so banners set on the params after the first show do not
        // appear.
        if (listView == null) {
            listView = new LinearLayout(activity);
            listView.setOrientation(LinearLayout.VERTICAL);
            listView.setBackgroundColor(Color.rgb(0xFF, 0xF4, 0xCC));
            for (final RouteCarYBannerModel banner : params.getBannerModels()) {
                TextView item = new TextView(activity);
                item.setText(banner.tip.getTitle());
                item.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setPadding(24, 16, 24, 16);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is read at tap time, so one set after show still receives
                        // the click.
                        if (params.getBannerCallback() != null) {
                            params.getBannerCallback().onBannerClick(banner);
                        }
                    }
                });
                listView.addView(item);
            }
        }
        // addView throws if the child already has a parent, so the list is added only when it is
        // detached.
        if (listView.getParent() == null) {
            parent.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        listView.setVisibility(View.VISIBLE);
        showing = true;
    }

    public void hide(boolean withAnimation) {
        // Removes the list from whatever parent it has, which may differ from the params' parent.
        if (listView != null && listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
