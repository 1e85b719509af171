/*
 * Keeps the views of a POI detail page in step with a PoiDetailViewModel and an
 * AutoPoiPage.ActionHandler. Setters and observable callbacks only set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits, reads only the
 * model fields whose bits are set, and writes only the views those fields feed. Five
 * ObservableFields of the model are watched through registration slots 0 to 4, which onFieldChange
 * maps back to bits 0x1 to 0x10. Clicks go through small cached listener objects that forward to
 * the current handler.
 */
package com.baidu.BaiduMap.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;

public class AutoPoiPageBindingLandImpl extends AutoPoiPageBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, placed at fixed slots 13 to 15 of the
     * bindings array.
     */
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
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Shows one of two favorite drawables, chosen from model.favorite in executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    // cached click listeners
    private OnClickListenerImpl mHandlerOnAroundClickAndroidViewViewOnClickListener;
    /**
     * Holds an OnClickListenerImpl1, whose onClick calls onCloseClick; executeBindings attaches it
     * to btnSearch.
     */
    private OnClickListenerImpl1 mHandlerOnNavToHomePageAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnBackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerOnFavClickAndroidViewViewOnClickListener;
    /**
     * Holds an OnClickListenerImpl4, whose onClick calls onRetryClick; executeBindings attaches it
     * to mboundView12.
     */
    private OnClickListenerImpl4 mHandlerOnNavClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mHandlerOnRouteClickAndroidViewViewOnClickListener;

    public AutoPoiPageBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 16-slot array: tagged views land at their tag index,
        // and the three id-only views land at the slots listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AutoPoiPageBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the five observable slots (0 to 4) used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            );
        // Clears the tags that mapBindings used to find each view; every other bound view below is
        // cleared the same way.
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
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x80 set, and every mask in executeBindings contains 0x80, so the first
        // pass writes every view and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x80 already forces every branch, so any other
                // pending bit adds nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id other than 1 or 2, so the caller can tell this layout has no
        // such variable.
        boolean variableSet = true;
        // 1: handler, 2: model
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
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x20 appears only in mask 0xa0, so a new handler reattaches the listeners
            // without rereading the model.
            mDirtyFlags |= 0x20L;
        }
        // Id 1 is the same handler id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.baidu.baiduauto.poi.PoiDetailViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x40 is in every model mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0) but not in 0xa0. A
            // new model therefore rereads and re-registers all five observables and leaves the
            // listeners alone.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0
        // model.favorite, 1 nameSpanned, 2 distanceText, 3 name, 4 loading. Each case sets its own
        // bit, and a true result asks for a rebind.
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
        // Slots outside 0 to 4 change nothing.
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeModelIsFav(android.databinding.ObservableField<java.lang.Boolean> ModelIsFav, int fieldId) {
        // Only a whole-value change marks bit 0x1; any other fieldId returns false, so no rebind
        // happens for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFullName(android.databinding.ObservableField<android.text.Spanned> ModelFullName, int fieldId) {
        // Bit 0x2 feeds only the text of mboundView6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDescription(android.databinding.ObservableField<java.lang.String> ModelDescription, int fieldId) {
        // Bit 0x4 feeds only the text of mboundView7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(android.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        // Bit 0x8 feeds only the text of mboundView3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(android.databinding.ObservableField<java.lang.Boolean> ModelIsLoading, int fieldId) {
        // Bit 0x10 feeds only the visibility of mboundView4 and mboundView5.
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
        // Reading and clearing the bits in one locked step means a change reported while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelIsFavGet = null;
        android.databinding.ObservableField<java.lang.Boolean> modelIsFav = null;
        int androidViewViewGONEModelIsLoadingViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<android.text.Spanned> modelFullName = null;
        // handler and model are each read once into locals, and the whole pass uses those copies.
        com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler handler = mHandler;
        java.lang.String modelDescriptionGet = null;
        com.baidu.baiduauto.poi.PoiDetailViewModel model = mModel;
        java.lang.String modelNameGet = null;
        int androidViewViewVISIBLEModelIsLoadingViewGONEViewVISIBLE = 0;
        java.lang.Boolean modelIsLoadingGet = null;
        android.databinding.ObservableField<java.lang.Boolean> modelIsLoading = null;
        android.graphics.drawable.Drawable modelIsFavMboundView10AndroidDrawableAutoPoiBtnYishoucangMboundView10AndroidDrawableAutoPoiBtnShoucangBlack = null;
        android.text.Spanned modelFullNameGet = null;
        android.view.View.OnClickListener handlerOnBackClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnFavClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> modelDescription = null;
        android.view.View.OnClickListener handlerOnNavClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnRouteClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnAroundClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> modelName = null;
        android.view.View.OnClickListener handlerOnNavToHomePageAndroidViewViewOnClickListener = null;

        // 0xa0 is handler (0x20) or invalidateAll (0x80).
        if ((dirtyFlags & 0xa0L) != 0) {


            // With a null handler all six locals stay null, so the views below get null click
            // listeners.
            if (handler != null) {
                // read handler::onAroundSearchClick
                handlerOnAroundClickAndroidViewViewOnClickListener = ((mHandlerOnAroundClickAndroidViewViewOnClickListener == null) ? (mHandlerOnAroundClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnAroundClickAndroidViewViewOnClickListener).setValue(handler);
                // read handler::onCloseClick
                handlerOnNavToHomePageAndroidViewViewOnClickListener = ((mHandlerOnNavToHomePageAndroidViewViewOnClickListener == null) ? (mHandlerOnNavToHomePageAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnNavToHomePageAndroidViewViewOnClickListener).setValue(handler);
                // read handler::onBackClick
                handlerOnBackClickAndroidViewViewOnClickListener = ((mHandlerOnBackClickAndroidViewViewOnClickListener == null) ? (mHandlerOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerOnBackClickAndroidViewViewOnClickListener).setValue(handler);
                // read handler::onFavoriteClick
                handlerOnFavClickAndroidViewViewOnClickListener = ((mHandlerOnFavClickAndroidViewViewOnClickListener == null) ? (mHandlerOnFavClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHandlerOnFavClickAndroidViewViewOnClickListener).setValue(handler);
                // read handler::onRetryClick
                handlerOnNavClickAndroidViewViewOnClickListener = ((mHandlerOnNavClickAndroidViewViewOnClickListener == null) ? (mHandlerOnNavClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mHandlerOnNavClickAndroidViewViewOnClickListener).setValue(handler);
                // read handler::onRouteClick
                handlerOnRouteClickAndroidViewViewOnClickListener = ((mHandlerOnRouteClickAndroidViewViewOnClickListener == null) ? (mHandlerOnRouteClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mHandlerOnRouteClickAndroidViewViewOnClickListener).setValue(handler);
            }
        }
        // 0xdf covers every bit except handler, so a change to the handler alone skips all model
        // reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Example: model.favorite fires and gives 0x1. 0x1 & 0xc1 is nonzero while 0xc2, 0xc4,
            // 0xc8 and 0xd0 give zero, so only the favorite drawable is recomputed.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (model != null) {
                    // read model.isFav
                    modelIsFav = model.favorite;
                }
                // Registers slot 0, with null when there is no model, so later changes to this
                // observable reach onFieldChange; a new observable replaces the old one in the
                // slot.
                updateRegistration(0, modelIsFav);

                if (modelIsFav != null) {
                    // read model.isFav.get()
                    modelIsFavGet = modelIsFav.get();
                }

                // safeUnbox maps a null Boolean to false, so a missing model or value shows
                // auto_poi_btn_shoucang_black.
                boolean androidDatabindingViewDataBindingSafeUnboxModelIsFavGet = android.databinding.ViewDataBinding.safeUnbox(modelIsFavGet);
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (androidDatabindingViewDataBindingSafeUnboxModelIsFavGet) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // read model.isFav.get() ? @drawable/auto_poi_btn_yishoucang : @drawable/auto_poi_btn_shoucang_black
                modelIsFavMboundView10AndroidDrawableAutoPoiBtnYishoucangMboundView10AndroidDrawableAutoPoiBtnShoucangBlack = ((androidDatabindingViewDataBindingSafeUnboxModelIsFavGet) ? (getDrawableFromResource(mboundView10, R.drawable.auto_poi_btn_yishoucang)) : (getDrawableFromResource(mboundView10, R.drawable.auto_poi_btn_shoucang_black)));
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (model != null) {
                    // read model.fullName
                    modelFullName = model.nameSpanned;
                }
                // Slot 1 is tracked the same way as slot 0; a null model leaves the text null.
                updateRegistration(1, modelFullName);

                if (modelFullName != null) {
                    // read model.fullName.get()
                    modelFullNameGet = modelFullName.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (model != null) {
                    // read model.description
                    modelDescription = model.distanceText;
                }
                // Slot 2 watches distanceText, which ends up in mboundView7.
                updateRegistration(2, modelDescription);

                if (modelDescription != null) {
                    // read model.description.get()
                    modelDescriptionGet = modelDescription.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                if (model != null) {
                    // read model.name
                    modelName = model.name;
                }
                // Slot 3 watches model.name, which ends up in mboundView3.
                updateRegistration(3, modelName);

                if (modelName != null) {
                    // read model.name.get()
                    modelNameGet = modelName.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                if (model != null) {
                    // read model.isLoading
                    modelIsLoading = model.loading;
                }
                // Slot 4 watches model.loading for the two visibility values below.
                updateRegistration(4, modelIsLoading);

                if (modelIsLoading != null) {
                    // read model.isLoading.get()
                    modelIsLoadingGet = modelIsLoading.get();
                }

                // A null model or value gives false, which hides mboundView4 and shows
                // mboundView5.
                boolean androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet = android.databinding.ViewDataBinding.safeUnbox(modelIsLoadingGet);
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

                // read model.isLoading.get() ? View.GONE : View.VISIBLE
                androidViewViewGONEModelIsLoadingViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read model.isLoading.get() ? View.VISIBLE : View.GONE
                androidViewViewVISIBLEModelIsLoadingViewGONEViewVISIBLE = ((androidDatabindingViewDataBindingSafeUnboxModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The listeners are written only on handler or full passes. btnBack reaches onBackClick,
        // btnSearch onCloseClick, mboundView11 onAroundSearchClick, mboundView12 onRetryClick,
        // mboundView8 onRouteClick and mboundView9 onFavoriteClick.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.btnBack.setOnClickListener(handlerOnBackClickAndroidViewViewOnClickListener);
            this.btnSearch.setOnClickListener(handlerOnNavToHomePageAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(handlerOnAroundClickAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(handlerOnNavClickAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(handlerOnRouteClickAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(handlerOnFavClickAndroidViewViewOnClickListener);
        }
        // The drawable was chosen above from the same bits, so it is never written while left
        // unset.
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView10, modelIsFavMboundView10AndroidDrawableAutoPoiBtnYishoucangMboundView10AndroidDrawableAutoPoiBtnShoucangBlack);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelNameGet);
        }
        // The two views always get opposite visibility: loading true shows mboundView4 and hides
        // mboundView5, and false does the reverse.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView4.setVisibility(androidViewViewVISIBLEModelIsLoadingViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(androidViewViewGONEModelIsLoadingViewVISIBLEViewGONE);
        }
        // Spanned text from model.nameSpanned; a null value goes to the adapter as is.
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelFullNameGet);
        }
        // Text from model.distanceText.
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelDescriptionGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that receives the click; set again on each pass with a non-null handler.
         */
        private com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value;
        public OnClickListenerImpl setValue(com.baidu.baiduauto.poi.AutoPoiPage.ActionHandler value) {
            this.value = value;
            // Null in gives null out, so a caller would attach no listener rather than one with no
            // handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAroundSearchClick(arg0); 
        }
    }
    /**
     * Forwards clicks to handler.onCloseClick; used for btnSearch.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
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
    /**
     * Forwards clicks to handler.onBackClick; used for btnBack.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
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
    /**
     * Forwards clicks to handler.onFavoriteClick; used for mboundView9.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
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
    /**
     * Forwards clicks to handler.onRetryClick; used for mboundView12.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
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
    /**
     * Forwards clicks to handler.onRouteClick; used for mboundView8.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.isFav
        flag 1 (0x2L): model.fullName
        flag 2 (0x4L): model.description
        flag 3 (0x8L): model.name
        flag 4 (0x10L): model.isLoading
        flag 5 (0x20L): handler
        flag 6 (0x40L): model
        flag 7 (0x80L): invalidateAll
        flag 8 (0x100L): model.isLoading.get() is false
        flag 9 (0x200L): model.isLoading.get() is true
        flag 10 (0x400L): model.isLoading.get() is false
        flag 11 (0x800L): model.isLoading.get() is true
        flag 12 (0x1000L): model.isFav.get() is false
        flag 13 (0x2000L): model.isFav.get() is true
    flag mapping end*/
}
