/*
 * A presenter typed on AutoPoiStore that hands its store to the ScopedStore constructor and keeps
 * an initialized flag that starts false.
 */
package com.baidu.baidumaps.poi.newpoi.auto.presenter;

import com.baidu.baidumaps.poi.base.ScopedStore;
import com.baidu.baidumaps.poi.newpoi.auto.store.AutoPoiStore;

public class AutoPoiPresenter extends ScopedStore<AutoPoiStore> {

    private boolean initialized = false;

    public AutoPoiPresenter(AutoPoiStore context) {
        super(context);
    }

}
