/*
 * Declares the view handles and the presenter variable for the search box layout, and gives two
 * static ways to get a concrete binding: inflate builds the views from the layout resource, and
 * bind wraps a view that is already inflated. Both use the default binding component. The concrete
 * subclass does the listener wiring once setPresenter triggers a rebind.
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
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.HomePresenter;

/**
 * Views of the auto_home_searchbox layout: the search hint opens POI search and the microphone
 * opens voice search, both through the HomePresenter.
 */
public abstract class AutoHomeSearchboxBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSearchboxVoice;
    @NonNull
    public final TextView tvSearchboxHint;
    @Nullable
    protected HomePresenter mPresenter;

    /**
     * Arguments are positional: the subclass passes the voice image and then the hint text.
     * localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected AutoHomeSearchboxBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_,
            int localFieldCount, ImageView ivSearchboxVoice, TextView tvSearchboxHint) {
        super(bindingComponent, root_, localFieldCount);
        this.ivSearchboxVoice = ivSearchboxVoice;
        this.tvSearchboxHint = tvSearchboxHint;
    }

    @Nullable
    public HomePresenter getPresenter() {
        return mPresenter;
    }

    public abstract void setPresenter(@Nullable HomePresenter presenter);

    @NonNull
    public static AutoHomeSearchboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.<AutoHomeSearchboxBinding>inflate(inflater, R.layout.auto_home_searchbox, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AutoHomeSearchboxBinding bind(@NonNull View view) {
        // The cast assumes the view is the root of an auto_home_searchbox layout.
        return (AutoHomeSearchboxBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.auto_home_searchbox);
    }
}
