/*
 * Provides one route tab that shows a route's travel time, distance and traffic light count.
 * Callers must call findTabViews after inflation and before updateTabInfo, because updateTabInfo
 * writes to the text views that findTabViews looks up. updateTabInfo formats values through
 * NaviTextFormatter and shows or hides the whole bar through the base class setTabVisible. reset
 * clears the host context and the click listener so the bar no longer holds them.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.lightnav.model.RouteTabInfo;
import com.baidu.navisdk.module.lightnav.util.NaviTextFormatter;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.util.context.ViewInflater;

public class LightNaviSingleTabBar extends LightNaviTabBar {
    
    private static final String logTag = "LightNaviSingleTabBar";
    
    private int tabIndex;

    private int selectedIndex = -1;
   
    private TextView placeholderView;
    private TextView timeView;
    private TextView distanceView;
    private TextView trafficLightView;
    
    public LightNaviSingleTabBar(Context context) {
        super(context);
    }
    
    public LightNaviSingleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public LightNaviSingleTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Clears the base class hostContext and removes the click handler from the whole bar.
     */
    public void reset() {
       hostContext = null;
       setTabClickListener(null);
    }
    
    /**
     * The listener is attached to the bar itself, so a tap anywhere on the tab triggers it.
     */
    public void setTabClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
    
    @Override
    protected void applyDayNightMode(boolean dayMode) {
    }
    
    /**
     * Looks up the child views by id. It must run once the layout is inflated, otherwise
     * updateTabInfo fails on null views.
     */
    public void findTabViews() {
        timeView = (TextView) findViewById(R.id.time);
        distanceView = (TextView) findViewById(R.id.distance);
        trafficLightView = (TextView) findViewById(R.id.traffic_light);
    }
    
    public void updateTabInfo(RouteTabInfo routeTabInfo) {
        // A null route hides the whole tab and leaves the child views as they were.
        if (routeTabInfo == null) {
            setTabVisible(false);
        } else {
            setTabVisible(true);
            String thirdTime = NaviTextFormatter.formatTime(routeTabInfo.getTime());
            timeView.setText(thirdTime);
            String thirdDis = NaviTextFormatter.formatDistance(routeTabInfo.getDistance());
            distanceView.setText(thirdDis);
            // Only the first element of the traffic light array is read, so the array must have at
            // least one entry. A count of zero or less hides the light view.
            if (routeTabInfo.getTrafficLights()[0] <= 0) {
                trafficLightView.setVisibility(View.GONE);
            } else {
                trafficLightView.setText("" + routeTabInfo.getTrafficLights()[0]);
                trafficLightView.setVisibility(View.VISIBLE);
                int lightIconWidth = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_18dp);
                int lightIconHeight = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_17dp);
                // Orientation value 2 uses the smaller 9dp by 10dp icon instead of 18dp by 17dp.
                if (2 == RouteGuideSettings.getInstance().getOrientation()) {
                    lightIconWidth = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_9dp);
                    lightIconHeight = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_10dp);
                }
                Drawable lightIcon = ViewInflater.getResources().getDrawable(R.drawable.nsdk_light_navi_traffic_light_disable_new);
                // setCompoundDrawables draws the icon at its bounds, so the bounds must be set
                // first or the icon would not show at the intended size.
                lightIcon.setBounds(0, 0, lightIconWidth, lightIconHeight);
                trafficLightView.setCompoundDrawables(lightIcon, null, null, null);
            }
        }
    }
}
