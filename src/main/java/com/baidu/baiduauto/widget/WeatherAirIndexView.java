/*
 * Draws a rounded badge whose fill colour and label come from one integer pm25 reading, sized to
 * fit that label. The constructor reads styled attributes and builds the paints. onMeasure picks
 * the label and fixes boundsRect; onDraw then fills that rect with the colour and centres the
 * label in it. The two lookup methods use the same thresholds, so label and colour always match.
 */
package com.baidu.baiduauto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.BaiduMap.R;

public class WeatherAirIndexView extends View {
    /**
     * Parallel to airQualityColors: index i of each array describes the same band.
     */
    private static final String[] airQualityLabels = new String[]{
            "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"
    };
    private static final int[] airQualityColors = new int[]{
            Color.parseColor("#66CE86"),
            Color.parseColor("#B0CE48"),
            Color.parseColor("#E4B968"),
            Color.parseColor("#DF7A4D"),
            Color.parseColor("#BD1411"),
            Color.parseColor("#7C013B")
    };

    private int textColor;
    private float textSize;
    private float extraWidth;
    private float extraHeight;
    private int cornerRadius;
    private RectF boundsRect;
    private Rect textBounds;
    private Paint textPaint;
    private Paint backgroundPaint;
    private int pm25Value;

    public WeatherAirIndexView(Context context) {
        this(context, null);
    }

    public WeatherAirIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherAirIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by position within the styleable, so these indexes must follow the
        // declaration order of R.styleable.WeatherAirIndexView. When an attribute is unset the
        // defaults are white text, 3px corners, no extra width or height, a reading of 0 and 20px
        // text.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeatherAirIndexView);
        textColor = typedArray.getColor(2, Color.WHITE);
        cornerRadius = typedArray.getDimensionPixelSize(0, 3);
        extraWidth = typedArray.getDimension(4, 0f);
        extraHeight = typedArray.getDimension(3, 0f);
        pm25Value = typedArray.getInteger(1, 0);
        textSize = typedArray.getDimension(5, 20);
        typedArray.recycle();

        textPaint = new Paint();
        backgroundPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textBounds = new Rect();
        boundsRect = new RectF();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        // Text size changes the label bounds used by onMeasure, so a new layout pass is needed,
        // not just a redraw.
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size comes only from the label bounds, the extras and
        // the padding.
        final String levelString = levelForValue(pm25Value);
        textPaint.getTextBounds(levelString, 0, levelString.length(), textBounds);

        boundsRect.top = getPaddingTop();
        boundsRect.left = getPaddingLeft();

        // A one-character label gets a square: with bounds 20x24 and extraHeight 8, both sides
        // become 24 + 8 = 32. Both sides add extraHeight here, while longer labels add extraWidth
        // to the width.
        if (levelString.length() == 1) {
            int size = Math.max(textBounds.width(), textBounds.height());
            boundsRect.bottom = boundsRect.top + size + extraHeight;
            boundsRect.right = boundsRect.left + size + extraHeight;
        } else {
            boundsRect.bottom = boundsRect.top + textBounds.height() + extraHeight;
            boundsRect.right = boundsRect.left + textBounds.width() + extraWidth;
        }

        setMeasuredDimension((int) (boundsRect.right + getPaddingRight()),
                (int) (boundsRect.bottom + getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        final int x = (int) ((boundsRect.left + boundsRect.right) / 2f);
        final Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Baseline for vertical centring is top + (rect height - text height)/2 - fmi.top. For a
        // 40px rect with fmi.top -30 and fmi.bottom 8, (40 - 38)/2 = 1 and 1 + 30 = 31, so the
        // baseline sits 31px below the rect top.
        final int y = (int) boundsRect.top + (((int) boundsRect.height() - fmi.bottom + fmi.top) / 2) - fmi.top;
        canvas.drawText(levelForValue(pm25Value), x, y, textPaint);
    }

    private void drawBackground(Canvas canvas) {
        backgroundPaint.setColor(colorForValue(pm25Value));
        canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, backgroundPaint);
    }

    private int colorForValue(int pm25) {
        // Bands by reading are up to 50, 51-100, 101-150, 151-200, 201-299, then 300 and above;
        // negative values fall in the first band. For example 250 selects index 4.
        return pm25 <= 50 ? airQualityColors[0] :
                pm25 <= 100 ? airQualityColors[1] :
                        pm25 <= 150 ? airQualityColors[2] :
                                pm25 <= 200 ? airQualityColors[3] :
                                        pm25 < 300 ? airQualityColors[4] : airQualityColors[5];
    }

    private String levelForValue(int pm25) {
        return pm25 <= 50 ? airQualityLabels[0] :
                pm25 <= 100 ? airQualityLabels[1] :
                        pm25 <= 150 ? airQualityLabels[2] :
                                pm25 <= 200 ? airQualityLabels[3] :
                                        pm25 < 300 ? airQualityLabels[4] : airQualityLabels[5];
    }

    public void setPm25(int pm25) {
        // Only stores the value; size and colour follow on the next measure and draw passes.
        this.pm25Value = pm25;
    }
}
