/*
 * Second concrete binding for the same left panel, with the same slot layout, dirty-bit scheme and
 * listener wiring as the other implementation. It maps the views into the base class fields and
 * keeps the presenter in mPresenter. When bits 0x1 or 0x2 are set, executeBindings points the
 * unnamed image at the presenter's POI-search callback and the head portrait icon at its
 * user-center callback. It removes both when the presenter is null.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class AutoMapFrameLeftPanelBindingLandImpl extends AutoMapFrameLeftPanelBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids listed here fill slots 3 to 10; slot 0 is the root, slot 1 the head portrait icon and
    // slot 2 the image kept in mBoundImage.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.baidu.BaiduMap.R.id.user_center_shadow, 3);
    sViewsWithIds.put(com.baidu.BaiduMap.R.id.search_route_shadow, 4);
    sViewsWithIds.put(com.baidu.BaiduMap.R.id.middle_background, 5);
    sViewsWithIds.put(com.baidu.BaiduMap.R.id.shadow_first, 6);
    sViewsWithIds.put(com.baidu.BaiduMap.R.id.shadow_next, 7);
    sViewsWithIds.put(com.baidu.BaiduMap.R.id.shadow_last, 8);
    sViewsWithIds.put(com.baidu.BaiduMap.R.id.fl_voice, 9);
    sViewsWithIds.put(com.baidu.BaiduMap.R.id.iv_searchbox_home_voice, 10);
  }
  // views
  @NonNull
  private final android.widget.ImageView mBoundImage;
  // listeners
  private com.baidu.BaiduMap.databinding.AutoMapFrameLeftPanelBindingLandImpl.OnClickListenerImpl mSearchboxClickListener;
  /**
   * Both listeners are null until the first binding pass with a non-null presenter, then reused
   * with a new presenter on later passes.
   */
  private com.baidu.BaiduMap.databinding.AutoMapFrameLeftPanelBindingLandImpl.OnClickListenerImpl1 mHeadPortraitClickListener;

  public AutoMapFrameLeftPanelBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 11 slots, one per index 0 through 10 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private AutoMapFrameLeftPanelBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 observable fields means onFieldChange is never asked to react to changes.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[9]
        , (com.baidu.baidumaps.voice2.view.VoiceImageView) bindings[10]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[5]
        , (com.baidu.baiduauto.widget.AutoShadowView) bindings[4]
        , (com.baidu.baiduauto.widget.AutoShadowView) bindings[6]
        , (com.baidu.baiduauto.widget.AutoShadowView) bindings[8]
        , (com.baidu.baiduauto.widget.AutoShadowView) bindings[7]
        , (com.baidu.baiduauto.widget.AutoShadowView) bindings[3]
        , (com.baidu.mapframework.widget.AsyncImageView) bindings[1]
        );
    // Clearing the tags after mapping leaves the views' tags free; setRootTag then ties the root
    // view to this binding.
    this.mainPanel.setTag(null);
    this.mBoundImage = (android.widget.ImageView) bindings[2];
    this.mBoundImage.setTag(null);
    this.userHeadPortraitIcon.setTag(null);
    setRootTag(root);
    // Requests the initial pass; without it the listeners would stay unset until setPresenter is
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 requests a full refresh; together with the presenter bit 0x1 it forms the 0x3 mask
        // that executeBindings tests.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag means a rebind is still pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      switch (variableId) {
        // Id 3 is the presenter variable; unknown ids return false and leave the binding
        // unchanged.
        case 3 :
          setPresenter((com.baidu.baiduauto.home.HomePresenter) variable);
          break;
        default:
          variableSet = false;
          break;
        }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.baidu.baiduauto.home.HomePresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // OR-ing keeps bits already set by other pending changes, so none of them is dropped before
      // the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false because this layout observes no fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags in one locked block makes each change handled by exactly one
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.baidu.baiduauto.home.HomePresenter presenter = mPresenter;
    android.view.View.OnClickListener androidViewViewOnClickListenerPresentOnPoiSearchClickAndroidViewViewPresent = null;
    android.view.View.OnClickListener androidViewViewOnClickListenerPresentOnUserCenterClickAndroidViewViewPresent = null;

    // Listeners are only built for a non-null presenter; for example, setPresenter(p) then a pass
    // gives both views listeners bound to p.
    if ((dirtyFlags & 0x3L) != 0 && presenter != null) {

        androidViewViewOnClickListenerPresentOnPoiSearchClickAndroidViewViewPresent = (((mSearchboxClickListener == null) ? (mSearchboxClickListener = new OnClickListenerImpl()) : mSearchboxClickListener).setValue(presenter));

        androidViewViewOnClickListenerPresentOnUserCenterClickAndroidViewViewPresent = (((mHeadPortraitClickListener == null) ? (mHeadPortraitClickListener = new OnClickListenerImpl1()) : mHeadPortraitClickListener).setValue(presenter));
    }
    // Runs even for a null presenter, so the views then get null listeners and stop reacting to
    // clicks.
    if ((dirtyFlags & 0x3L) != 0) {
        this.mBoundImage.setOnClickListener(androidViewViewOnClickListenerPresentOnPoiSearchClickAndroidViewViewPresent);
        this.userHeadPortraitIcon.setOnClickListener(androidViewViewOnClickListenerPresentOnUserCenterClickAndroidViewViewPresent);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
      private com.baidu.baiduauto.home.HomePresenter value;
      public OnClickListenerImpl1 setValue(com.baidu.baiduauto.home.HomePresenter value) {
          this.value = value;
          // A null result for a null presenter tells the caller to clear the view's listener
          // instead of installing this one.
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          // Calls the presenter's user-center handler with the clicked view.
          this.value.onUserCenterClick(arg0); 
      }
  }
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private com.baidu.baiduauto.home.HomePresenter value;
      public OnClickListenerImpl setValue(com.baidu.baiduauto.home.HomePresenter value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          // Calls the presenter's POI-search handler with the clicked view.
          this.value.onPoiSearchClick(arg0); 
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
