/*
 * Singleton front end that gates cruise on a persisted enable flag and drives a single
 * CruiseController. tryStart marks the session started and starts the controller at once if the
 * navigation engine is initialized. Otherwise it asks NaviLauncher to initialize the engine with
 * this object as callback, and onFinish starts the controller if the session is still marked
 * started. stopIfRunning stops the controller and clears the mark. The manager also builds the
 * confirmation dialog and exposes the controller's speed and view state.
 */
package com.baidu.baidunavis.cruise;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.BaiduMap.R;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.voice.NavVoiceCallback;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.widget.BMAlertDialog;

public class CruiseManager implements NavVoiceCallback {

    private CruisePrefs settings;
    private CruiseController cruiser;
    /**
     * Set as soon as a start is requested, even before the engine is ready, so onFinish knows
     * whether to start once initialization completes.
     */
    private volatile boolean started;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static CruiseManager INSTANCE = new CruiseManager();
    }

    private CruiseManager() {
        settings = new CruisePrefs();
        cruiser = new CruiseController();
    }

    public static CruiseManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void setEnabled(boolean isEnable) {
        settings.setEnabled(isEnable);
    }

    public boolean isCruiseEnabled() {
        return settings.isEnabled();
    }

    /**
     * Returns true only when cruise is enabled, the activity is non-null and the engine is already
     * initialized. If the engine is not initialized, it starts initialization and returns false.
     */
    private boolean checkNavigationReady(Activity activity) {
        boolean result = false;
        if (settings.isEnabled() && activity != null) {
            if (!NaviLauncher.engineInitialized) {
                NaviLauncher.getInstance().initEngine(activity, this);
            } else {
                result = true;
            }
        }
        return result;
    }

    public boolean isCruising() {
        return cruiser.isCruising();
    }

    public void tryStart(Activity activity) {
        if (isCruiseEnabled() && !isCruising()) {
            beginCruise(activity);
        }
    }

    private void beginCruise(Activity activity) {
        started = true;
        if (checkNavigationReady(activity)) {
            cruiser.startCruise();
        }
    }

    /**
     * Stops the controller only while cruising. started is cleared in every case.
     */
    private void endCruise() {
        if (cruiser.isCruising()) {
            cruiser.stopCruise();
        }
        started = false;
    }

    public void stopIfRunning() {
        // Also covers a start still waiting on engine initialization, where isCruising is false
        // but started is true. Clearing started then keeps onFinish from starting the controller
        // later.
        if (isCruising() || started) {
            endCruise();
        }
    }

    public void setHeadUpMode(boolean is3DCarHeadUp) {
        if (isCruiseEnabled()) {
            cruiser.setHeadUpMode(is3DCarHeadUp);
        }
    }

    /**
     * Head-up maps to COMPASS and anything else to FOLLOWING. The answer does not depend on
     * whether cruise is enabled.
     */
    public MapViewConfig.PositionStatus getPositionStatus() {
        return cruiser.isHeadUpMode() ?
                MapViewConfig.PositionStatus.COMPASS : MapViewConfig.PositionStatus.FOLLOWING;
    }

    public void toggleView() {
        if (isCruiseEnabled() && isCruising()) {
            cruiser.toggleMapView();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        if (started) {
            cruiser.startCruise();
        }
    }

    @Override
    public void onCancel() {
    }

    public BMAlertDialog createConfirmDialog(Activity activity,
            DialogInterface.OnClickListener click,
            DialogInterface.OnClickListener cancel) {
        return createConfirmDialog((Context) activity, click, cancel);
    }

    /**
     * Returns null when the context or the click listener is null. click is attached to the
     * negative button and cancel to the positive one, each with its own label resource.
     */
    public BMAlertDialog createConfirmDialog(Context activity,
            DialogInterface.OnClickListener click,
            DialogInterface.OnClickListener cancel) {
        BMAlertDialog result = null;
        if (activity != null && click != null) {
            BMAlertDialog.Builder builder = new BMAlertDialog.Builder(activity);
            builder.setTitle(R.string.auto_cruiser_dialog_title);
            builder.setMessage(R.string.auto_cruiser_dialog_content);
            builder.setPositiveButton(R.string.auto_cruiser_dialog_cancel, cancel);
            builder.setNegativeButton(R.string.auto_cruiser_dialog_ok, click);
            result = builder.create();
        }
        return result;
    }

    public float getSpeed() {
        return cruiser.getSpeedKmh();
    }

}
