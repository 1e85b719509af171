/*
 * Draws one filled, antialiased circle in a fixed wave colour at the centre of the view.
 * setCircleRadius turns an input level into a pixel radius scaled by screen density and asks for a
 * redraw, and onDraw paints the circle using that stored radius.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.ui.toast.DrawableUtils;

public class CircleWaveView extends View {
    private int radiusPx;
    private Paint paint;

    public CircleWaveView(Context context) {
        super(context);
        radiusPx = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(
                DrawableUtils.getColor(R.color.nsdk_cl_asr_voice_wave)
        );
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * radiusPx is not assigned here, so it keeps the int default of 0 and nothing visible is drawn
     * until setCircleRadius is called.
     */
    public CircleWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(
                DrawableUtils.getColor(R.color.nsdk_cl_asr_voice_wave)
        );
        paint.setStyle(Paint.Style.FILL);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCircleRadius(int radius) {
        // radius is offset by 10 and capped at 80, then scaled by the screen density
        if (radius + 10 > 80) {
            radiusPx = (int) (80 * ScreenUtils2.getInstance().getDensity());
        } else {
            radiusPx = (int) ((radius + 10) * ScreenUtils2.getInstance().getDensity());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = this.getMeasuredWidth() / 2;
        int cy = this.getMeasuredHeight() / 2;
        canvas.drawCircle(cx, cy, radiusPx, paint);
    }

}
