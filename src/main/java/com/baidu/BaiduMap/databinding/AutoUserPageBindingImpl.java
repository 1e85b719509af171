/*
 * Keeps the user page's back and sign-in listeners pointed at the current handler, and its name
 * line in step with the model's isLoggedIn and userName fields. Two observable slots are used:
 * slot 0 watches isLoggedIn and slot 1 watches userName, and a change in either sets its own dirty
 * bit through onFieldChange. Setters and field changes only set bits and request a rebind.
 * executeBindings clears the bits and reapplies the listener branch or the text branch as the bits
 * require.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoUserPage;
import com.baidu.baiduauto.ugc.UserInfoViewModel;

/**
 * Default-layout binding of auto_user_page: back and the sign-in area call the handler; the name
 * line shows model.userName once model.isLoggedIn is true, else the sign-in prompt.
 * Slots: 0 root, 1 back, 2 sign-in area, 3 name, 4-5 views found by id.
 */
public class AutoUserPageBindingImpl extends AutoUserPageBinding {
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_avatar, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    private BackClick mBackClick;
    private LoginClick mLoginClick;
    // dirty flags: 0x1 model.isLoggedIn, 0x2 model.userName, 0x4 handler, 0x8 model, 0x10 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AutoUserPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are filled: tagged views come first, then sViewsWithIds places the two views
        // found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AutoUserPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 matches the two updateRegistration slots used in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[1]
            , (com.baidu.mapframework.widget.AsyncImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        this.btnBack.setTag(null);
        this.layoutLogin.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The invalidate bit 0x10 is part of both branch masks, so assigning it alone still
            // forces a full rebind.
            mDirtyFlags = 0x10L;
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
        if (1 == variableId) {
            setHandler((AutoUserPage.UserPageHandler) variable);
        } else if (2 == variableId) {
            setModel((UserInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable AutoUserPage.UserPageHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable UserInfoViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only value-change notifications (fieldId 0 from ObservableField) count. Slot 0 maps to
        // bit 0x1 and slot 1 to 0x2, and any other slot is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            if (localFieldId == 0) {
                mDirtyFlags |= 0x1L;
            } else if (localFieldId == 1) {
                mDirtyFlags |= 0x2L;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AutoUserPage.UserPageHandler handler = mHandler;
        UserInfoViewModel model = mModel;
        // 0x14 is handler-changed or invalidateAll. A null handler leaves both listeners null and
        // clears them from the views.
        if ((dirtyFlags & 0x14L) != 0) {
            View.OnClickListener back = null;
            View.OnClickListener login = null;
            if (handler != null) {
                back = (mBackClick == null ? (mBackClick = new BackClick()) : mBackClick).setValue(handler);
                login = (mLoginClick == null ? (mLoginClick = new LoginClick()) : mLoginClick).setValue(handler);
            }
            this.btnBack.setOnClickListener(back);
            this.layoutLogin.setOnClickListener(login);
        }
        // 0x1b covers isLoggedIn, userName, model and invalidateAll; the handler bit alone leaves
        // the text untouched.
        if ((dirtyFlags & 0x1bL) != 0) {
            ObservableField<Boolean> isLoggedIn = model != null ? model.isLoggedIn : null;
            ObservableField<String> userName = model != null ? model.userName : null;
            // Both registrations move to the current model's fields, or are dropped when the model
            // or a field is null, so an earlier model's fields stop triggering rebinds.
            updateRegistration(0, isLoggedIn);
            updateRegistration(1, userName);
            boolean loggedIn = safeUnbox(isLoggedIn != null ? isLoggedIn.get() : null);
            // The name is shown only when loggedIn is true and the userName field exists. For
            // example, isLoggedIn holding null unboxes to false and the auto_userpage_login prompt
            // is shown, while a logged-in model whose userName holds null yields null text.
            CharSequence text = loggedIn && userName != null ? userName.get()
                    : this.tvUserName.getResources().getString(R.string.auto_userpage_login);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, text);
        }
    }

    public static class BackClick implements View.OnClickListener {
        private AutoUserPage.UserPageHandler value;

        public BackClick setValue(AutoUserPage.UserPageHandler value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings clear the listener while this
            // object stays cached for reuse.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onBackClick(arg0);
        }
    }

    public static class LoginClick implements View.OnClickListener {
        private AutoUserPage.UserPageHandler value;

        public LoginClick setValue(AutoUserPage.UserPageHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // A click on the sign-in area goes to onSettingsClick on the handler.
            this.value.onSettingsClick(arg0);
        }
    }
}
