/*
 * An ImageView that starts a frame animation as soon as it is built: each constructor calls
 * startLoading, which sets the loading drawable resource and starts it as an AnimationDrawable.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.navisdk.R;

public class RouteResultLoadingImageView extends ImageView {
    private AnimationDrawable animationDrawable;

    public RouteResultLoadingImageView(Context context) {
        super(context, null);
        startLoading();
    }

    public RouteResultLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        startLoading();
    }

    public RouteResultLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startLoading();
    }

    /**
     * The cast requires the resource to yield an AnimationDrawable; any other drawable type throws
     * a ClassCastException here during construction.
     */
    public void startLoading() {
        setImageResource(R.drawable.nsdk_drawable_rr_route_loading_view);
        animationDrawable = (AnimationDrawable) this.getDrawable();
        animationDrawable.start();
    }
}
