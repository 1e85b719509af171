/*
 * Route sort button plus a separate sort layout, both shown only while PreferNames.enabled is on.
 * Fading in, setIconVisible and destroy keep the two views in step, and when the switch is off
 * they force both to GONE. Fading out hides both at once rather than animating.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.anim.ViewAnimator;
import com.baidu.mapframework.common.mapview.RouteActionCreator;
import com.baidu.navisdk.module.prefer.PreferNames;

public class RouteSortAction extends RouteActionCreator{


    private static final int ALPHA_DURATION = 500;
    private View sortLayout = null;

    public RouteSortAction(View routeContainer, int actionId){
        super(routeContainer, actionId);
        if (routeContainer != null) {
            sortLayout = routeContainer.findViewById(R.id.route_sort_layout);
        }
    }

    public void alphaVisible(){
        // Nothing happens unless both views exist. With the switch off, they are hidden instead of
        // faded in.
        if (actionBtn != null && sortLayout != null) {
            if (PreferNames.getInstance().enabled) {
                ViewAnimator.fadeIn(actionBtn, ALPHA_DURATION);
                ViewAnimator.fadeIn(sortLayout, ALPHA_DURATION);
            } else {
                actionBtn.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
            }
        }
    }

    public void alphaDisappear(){
        if (actionBtn != null ) {
            actionBtn.setVisibility(View.GONE);
        }
        if (sortLayout != null) {
            sortLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateDestroy() {
        super.onStateDestroy();
        if (sortLayout != null) {
            sortLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIconVisible(boolean visible) {
        if (PreferNames.getInstance().enabled) {
            super.setIconVisible(visible);
            if (sortLayout != null) {
                // Alpha is set back to 1 on show, so the layout is fully opaque whatever alpha it
                // had before.
                int nValue = (visible == true ? View.VISIBLE : View.GONE);
                sortLayout.setVisibility(nValue);
                if (visible) {
                    sortLayout.setAlpha(1.0f);
                }
            }
        } else {
            // With the switch off, the icon is forced hidden whatever visible was passed.
            super.setIconVisible(false);
            if (sortLayout != null) {
                sortLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exactly one of the two views takes clicks: true gives them to the button, false to the sort
     * layout. Nothing changes if either view is missing.
     */
    public void setClickable(boolean clickable) {
        if (actionBtn != null && sortLayout != null) {

            if (clickable == true) {
                sortLayout.setClickable(false);
                actionBtn.setClickable(true);
            } else {
                sortLayout.setClickable(true);
                actionBtn.setClickable(false);
            }
        }
    }
}
