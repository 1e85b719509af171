/*
 * Binds the settings page's back button and four tabs to a handler, and marks the selected tab
 * from the model's selectedTab field. The setters and onFieldChange only set dirty bits and
 * request a rebind. executeBindings reapplies the listener branch when the handler or everything
 * changed, and the selection branch when the model, its selectedTab value or everything changed.
 * One TabClick class serves all five views, told apart by a code given at creation; each TabClick
 * is created on first bind and reused after that.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoSettingPage;
import com.baidu.baiduauto.ugc.NavBarModel;

/**
 * Default-layout binding of auto_setting_page: the back button and the four tabs call the
 * handler, and each tab is highlighted through NavBarModel's adapters from model.selectedTab.
 * Slots: 0 root, 1 back, 2-5 route/navi/voice/other tabs, 6-12 views found by id.
 */
public class AutoSettingPageBindingImpl extends AutoSettingPageBinding {
    /**
     * Places seven views that carry only an id, and no binding tag, into slots 6-12 so that
     * mapBindings can find them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_main, 6);
        sViewsWithIds.put(R.id.image_navi, 7);
        sViewsWithIds.put(R.id.image_other, 8);
        sViewsWithIds.put(R.id.image_route, 9);
        sViewsWithIds.put(R.id.image_voice, 10);
        sViewsWithIds.put(R.id.line_middle, 11);
        sViewsWithIds.put(R.id.line_top, 12);
    }
    private TabClick mBackClick;
    private TabClick mRouteClick;
    private TabClick mNaviClick;
    private TabClick mVoiceClick;
    private TabClick mOtherClick;
    // dirty flags: 0x1 model.selectedTab, 0x2 handler, 0x4 model, 0x8 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AutoSettingPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private AutoSettingPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The tab views are passed in slot order 3, 5, 2, 4, not 2-5. All four are LinearLayout,
        // so a wrong index would compile and attach another tab's listener and selection.
        // localFieldCount 1 reserves the selectedTab slot.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        this.btnBack.setTag(null);
        this.layoutRoute.setTag(null);
        this.layoutNavi.setTag(null);
        this.layoutVoice.setTag(null);
        this.layoutOther.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 1 and 2 are the same ids the setters notify; any other id returns false.
        if (1 == variableId) {
            setHandler((AutoSettingPage.AutoSettingHandler) variable);
        } else if (2 == variableId) {
            setModel((NavBarModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable AutoSettingPage.AutoSettingHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable NavBarModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the selectedTab registration, and fieldId 0 is the value-change id
        // ObservableField reports, so a new selected index re-runs the selection branch.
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
        AutoSettingPage.AutoSettingHandler handler = mHandler;
        NavBarModel model = mModel;
        // 0xa is handler-changed or invalidateAll.
        if ((dirtyFlags & 0xaL) != 0) {
            // orNew creates each TabClick once with its code and stores it back, so later passes
            // only swap the handler. A null handler makes setValue return null, which clears the
            // view's listener while the object stays cached.
            this.btnBack.setOnClickListener(click(mBackClick = orNew(mBackClick, TabClick.BACK), handler));
            this.layoutRoute.setOnClickListener(click(mRouteClick = orNew(mRouteClick, TabClick.ROUTE), handler));
            this.layoutNavi.setOnClickListener(click(mNaviClick = orNew(mNaviClick, TabClick.NAVI), handler));
            this.layoutVoice.setOnClickListener(click(mVoiceClick = orNew(mVoiceClick, TabClick.VOICE), handler));
            this.layoutOther.setOnClickListener(click(mOtherClick = orNew(mOtherClick, TabClick.OTHER), handler));
        }
        // 0xd covers selectedTab, model or invalidateAll.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<Integer> selectedTab = model != null ? model.selectedTab : null;
            // Re-points the slot-0 watch at the current model's field, dropping the watch on any
            // earlier model's field. With a null model or field, no watch remains.
            updateRegistration(0, selectedTab);
            // safeUnbox maps null to 0, so with no model, no field, or a null value, each tab
            // adapter is called with index 0.
            int index = safeUnbox(selectedTab != null ? selectedTab.get() : null);
            // Each tab gets its own NavBarModel adapter call with the same index.
            NavBarModel.selectRouteTab(this.layoutRoute, index);
            NavBarModel.selectNaviTab(this.layoutNavi, index);
            NavBarModel.selectVoiceTab(this.layoutVoice, index);
            NavBarModel.selectOtherTab(this.layoutOther, index);
        }
    }

    /**
     * Returns the cached listener, or a new one for the given code when none exists yet.
     */
    private static TabClick orNew(TabClick click, int which) {
        return click == null ? new TabClick(which) : click;
    }

    /**
     * Returns null for a null handler, which setOnClickListener treats as removing the listener.
     */
    private static View.OnClickListener click(TabClick click, AutoSettingPage.AutoSettingHandler handler) {
        return click.setValue(handler);
    }

    /** Forwards a click on the back button or one tab to the handler. */
    public static class TabClick implements View.OnClickListener {
        /**
         * These codes choose the handler method in onClick; each instance's code is fixed through
         * the constructor.
         */
        static final int BACK = 0;
        static final int ROUTE = 1;
        static final int NAVI = 2;
        static final int VOICE = 3;
        static final int OTHER = 4;
        private final int which;
        private AutoSettingPage.AutoSettingHandler value;

        TabClick(int which) {
            this.which = which;
        }

        public TabClick setValue(AutoSettingPage.AutoSettingHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Any code outside 0-3 falls to the default branch and calls onOtherClick, so OTHER
            // needs no case of its own.
            switch (which) {
                case BACK:
                    value.onBackClick(arg0);
                    break;
                case ROUTE:
                    value.onRouteClick(arg0);
                    break;
                case NAVI:
                    value.onNaviClick(arg0);
                    break;
                case VOICE:
                    value.onVoiceClick(arg0);
                    break;
                default:
                    value.onOtherClick(arg0);
                    break;
            }
        }
    }
}
