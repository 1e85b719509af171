/*
 * Wraps one NearbySearchView built from the builder's settings. Before building the view it may
 * attach a hide listener that hides the builder's outer root view whenever the panel hides. show,
 * hide and isShowing forward to the view, and destroy dismisses then destroys it.
 */
package com.baidu.navisdk.module.nearbysearch.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchPanelBuilder;
import com.baidu.navisdk.module.nearbysearch.view.NearbySearchView;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;

/**
 * 周边搜索分类面板的Presenter：按参数建NearbySearchView，分类点选后的检索结果交给面板回调；
 * 面板收起时外层容器一并隐藏。
 */
public class NearbySearchPanelController {
    private final NearbySearchView view;

    public NearbySearchPanelController(Context context, final NearbySearchPanelBuilder builder, NearbySearchPanel callback) {
        // A listener the caller already set is left in place and the default one is not added. A
        // null builder skips this and goes straight to the view.
        if (builder != null && builder.getHideListener() == null) {
            // The outer container (mask) goes with the panel, e.g. once a category was chosen.
            builder.setHideListener(new BaseView.OnHideListener() {
                @Override
                public void onHide(BaseView baseView) {
                    // The root view is read when the hide happens, not when the listener is made,
                    // so a root set later on the builder is still hidden.
                    if (builder.getRootView() != null) {
                        builder.getRootView().setVisibility(View.GONE);
                    }
                }
            });
        }
        // A non-Activity context reaches the view as null.
        view = new NearbySearchView(context instanceof Activity ? (Activity) context : null, builder, callback);
    }

    public boolean show() {
        view.create();
        return view.show(true);
    }

    public void hide() {
        view.hide(true);
    }

    public boolean isShowing() {
        return view.isShown();
    }

    public void destroy() {
        view.dismiss(false);
        view.onDestroy();
    }
}
