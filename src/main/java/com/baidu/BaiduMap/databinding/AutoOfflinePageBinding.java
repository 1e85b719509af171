/*
 * Abstract data-binding class for the auto_offline_page layout, holding final references to its
 * back button, change-path button, top line, save-path row and storage-path text. It keeps a
 * handler and a storage-path model for subclasses to bind. Its static inflate and bind overloads
 * all go through DataBindingUtil for that layout, using the default DataBindingComponent when none
 * is given.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baiduauto.ugc.AutoOfflinePage;
import com.baidu.baiduauto.ugc.StoragePathModel;

public abstract class AutoOfflinePageBinding extends android.databinding.ViewDataBinding {
  /**
   * Set through setHandler; null until then.
   */
  protected AutoOfflinePage.Handler2 mHandler;

  /**
   * Set through setModel; the getters below return it as stored, possibly null.
   */
  protected StoragePathModel mModel;

  @NonNull
  public final android.widget.FrameLayout btnBack;

  @NonNull
  public final android.widget.Button btnChangePath;

  @NonNull
  public final android.view.View lineTop;

  @NonNull
  public final android.widget.RelativeLayout rlSavePath;

  @NonNull
  public final android.widget.TextView tvStoragePath;

  /**
   * The concrete subclass has already found and cast each view, and it also supplies how many
   * observable fields the superclass should track.
   */
  protected AutoOfflinePageBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, FrameLayout btnBack, Button btnChangePath, View lineTop,
      RelativeLayout rlSavePath, TextView tvStoragePath) {
    super(bindingComponent, root, localFieldCount);
    this.btnBack = btnBack;
    this.btnChangePath = btnChangePath;
    this.lineTop = lineTop;
    this.rlSavePath = rlSavePath;
    this.tvStoragePath = tvStoragePath;
  }

  @Nullable
  public AutoOfflinePage.Handler2 getHandler() {
    return mHandler;
  }

  @Nullable
  public StoragePathModel getModel() {
    return mModel;
  }

  /**
   * Both setters are left to the concrete subclass, which decides how the handler and model reach
   * the views.
   */
  public abstract void setHandler(@Nullable AutoOfflinePage.Handler2 handler);

  public abstract void setModel(@Nullable StoragePathModel model);

  @NonNull
  public static AutoOfflinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoOfflinePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoOfflinePageBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; otherwise root only provides
   * layout parameters.
   */
  @NonNull
  public static AutoOfflinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<AutoOfflinePageBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_offline_page, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates detached, with no parent, so the caller must attach the root view.
   */
  @NonNull
  public static AutoOfflinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<AutoOfflinePageBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_offline_page, null, false, bindingComponent);
  }

  /**
   * The layout id tells the library which concrete binding to build; the cast assumes the view
   * came from auto_offline_page.
   */
  @NonNull
  public static AutoOfflinePageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (AutoOfflinePageBinding)bind(bindingComponent, view, com.baidu.BaiduMap.R.layout.auto_offline_page);
  }
}
