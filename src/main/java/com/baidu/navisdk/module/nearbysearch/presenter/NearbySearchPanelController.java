package com.baidu.navisdk.module.nearbysearch.presenter;

import android.app.Activity;
import android.content.Context;

import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchPanelBuilder;
import com.baidu.navisdk.module.nearbysearch.view.NearbySearchView;

/**
 * 周边搜索分类面板的Presenter：按参数建NearbySearchView，分类点选后的检索结果交给面板回调。
 */
public class NearbySearchPanelController {
    private final NearbySearchView view;

    public NearbySearchPanelController(Context context, NearbySearchPanelBuilder builder, NearbySearchPanel callback) {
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
