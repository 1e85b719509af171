/*
 * Declares typed handles for the user page views and its two variables, an
 * AutoUserPage.UserPageHandler and a UserInfoViewModel. The setters are abstract, so storing a
 * value and scheduling the rebind happen in the concrete subclass. inflate and bind reach that
 * subclass through DataBindingUtil with the default binding component.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoUserPage;
import com.baidu.baiduauto.ugc.UserInfoViewModel;
import com.baidu.mapframework.widget.AsyncImageView;

/**
 * Views of the auto_user_page layout (user centre): back button, the sign-in area with avatar and
 * name, and the grid of entries.
 */
public abstract class AutoUserPageBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout btnBack;
    @NonNull
    public final AsyncImageView imgAvatar;
    @NonNull
    public final LinearLayout layoutLogin;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvUserName;
    /**
     * Both variables start null, and the getters return them exactly as stored.
     */
    @Nullable
    protected AutoUserPage.UserPageHandler mHandler;
    @Nullable
    protected UserInfoViewModel mModel;

    /**
     * Views are matched by position, so the subclass must pass them in this order; localFieldCount
     * gives how many observable fields it will watch.
     */
    protected AutoUserPageBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_,
            int localFieldCount, FrameLayout btnBack, AsyncImageView imgAvatar, LinearLayout layoutLogin,
            RecyclerView recyclerView, TextView tvUserName) {
        super(bindingComponent, root_, localFieldCount);
        this.btnBack = btnBack;
        this.imgAvatar = imgAvatar;
        this.layoutLogin = layoutLogin;
        this.recyclerView = recyclerView;
        this.tvUserName = tvUserName;
    }

    @Nullable
    public AutoUserPage.UserPageHandler getHandler() {
        return mHandler;
    }

    @Nullable
    public UserInfoViewModel getModel() {
        return mModel;
    }

    /**
     * Abstract: AutoUserPageBindingImpl sets its handler dirty bit and requests a rebind.
     */
    public abstract void setHandler(@Nullable AutoUserPage.UserPageHandler handler);

    public abstract void setModel(@Nullable UserInfoViewModel model);

    @NonNull
    public static AutoUserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.<AutoUserPageBinding>inflate(inflater, R.layout.auto_user_page, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view is the root of an auto_user_page layout.
     */
    @NonNull
    public static AutoUserPageBinding bind(@NonNull View view) {
        return (AutoUserPageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.auto_user_page);
    }
}
