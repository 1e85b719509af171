/*
 * Route report button that fades its action button in or out over ALPHA_DURATION (500 ms). Both
 * calls skip silently when the base class holds no button.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.baidumaps.base.anim.ViewAnimator;
import com.baidu.mapframework.common.mapview.RouteActionCreator;

public class RouteReportAction extends RouteActionCreator{

    private static final int ALPHA_DURATION = 500;

    public RouteReportAction(View parentView, int actionId){
        super(parentView, actionId);
    }

    public void alphaVisible(){
        if (actionBtn != null ) {
            ViewAnimator.fadeIn(actionBtn, ALPHA_DURATION);
        }
    }

    public void alphaDisappear(){
        if (actionBtn != null) {
            ViewAnimator.fadeOut(actionBtn, ALPHA_DURATION);
        }
    }
}
