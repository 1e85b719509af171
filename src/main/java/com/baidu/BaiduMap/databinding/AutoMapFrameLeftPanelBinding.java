/*
 * Abstract data-binding class for the auto_map_frame_left_panel layout. It holds final references
 * to the panel's views and the current HomePresenter. Every static inflate and bind method ends in
 * DataBindingUtil for that one layout resource, and DataBindingUtil builds the concrete subclass.
 * The overloads without a DataBindingComponent pass DataBindingUtil's default component.
 * Subclasses must implement setPresenter; the shown ones store the presenter in mPresenter and
 * wire it to the views on the next binding pass.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.baiduauto.home.HomePresenter;
import com.baidu.baiduauto.widget.AutoShadowView;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.mapframework.widget.AsyncImageView;

public abstract class AutoMapFrameLeftPanelBinding extends android.databinding.ViewDataBinding {
  /**
   * Last presenter passed to setPresenter; null until one is set, and read by subclasses when they
   * rebind click handlers.
   */
  protected HomePresenter mPresenter;

  @NonNull
  public final android.widget.FrameLayout flVoice;

  @NonNull
  public final com.baidu.baidumaps.voice2.view.VoiceImageView ivSearchboxHomeVoice;

  @NonNull
  public final android.widget.RelativeLayout mainPanel;

  @NonNull
  public final android.widget.RelativeLayout middleBackground;

  @NonNull
  public final com.baidu.baiduauto.widget.AutoShadowView searchRouteShadow;

  @NonNull
  public final com.baidu.baiduauto.widget.AutoShadowView shadowFirst;

  @NonNull
  public final com.baidu.baiduauto.widget.AutoShadowView shadowLast;

  @NonNull
  public final com.baidu.baiduauto.widget.AutoShadowView shadowNext;

  @NonNull
  public final com.baidu.baiduauto.widget.AutoShadowView userCenterShadow;

  @NonNull
  public final com.baidu.mapframework.widget.AsyncImageView userHeadPortraitIcon;

  /**
   * The subclass has already found and cast each view; localFieldCount is the number of observable
   * fields the superclass tracks, and the shown subclasses pass 0.
   */
  protected AutoMapFrameLeftPanelBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, FrameLayout flVoice, VoiceImageView ivSearchboxHomeVoice,
      RelativeLayout mainPanel, RelativeLayout middleBackground,
      AutoShadowView searchRouteShadow, AutoShadowView shadowFirst,
      AutoShadowView shadowLast, AutoShadowView shadowNext, AutoShadowView userCenterShadow,
      AsyncImageView userHeadPortraitIcon) {
    super(bindingComponent, root, localFieldCount);
    this.flVoice = flVoice;
    this.ivSearchboxHomeVoice = ivSearchboxHomeVoice;
    this.mainPanel = mainPanel;
    this.middleBackground = middleBackground;
    this.searchRouteShadow = searchRouteShadow;
    this.shadowFirst = shadowFirst;
    this.shadowLast = shadowLast;
    this.shadowNext = shadowNext;
    this.userCenterShadow = userCenterShadow;
    this.userHeadPortraitIcon = userHeadPortraitIcon;
  }

  /**
   * Returns whatever was last stored, so it is null before setPresenter runs or after it is called
   * with null.
   */
  @Nullable
  public HomePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Implementations store the presenter and schedule a rebind, so click handlers change on the
   * next binding pass, not at once.
   */
  public abstract void setPresenter(@Nullable HomePresenter presenter);

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static AutoMapFrameLeftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoMapFrameLeftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  @NonNull
  public static AutoMapFrameLeftPanelBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoMapFrameLeftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<AutoMapFrameLeftPanelBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_map_frame_left_panel, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view to a parent
   * itself.
   */
  @NonNull
  public static AutoMapFrameLeftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<AutoMapFrameLeftPanelBinding>inflate(inflater, com.baidu.BaiduMap.R.layout.auto_map_frame_left_panel, null, false, bindingComponent);
  }

  /**
   * The cast holds only if the view was inflated from auto_map_frame_left_panel; the layout id
   * lets the library pick the matching concrete class.
   */
  @NonNull
  public static AutoMapFrameLeftPanelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (AutoMapFrameLeftPanelBinding)bind(bindingComponent, view, com.baidu.BaiduMap.R.layout.auto_map_frame_left_panel);
  }
}
