/*
 * Replaces the inherited car nearby-search popup's children with its own inflated layout: a left
 * area with the POI name and route cost, a right area with the waypoint text and icon, and a pin
 * placeholder. The setters fill those views. The size getters report their measured dimensions, so
 * they return 0 until the popup has been measured. The two bundle methods combine these sizes into
 * left, right, top and bottom values for each area.
 */
package com.baidu.baiduauto.route.car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.widget.RouteCarNearbySearchPopup;

public class AutoRouteNearbySearchPopup extends RouteCarNearbySearchPopup{

    /**
     * Kept so initChildViews can reach the layout inflater service.
     */
    private Context context;
    private TextView poiNameText;
    private TextView routeCostText;
    private TextView setWaypointText;
    private ImageView setWaypointImage;
    private RelativeLayout rightContent;
    private RelativeLayout leftContent;
    private View pinPlaceholder;

    public AutoRouteNearbySearchPopup(Context context) {
        this(context, null);
    }

    public AutoRouteNearbySearchPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so each one inflates the child views exactly once.
     */
    @SuppressLint("NewApi")
    public AutoRouteNearbySearchPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initChildViews();
    }

    private void initChildViews() {
        // Clears any children the parent constructor added, so findViewById below finds only views
        // from this layout.
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.auto_route_nearby_search_car_popup, this);
        poiNameText = (TextView) findViewById(R.id.poi_name);
        routeCostText = (TextView) findViewById(R.id.route_cost);
        setWaypointText = (TextView) findViewById(R.id.set_waypoint_txt);
        setWaypointImage = (ImageView) findViewById(R.id.set_waypoint_img);
        leftContent = (RelativeLayout) findViewById(R.id.left_content);
        rightContent = (RelativeLayout) findViewById(R.id.right_content);
        pinPlaceholder = findViewById(R.id.pin_placeholder);
    }

    @Override
    public void setWaypointText(String text, int colorid) {
        setWaypointText.setText(text);
        setWaypointText.setTextColor(colorid);
    }

    @Override
    public void setRightBtnDrawable(int resid) {
        setWaypointImage.setImageDrawable(getResources().getDrawable(resid));
    }

    /**
     * Unlike setRightBtnDrawable, this can also add padding. Once isRemove has applied it, the
     * padding stays for later images, because nothing in this class resets it.
     */
    public void setRightBtnImage(int resId, boolean isRemove) {
        if (isRemove) {
            setWaypointImage.setPadding(0,2,0,2);
        }
        setWaypointImage.setImageDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void setRightBtnBackgroundDrawable(int resid) {
        rightContent.setBackgroundDrawable(getResources().getDrawable(resid));
    }

    @Override
    public void setPoiInfo(String info) {
        // A null or empty string hides the cost line entirely instead of leaving a blank row.
        if (!TextUtils.isEmpty(info)) {
            routeCostText.setText(info);
            routeCostText.setVisibility(VISIBLE);
        } else {
            routeCostText.setVisibility(GONE);
        }
    }

    @Override
    public void setPinPlaceholderHeight(int height) {
        ViewGroup.LayoutParams lp = pinPlaceholder.getLayoutParams();
        // If the placeholder has no layout params yet, new ones are made that match the parent's
        // width; in both cases the height is then set and applied.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        pinPlaceholder.setLayoutParams(lp);
    }

    @Override
    public void setPoiName(String name) {
        poiNameText.setText(name);
    }

    @Override
    public int getLeftContentWidth() {
        // Measured sizes are 0 until a layout pass has run on the popup.
        return leftContent.getMeasuredWidth();
    }

    @Override
    public int getRightContentWidth() {
        return rightContent.getMeasuredWidth();
    }

    @Override
    public int getLeftContentHeight() {
        return leftContent.getMeasuredHeight();
    }

    @Override
    public int getRightContentHeight() {
        return rightContent.getMeasuredHeight();
    }

    @Override
    public int getPinPlaceHolderHeight() {
        return pinPlaceholder.getMeasuredHeight();
    }

    @Override
    public Bundle getLeftContentSizeBundle() {
        // Left area spans from 0 to its own width, and t is b plus the area's height. For example,
        // width 200, height 80 and placeholder 30 give l=0, r=200, t=110, b=30.
        Bundle rc = new Bundle();
        rc.putInt("l",0);
        rc.putInt("r",getLeftContentWidth());
        rc.putInt("t", getLeftContentHeight() + getPinPlaceHolderHeight());
        rc.putInt("b", getPinPlaceHolderHeight());

        return rc;
    }

    @Override
    public Bundle getRightContentSizeBundle() {
        Bundle rc = new Bundle();
        // Right area starts where the left one ends. For example, left width 200, right width 120,
        // right height 60 and placeholder 30 give l=200, r=320, t=90, b=30.
        rc.putInt("l",getLeftContentWidth());
        rc.putInt("r", getLeftContentWidth() + getRightContentWidth());
        rc.putInt("t", getRightContentHeight() + getPinPlaceHolderHeight());
        rc.putInt("b", getPinPlaceHolderHeight());

        return rc;
    }

}
