/*
 * Carries the future-trip panel's settings on top of the base params. These are the picker
 * listener that the panel installs on its time picker, the mask view that the owner shows and
 * hides alongside the panel, an int source and a day/night style flag. toString adds only the
 * source to the base text.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.futuretrip;

import android.view.View;

import com.baidu.navisdk.module.routeresult.params.BaseParams;

public class FutureTripParams extends BaseParams {

    public void setListener(BNRRDateTimePickerView.OnPickerListener listener) {
        this.listener = listener;        
    }
    public BNRRDateTimePickerView.OnPickerListener getListener() {
        return listener;
    }

    /**
     * Handed to the picker in FutureTripPanel.initListeners; it stays null until setListener is
     * called.
     */
    private BNRRDateTimePickerView.OnPickerListener listener;
    private int source;
    private boolean dayAndNightStyle;
    private View maskView;

    public View getMaskView() {
        return maskView;
    }

    public void setMaskView(View mMaskView) {
        this.maskView = mMaskView;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean hasDayAndNightStyle() {
        return dayAndNightStyle;
    }

    public void setDayAndNightStyle(boolean hasDayAndNightStyle) {
        this.dayAndNightStyle = hasDayAndNightStyle;
    }

    @Override
    public String toString() {
        return super.toString() + "\n" + "BNRRFutureTripPanelParams{" +
                "mSource=" + source +
                '}';
    }

}
