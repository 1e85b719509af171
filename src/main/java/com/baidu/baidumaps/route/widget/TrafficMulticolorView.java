package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.entity.pb.Mrtl;

/**
 * The traffic of a commute route as a bar: each segment of the route (its length in meters) in
 * the order they come, parted by thin gaps. The message carries no traffic state per segment, so
 * all are drawn as free road; without segments the bar is grey.
 */
public class TrafficMulticolorView extends View {
    private static final int COLOR_FREE = Color.rgb(0x2D, 0xB5, 0x63);
    private static final int COLOR_NONE = Color.GRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] lengths = new int[0];
    private int total;

    public TrafficMulticolorView(Context context) {
        super(context);
    }

    public TrafficMulticolorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The segments of the route of that many meters; without traffic data the bar is grey. */
    public void updateTraffic(int distance, Mrtl.Content.Traffic traffic) {
        int n = traffic == null ? 0 : traffic.getLengthCount();
        lengths = new int[n];
        total = 0;
        for (int i = 0; i < n; i++) {
            lengths[i] = Math.max(0, traffic.getLength(i));
            total += lengths[i];
        }
        if (total <= 0) {
            total = Math.max(1, distance);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float x = 0;
        if (lengths.length == 0) {
            paint.setColor(COLOR_NONE);
            canvas.drawRect(0, 0, width, getHeight(), paint);
            return;
        }
        for (int i = 0; i < lengths.length; i++) {
            float w = width * lengths[i] / total;
            paint.setColor(COLOR_FREE);
            canvas.drawRect(x, 0, Math.max(x, x + w - 1), getHeight(), paint);
            x += w;
        }
    }
}
