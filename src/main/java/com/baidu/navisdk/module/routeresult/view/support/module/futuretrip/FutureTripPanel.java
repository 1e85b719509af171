/*
 * Shows a date-and-time picker as a panel that slides down into its container and slides back out.
 * onInit builds the picker, makes it the main view and passes it the picker listener carried by
 * the params. The owner then sets the user-time flag and calls show. When the show animation ends,
 * the picker refreshes its selection using that flag. When the hide animation ends, the container
 * is cleared and set to GONE, and hide(false) is called.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.futuretrip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.util.common.AnimationUtil;

public class FutureTripPanel extends BaseRouteView<FutureTripParams> {
    private static final String TAG = FutureTripPanel.class.getSimpleName();

    private boolean released;
    /**
     * Created in onInit and null before it, which is why the show-animation callback checks it
     * before use.
     */
    private BNRRDateTimePickerView timePicker;
    private int orientation;

    public FutureTripPanel(Activity activity, FutureTripParams panelParams) {
        super(activity, panelParams);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The picker takes the activity as its context and must exist before initListeners, which
        // calls into it.
        timePicker = new BNRRDateTimePickerView(activity);
        setMainView(timePicker);
        initLegacy();
        checkMainView();
        initListeners();
    }

    @Deprecated
    private void initLegacy() {

    }

    private void checkMainView() {
        if (null == mainView) {

        }
    }

    private void initListeners() {
        if (params != null) {
            timePicker.setFunctionBtnListener(params.getListener());
        }
    }

    /**
     * Read only when the show animation ends, so it must be set before show is called; the owning
     * submodule sets it true when the page type is FUTURE_TRAVEL.
     */
    private boolean selUserSettingTime;

    public void setSelUserSettingTime(boolean selUserSettingTime) {
        this.selUserSettingTime = selUserSettingTime;
    }

    /**
     * Makes the container visible and applies the current background color, then returns true so
     * the show goes ahead.
     */
    @Override
    protected boolean shouldShow() {
        if(containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
        if(containerView != null) {
            containerView.setBackgroundColor(CarPlateHelper.getBackgroundColor());
        }
        return true;
    }

    @Override
    protected void onDismissing() {
        super.onDismissing();
        if(containerView != null){
            containerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (released) {
            return;
        }
    }

    @Override
    public void onOrientationChanged(FutureTripParams params, int orientation) {
        super.onOrientationChanged(params, orientation);
    }

    @Override
    protected void onShowAnimation() {
        if(containerView != null){
            containerView.setVisibility(View.VISIBLE);
            // Slides in over 300 ms with no start delay; the picker's selection is refreshed only
            // once the slide has ended.
            final Animation anim = AnimationUtil.getAnimation(AnimationUtil.AnimType.ANIM_DOWN_IN, 0, 300);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(timePicker != null){
                        timePicker.updateSelectedTime(selUserSettingTime);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            containerView.startAnimation(anim);
        }
    }

    @Override
    protected void onHideAnimation() {
        if(containerView != null){
            final Animation anim = AnimationUtil.getAnimation(AnimationUtil.AnimType.ANIM_DOWN_OUT, 0, 300);
            // fillAfter keeps the slid-out position after the animation ends, so the panel does
            // not snap back into view before it is set to GONE.
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the retained fill-after transform so the container starts from its
                    // normal position on the next show; only then is it hidden and hide(false)
                    // called.
                    containerView.clearAnimation();

                    containerView.setVisibility(View.GONE);
                    hide(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if(containerView != null){
                containerView.startAnimation(anim);
            }
        }
    }
}
