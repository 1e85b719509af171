/*
 * Holds typed handles to the ten views of the home status panel, plus the StatusPanelPresenter
 * variable that a subclass binds to them. Only field storage and the getter live here;
 * setStatusPanelModel is abstract, so any rebinding logic belongs to the concrete subclass. The
 * static inflate and bind produce that subclass through DataBindingUtil with the default
 * component.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.StatusPanelPresenter;

/**
 * Views of the auto_home_status_panel layout (the home status bar). A default and a Land
 * subclass exist; DataBindingUtil picks one by the root tag.
 */
public abstract class AutoHomeStatusPanelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView asyncImage;
    @NonNull
    public final TextView autoHomeStatusBounced;
    @NonNull
    public final ImageView autoHomeStatusGps;
    @NonNull
    public final ImageView autoHomeStatusLianjie;
    @NonNull
    public final ImageView autoHomeStatusMobile;
    @NonNull
    public final TextView autoHomeStatusNoSignal;
    @NonNull
    public final ImageView autoHomeStatusRadio1;
    @NonNull
    public final ImageView autoHomeStatusVol;
    @NonNull
    public final ImageView autoHomeStatusWifi;
    @NonNull
    public final LinearLayout layoutPannel;
    /**
     * Null until setStatusPanelModel is called; the getter returns it unchanged.
     */
    @Nullable
    protected StatusPanelPresenter mStatusPanelModel;

    /**
     * Views are assigned purely by position. Seven of the parameters are ImageView, so swapping
     * two of them in the subclass call would compile and silently bind the wrong view.
     */
    protected AutoHomeStatusPanelBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_,
            int localFieldCount, ImageView asyncImage, TextView autoHomeStatusBounced, ImageView autoHomeStatusGps,
            ImageView autoHomeStatusLianjie, ImageView autoHomeStatusMobile, TextView autoHomeStatusNoSignal,
            ImageView autoHomeStatusRadio1, ImageView autoHomeStatusVol, ImageView autoHomeStatusWifi,
            LinearLayout layoutPannel) {
        super(bindingComponent, root_, localFieldCount);
        this.asyncImage = asyncImage;
        this.autoHomeStatusBounced = autoHomeStatusBounced;
        this.autoHomeStatusGps = autoHomeStatusGps;
        this.autoHomeStatusLianjie = autoHomeStatusLianjie;
        this.autoHomeStatusMobile = autoHomeStatusMobile;
        this.autoHomeStatusNoSignal = autoHomeStatusNoSignal;
        this.autoHomeStatusRadio1 = autoHomeStatusRadio1;
        this.autoHomeStatusVol = autoHomeStatusVol;
        this.autoHomeStatusWifi = autoHomeStatusWifi;
        this.layoutPannel = layoutPannel;
    }

    @Nullable
    public StatusPanelPresenter getStatusPanelModel() {
        return mStatusPanelModel;
    }

    /**
     * Abstract, so storing the value and scheduling the rebind are the subclass's job.
     */
    public abstract void setStatusPanelModel(@Nullable StatusPanelPresenter statusPanelModel);

    /**
     * attachToRoot follows LayoutInflater: when true the inflated layout is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static AutoHomeStatusPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.<AutoHomeStatusPanelBinding>inflate(inflater, R.layout.auto_home_status_panel, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view is the root of an auto_home_status_panel layout.
     */
    @NonNull
    public static AutoHomeStatusPanelBinding bind(@NonNull View view) {
        return (AutoHomeStatusPanelBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.auto_home_status_panel);
    }
}
