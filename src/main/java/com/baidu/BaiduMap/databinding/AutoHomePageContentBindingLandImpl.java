/*
 * Implements the same home page content binding for a second layout variant that has thirteen
 * slots. It has no FrameLayout at slot 2: there the left panel include sits in a RelativeLayout,
 * and the slots of every later view move down by one. The flag bits, masks and update order match
 * those of the other implementation. Setters and observed-field callbacks mark bits under the
 * object lock, and executeBindings takes the bits, pushes values into the two included bindings,
 * sets the status view's visibility and runs the nested bindings.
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

public class AutoHomePageContentBindingLandImpl extends AutoHomePageContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 3 includes the status panel layout, which fills slot 8, and slot 2 includes the
        // left panel layout, which fills slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(3, 
            new String[] {"auto_home_status_panel"},
            new int[] {8},
            new int[] {R.layout.auto_home_status_panel});
        sIncludes.setIncludes(2, 
            new String[] {"auto_map_frame_left_panel"},
            new int[] {7},
            new int[] {R.layout.auto_map_frame_left_panel});
        // Views found by id start at slot 5 here, one lower than in the fourteen-slot variant.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_work_panel, 5);
        sViewsWithIds.put(R.id.cruise_panel, 6);
        sViewsWithIds.put(R.id.du_voice_first, 9);
        sViewsWithIds.put(R.id.home_right_panel, 10);
        sViewsWithIds.put(R.id.auto_placeholde_view, 11);
        sViewsWithIds.put(R.id.map_controls, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Binding of the left panel layout included inside mboundView2; only this class can reach it.
     */
    @Nullable
    private final com.baidu.BaiduMap.databinding.AutoMapFrameLeftPanelBinding mboundView21;

    public AutoHomePageContentBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must match the size given to IncludedLayouts above, or the slot indices
        // would not line up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AutoHomePageContentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot reads follow the tables above: for example the status layout is slot 3 and its
        // included binding is slot 8.
        super(bindingComponent, root, 2
            , (com.baidu.baiduauto.home.AutoHomePageContent) bindings[0]
            , (com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[6]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.view.View) bindings[5]
            , (com.baidu.baiduauto.map.AutoMapControls) bindings[12]
            , (com.baidu.baiduauto.widget.AutoStatusPanelView) bindings[4]
            );
        // The tags the mapping step relied on are cleared once the views are held in fields.
        this.autoHomePageContent.setTag(null);
        this.autoHomeStatusLayout.setTag(null);
        // Sets this binding as parent of whatever binding the voice stub creates when it inflates.
        this.duVoiceFirst.setContainingBinding(this);
        this.homeLeftPanel.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.baidu.BaiduMap.databinding.AutoMapFrameLeftPanelBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.statue.setTag(null);
        setRootTag(root);
        // Runs last because it calls into both included bindings, which are assigned only a few
        // lines above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites every earlier bit with only 0x10, the bit that every mask in
                // executeBindings contains.
                mDirtyFlags = 0x10L;
        }
        // Both nested bindings are marked for a full refresh along with this one.
        mboundView21.invalidateAll();
        autoHomeStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits and the two included bindings are checked; the stub's
        // binding does not count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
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
        // Ids 3 and 4 must match the ids passed to notifyPropertyChanged in the two setters below.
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
        // Bit 0x4 reaches only the presenter step, because 0x4 & 0x1a and 0x4 & 0x18 are zero.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property listeners hear about the change before the rebind runs, because requestRebind
        // only schedules it.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStatusModel(@Nullable StatusPanelPresenter StatusModel) {
        this.mStatusModel = StatusModel;
        synchronized(this) {
            // A new model may carry a different panelExpanded object, so bit 0x8 is in the 0x1a
            // mask and the observation is rebuilt.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to the included bindings, which would otherwise keep any owner
        // they had before.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        autoHomeStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0 or 1 returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoHomeStatus((com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding) object, fieldId);
            case 1 :
                return onChangeStatusModelCover((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoHomeStatus(com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBinding AutoHomeStatus, int fieldId) {
        // A property-specific id other than 0 is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets a bit that no mask in executeBindings tests; hasPendingBindings still
                    // reports it until the next pass clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusModelCover(android.databinding.ObservableBoolean StatusModelCover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Toggling panelExpanded sets only 0x2, so the next pass changes just the
                    // status view's visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock is held only while the flags are copied, so setters on other threads wait only
        // that long.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int statusModelCoverViewVISIBLEViewGONE = 0;
        com.baidu.baiduauto.home.HomePresenter presenter = mPresenter;
        android.databinding.ObservableBoolean statusModelCover = null;
        boolean statusModelCoverGet = false;
        com.baidu.baiduauto.home.StatusPanelPresenter statusModel = mStatusModel;

        // Entered when bit 0x2, 0x8 or 0x10 is set; with a null model the cover stays null and the
        // result is false.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (statusModel != null) {
                    // read statusModel.panelExpanded
                    statusModelCover = statusModel.panelExpanded;
                }
                // Replaces the observation in slot 1, so a later change to the old model's flag no
                // longer triggers a rebind.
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
        // The model goes to the status panel binding only on bit 0x8 or 0x10.
        if ((dirtyFlags & 0x18L) != 0) {
                this.autoHomeStatus.setStatusPanelModel(statusModel);
        }
        // The presenter goes to the left panel binding only on bit 0x4 or 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
                this.mboundView21.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // Example: after setStatusModel with panelExpanded false, the flags are 0x8, 0x8 &
                // 0x1a is nonzero, and the view is set to GONE.
                this.statue.setVisibility(statusModelCoverViewVISIBLEViewGONE);
        }
        // The nested bindings run even when no bit was set here, so their own pending changes are
        // applied on every pass.
        executeBindingsOn(mboundView21);
        executeBindingsOn(autoHomeStatus);
        // The voice stub's binding is run only once the stub has been inflated and its binding
        // exists.
        if (this.duVoiceFirst.getBinding() != null) {
            executeBindingsOn(this.duVoiceFirst.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
