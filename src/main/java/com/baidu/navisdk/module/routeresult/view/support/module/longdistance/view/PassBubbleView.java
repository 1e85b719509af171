/*
 * Base of the long-distance bubbles: it builds a padded vertical pair of text views and restyles
 * them for plain or detail mode. Subclasses fill in the texts, using km and hours to format
 * distances and durations.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 长途图层气泡的共同外观：一行标题、一行说明；详情气泡底色深、字大。
 */
abstract class PassBubbleView extends LinearLayout {
    protected final TextView titleView;
    protected final TextView descView;

    PassBubbleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Padding, corner radius and stroke width are raw pixels, not dp.
        setPadding(16, 8, 16, 8);
        titleView = new TextView(context);
        descView = new TextView(context);
        addView(titleView);
        addView(descView);
        // Starts in plain mode, so the description stays hidden until a subclass asks for detail.
        setDetail(false);
    }

    protected void setDetail(boolean detail) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8);
        bg.setColor(detail ? Color.rgb(0x33, 0x85, 0xFF) : Color.WHITE);
        bg.setStroke(1, Color.rgb(0xCC, 0xCC, 0xCC));
        setBackground(bg);
        titleView.setTextColor(detail ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        descView.setTextColor(detail ? Color.rgb(0xE0, 0xEC, 0xFF) : Color.rgb(0x66, 0x66, 0x66));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, detail ? 16 : 13);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descView.setVisibility(detail ? VISIBLE : GONE);
    }

    static String km(int meters) {
        // Under 1000 m stays in 米; longer distances truncate to one decimal, so 1550 gives 1.5公里,
        // not 1.6.
        return meters >= 1000 ? (meters / 100) / 10.0 + "公里" : meters + "米";
    }

    static String hours(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        // Under an hour it shows at least one minute, so 30 s gives 1分钟; 3600 s drops the zero
        // minutes and gives 1小时.
        return h > 0 ? h + "小时" + (m > 0 ? m + "分" : "") : Math.max(1, m) + "分钟";
    }
}
