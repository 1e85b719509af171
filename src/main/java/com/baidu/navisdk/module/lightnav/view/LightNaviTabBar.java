/*
 * Acts as the abstract RelativeLayout base for light navigation tabs. It holds a public host
 * context that subclasses can clear. It also gives every tab the same show or hide switch, and
 * requires each subclass to define its own day or night styling.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class LightNaviTabBar extends RelativeLayout {
    
    private static final String logTag = "LightNaviTabBar";

    public Context hostContext;
    
    public LightNaviTabBar(Context context) {
        super(context);
    }
    
    public LightNaviTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public LightNaviTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setTabVisible(boolean visible) {
        // GONE is used for hiding, so a hidden tab takes no space in the layout.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    protected abstract void applyDayNightMode(boolean isDayMode);
}
