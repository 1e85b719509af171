/*
 * Rounded map button whose look follows a single int state. setState redraws the background, text
 * colour and selected flag together. The constructors start every button centred at STATE_NORMAL.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 路线结果页地图上的圆角按钮（刷新、离线下载、沿途城市/道路/服务区/天气……）。
 * 状态 1 为未选中（白底深字），状态 2 为选中（蓝底白字）。
 */
public class RouteResultButton extends TextView {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_SELECTED = 2;

    /**
     * Holds whatever value was last set; only STATE_SELECTED draws as selected, and any other
     * value draws as normal.
     */
    private int state;

    public RouteResultButton(Context context) {
        this(context, null);
    }

    public RouteResultButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        this.state = state;
        boolean selected = state == STATE_SELECTED;
        // Each call builds a new drawable. The radius and stroke width are raw pixels, not dp.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(12);
        bg.setColor(selected ? Color.rgb(0x33, 0x85, 0xFF) : Color.WHITE);
        bg.setStroke(1, Color.rgb(0xDD, 0xDD, 0xDD));
        setBackground(bg);
        setTextColor(selected ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        setSelected(selected);
    }

    public int getState() {
        return state;
    }
}
