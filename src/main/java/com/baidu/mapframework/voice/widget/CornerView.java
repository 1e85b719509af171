/*
 * Clips its children to a rounded rectangle the size of the view. onLayout records the bounds, and
 * draw paints a white rounded rectangle into an offscreen layer, then draws the children into a
 * second layer composited with SRC_IN, so only child pixels inside the rounded shape remain.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带圆角的view
 */
public class CornerView extends FrameLayout {

    private final RectF bounds = new RectF(); // 圆角矩形
    private float cornerRadius = 15.0f; // 圆角半径
    private final Paint maskPaint = new Paint(); // 遮罩画笔
    private final Paint backgroundPaint = new Paint(); // 背景画笔

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CornerView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFFFFFFFF);

        float density = getResources().getDisplayMetrics().density;
        // The default 15 is in dp: at density 3.0 the radius becomes 45 px, whereas setCorner
        // takes pixels unscaled.
        cornerRadius = density * cornerRadius;
    }

    public void setCorner(float adius) {
        this.cornerRadius = adius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();

        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        // Only the alpha of this white shape matters, since SRC_IN keeps the source color scaled
        // by destination alpha.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The first restore composites the children onto the mask and the second puts the result
        // on the parent canvas, so the two restores must match the two saveLayer calls.
        canvas.restore();
        canvas.restore();
    }
}
