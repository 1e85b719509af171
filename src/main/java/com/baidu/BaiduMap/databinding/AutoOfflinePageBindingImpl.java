/*
 * Connects the offline page's back and change-path buttons to a handler, and keeps the change-path
 * button's enabled state in step with the model's hasPath field. setHandler and setModel set dirty
 * bits and request a rebind. A set on the watched hasPath field arrives through onFieldChange and
 * sets its own bit. executeBindings clears the flags and updates only the parts whose bits are
 * set, re-registering the watch on hasPath whenever the model may have changed.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoOfflinePage;
import com.baidu.baiduauto.ugc.StoragePathModel;

/**
 * Default-layout binding of auto_offline_page: back and change-path call the handler, and the
 * change-path button is enabled while model.hasPath is true.
 * Slots: 0 root, 1 back, 2 change-path button, 3-5 views found by id.
 */
public class AutoOfflinePageBindingImpl extends AutoOfflinePageBinding {
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line_top, 3);
        sViewsWithIds.put(R.id.rl_save_path, 4);
        sViewsWithIds.put(R.id.tv_storage_path, 5);
    }
    private BackClick mBackClick;
    private ChangePathClick mChangePathClick;
    // dirty flags: 0x1 model.hasPath, 0x2 handler, 0x4 model, 0x8 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AutoOfflinePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds lets mapBindings put views that carry only an id, and no binding tag, into
        // their fixed slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AutoOfflinePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot that updateRegistration(0,
        // hasPath) later fills.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        this.btnBack.setTag(null);
        this.btnChangePath.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The invalidate bit 0x8 is in both masks tested in executeBindings, so it alone
            // forces the listener branch and the enabled-state branch.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1 and 2 match the ids notified by setHandler and setModel. Unknown ids return false
        // so the caller can tell the variable was not taken.
        if (1 == variableId) {
            setHandler((AutoOfflinePage.Handler2) variable);
        } else if (2 == variableId) {
            setModel((StoragePathModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable AutoOfflinePage.Handler2 handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable StoragePathModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the hasPath registration, and fieldId 0 is what ObservableField
        // reports for a value change. Returning true tells the base class a rebind is needed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AutoOfflinePage.Handler2 handler = mHandler;
        StoragePathModel model = mModel;
        // 0xa is handler-changed or invalidateAll. A null handler leaves both listeners null and
        // clears them from the buttons.
        if ((dirtyFlags & 0xaL) != 0) {
            View.OnClickListener back = null;
            View.OnClickListener change = null;
            if (handler != null) {
                back = (mBackClick == null ? (mBackClick = new BackClick()) : mBackClick).setValue(handler);
                change = (mChangePathClick == null ? (mChangePathClick = new ChangePathClick()) : mChangePathClick).setValue(handler);
            }
            this.btnBack.setOnClickListener(back);
            this.btnChangePath.setOnClickListener(change);
        }
        // 0xd covers hasPath, model and invalidateAll, the three ways the enabled state can
        // change.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<Boolean> hasPath = model != null ? model.hasPath : null;
            // Moves the slot-0 listener to the current model's field, or drops it when the model
            // or field is null, so changes on an earlier model's field stop reaching this binding.
            updateRegistration(0, hasPath);
            // safeUnbox turns null into false. For example, a null model, a null hasPath, or a
            // hasPath holding null all disable the button.
            this.btnChangePath.setEnabled(safeUnbox(hasPath != null ? hasPath.get() : null));
        }
    }

    public static class BackClick implements View.OnClickListener {
        private AutoOfflinePage.Handler2 value;

        public BackClick setValue(AutoOfflinePage.Handler2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onBackClick(arg0);
        }
    }

    public static class ChangePathClick implements View.OnClickListener {
        private AutoOfflinePage.Handler2 value;

        public ChangePathClick setValue(AutoOfflinePage.Handler2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onChangePathClick(arg0);
        }
    }
}
