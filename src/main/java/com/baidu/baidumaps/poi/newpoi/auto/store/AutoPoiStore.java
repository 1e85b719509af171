/*
 * Holds the state shared by an AutoPoiPage: its view binding (null until assigned), a POI map
 * controller, a loading and ready view state, and two helpers built from this store. Field
 * initializers run in declaration order, so pageHelper already exists when listHelper is
 * constructed with it.
 */
package com.baidu.baidumaps.poi.newpoi.auto.store;

import com.baidu.BaiduMap.databinding.AutoPoiPageBinding;
import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.poi.PoiDetailPresenter;
import com.baidu.baiduauto.poi.PoiDetailViewModel;
import com.baidu.baidumaps.poi.base.ParamHolder;
import com.baidu.baidumaps.poi.controller.PoiDetailMapController;

public class AutoPoiStore extends ParamHolder<AutoPoiPage> {
    public AutoPoiPageBinding binding;

    public PoiDetailMapController poiController = new PoiDetailMapController();

    public ViewState viewState = new ViewState();

    public PoiDetailViewModel pageHelper = new PoiDetailViewModel(this);

    /**
     * Must stay declared after pageHelper, or the initializer would pass a null pageHelper.
     */
    public PoiDetailPresenter listHelper = new PoiDetailPresenter(pageHelper, this);

    public class ViewState {
        public boolean loading = false;
        public boolean ready = false;
    }

    public AutoPoiStore(AutoPoiPage page) {
        super(page);
    }
}
