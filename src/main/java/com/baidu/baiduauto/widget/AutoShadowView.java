/*
 * Draws a rounded pill, or a circle when the content area is square, filled with a background
 * color and surrounded by a blurred shadow. onMeasure works out the content rectangle by insetting
 * the view bounds by padding plus the shadow width, and onDraw reads that rectangle to choose and
 * draw the shape. The setters change the shared paint or shadow fields and then ask for a redraw,
 * with a new layout as well when the inset changes.
 */
package com.baidu.baiduauto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.BaiduMap.R;

/**
 * 带阴影的背景
 */

public class AutoShadowView extends View {

    /**
     * Size used when the parent leaves the width free or gives an upper bound larger than this;
     * see measureDimension.
     */
    private static final int DEFAULT_WIDTH = 100;
    private static final int DEFAULT_HEIGHT = 30;
    private static final int DEFAULT_SHADOW_WIDTH = 10;

    /**
     * Area that the shape fills, already inset for padding and shadow. It is recomputed only in
     * onMeasure, so anything that changes the inset must trigger a new layout.
     */
    private RectF contentRect;
    /**
     * A single fill paint shared by every draw pass. Its shadow layer is set again at the start of
     * each pill or circle draw.
     */
    private Paint paint;
    private int colorBackground;
    private int shadowWidth;
    private int colorShadow;

    public AutoShadowView(Context context) {
        this(context, null);
    }

    public AutoShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads the styleable attributes, falling back to white background and the default shadow
     * width and color, then sets up the fill paint.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        contentRect = new RectF();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoShadowView);
        colorBackground = array.getColor(2, Color.WHITE);
        shadowWidth = array.getDimensionPixelSize(1, DEFAULT_SHADOW_WIDTH);
        colorShadow = array.getColor(0, Color.parseColor("#32000000"));
        array.recycle();
        //背景
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorBackground);
        paint.setAntiAlias(true);
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, DEFAULT_WIDTH);
        int height = measureDimension(heightMeasureSpec, DEFAULT_HEIGHT);
        //内容区域，由于阴影，内容区域需要让出为shadowWidth的区域
        contentRect.top = getPaddingTop() + shadowWidth;
        contentRect.left = getPaddingLeft() + shadowWidth;
        contentRect.right = width - getPaddingRight() - shadowWidth;
        contentRect.bottom = height - getPaddingBottom() - shadowWidth;
        setMeasuredDimension(width, height);
    }

    /**
     * AT_MOST caps the default at the spec size and EXACTLY takes the spec size as is. UNSPECIFIED
     * keeps the default, so a wrap_content width inside a 60 px bound measures 60, and inside a
     * 200 px bound it measures 100.
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                defaultSize = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                defaultSize = specSize;
                break;
            default:
                break;
        }
        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The long axis decides the shape. Only an exact float match of width and height gives the
        // circle.
        if (contentRect.height() < contentRect.width()) {
            drawHorizontalPill(canvas);
        } else if (contentRect.height() == contentRect.width()) {
            drawCircleShadow(canvas);
        } else {
            drawVerticalPill(canvas);
        }
    }

    private void drawCircleShadow(Canvas canvas) {
        paint.setShadowLayer(shadowWidth, 0f, 0f, colorShadow);
        canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), contentRect.width() / 2, paint);
    }

    /**
     * Builds a vertical stadium from a middle rectangle and two circles whose radius is half the
     * width.
     */
    private void drawVerticalPill(Canvas canvas) {
        paint.setShadowLayer(shadowWidth, 0f, 0f, colorShadow);
        //中间矩形部分
        canvas.drawRect(contentRect.left, contentRect.top + contentRect.width() / 2,
                contentRect.right, contentRect.bottom - contentRect.width() / 2, paint);
        //上面部分圆形
        canvas.drawCircle(contentRect.centerX(), contentRect.top + contentRect.width() / 2, contentRect.width() / 2, paint);
        //下面部分圆形
        canvas.drawCircle(contentRect.centerX(), contentRect.bottom - contentRect.width() / 2, contentRect.width() / 2, paint);
        //内容区域，去除阴影部分
        paint.setShadowLayer(shadowWidth, 0f, 0f, Color.TRANSPARENT);
        canvas.drawRect(contentRect.left, contentRect.top + contentRect.width() / 2,
                contentRect.right, contentRect.bottom - contentRect.width() / 2, paint);
    }

    /**
     * Mirror of drawVerticalPill along the other axis: the caps have radius height/2 and the
     * middle rectangle runs between the two cap centres.
     */
    private void drawHorizontalPill(Canvas canvas) {
        paint.setShadowLayer(shadowWidth, 0f, 0f, colorShadow);
        //中间矩形部分
        canvas.drawRect(contentRect.left + contentRect.height() / 2, contentRect.top,
                contentRect.right - contentRect.height() / 2, contentRect.bottom, paint);
        //左面部分圆形
        canvas.drawCircle(contentRect.left + contentRect.height() / 2, contentRect.centerY(), contentRect.height() / 2, paint);
        //右面部分圆形
        canvas.drawCircle(contentRect.right - contentRect.height() / 2, contentRect.centerY(), contentRect.height() / 2, paint);
        //内容区域，去除阴影部分
        paint.setShadowLayer(shadowWidth, 0f, 0f, Color.TRANSPARENT);
        canvas.drawRect(contentRect.left + contentRect.height() / 2, contentRect.top,
                contentRect.right - contentRect.height() / 2, contentRect.bottom, paint);
    }

    /**
     * 设置阴影宽度
     */
    public void setShadowWidth(int shadowWidth) {
        // contentRect depends on shadowWidth, so requestLayout reruns onMeasure. postInvalidate
        // lets this be called from a non-UI thread.
        this.shadowWidth = shadowWidth;
        requestLayout();
        postInvalidate();
    }

    /**
     * 背景颜色
     */
    public void setColorBackground(int mColorBackground) {
        // The paint holds the fill color itself, so it is updated here as well as the field.
        this.colorBackground = mColorBackground;
        paint.setColor(mColorBackground);
        postInvalidate();
    }

    /**
     * 阴影颜色
     */
    public void setColorShadow(int mColorShadow) {
        // Only stored here. It takes effect at the next draw, when setShadowLayer reads it.
        this.colorShadow = mColorShadow;
        postInvalidate();
    }
}
