/*
 * Wraps one BrandFilterView built once in the constructor. show, hide and isShowing forward to it,
 * and release tears it down.
 */
package com.baidu.navisdk.module.nearbysearch.presenter;

import android.app.Activity;
import android.content.Context;

import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.destination.FilterSettings;
import com.baidu.navisdk.module.nearbysearch.view.BrandFilterView;

/**
 * 周边搜索品牌筛选条的Presenter：按参数建BrandFilterView，点选品牌后重新检索，结果交给面板回调。
 */
public class FilterPresenter {
    private final BrandFilterView view;

    public FilterPresenter(Context context, FilterSettings settings, NearbySearchPanel callback) {
        // A non-Activity context, such as an application context, is passed on as a null Activity.
        view = new BrandFilterView(context instanceof Activity ? (Activity) context : null, settings, callback);
    }

    public boolean show() {
        // create runs before every show, so the view is set up before it is displayed.
        view.create();
        return view.show(true);
    }

    public void hide() {
        view.hide(true);
    }

    public boolean isShowing() {
        return view.isShown();
    }

    public void release() {
        // Dismisses without animation first, then onDestroy; after this the presenter should not
        // be shown again.
        view.dismiss(false);
        view.onDestroy();
    }
}
