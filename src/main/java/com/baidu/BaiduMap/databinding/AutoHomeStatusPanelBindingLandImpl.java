/*
 * Keeps the views of a status panel in step with a StatusPanelPresenter. The constructor maps
 * eleven views out of the root. setStatusPanelModel stores the presenter, and onFieldChange
 * records which of eight observable fields changed. Each change ORs a bit into mDirtyFlags under
 * the object's lock and asks for a rebind. executeBindings later takes and clears those bits,
 * re-registers listeners on the fields it reads, derives visibilities and a drawable, and writes
 * only to views whose bits are set. Bit 0x100 marks a new presenter and bit 0x200 a full refresh,
 * so the 0x300 pair is part of every mask. Clicks on the panel go to the presenter through one
 * reused OnClickListenerImpl.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.StatusPanelPresenter;

public class AutoHomeStatusPanelBindingLandImpl extends AutoHomeStatusPanelBinding {

    /**
     * Created lazily the first time executeBindings runs with a non-null presenter, then reused;
     * later passes only swap its target through setValue.
     */
    private OnClickListenerImpl mOnClickListener;

    /**
     * Both lookup tables are null, so mapBindings gets no included layouts and no id table for
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AutoHomeStatusPanelBindingLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array from the view tree. Slot 0 is the root LinearLayout
        // and slots 1 to 10 are the views handed to the superclass in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AutoHomeStatusPanelBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable fields this binding can watch, matching local ids 0 to
        // 7 in onFieldChange and in updateRegistration. The array slots are passed in the
        // superclass's parameter order, not in index order; for example, slot 2 is asyncImage and
        // slot 1 is layoutPannel.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.asyncImage.setTag(null);
        this.autoHomeStatusBounced.setTag(null);
        this.autoHomeStatusGps.setTag(null);
        this.autoHomeStatusLianjie.setTag(null);
        this.autoHomeStatusMobile.setTag(null);
        this.autoHomeStatusNoSignal.setTag(null);
        this.autoHomeStatusRadio1.setTag(null);
        this.autoHomeStatusVol.setTag(null);
        this.autoHomeStatusWifi.setTag(null);
        this.layoutPannel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root is tagged last, after every child view has been stored in its field.
        setRootTag(root);
        // Schedules a first full pass, so the views get default values even before any presenter
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. 0x200 alone makes every branch in
                // executeBindings run, because each mask contains the 0x300 pair; for example,
                // 0x301 & 0x200 is non-zero. Any other pending bits would be redundant.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a bit set on another thread is
        // seen. Any non-zero value, including derived bits, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the only variable id this binding accepts, and the same id is used in
        // notifyPropertyChanged. Any other id returns false so the caller knows the value was
        // ignored.
        if (5 == variableId) {
            setStatusPanelModel((StatusPanelPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusPanelModel(@Nullable StatusPanelPresenter StatusPanelModel) {
        // The presenter is stored before the bit is set, so the next executeBindings pass reads
        // the new one. A null presenter is allowed: every read then falls back to null, false or
        // 0, and the click listener is cleared.
        this.mStatusPanelModel = StatusPanelModel;
        synchronized(this) {
            // Bit 0x100 appears in every mask, so a new presenter forces all fields to be re-read
            // and their listeners moved to the new presenter's observables.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings. For example,
        // a change on the field registered as 3 (wifiConnected) lands in case 3 and sets bit 0x8.
        // Unknown ids return false and request nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusPanelModelWeatherIcon((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStatusPanelModelRadioSignalLevel((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeStatusPanelModelGpsLocation((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeStatusPanelModelIsWifiConnected((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeStatusPanelModelTtsMute((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeStatusPanelModelConnectionStatus((android.databinding.ObservableField<com.baidu.baiduauto.home.StatusPanelPresenter.ConnectionStatus>) object, fieldId);
            case 6 :
                return onChangeStatusPanelModelIsMobileConnected((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeStatusPanelModelConnectionStatusimage((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusPanelModelWeatherIcon(android.databinding.ObservableField<java.lang.String> StatusPanelModelWeatherIcon, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Only then is the bit set and true
        // returned; any other id leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusPanelModelRadioSignalLevel(android.databinding.ObservableInt StatusPanelModelRadioSignalLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusPanelModelGpsLocation(android.databinding.ObservableBoolean StatusPanelModelGpsLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusPanelModelIsWifiConnected(android.databinding.ObservableBoolean StatusPanelModelIsWifiConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusPanelModelTtsMute(android.databinding.ObservableBoolean StatusPanelModelTtsMute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusPanelModelConnectionStatus(android.databinding.ObservableField<com.baidu.baiduauto.home.StatusPanelPresenter.ConnectionStatus> StatusPanelModelConnectionStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusPanelModelIsMobileConnected(android.databinding.ObservableBoolean StatusPanelModelIsMobileConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is registered at updateRegistration(7, phoneConnected), so this bit (0x80) drives the
     * phone-connected visibility branch, whatever the method name says.
     */
    private boolean onChangeStatusPanelModelConnectionStatusimage(android.databinding.ObservableBoolean StatusPanelModelConnectionStatusimage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that arrives while the
            // views are being written sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatusPanelPresenter statusPanelModel = mStatusPanelModel;
        android.databinding.ObservableField<java.lang.String> statusPanelModelWeatherIcon = null;
        java.lang.String statusPanelModelWeatherIconGet = null;
        android.databinding.ObservableInt statusPanelModelRadioSignalLevel = null;
        int statusPanelModelRadioSignalLevelGet = 0;
        android.view.View.OnClickListener statusPanelModelOnStatusBarClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableBoolean statusPanelModelGpsLocation = null;
        boolean statusPanelModelGpsLocationGet = false;
        android.databinding.ObservableBoolean statusPanelModelIsWifiConnected = null;
        boolean statusPanelModelIsWifiConnectedGet = false;
        boolean statusPanelModelIsWifiConnectedInverse = false;
        android.databinding.ObservableBoolean statusPanelModelTtsMute = null;
        boolean statusPanelModelTtsMuteGet = false;
        android.graphics.drawable.Drawable statusPanelModelTtsMuteVolDrawable = null;
        android.databinding.ObservableField<com.baidu.baiduauto.home.StatusPanelPresenter.ConnectionStatus> statusPanelModelConnectionStatus = null;
        com.baidu.baiduauto.home.StatusPanelPresenter.ConnectionStatus statusPanelModelConnectionStatusConverted = null;
        android.databinding.ObservableBoolean statusPanelModelIsMobileConnected = null;
        boolean statusPanelModelIsMobileConnectedGet = false;
        boolean statusPanelModelIsMobileConnectedInverse = false;
        int statusPanelModelNoSignalVisibility = 0;
        android.databinding.ObservableBoolean statusPanelModelPhoneConnected = null;
        boolean statusPanelModelPhoneConnectedGet = false;
        int statusPanelModelPhoneConnectedVisibleGone = 0;
        int statusPanelModelPhoneConnectedGoneVisible = 0;

        // 0x3ff covers bits 0 to 9, the source bits. Bits 10 to 19 are only ever set on the local
        // copy below, to record which branch a condition took.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Each block reads a field only when its own bit, or the presenter or refresh bit, is
            // set. Otherwise the local keeps its default and the matching view write below is
            // skipped by the same mask.
            if ((dirtyFlags & 0x301L) != 0) {
                    // read statusPanelModel.weatherIcon
                    if (statusPanelModel != null) {
                        // The weather value comes from the presenter's weatherText field. With a
                        // null presenter, slot 0 is registered with null and the text stays null.
                        statusPanelModelWeatherIcon = statusPanelModel.weatherText;
                    }
                    updateRegistration(0, statusPanelModelWeatherIcon);
                    if (statusPanelModelWeatherIcon != null) {
                        statusPanelModelWeatherIconGet = statusPanelModelWeatherIcon.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    // read statusPanelModel.radioSignalLevel
                    if (statusPanelModel != null) {
                        statusPanelModelRadioSignalLevel = statusPanelModel.signalLevel;
                    }
                    updateRegistration(1, statusPanelModelRadioSignalLevel);
                    if (statusPanelModelRadioSignalLevel != null) {
                        statusPanelModelRadioSignalLevelGet = statusPanelModelRadioSignalLevel.get();
                    }
            }
            if ((dirtyFlags & 0x300L) != 0 && statusPanelModel != null) {
                    // read statusPanelModel::onStatusBarClick
                    statusPanelModelOnStatusBarClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(statusPanelModel));
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    // read statusPanelModel.gpsLocation
                    if (statusPanelModel != null) {
                        statusPanelModelGpsLocation = statusPanelModel.gpsLocated;
                    }
                    updateRegistration(2, statusPanelModelGpsLocation);
                    if (statusPanelModelGpsLocation != null) {
                        statusPanelModelGpsLocationGet = statusPanelModelGpsLocation.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    // read statusPanelModel.isWifiConnected
                    if (statusPanelModel != null) {
                        statusPanelModelIsWifiConnected = statusPanelModel.wifiConnected;
                    }
                    updateRegistration(3, statusPanelModelIsWifiConnected);
                    if (statusPanelModelIsWifiConnected != null) {
                        statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    // read statusPanelModel.ttsMute
                    if (statusPanelModel != null) {
                        statusPanelModelTtsMute = statusPanelModel.ttsMuted;
                    }
                    updateRegistration(4, statusPanelModelTtsMute);
                    if (statusPanelModelTtsMute != null) {
                        statusPanelModelTtsMuteGet = statusPanelModelTtsMute.get();
                    }
            // Records in the local flags which branch of the mute choice was taken: 0x8000 when
            // muted, 0x4000 when not.
            if((dirtyFlags & 0x310L) != 0) {
                if(statusPanelModelTtsMuteGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                    // read statusPanelModel.ttsMute ? @drawable/auto_home_status_vol0 : @drawable/auto_home_status_vol1
                    statusPanelModelTtsMuteVolDrawable = statusPanelModelTtsMuteGet ? getDrawableFromResource(autoHomeStatusVol, R.drawable.auto_home_status_vol0) : getDrawableFromResource(autoHomeStatusVol, R.drawable.auto_home_status_vol1);
            }
            // The status is read once and shared by the text and icon writes at 379 and 380.
            if ((dirtyFlags & 0x320L) != 0) {
                    // read statusPanelModel.connectionStatus
                    if (statusPanelModel != null) {
                        statusPanelModelConnectionStatus = statusPanelModel.connectionStatus;
                    }
                    updateRegistration(5, statusPanelModelConnectionStatus);
                    if (statusPanelModelConnectionStatus != null) {
                        statusPanelModelConnectionStatusConverted = statusPanelModelConnectionStatus.get();
                    }
            }
            // The mask includes the wifi bit 0x8, because the no-network indicator depends on both
            // wifi and mobile state. A wifi change therefore also re-reads the mobile flag.
            if ((dirtyFlags & 0x348L) != 0) {
                    // read statusPanelModel.isMobileConnected
                    if (statusPanelModel != null) {
                        statusPanelModelIsMobileConnected = statusPanelModel.mobileConnected;
                    }
                    updateRegistration(6, statusPanelModelIsMobileConnected);
                    if (statusPanelModelIsMobileConnected != null) {
                        statusPanelModelIsMobileConnectedGet = statusPanelModelIsMobileConnected.get();
                    }
                    // read !statusPanelModel.isMobileConnected
                    statusPanelModelIsMobileConnectedInverse = !statusPanelModelIsMobileConnectedGet;
            if((dirtyFlags & 0x348L) != 0) {
                // When mobile is down (inverse true), bit 0x2000 is set, and that bit is what
                // makes the wifi read at 345 run. Wifi is only consulted when the mobile state
                // makes it matter.
                if(statusPanelModelIsMobileConnectedInverse) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    // read statusPanelModel.phoneConnected
                    if (statusPanelModel != null) {
                        statusPanelModelPhoneConnected = statusPanelModel.phoneConnected;
                    }
                    updateRegistration(7, statusPanelModelPhoneConnected);
                    if (statusPanelModelPhoneConnected != null) {
                        statusPanelModelPhoneConnectedGet = statusPanelModelPhoneConnected.get();
                    }
            if((dirtyFlags & 0x380L) != 0) {
                // Connected sets 0x800 and 0x20000, and disconnected sets 0x400 and 0x10000. The
                // two visibilities below are always opposites: connected gives asyncImage GONE and
                // autoHomeStatusLianjie VISIBLE.
                if(statusPanelModelPhoneConnectedGet) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
            }

                // read statusPanelModel.phoneConnected ? VISIBLE : GONE
                statusPanelModelPhoneConnectedVisibleGone = (statusPanelModelPhoneConnectedGet) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read statusPanelModel.phoneConnected ? GONE : VISIBLE
                statusPanelModelPhoneConnectedGoneVisible = (statusPanelModelPhoneConnectedGet) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
            // This sits outside the 0x3ff block and depends only on the 0x2000 set at 312. It
            // registers slot 3 on the same wifiConnected field the 0x308 block may already have
            // registered, so the listener stays on that field.
            if ((dirtyFlags & 0x2000L) != 0) {
                    // read statusPanelModel.isWifiConnected
                    if (statusPanelModel != null) {
                        statusPanelModelIsWifiConnected = statusPanelModel.wifiConnected;
                    }
                    updateRegistration(3, statusPanelModelIsWifiConnected);
                    if (statusPanelModelIsWifiConnected != null) {
                        statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected.get();
                    }
                // read !statusPanelModel.isWifiConnected
                statusPanelModelIsWifiConnectedInverse = !statusPanelModelIsWifiConnectedGet;
            }
        // Example: mobile connected gives inverse false, so ShowNoNetwork is false and the
        // indicator is GONE whatever wifi says. With mobile and wifi both down, it is VISIBLE.
        if ((dirtyFlags & 0x348L) != 0) {
                // read !statusPanelModel.isMobileConnected ? !statusPanelModel.isWifiConnected : false
                boolean statusPanelModelIsShowNoNetwork = (statusPanelModelIsMobileConnectedInverse) ? statusPanelModelIsWifiConnectedInverse : false;
            if((dirtyFlags & 0x348L) != 0) {
                if(statusPanelModelIsShowNoNetwork) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            // read (!statusPanelModel.isMobileConnected) && (!statusPanelModel.isWifiConnected) ? VISIBLE : GONE
            statusPanelModelNoSignalVisibility = (statusPanelModelIsShowNoNetwork) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The view writes follow. Each is guarded by the same mask as the read that produced its
        // value, so a view is touched only when one of its inputs, the presenter, or the refresh
        // bit changed.
        if ((dirtyFlags & 0x380L) != 0) {
            this.asyncImage.setVisibility(statusPanelModelPhoneConnectedGoneVisible);
            this.autoHomeStatusLianjie.setVisibility(statusPanelModelPhoneConnectedVisibleGone);
        }
        // asyncImage also gets its visibility at 372 from the phone state. When both masks match,
        // the visibility is written first and the weather icon second.
        if ((dirtyFlags & 0x301L) != 0) {
            com.baidu.baiduauto.home.StatusPanelPresenter.bindWeatherIcon(this.asyncImage, statusPanelModelWeatherIconGet);
        }
        // autoHomeStatusLianjie gets its visibility from the phone state at 373 and its icon here
        // from the connection status. Two separate inputs drive one view.
        if ((dirtyFlags & 0x320L) != 0) {
            com.baidu.baiduauto.home.StatusPanelPresenter.bindConnectionText(this.autoHomeStatusBounced, statusPanelModelConnectionStatusConverted);
            com.baidu.baiduauto.home.StatusPanelPresenter.bindConnectionIcon(this.autoHomeStatusLianjie, statusPanelModelConnectionStatusConverted);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            com.baidu.baiduauto.home.StatusPanelPresenter.bindGpsIcon(this.autoHomeStatusGps, statusPanelModelGpsLocationGet);
        }
        // Uses 0x340 rather than 0x348: the mobile views need only the mobile bit, while the
        // no-signal indicator at 389 also needs the wifi bit.
        if ((dirtyFlags & 0x340L) != 0) {
            com.baidu.baiduauto.home.StatusPanelPresenter.bindMobileType(this.autoHomeStatusMobile, statusPanelModelIsMobileConnectedGet);
            // autoHomeStatusRadio1 is also written by bindRadioLevel at 393. When both masks
            // match, the radio-level call comes later in this method.
            com.baidu.baiduauto.home.StatusPanelPresenter.bindMobileConnected(this.autoHomeStatusRadio1, statusPanelModelIsMobileConnectedGet);
        }
        if ((dirtyFlags & 0x348L) != 0) {
            this.autoHomeStatusNoSignal.setVisibility(statusPanelModelNoSignalVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            com.baidu.baiduauto.home.StatusPanelPresenter.bindRadioLevel(this.autoHomeStatusRadio1, statusPanelModelRadioSignalLevelGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // The drawable chosen at the mute branch is vol0 when muted and vol1 otherwise.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.autoHomeStatusVol, statusPanelModelTtsMuteVolDrawable);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            com.baidu.baiduauto.home.StatusPanelPresenter.bindWifiVisibility(this.autoHomeStatusWifi, statusPanelModelIsWifiConnectedGet);
        }
        // Only the presenter or refresh bits affect the listener. It is rebound whenever the
        // presenter changes, including to null.
        if ((dirtyFlags & 0x300L) != 0) {
            this.layoutPannel.setOnClickListener(statusPanelModelOnStatusBarClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Holds the current presenter so the same listener object can point at whichever presenter was
     * bound last.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StatusPanelPresenter value;
        /**
         * Returns null for a null presenter. The view then gets no listener rather than one with
         * no target.
         */
        public OnClickListenerImpl setValue(StatusPanelPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter stored by the last setValue call.
            this.value.onStatusBarClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusPanelModel.weatherIcon
        flag 1 (0x2L): statusPanelModel.radioSignalLevel
        flag 2 (0x4L): statusPanelModel.gpsLocation
        flag 3 (0x8L): statusPanelModel.isWifiConnected
        flag 4 (0x10L): statusPanelModel.ttsMute
        flag 5 (0x20L): statusPanelModel.connectionStatus
        flag 6 (0x40L): statusPanelModel.isMobileConnected
        flag 7 (0x80L): statusPanelModel.phoneConnected
        flag 8 (0x100L): statusPanelModel
        flag 9 (0x200L): null
        flag 10 (0x400L): statusPanelModel.phoneConnected ? VISIBLE : GONE
        flag 11 (0x800L): statusPanelModel.phoneConnected ? VISIBLE : GONE
        flag 12 (0x1000L): !statusPanelModel.isMobileConnected ? !statusPanelModel.isWifiConnected : false
        flag 13 (0x2000L): !statusPanelModel.isMobileConnected ? !statusPanelModel.isWifiConnected : false
        flag 14 (0x4000L): statusPanelModel.ttsMute ? @drawable/auto_home_status_vol0 : @drawable/auto_home_status_vol1
        flag 15 (0x8000L): statusPanelModel.ttsMute ? @drawable/auto_home_status_vol0 : @drawable/auto_home_status_vol1
        flag 16 (0x10000L): statusPanelModel.phoneConnected ? GONE : VISIBLE
        flag 17 (0x20000L): statusPanelModel.phoneConnected ? GONE : VISIBLE
        flag 18 (0x40000L): (!statusPanelModel.isMobileConnected ? !statusPanelModel.isWifiConnected : false) ? VISIBLE : GONE
        flag 19 (0x80000L): (!statusPanelModel.isMobileConnected ? !statusPanelModel.isWifiConnected : false) ? VISIBLE : GONE
    flag mapping end*/
}
