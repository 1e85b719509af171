/*
 * Keeps the views of a status panel layout in step with a presenter's observable state: connection
 * status, phone link, weather, GPS, Wi-Fi, mobile data, signal level and mute. Setting the model,
 * or a change in any observed field, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits, rereads only the affected fields, re-registers
 * listeners on them, and pushes values into the views through the presenter's static bind helpers
 * or plain view setters. onFieldChange maps each listener's local id back to its bit, so the ids
 * given to updateRegistration must match its switch cases and the masks. A nested listener
 * forwards panel clicks to the presenter.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.StatusPanelPresenter;

/**
 * Concrete binding for the status panel layout; the view fields and mStatusPanelModel it fills in
 * are declared in the superclass AutoHomeStatusPanelBinding.
 */
public class AutoHomeStatusPanelBindingImpl extends AutoHomeStatusPanelBinding  {

    /**
     * Both lookup tables stay null because the layout has no included layouts and no views found
     * by id alone, so mapBindings locates each view by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener;

    /**
     * Public entry point: it maps the inflated tree into an 11-slot array before delegating, since
     * the private constructor needs the views before it can call super.
     */
    public AutoHomeStatusPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of tagged views: the root at index 0 and the ten views handed to super
        // at indices 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped views. The array slot order is fixed by the layout's tags, not by the
     * order of the arguments to super.
     */
    private AutoHomeStatusPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of observable local fields, ids 0 to 7, which matches the cases in
        // onFieldChange.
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
        // Clearing the tags after mapping means the markers used to find the views are not left on
        // them at run time.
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
        // The root LinearLayout is held here and not passed to super; it is bound to nothing but
        // still needs its tag cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Forces a full first pass, so every view is bound once even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: bit 0x200 is included in every 0x3xx mask in
                // executeBindings, so this one bit alone makes every block run. It also discards
                // the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations before
        // the next frame fold into a single pass.
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the writers use, so a bit set on another thread is seen
     * here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by callers that only know the variable id; it returns whether the id
     * belongs to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id of statusPanelModel; the same value is passed to
        // notifyPropertyChanged below.
        if (5 == variableId) {
            setStatusPanelModel((com.baidu.baiduauto.home.StatusPanelPresenter) variable);
        }
        else {
            // Any other id leaves the binding untouched and reports false, so the caller can tell
            // the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the whole model; each field is read from it on the next pass.
     */
    @Override
    public void setStatusPanelModel(@Nullable com.baidu.baiduauto.home.StatusPanelPresenter StatusPanelModel) {
        // The field is written before the flag is set, so a pass that sees bit 0x100 also sees the
        // new model.
        this.mStatusPanelModel = StatusPanelModel;
        synchronized(this) {
            // Bit 0x100 is in every block mask, so a new model rereads all fields and moves all
            // listener registrations onto the new model's observables.
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that variable 5 changed, then schedules the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Called when an observable registered through updateRegistration changes; localFieldId is the
     * first argument given to that registration.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the exact type registered under that id in executeBindings, so a
        // mismatched id would throw a ClassCastException here.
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
        // Ids outside 0 to 7 are not tracked, so no rebind is asked for.
        return false;
    }
    /**
     * Each of these handlers follows one pattern: it sets the single dirty bit for its field and
     * returns true, which makes the library schedule a rebind.
     */
    private boolean onChangeStatusPanelModelWeatherIcon(android.databinding.ObservableField<java.lang.String> StatusPanelModelWeatherIcon, int fieldId) {
        // fieldId 0 is the id the observable types send when their whole value changes; other ids
        // are ignored and return false.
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
    private boolean onChangeStatusPanelModelConnectionStatusimage(android.databinding.ObservableBoolean StatusPanelModelConnectionStatusimage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass. Each block below is guarded by a mask that joins one field bit with
     * 0x100 (model) and 0x200 (invalidateAll), so unchanged fields are neither reread nor rebound.
     */
    @Override
    protected void executeBindings() {
        // A local copy is used so the extra branch bits ORed in below never reach mDirtyFlags and
        // never trigger another pass.
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a field that changes while the views
        // are being bound sets a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at false, 0 or null. With a null model these defaults flow into the
        // views, so the panel shows not connected, not muted, level 0 and no weather text.
        boolean statusPanelModelIsMobileConnected = false;
        android.databinding.ObservableField<java.lang.String> statusPanelModelWeatherIcon = null;
        android.databinding.ObservableInt statusPanelModelRadioSignalLevel = null;
        int statusPanelModelConnectionStatusimageViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener statusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = null;
        // Read once so all blocks in this pass use the same model, even if setStatusPanelModel
        // runs at the same time.
        StatusPanelPresenter statusPanelModel = mStatusPanelModel;
        android.databinding.ObservableBoolean statusPanelModelGpsLocation = null;
        boolean statusPanelModelIsMobileConnectedGet = false;
        int statusPanelModelRadioSignalLevelGet = 0;
        android.graphics.drawable.Drawable statusPanelModelTtsMuteAutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1 = null;
        com.baidu.baiduauto.home.StatusPanelPresenter.ConnectionStatus statusPanelModelConnectionStatusGet = null;
        boolean statusPanelModelConnectionStatusimageGet = false;
        boolean statusPanelModelGpsLocationGet = false;
        android.databinding.ObservableBoolean statusPanelModelIsWifiConnected1 = null;
        boolean statusPanelModelIsWifiConnectedGet = false;
        android.databinding.ObservableBoolean statusPanelModelTtsMute = null;
        java.lang.String statusPanelModelWeatherIconGet = null;
        android.databinding.ObservableField<com.baidu.baiduauto.home.StatusPanelPresenter.ConnectionStatus> statusPanelModelConnectionStatus = null;
        boolean statusPanelModelTtsMuteGet = false;
        boolean StatusPanelModelIsWifiConnected1 = false;
        int statusPanelModelConnectionStatusimageViewGONEViewVISIBLE = 0;
        int StatusPanelModelIsMobileConnected = 0;
        android.databinding.ObservableBoolean statusPanelModelIsMobileConnected1 = null;
        android.databinding.ObservableBoolean statusPanelModelConnectionStatusimage = null;

        // 0x3ff covers the eight field bits plus 0x100 and 0x200, so this skips all reads when
        // nothing relevant is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is weather (bit 0x1) plus model and invalidateAll. The same mask guards the
            // write to asyncImage further down.
            if ((dirtyFlags & 0x301L) != 0) {
                    // read statusPanelModel != null ? statusPanelModel.weatherIcon : null
                if (statusPanelModel != null) {
                    // The presenter field weatherText is the one observed under id 0, despite the
                    // weatherIcon names used around it.
                    statusPanelModelWeatherIcon = statusPanelModel.weatherText;
                }
                // Moves the id 0 listener to this observable; a null value leaves id 0 with
                // nothing to observe, as happens when the model is null.
                updateRegistration(0, statusPanelModelWeatherIcon);


                if (statusPanelModelWeatherIcon != null) {
                    // read statusPanelModel.weatherIcon.get()
                    statusPanelModelWeatherIconGet = statusPanelModelWeatherIcon.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    // read statusPanelModel != null ? statusPanelModel.radioSignalLevel : null
                if (statusPanelModel != null) {
                    statusPanelModelRadioSignalLevel = statusPanelModel.signalLevel;
                }
                updateRegistration(1, statusPanelModelRadioSignalLevel);


                if (statusPanelModelRadioSignalLevel != null) {
                    // read statusPanelModel.radioSignalLevel.get()
                    statusPanelModelRadioSignalLevelGet = statusPanelModelRadioSignalLevel.get();
                }
            }

            // The click listener depends only on the model itself, so only bits 0x100 and 0x200
            // refresh it.
            if ((dirtyFlags & 0x300L) != 0) {
                    if (statusPanelModel != null) {
                        // reuse the cached click listener, creating it on first use
                            statusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = (mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener == null ? (mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mStatusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener).setValue(statusPanelModel);
                    }
            }
            // Each remaining block reads one field the same way: take the observable from the
            // model, register it under its id, then get its current value if it is non-null.
            if ((dirtyFlags & 0x304L) != 0) {

                    // read statusPanelModel != null ? statusPanelModel.gpsLocation : null
                if (statusPanelModel != null) {
                    statusPanelModelGpsLocation = statusPanelModel.gpsLocated;
                }
                updateRegistration(2, statusPanelModelGpsLocation);


                if (statusPanelModelGpsLocation != null) {
                    // read statusPanelModel.gpsLocation.get()
                    statusPanelModelGpsLocationGet = statusPanelModelGpsLocation.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    // read statusPanelModel != null ? statusPanelModel.isWifiConnected : null
                if (statusPanelModel != null) {
                    statusPanelModelIsWifiConnected1 = statusPanelModel.wifiConnected;
                }
                updateRegistration(3, statusPanelModelIsWifiConnected1);


                if (statusPanelModelIsWifiConnected1 != null) {
                    // read statusPanelModel.isWifiConnected.get()
                    statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected1.get();
                }
            }
            // Mute state picks the volume icon: true gives auto_home_status_vol0, false gives
            // auto_home_status_vol1.
            if ((dirtyFlags & 0x310L) != 0) {

                    // read statusPanelModel != null ? statusPanelModel.ttsMute : null
                if (statusPanelModel != null) {
                    statusPanelModelTtsMute = statusPanelModel.ttsMuted;
                }
                updateRegistration(4, statusPanelModelTtsMute);


                if (statusPanelModelTtsMute != null) {
                    // read statusPanelModel.ttsMute.get()
                    statusPanelModelTtsMuteGet = statusPanelModelTtsMute.get();
                }
            // Records which side of the mute choice was taken in local-only bits 0x8000 and
            // 0x4000.
            if((dirtyFlags & 0x310L) != 0) {
                // The drawable below is chosen from the same boolean, so a null ttsMuted field
                // counts as not muted and shows vol1.
                if(statusPanelModelTtsMuteGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read statusPanelModel.ttsMute.get() ? @drawable/auto_home_status_vol0 : @drawable/auto_home_status_vol1
                statusPanelModelTtsMuteAutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1 = statusPanelModelTtsMuteGet ? getDrawableFromResource(autoHomeStatusVol, R.drawable.auto_home_status_vol0) : getDrawableFromResource(autoHomeStatusVol, R.drawable.auto_home_status_vol1);
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    // read statusPanelModel != null ? statusPanelModel.connectionStatus : null
                if (statusPanelModel != null) {
                    statusPanelModelConnectionStatus = statusPanelModel.connectionStatus;
                }
                updateRegistration(5, statusPanelModelConnectionStatus);


                if (statusPanelModelConnectionStatus != null) {
                    // read statusPanelModel.connectionStatus.get()
                    statusPanelModelConnectionStatusGet = statusPanelModelConnectionStatus.get();
                }
            }
            // 0x348 joins mobile (0x40) and Wi-Fi (0x8), because the no-signal icon depends on
            // both; a change to either reruns the mobile read.
            if ((dirtyFlags & 0x348L) != 0) {

                    // read statusPanelModel != null ? statusPanelModel.isMobileConnected : null
                if (statusPanelModel != null) {
                    statusPanelModelIsMobileConnected1 = statusPanelModel.mobileConnected;
                }
                updateRegistration(6, statusPanelModelIsMobileConnected1);


                if (statusPanelModelIsMobileConnected1 != null) {
                    // read statusPanelModel.isMobileConnected.get()
                    statusPanelModelIsMobileConnectedGet = statusPanelModelIsMobileConnected1.get();
                }
            // read !statusPanelModel.isMobileConnected.get()
            statusPanelModelIsMobileConnected = !statusPanelModelIsMobileConnectedGet;
            // Bit 0x2000 is set only when mobile is not connected. It is the gate that makes the
            // pass read Wi-Fi for the no-signal icon below.
            if((dirtyFlags & 0x348L) != 0) {
                if(statusPanelModelIsMobileConnected) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            }
            // The phone link flag (phoneConnected, id 7) controls two views with opposite
            // visibility.
            if ((dirtyFlags & 0x380L) != 0) {

                    // read statusPanelModel != null ? statusPanelModel.isConnectionStatusimage : null
                if (statusPanelModel != null) {
                    statusPanelModelConnectionStatusimage = statusPanelModel.phoneConnected;
                }
                updateRegistration(7, statusPanelModelConnectionStatusimage);


                if (statusPanelModelConnectionStatusimage != null) {
                    // read statusPanelModel.isConnectionStatusimage.get()
                    statusPanelModelConnectionStatusimageGet = statusPanelModelConnectionStatusimage.get();
                }
            // Local-only bits 0x800/0x20000 or 0x400/0x10000 record the two branches for the
            // visible and gone results.
            if((dirtyFlags & 0x380L) != 0) {
                if(statusPanelModelConnectionStatusimageGet) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
            }


                // read statusPanelModel.isConnectionStatusimage.get() ? View.VISIBLE : View.GONE
                statusPanelModelConnectionStatusimageViewVISIBLEViewGONE = statusPanelModelConnectionStatusimageGet ? View.VISIBLE : View.GONE;
                // read statusPanelModel.isConnectionStatusimage.get() ? View.GONE : View.VISIBLE
                statusPanelModelConnectionStatusimageViewGONEViewVISIBLE = statusPanelModelConnectionStatusimageGet ? View.GONE : View.VISIBLE;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x2000L) != 0) {


                // read statusPanelModel != null ? statusPanelModel.isWifiConnected : null
            if (statusPanelModel != null) {
                statusPanelModelIsWifiConnected1 = statusPanelModel.wifiConnected;
            }
            updateRegistration(3, statusPanelModelIsWifiConnected1);


                if (statusPanelModelIsWifiConnected1 != null) {
                    // read statusPanelModel.isWifiConnected.get()
                    statusPanelModelIsWifiConnectedGet = statusPanelModelIsWifiConnected1.get();
                }
            // read !statusPanelModel.isWifiConnected.get()
            StatusPanelModelIsWifiConnected1 = !statusPanelModelIsWifiConnectedGet;
        }
        // Example: mobile false and Wi-Fi false give true, then true again after the 0x2000 block,
        // so the icon is VISIBLE. If mobile is true, the ternary short-circuits to false and the
        // icon is GONE without the Wi-Fi value being used.
        if ((dirtyFlags & 0x348L) != 0) {
            boolean StatusPanelModelIsWifiConnectedAutoHomeStatusNoSignalAndroidVISIBLEViewGONE;

                // read !statusPanelModel.isMobileConnected.get() ? !statusPanelModel.isWifiConnected.get() : false
                StatusPanelModelIsWifiConnectedAutoHomeStatusNoSignalAndroidVISIBLEViewGONE = statusPanelModelIsMobileConnected ? StatusPanelModelIsWifiConnected1 : false;
            // Records the outcome in local-only bits 0x80000 or 0x40000 before turning it into a
            // visibility value.
            if((dirtyFlags & 0x348L) != 0) {
                if(StatusPanelModelIsWifiConnectedAutoHomeStatusNoSignalAndroidVISIBLEViewGONE) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // no signal icon is visible only when neither mobile nor wifi is connected
                StatusPanelModelIsMobileConnected = StatusPanelModelIsWifiConnectedAutoHomeStatusNoSignalAndroidVISIBLEViewGONE ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x380L) != 0) {
            // api target 1

            this.asyncImage.setVisibility(statusPanelModelConnectionStatusimageViewGONEViewVISIBLE);
            // When the phone is linked, autoHomeStatusLianjie is shown and asyncImage is hidden;
            // when it is not, the reverse holds.
            this.autoHomeStatusLianjie.setVisibility(statusPanelModelConnectionStatusimageViewVISIBLEViewGONE);
        }
        // asyncImage is written by two blocks: visibility from the phone link above, and the
        // weather value here through the presenter's static helper.
        if ((dirtyFlags & 0x301L) != 0) {
            // api target 1

            com.baidu.baiduauto.home.StatusPanelPresenter.bindWeatherIcon(this.asyncImage, statusPanelModelWeatherIconGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // api target 1

            com.baidu.baiduauto.home.StatusPanelPresenter.bindConnectionText(this.autoHomeStatusBounced, statusPanelModelConnectionStatusGet);
            com.baidu.baiduauto.home.StatusPanelPresenter.bindConnectionIcon(this.autoHomeStatusLianjie, statusPanelModelConnectionStatusGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // api target 1

            com.baidu.baiduauto.home.StatusPanelPresenter.bindGpsIcon(this.autoHomeStatusGps, statusPanelModelGpsLocationGet);
        }
        // 0x340 reacts only to mobile changes, unlike the 0x348 no-signal block, so a Wi-Fi change
        // alone does not rebind these two views.
        if ((dirtyFlags & 0x340L) != 0) {
            // api target 1

            com.baidu.baiduauto.home.StatusPanelPresenter.bindMobileType(this.autoHomeStatusMobile, statusPanelModelIsMobileConnectedGet);
            com.baidu.baiduauto.home.StatusPanelPresenter.bindMobileConnected(this.autoHomeStatusRadio1, statusPanelModelIsMobileConnectedGet);
        }
        // Applies the visibility worked out from both mobile and Wi-Fi state.
        if ((dirtyFlags & 0x348L) != 0) {
            // api target 1

            this.autoHomeStatusNoSignal.setVisibility(StatusPanelModelIsMobileConnected);
        }
        // autoHomeStatusRadio1 is also written by bindMobileConnected above; when both blocks run
        // in one pass, the level is applied after the connected state.
        if ((dirtyFlags & 0x302L) != 0) {
            // api target 1

            com.baidu.baiduauto.home.StatusPanelPresenter.bindRadioLevel(this.autoHomeStatusRadio1, statusPanelModelRadioSignalLevelGet);
        }
        // Uses the library's image adapter to set the drawable chosen in the mute block.
        if ((dirtyFlags & 0x310L) != 0) {
            // api target 1

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.autoHomeStatusVol, statusPanelModelTtsMuteAutoHomeStatusVolAndroidDrawableAutoHomeStatusVol0AutoHomeStatusVolAndroidDrawableAutoHomeStatusVol1);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // api target 1

            com.baidu.baiduauto.home.StatusPanelPresenter.bindWifiVisibility(this.autoHomeStatusWifi, statusPanelModelIsWifiConnectedGet);
        }
        // A null listener here, from a null model, clears any earlier click handler on the panel.
        if ((dirtyFlags & 0x300L) != 0) {
            // api target 1

            this.layoutPannel.setOnClickListener(statusPanelModelOnClickShowPullStatuesAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter that receives clicks; it is replaced each time the model is rebound,
         * because one listener instance is reused.
         */
        private com.baidu.baiduauto.home.StatusPanelPresenter value;
        /**
         * Returns itself so the caller can pass the result straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.baidu.baiduauto.home.StatusPanelPresenter value) {
            this.value = value;
            // A null presenter yields a null listener, so the panel ends up with no handler and
            // not one that would dereference null.
            return value == null ? null : this;
        }
        /**
         * Called by the view system on a click of layoutPannel.
         */
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because this instance is only attached after setValue got a
            // non-null presenter; the clicked view is passed through to onStatusBarClick.
            this.value.onStatusBarClick(arg0); 
        }
    }
    // dirty flags: bits 0-7 are the model's observable fields, bit 8 the model itself, bit 9 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
}
