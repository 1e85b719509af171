/*
 * Binds a point-of-interest page layout to a PoiDetailViewModel and an AutoPoiPage.ActionHandler.
 * The constructor collects 16 views, and then setters and observable callbacks set bits in
 * mDirtyFlags. executeBindings later consumes those bits and pushes only the affected values into
 * the views. Five ObservableFields of the model (favorite, nameSpanned, distanceText, name,
 * loading) are registered under local ids 0 to 4, so a change in one of them marks only its own
 * bit. Clicks reach the handler through six small listener classes that are created once and
 * re-pointed at the current handler.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;

public class AutoPoiPageBindingImpl extends AutoPoiPageBinding  {

    /**
     * There are no included layouts. sViewsWithIds makes mapBindings store three id-carrying views
     * at fixed slots 13, 14 and 15 of the bindings array, and the private constructor reads those
     * slots for the superclass fields.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_container, 13);
        sViewsWithIds.put(R.id.kuang_line, 14);
        sViewsWithIds.put(R.id.poi_detail_content, 15);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private OnClickListenerImpl mHandlerOnAroundClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnNavToHomePageAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerOnFavClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mHandlerOnNavClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mHandlerOnRouteClickAndroidViewViewOnClickListener;
    /**
     * Bit layout: 0x1 favorite, 0x2 nameSpanned, 0x4 distanceText, 0x8 name, 0x10 loading, 0x20
     * handler, 0x40 model, 0x80 full rebind. It starts at -1 (every bit set) until the
     * constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 16-slot array (indices 0 to 15), which the
     * private constructor unpacks by index.
     */
    public AutoPoiPageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AutoPoiPageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots, matching ids 0 to 4 used by
        // updateRegistration in executeBindings and by onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            );
        // Each view pulled from the bindings array has its tag reset to null once the array has
        // been filled.
        this.btnBack.setTag(null);
        this.btnSearch.setTag(null);
        this.mapContainer.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then marks everything
        // dirty and schedules the first executeBindings, so views receive values even before any
        // setter is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x80 is part of every mask tested in
                // executeBindings, so this bit alone makes every block run and overrides any
                // partial bits.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit from a setter, an observable change or invalidateAll has
            // not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 1 (handler) and 2 (model) are the only ones accepted. Any other id returns
        // false so the caller knows this layout lacks that variable. A value of the wrong type
        // fails at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler) variable);
        }
        else if (2 == variableId) {
            setModel((com.baidu.baiduauto.poi.PoiDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler Handler) {
        // Bit 0x20 is tested only by the listener mask 0xa0, so swapping the handler rewires the
        // six click listeners without re-reading the model. notifyPropertyChanged(1) reports the
        // change under the same id used in setVariable.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.baidu.baiduauto.poi.PoiDetailViewModel Model) {
        // Bit 0x40 is in every model mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so a new model re-reads
        // all five fields and moves each registration to the new model's observables. A null model
        // clears the texts and treats favorite and loading as false.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. An unknown
        // slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsFav((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelFullName((android.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 2 :
                return onChangeModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelIsLoading((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsFav(android.databinding.ObservableField<java.lang.Boolean> ModelIsFav, int fieldId) {
        // ObservableField reports a change of its value with field id 0. Returning true marks bit
        // 0x1 and lets the base class schedule a rebind that runs only the favorite block and the
        // image update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFullName(android.databinding.ObservableField<android.text.Spanned> ModelFullName, int fieldId) {
        // Same pattern, with bit 0x2 consumed by mask 0xc2 to refresh the text of mboundView6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDescription(android.databinding.ObservableField<java.lang.String> ModelDescription, int fieldId) {
        // Same pattern, with bit 0x4 consumed by mask 0xc4 to refresh the text of mboundView7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(android.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        // Same pattern, with bit 0x8 consumed by mask 0xc8 to refresh the text of mboundView3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(android.databinding.ObservableField<java.lang.Boolean> ModelIsLoading, int fieldId) {
        // Same pattern, with bit 0x10 consumed by mask 0xd0 to flip the visibility of mboundView4
        // and mboundView5.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A change that arrives while the
        // views below are being updated sets fresh bits and causes another pass rather than being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelIsFavGet = null;
        android.databinding.ObservableField<java.lang.Boolean> modelIsFav = null;
        java.lang.Boolean modelIsLoadingGet = null;
        java.lang.String modelDescriptionGet = null;
        android.view.View.OnClickListener handlerOnAroundClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> modelDescription = null;
        int modelIsLoadingViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener handlerOnNavToHomePageAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<android.text.Spanned> modelFullName = null;
        java.lang.String modelNameGet = null;
        android.databinding.ObservableField<java.lang.String> modelName = null;
        android.databinding.ObservableField<java.lang.Boolean> modelIsLoading = null;
        android.view.View.OnClickListener handlerOnBackClickAndroidViewViewOnClickListener = null;
        android.text.Spanned modelFullNameGet = null;
        com.baidu.baiduauto.poi.PoiDetailViewModel model = mModel;
        int modelIsLoadingViewGONEViewVISIBLE = 0;
        com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler handler = mHandler;
        android.view.View.OnClickListener handlerOnFavClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnNavClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnRouteClickAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable modelIsFavMboundView10AndroidDrawableAutoPoiBtnYishoucangMboundView10AndroidDrawableAutoPoiBtnShoucangBlack = null;
        boolean androidDatabindingViewDataBindingSafeUnboxModelIsFavGet = false;
        boolean androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet = false;

        // 0xa0 is the handler bit 0x20 plus the full-rebind bit 0x80. With a null handler these
        // locals stay null and every clickable view gets a null listener below, though the cached
        // listener objects keep their previous handler.
        if ((dirtyFlags & 0xa0L) != 0) {
            if (handler != null) {
                // listeners are created once and reused, only their handler is replaced
                handlerOnAroundClickAndroidViewViewOnClickListener = (((mHandlerOnAroundClickAndroidViewViewOnClickListener == null) ? (mHandlerOnAroundClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnAroundClickAndroidViewViewOnClickListener).setValue(handler));
                handlerOnNavToHomePageAndroidViewViewOnClickListener = (((mHandlerOnNavToHomePageAndroidViewViewOnClickListener == null) ? (mHandlerOnNavToHomePageAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnNavToHomePageAndroidViewViewOnClickListener).setValue(handler));
                handlerOnBackClickAndroidViewViewOnClickListener = (((mHandlerOnBackClickAndroidViewViewOnClickListener == null) ? (mHandlerOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerOnBackClickAndroidViewViewOnClickListener).setValue(handler));
                handlerOnFavClickAndroidViewViewOnClickListener = (((mHandlerOnFavClickAndroidViewViewOnClickListener == null) ? (mHandlerOnFavClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHandlerOnFavClickAndroidViewViewOnClickListener).setValue(handler));
                handlerOnNavClickAndroidViewViewOnClickListener = (((mHandlerOnNavClickAndroidViewViewOnClickListener == null) ? (mHandlerOnNavClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mHandlerOnNavClickAndroidViewViewOnClickListener).setValue(handler));
                handlerOnRouteClickAndroidViewViewOnClickListener = (((mHandlerOnRouteClickAndroidViewViewOnClickListener == null) ? (mHandlerOnRouteClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mHandlerOnRouteClickAndroidViewViewOnClickListener).setValue(handler));
            }
        }

        // 0xdf covers every low bit except 0x20, so a change to the handler alone skips all model
        // reading.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0xc1 is the favorite bit plus model and full. For example, favorite.set(true) sets
            // 0x1, so only this block and the image update run, and auto_poi_btn_yishoucang is
            // chosen.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (model != null) {
                    modelIsFav = model.favorite;
                }
                // updateRegistration is called before reading, even with null. It drops the
                // listener on any previous observable in slot 0 and subscribes to the current one,
                // so later changes come through onChangeModelIsFav.
                updateRegistration(0, modelIsFav);
                if (modelIsFav != null) {
                    modelIsFavGet = modelIsFav.get();
                }
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // selects auto_poi_btn_shoucang_black.
                androidDatabindingViewDataBindingSafeUnboxModelIsFavGet = android.databinding.ViewDataBinding.safeUnbox(modelIsFavGet);
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (androidDatabindingViewDataBindingSafeUnboxModelIsFavGet) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // The drawable is resolved against mboundView10's context here, and is applied
                // only under the same 0xc1 mask further down.
                modelIsFavMboundView10AndroidDrawableAutoPoiBtnYishoucangMboundView10AndroidDrawableAutoPoiBtnShoucangBlack = ((androidDatabindingViewDataBindingSafeUnboxModelIsFavGet) ? (getDrawableFromResource(this.mboundView10, R.drawable.auto_poi_btn_yishoucang)) : (getDrawableFromResource(this.mboundView10, R.drawable.auto_poi_btn_shoucang_black)));
            }
            // Slot 1 tracks model.nameSpanned, and its Spanned value becomes the text of
            // mboundView6.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (model != null) {
                    modelFullName = model.nameSpanned;
                }
                updateRegistration(1, modelFullName);
                if (modelFullName != null) {
                    modelFullNameGet = modelFullName.get();
                }
            }
            // Slot 2 tracks model.distanceText, and its String becomes the text of mboundView7.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (model != null) {
                    modelDescription = model.distanceText;
                }
                updateRegistration(2, modelDescription);
                if (modelDescription != null) {
                    modelDescriptionGet = modelDescription.get();
                }
            }
            // Slot 3 tracks model.name, and its String becomes the text of mboundView3.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (model != null) {
                    modelName = model.name;
                }
                updateRegistration(3, modelName);
                if (modelName != null) {
                    modelNameGet = modelName.get();
                }
            }
            // Slot 4 tracks model.loading. The two visibility values are always opposites, so
            // exactly one of mboundView4 and mboundView5 is shown.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (model != null) {
                    modelIsLoading = model.loading;
                }
                updateRegistration(4, modelIsLoading);
                if (modelIsLoading != null) {
                    modelIsLoadingGet = modelIsLoading.get();
                }
                androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet = android.databinding.ViewDataBinding.safeUnbox(modelIsLoadingGet);
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }
                // Worked case: loading true gives mboundView4 VISIBLE and mboundView5 GONE. False
                // or null gives mboundView4 GONE and mboundView5 VISIBLE.
                modelIsLoadingViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                modelIsLoadingViewGONEViewVISIBLE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Wiring: btnBack goes to onBackClick, btnSearch to onCloseClick, mboundView11 to
        // onAroundSearchClick, mboundView12 to onRetryClick, mboundView8 to onRouteClick, and
        // mboundView9 to onFavoriteClick.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.btnBack.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
            this.btnSearch.setOnClickListener(handlerOnNavToHomePageAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(handlerOnAroundClickAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(handlerOnNavClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(handlerOnRouteClickAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(handlerOnFavClickAndroidViewViewOnClickListener);
        }
        // The view setters below run only for their own masks, so an unrelated change leaves these
        // views untouched.
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView10, modelIsFavMboundView10AndroidDrawableAutoPoiBtnYishoucangMboundView10AndroidDrawableAutoPoiBtnShoucangBlack);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelNameGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView4.setVisibility(modelIsLoadingViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(modelIsLoadingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelFullNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelDescriptionGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler that onClick forwards to. setValue returns itself only for a non-null
         * handler, so a null handler gives the caller null and leaves the view with no listener.
         * This class forwards to onAroundSearchClick.
         */
        private com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value;
        public OnClickListenerImpl setValue(com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAroundSearchClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Bound to btnSearch. It forwards clicks to the handler's onCloseClick and follows the
         * same null-returning setValue rule.
         */
        private com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value;
        public OnClickListenerImpl1 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Bound to btnBack. It forwards clicks to the handler's onBackClick.
         */
        private com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value;
        public OnClickListenerImpl2 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        /**
         * Bound to mboundView9. It forwards clicks to the handler's onFavoriteClick.
         */
        private com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value;
        public OnClickListenerImpl3 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFavoriteClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        /**
         * Bound to mboundView12. It forwards clicks to the handler's onRetryClick.
         */
        private com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value;
        public OnClickListenerImpl4 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetryClick(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        /**
         * Bound to mboundView8. It forwards clicks to the handler's onRouteClick.
         */
        private com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value;
        public OnClickListenerImpl5 setValue(com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRouteClick(arg0); 
        }
    }
}
