/*
 * Declares the binding for the auto_setting_page layout: twelve final view references, handler and
 * model variables, and static ways to inflate or bind that layout. A concrete subclass supplies
 * the views through the protected constructor and implements setHandler and setModel. The getters
 * here only return the protected fields, which nothing in this class assigns. Every inflate and
 * bind overload ends in DataBindingUtil with R.layout.auto_setting_page, and the overloads without
 * a DataBindingComponent pass the default one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoSettingPage;
import com.baidu.baiduauto.ugc.NavBarModel;

public abstract class AutoSettingPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout contentMain;

  @NonNull
  public final ImageView imageNavi;

  @NonNull
  public final ImageView imageOther;

  @NonNull
  public final ImageView imageRoute;

  @NonNull
  public final ImageView imageVoice;

  @NonNull
  public final LinearLayout layoutNavi;

  @NonNull
  public final LinearLayout layoutOther;

  @NonNull
  public final LinearLayout layoutRoute;

  @NonNull
  public final LinearLayout layoutVoice;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final View lineTop;

  /**
   * Nothing in this class assigns it, so getHandler returns whatever a subclass stored, or null.
   */
  protected AutoSettingPage.AutoSettingHandler mHandler;

  protected NavBarModel mModel;

  protected AutoSettingPageBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_,
      int localFieldCount, FrameLayout btnBack, FrameLayout contentMain, ImageView imageNavi,
      ImageView imageOther, ImageView imageRoute, ImageView imageVoice, LinearLayout layoutNavi,
      LinearLayout layoutOther, LinearLayout layoutRoute, LinearLayout layoutVoice, View lineMiddle,
      View lineTop) {
    // localFieldCount is passed on unchanged; the subclass decides how many observable slots it
    // needs.
    super(bindingComponent, root_, localFieldCount);
    this.btnBack = btnBack;
    this.contentMain = contentMain;
    this.imageNavi = imageNavi;
    this.imageOther = imageOther;
    this.imageRoute = imageRoute;
    this.imageVoice = imageVoice;
    this.layoutNavi = layoutNavi;
    this.layoutOther = layoutOther;
    this.layoutRoute = layoutRoute;
    this.layoutVoice = layoutVoice;
    this.lineMiddle = lineMiddle;
    this.lineTop = lineTop;
  }

  /**
   * Implemented by a subclass; this class gives it no behaviour.
   */
  public abstract void setHandler(@Nullable AutoSettingPage.AutoSettingHandler handler);

  @Nullable
  public AutoSettingPage.AutoSettingHandler getHandler() {
    return mHandler;
  }

  public abstract void setModel(@Nullable NavBarModel model);

  @Nullable
  public NavBarModel getModel() {
    return mModel;
  }

  @NonNull
  public static AutoSettingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoSettingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoSettingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoSettingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AutoSettingPageBinding>inflate(inflater, R.layout.auto_setting_page, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AutoSettingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root view comes back detached and the
    // caller must add it to a hierarchy.
    return DataBindingUtil.<AutoSettingPageBinding>inflate(inflater, R.layout.auto_setting_page, null, false, bindingComponent);
  }

  @NonNull
  public static AutoSettingPageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must come from the auto_setting_page layout for the cast to this type to hold.
    return (AutoSettingPageBinding)bind(bindingComponent, view, R.layout.auto_setting_page);
  }
}
