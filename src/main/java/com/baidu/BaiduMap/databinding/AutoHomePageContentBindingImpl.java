/*
 * Implements the home page content binding for one layout variant. The static tables tell
 * mapBindings which views are found by id and where two other layouts are included, and the
 * constructor turns the resulting 14-slot array into typed fields. Changes come in through
 * setPresenter, setStatusModel and two observed fields; each one sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the object lock,
 * passes the presenter and model into the included bindings, sets the status panel view's
 * visibility from panelExpanded, and then runs the nested bindings.
 */
package com.baidu.BaiduMap.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.HomePresenter;
import com.baidu.baiduauto.home.StatusPanelPresenter;

public class AutoHomePageContentBindingImpl extends AutoHomePageContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 is the root and 1 to 5 are tagged views; slot 4 includes the status
        // panel layout, which fills slot 9, and slot 3 includes the left panel layout, which fills
        // slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(4, 
            new String[] {"auto_home_status_panel"},
            new int[] {9},
            new int[] {R.layout.auto_home_status_panel});
        sIncludes.setIncludes(3, 
            new String[] {"auto_map_frame_left_panel"},
            new int[] {8},
            new int[] {R.layout.auto_map_frame_left_panel});
        // Maps view ids to slots so mapBindings can place these views by their id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_work_panel, 6);
        sViewsWithIds.put(R.id.cruise_panel, 7);
        sViewsWithIds.put(R.id.du_voice_first, 10);
        sViewsWithIds.put(R.id.home_right_panel, 11);
        sViewsWithIds.put(R.id.auto_placeholde_view, 12);
        sViewsWithIds.put(R.id.map_controls, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    /**
     * Binding of the left panel layout included inside mboundView3; it is private because the base
     * class has no field for it.
     */
    @Nullable
    private final com.baidu.BaiduMap.databinding.AutoMapFrameLeftPanelBinding mboundView31;

    public AutoHomePageContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the slot array that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AutoHomePageContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the static tables, for example the status panel binding is read
        // from slot 9 because the include at slot 4 fills slot 9.
        super(bindingComponent, root, 2
            , (com.baidu.baiduauto.home.AutoHomePageContent) bindings[0]
            , (com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[7]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[6]
            , (com.baidu.baiduauto.map.AutoMapControls) bindings[13]
            , (com.baidu.baiduauto.widget.AutoStatusPanelView) bindings[5]
            );
        // Clears the tags that the mapping step read from these views.
        this.autoHomePageContent.setTag(null);
        this.autoHomeStatusLayout.setTag(null);
        // Lets the stub proxy create its binding with this binding as parent once the stub is
        // inflated.
        this.duVoiceFirst.setContainingBinding(this);
        this.homeLeftPanel.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.baidu.BaiduMap.databinding.AutoMapFrameLeftPanelBinding) bindings[8];
        setContainedBinding(this.mboundView31);
        this.statue.setTag(null);
        setRootTag(root);
        // Called last because it touches both included bindings, which must already be assigned;
        // it also replaces the all-ones starting value of the flags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit; every mask in executeBindings includes it, so
                // every step runs on the next pass.
                mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated as well, so they re-evaluate their own expressions
        // and do not just take in new variables.
        mboundView31.invalidateAll();
        autoHomeStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding has unprocessed bits;
        // the stub's binding is not checked here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (autoHomeStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects the presenter and id 4 the status model; any other id returns false to show
        // this layout has no such variable.
        if (3 == variableId) {
            setPresenter((HomePresenter) variable);
        }
        else if (4 == variableId) {
            setStatusModel((StatusPanelPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable HomePresenter Presenter) {
        // The field is stored before the flag is set, so a rebind started by the flag reads the
        // new value.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells property listeners on this binding about the change, using the same id 3 that
        // setVariable maps to the presenter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStatusModel(@Nullable StatusPanelPresenter StatusModel) {
        this.mStatusModel = StatusModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read panelExpanded and pass the model to the status
            // panel binding, but it leaves the presenter alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both included bindings so that their lifecycle-aware observations
        // follow the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        autoHomeStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 for the status panel binding and 1 for
        // panelExpanded; returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoHomeStatus((com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding) object, fieldId);
            case 1 :
                return onChangeStatusModelCover((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoHomeStatus(com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding AutoHomeStatus, int fieldId) {
        // Only field id 0 counts, which data binding uses for a change to the whole observable
        // rather than to one property.
        if (fieldId == 0) {
            synchronized(this) {
                    // None of the masks in executeBindings includes 0x1, so this bit only keeps
                    // the binding pending; executeBindingsOn still runs the status panel binding
                    // on every pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusModelCover(android.databinding.ObservableBoolean StatusModelCover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 reruns only the visibility step, because 0x2 & 0x1a is nonzero while
                    // 0x2 & 0x18 and 0x2 & 0x14 are both zero.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change made during this pass
        // sets new bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int statusModelCoverViewVISIBLEViewGONE = 0;
        com.baidu.baiduauto.home.HomePresenter presenter = mPresenter;
        android.databinding.ObservableBoolean statusModelCover = null;
        boolean statusModelCoverGet = false;
        com.baidu.baiduauto.home.StatusPanelPresenter statusModel = mStatusModel;

        // 0x1a is 0x2 | 0x8 | 0x10, so this runs when the flag changed, the model changed, or a
        // full refresh is due.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (statusModel != null) {
                    // read statusModel.panelExpanded
                    statusModelCover = statusModel.panelExpanded;
                }
                // Registering on each evaluation moves the listener from the old model's flag to
                // the new one; with a null model it passes null and slot 1 is left unobserved.
                updateRegistration(1, statusModelCover);


                if (statusModelCover != null) {
                    // read statusModel.panelExpanded.get()
                    statusModelCoverGet = statusModelCover.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(statusModelCoverGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read statusModel.panelExpanded.get() ? View.VISIBLE : View.GONE
                statusModelCoverViewVISIBLEViewGONE = ((statusModelCoverGet) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x18 is 0x8 | 0x10, so the status panel binding gets the model only after it changed or
        // on a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {
                this.autoHomeStatus.setStatusPanelModel(statusModel);
        }
        // 0x14 is 0x4 | 0x10, so the presenter is passed on only after it changed or on a full
        // refresh.
        if ((dirtyFlags & 0x14L) != 0) {
                this.mboundView31.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // For example, a model whose panelExpanded is true makes the view VISIBLE, while a
                // null model leaves statusModelCoverGet false and hides the view with GONE.
                this.statue.setVisibility(statusModelCoverViewVISIBLEViewGONE);
        }
        // The nested bindings run after this binding's own setters, so they see this pass's
        // presenter and model.
        executeBindingsOn(mboundView31);
        executeBindingsOn(autoHomeStatus);
        // The stub's binding is null until the stub is inflated, so the voice layout is bound only
        // after that.
        if (this.duVoiceFirst.getBinding() != null) {
            executeBindingsOn(this.duVoiceFirst.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
