/*
 * Draws a stretchable background bar inside a LinearLayout, and the bar's length along the long
 * axis follows an offset given by the caller. The direction comes from a styled attribute,
 * defaulting to 1, the portrait value, and can be changed later through updateOffsetAndDirection.
 * onMeasure uses the direction to fix the view at long by short pixels in landscape, or short by
 * long otherwise. drawBackground uses it to pick the landscape or portrait drawable and to orient
 * the bar. The offset setters store the value and trigger a redraw.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;

public class RGMMIntervalSpeedBgView extends LinearLayout {
    private int offset;
    private int direction;
    private int longSidePx = 0;
    private int shortSidePx = 0;
    private Drawable portBgDrawable;
    private Drawable landBgDrawable;
    private Rect cachedRectA;
    private Rect cachedRectB;

    public RGMMIntervalSpeedBgView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RGMMIntervalSpeedBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RGMMIntervalSpeedBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used, and the default direction then
        // applies.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayoutDirectionView);
        direction = typedArray.getInt(R.styleable.LayoutDirectionView_LayoutDirection, 1);
        typedArray.recycle();
        longSidePx = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_142dp);
        shortSidePx = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_76dp);
        NavLogUtils.logDebug("baidu_interval_speed", "direction:" + direction);
        portBgDrawable = getResources().getDrawable(R.drawable.bnav_interval_camera_bg);
        landBgDrawable = getResources().getDrawable(R.drawable.bnav_interval_camera_land_bg);
    }

    public int getOffset() {
        return offset;
    }

    public void updateOffsetAndDirection(int offset, int direction) {
        this.direction = direction;
        this.offset = offset;
        this.invalidate();
        // Setting a background, even a transparent one, stops the framework from skipping onDraw
        // for this ViewGroup, so the bar gets painted.
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public void updateOffset(int offset) {
        updateOffsetAndDirection(offset, this.direction);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        this.invalidate();
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawBackground(Canvas canvas) {
        // Only ORIENTATION_LANDSCAPE counts as landscape; any other direction value, including one
        // not recognised, draws the portrait bar.
        boolean isLandDrawing = direction == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandDrawing) {
            if (landBgDrawable == null) {
                landBgDrawable = getResources().getDrawable(R.drawable.bnav_interval_camera_land_bg);
            }
        } else {
            if (portBgDrawable == null) {
                portBgDrawable = getResources().getDrawable(R.drawable.bnav_interval_camera_bg);
            }
        }
        Drawable drawable = isLandDrawing ? landBgDrawable : portBgDrawable;


        // Example: with offset 100 in portrait, the drawable covers a strip shortSidePx wide and
        // 100 px tall from the top-left corner, and the rest of the longSidePx-tall view stays
        // empty. An offset of 0 draws nothing visible.
        if (isLandDrawing) {
            drawable.setBounds(0, 0, this.offset, shortSidePx);
        } else {
            drawable.setBounds(0, 0, shortSidePx, this.offset);
        }

        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still measures the children with the given specs. Only this view's own
        // size is replaced afterwards, and the parent's constraints are ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (direction == Configuration.ORIENTATION_LANDSCAPE) {
            setMeasuredDimension(longSidePx, shortSidePx);
        } else {
            setMeasuredDimension(shortSidePx, longSidePx);
        }
    }

}
