/*
 * Wires the search box's two clicks to the presenter. setPresenter only marks a dirty bit and
 * requests a rebind; executeBindings later reads the presenter and installs or clears both click
 * listeners. The dirty-flag word is shared by the setter, invalidateAll and executeBindings, and
 * is touched only under the object lock. No observable fields are watched, so only a new presenter
 * or a full invalidation causes work.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.baiduauto.home.HomePresenter;

/**
 * Default-layout binding of auto_home_searchbox: slots 0 root, 1 hint text, 2 voice button.
 */
public class AutoHomeSearchboxBindingImpl extends AutoHomeSearchboxBinding {
    private PoiSearchClick mPoiSearchClick;
    private VoiceSearchClick mVoiceSearchClick;
    // dirty flags: 0x1 presenter, 0x2 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AutoHomeSearchboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are collected from the view tree with no includes and no id table, so only
        // views carrying binding tags land in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private AutoHomeSearchboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        this.ivSearchboxVoice.setTag(null);
        this.tvSearchboxHint.setTag(null);
        setRootTag(root);
        // Schedules the first bind and replaces the all-ones starting flag value with the
        // invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: the invalidate bit is in the mask tested by
            // executeBindings, so other pending bits are not needed.
            mDirtyFlags = 0x2L;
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
        // Id 3 is the same id that setPresenter passes to notifyPropertyChanged. Any other id is
        // refused with false.
        if (3 == variableId) {
            setPresenter((HomePresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable HomePresenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // re-marks its bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        HomePresenter presenter = mPresenter;
        // 0x3 is presenter-changed or invalidateAll. With a null presenter both listeners stay
        // null, which removes any earlier listeners from the views.
        if ((dirtyFlags & 0x3L) != 0) {
            View.OnClickListener poiClick = null;
            View.OnClickListener voiceClick = null;
            if (presenter != null) {
                // The listener object is created once and reused; setValue returns it only when
                // the presenter is non-null.
                poiClick = (mPoiSearchClick == null ? (mPoiSearchClick = new PoiSearchClick()) : mPoiSearchClick).setValue(presenter);
                voiceClick = (mVoiceSearchClick == null ? (mVoiceSearchClick = new VoiceSearchClick()) : mVoiceSearchClick).setValue(presenter);
            }
            this.tvSearchboxHint.setOnClickListener(poiClick);
            this.ivSearchboxVoice.setOnClickListener(voiceClick);
        }
    }

    public static class PoiSearchClick implements View.OnClickListener {
        private HomePresenter value;

        public PoiSearchClick setValue(HomePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onPoiSearchClick(arg0);
        }
    }

    public static class VoiceSearchClick implements View.OnClickListener {
        private HomePresenter value;

        public VoiceSearchClick setValue(HomePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onVoiceSearchClick(arg0);
        }
    }
}
