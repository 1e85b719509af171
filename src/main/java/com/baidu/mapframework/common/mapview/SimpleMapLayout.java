/*
 * A RelativeLayout that inflates the simple map layout into itself and manages two things: the map
 * control buttons and a lifecycle list of map-view listeners. Listeners set through
 * setMapViewListener go into a StatefulList. That list is created when the view is first attached
 * to a window and destroyed when it is detached, and mIsAttached keeps those two calls paired.
 * Every touch event is posted to the app-wide event bus before default handling. Buttons are shown
 * or hidden either directly by view id or through animated helpers, and the static zoomRightFlag
 * decides whether the route function icons follow the main button group.
 */
package com.baidu.mapframework.common.mapview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.controller.BaseDomainController;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.platform.comapi.util.BMEventBus;

public class SimpleMapLayout extends RelativeLayout {
    /**
     * Static, so one value is shared by every instance; when true, showMapButtons and
     * hideMapButtons also animate the route function icons.
     */
    public static boolean zoomRightFlag = false;
    public static boolean zoomLeftFlag = false;
    /**
     * Records whether the StatefulList has been created for the current attachment, so create and
     * destroy each run once per attach/detach cycle.
     */
    protected boolean mIsAttached = false;
    /**
     * Holds the registered map-view listeners; its create and destroy calls are driven by window
     * attach and detach.
     */
    protected StatefulList mStatefulList = new StatefulList();
    protected BaseMapViewListener mMapViewListener;
    protected Context mContext;
    protected String pageSign = "";

    protected String mPageTag = "MapframePage";  //page 的 tag，默认为MapframePage

    /**
     * Every constructor ends here, so the layout is always inflated and its attributes read during
     * construction.
     */
    public SimpleMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    public SimpleMapLayout(Context context) {
        this(context, null);
    }

    public SimpleMapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initViews(Context context) {
        initViews(context, null, 0);

    }

    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        // Inflating with this view as root adds the layout's children directly to it, which is why
        // findViewById on this view later finds the button ids.
        LayoutInflater.from(mContext).inflate(R.layout.simple_map_layout, this);

        TypedArray a = null;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.defaultlayout, defStyle, 0);
        }

        if (a != null) {
            a.getString(0);
        }
        // The TypedArray exists, and is recycled, only when attributes were supplied.
        if (a != null) {
            a.recycle();
        }
    }

    /**
     * 设置页面的tag
     *
     * @param tag
     */
    public void setPageTag(String tag) {
        mPageTag = tag;
    }

    public String getPageTag() {
        return mPageTag;
    }

    public BaseMapViewListener getMapViewListener() {
        return mMapViewListener;
    }

    /**
     * The previous listener is destroyed and removed before the new one is added and created at
     * once, so this method leaves only its latest listener in the list; calling it with A then B
     * leaves B, and A has received onStateDestroy.
     */
    public void setMapViewListener(BaseMapViewListener mapViewListener) {
        if (mMapViewListener != null) {
            mMapViewListener.onStateDestroy();
            mStatefulList.remove(mMapViewListener);
        }
        mMapViewListener = mapViewListener;
        mStatefulList.add(mMapViewListener);
        mMapViewListener.onStateCreate();
    }

    /**
     * Destroys and removes whichever listener is passed, then clears mMapViewListener whether or
     * not the argument was the current one; a null argument does nothing.
     */
    public void removeMapViewListener(BaseMapViewListener mapViewListenerSignal) {
        if (mapViewListenerSignal != null) {
            mapViewListenerSignal.onStateDestroy();
            mStatefulList.remove(mapViewListenerSignal);
            mMapViewListener = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch reaches the event bus before RelativeLayout handles it, so subscribers see
        // the event whatever super returns.
        BMEventBus.getInstance().post(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A second attach without a detach in between skips create, and a detach without a prior
        // attach skips destroy.
        if (!mIsAttached) {
            mIsAttached = true;
            mStatefulList.create();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIsAttached) {
            mIsAttached = false;
            mStatefulList.destroy();
        }
    }

    public void setClearButtonVisible(boolean visible) {
    }

    public void setActivity(Activity activity) {
    }

    public void setRoadConditionVisible(boolean visible) {
    }

    public void setFloorLayoutVisible(boolean visible) {
    }

    public void setFloorNotshow() {
    }

    public void setZoomButtonVisible(boolean visible) {
        setViewVisible(R.id.zoom_in, visible);
        setViewVisible(R.id.zoom_out, visible);
    }

    public void setLocationButtonVisible(boolean visible) {
        setViewVisible(R.id.location, visible);
    }

    public void setScaleVisible(boolean isVisible) {
        setViewVisible(R.id.map_scale_container, isVisible);
    }

    public void setFuncToolsVisible(boolean isVisible) {
        setViewVisible(R.id.route_func_icons, isVisible);
    }

    /**
     * GONE rather than INVISIBLE frees the hidden view's layout space; an id not found in this
     * layout is ignored.
     */
    private void setViewVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showPoiEventDetail(Bundle poiEventData) {
    }

    public void showRoadConditionDetail(Bundle roadConditionData) {
    }

    public void hidePoiEventDetail() {
    }

    public boolean isPoiEventDetailShow() {
        return false;
    }

    /**
     * 显示地图的控制按钮
     */
    public void showMapButtons() {
        // Both calls pass 500 as the animation argument; the icons follow the button group only
        // when the shared zoomRightFlag is set.
        BaseDomainController.showWithAnimation(findViewById(R.id.ll_map_buttons), 500);
        if (zoomRightFlag) {
            BaseDomainController.showWithAnimation(findViewById(R.id.route_func_icons), 500);
        }


    }

    /**
     * 重置地图的控制按钮为可见
     */
    public void resetMapButtons() {

        // Unlike showMapButtons, this sets visibility and full opacity directly with no animation
        // and leaves the route function icons alone.
        findViewById(R.id.ll_map_buttons).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_map_buttons).setAlpha(1);
    }

    public void hideMapButtons() {

        // Mirrors showMapButtons: the icons are hidden only when zoomRightFlag is set.
        BaseDomainController.hideWithAnimation(findViewById(R.id.ll_map_buttons), 500);
        if (zoomRightFlag) {
            BaseDomainController.hideWithAnimation(findViewById(R.id.route_func_icons), 500);
        }
    }

}
