/*
 * Declares the typed view handles of the POI detail page and its two variables, an
 * AutoPoiPage.ActionHandler and a PoiDetailViewModel. Getters live here, while the setters are
 * abstract, for a concrete subclass to store the value and rebind. inflate and bind return that
 * subclass through DataBindingUtil using the default binding component.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.poi.PoiDetailViewModel;

/**
 * Views of the auto_poi_page layout (POI detail page). A default and a Land subclass exist.
 */
public abstract class AutoPoiPageBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout btnBack;
    @NonNull
    public final FrameLayout btnSearch;
    @NonNull
    public final View kuangLine;
    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final LinearLayout poiDetailContent;
    /**
     * Both variables stay null until their setters run; the getters return whatever was last
     * stored.
     */
    @Nullable
    protected AutoPoiPage.ActionHandler mHandler;
    @Nullable
    protected PoiDetailViewModel mModel;

    /**
     * Views arrive by position. btnBack, btnSearch and mapContainer share the FrameLayout type, so
     * an order mistake in the subclass call would not be caught by the compiler.
     */
    protected AutoPoiPageBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_,
            int localFieldCount, FrameLayout btnBack, FrameLayout btnSearch, View kuangLine,
            LinearLayout leftContainer, FrameLayout mapContainer, LinearLayout poiDetailContent) {
        super(bindingComponent, root_, localFieldCount);
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.kuangLine = kuangLine;
        this.leftContainer = leftContainer;
        this.mapContainer = mapContainer;
        this.poiDetailContent = poiDetailContent;
    }

    @Nullable
    public AutoPoiPage.ActionHandler getHandler() {
        return mHandler;
    }

    @Nullable
    public PoiDetailViewModel getModel() {
        return mModel;
    }

    /**
     * Abstract: the subclass decides which dirty bit to set and requests the rebind.
     */
    public abstract void setHandler(@Nullable AutoPoiPage.ActionHandler handler);

    public abstract void setModel(@Nullable PoiDetailViewModel model);

    @NonNull
    public static AutoPoiPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.<AutoPoiPageBinding>inflate(inflater, R.layout.auto_poi_page, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view is the root of an auto_poi_page layout.
     */
    @NonNull
    public static AutoPoiPageBinding bind(@NonNull View view) {
        return (AutoPoiPageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.auto_poi_page);
    }
}
