/*
 * A toggle switch drawn as a rounded track with a circular thumb that slides between a left and a
 * right stop. checked is the target state. When it changes, the thumb is nudged off its stop, and
 * each onDraw then moves it by a fixed step and invalidates until it snaps onto a stop. Requests
 * to change state are applied only while the thumb rests on a stop. setChecked calls made during a
 * slide are kept in pendingChecked and applied once the thumb lands, and taps during a slide are
 * ignored. External click listeners are forwarded before the toggle, and OnSwitchCheckListener
 * reports each state change together with whether it came from a tap.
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

public class AutoSwitchView extends View implements View.OnClickListener {

    private static final int DEFAULT_ON_COLOR = Color.parseColor("#3385FF");
    private static final int DEFAULT_OFF_COLOR = Color.parseColor("#2C343E");
    private static final int DEFAULT_THUMB_COLOR = Color.WHITE;

    /**
     * The thumb covers its travel in about this many frames. See the dx computation in drawThumb.
     */
    private static final int ANIMATION_STEPS = 10;

    /**
     * Default inset, in pixels, between the track edge and the thumb.
     */
    private static final int DEFAULT_PADDING = 3;

    private static final int DEFAULT_WIDTH = 100;
    private static final int DEFAULT_HEIGHT = 46;

    private RectF trackRect;
    private RectF thumbRect;

    /**
     * Left edge of the thumb at the off stop and at the on stop. isThumbAtEdge compares against
     * these values exactly.
     */
    private float thumbStartX;
    private float thumbEndX;

    private boolean checked; //开关状态

    private Paint trackPaint;

    private Paint thumbPaint;

    private int onColor;
    private int offColor;
    private int thumbColor;
    private int padding;
    /**
     * State requested through setChecked. It differs from checked only while a request is waiting
     * for a slide to finish.
     */
    private boolean pendingChecked;
    private OnClickListener clickListener;
    private OnSwitchCheckListener switchListener;

    public AutoSwitchView(Context context) {
        this(context, null);
    }

    public AutoSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        trackRect = new RectF();
        thumbRect = new RectF();
        trackPaint = new Paint();
        thumbPaint = new Paint();
        trackPaint.setAntiAlias(true);
        thumbPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStyle(Paint.Style.FILL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoSwitchView);
        onColor = array.getColor(2, DEFAULT_ON_COLOR);
        offColor = array.getColor(1, DEFAULT_OFF_COLOR);
        thumbColor = array.getColor(4, DEFAULT_THUMB_COLOR);
        padding = array.getDimensionPixelSize(3, DEFAULT_PADDING);
        checked = array.getBoolean(0, false);
        array.recycle();
        thumbPaint.setColor(thumbColor);
        super.setOnClickListener(this);
    }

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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, DEFAULT_WIDTH);
        int height = measureDimension(heightMeasureSpec, DEFAULT_HEIGHT);
        setMeasuredDimension(width, height);
        // Runs on every measure and places the thumb at the left stop. If checked is true, the
        // next draw finds it at an edge and snaps it to the right stop.
        layoutThumb(width, height);
    }

    private void layoutThumb(int width, int height) {
        //整个开关的区域
        trackRect.top = getPaddingTop();
        trackRect.left = getPaddingLeft();
        trackRect.right = width - getPaddingRight();
        trackRect.bottom = height - getPaddingBottom();
        //按钮的区域
        float thumbWidthHeight = Math.min(trackRect.height(), trackRect.width());
        thumbWidthHeight = thumbWidthHeight - 2 * padding;

        thumbRect.top = trackRect.top + padding;
        thumbRect.left = trackRect.left + padding;
        thumbRect.right = thumbRect.left + thumbWidthHeight;
        thumbRect.bottom = thumbRect.top + thumbWidthHeight;

        thumbStartX = thumbRect.left;
        thumbEndX = trackRect.right - thumbWidthHeight - padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawThumb(canvas);
    }

    private void drawTrack(Canvas canvas) {
        // While the thumb is sliding, checked already holds the new state, so the track keeps the
        // old state's color until the thumb lands.
        if(isThumbAtEdge()) {
            trackPaint.setColor(checked ? onColor : offColor);
        }else {
            trackPaint.setColor(!checked? onColor : offColor);
        }
        canvas.drawRoundRect(trackRect,
                Math.min(trackRect.width(), trackRect.height()) / 2,
                Math.min(trackRect.width(), trackRect.height()) / 2,
                trackPaint);
    }

    private void drawThumb(Canvas canvas) {
        if(isThumbAtEdge()) {
            snapThumbToEdge();
            canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.height() / 2, thumbPaint);
            // Runs only once the thumb is at rest, so a queued setChecked starts its own slide
            // after the current one ends.
            syncPendingState();
        }else {
            // Step size is one tenth of the distance from thumb diameter to the longer side. For
            // 100 wide and a 40 px thumb that is 6 px: after the 1 px nudge the thumb goes 4, 10,
            // ..., 52, and the ninth step overshoots 57 and is clamped to the stop.
            float dx = (Math.max(trackRect.height(), trackRect.width()) - thumbRect.height()) / ANIMATION_STEPS;
            if(checked) {
                slideThumbRight(dx);
            }else {
                slideThumbLeft(dx);
            }
            canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.height() / 2, thumbPaint);
            // Requests the next frame. Frames keep coming until a step lands exactly on a stop.
            invalidate();
        }
    }

    private void snapThumbToEdge() {
        if(checked) {
            thumbRect.left = thumbEndX;
        }else {
            thumbRect.left = thumbStartX;
        }
        thumbRect.right = thumbRect.left + thumbRect.height();
    }

    private boolean isThumbAtEdge() {
        // Exact float comparison works because the slide methods and snapThumbToEdge assign the
        // stop values directly.
        return thumbStartX == thumbRect.left || thumbEndX == thumbRect.left;
    }

    private void slideThumbRight(float dx) {
        thumbRect.left = thumbRect.left + dx;
        thumbRect.right = thumbRect.right + dx;
        if(thumbRect.left > thumbEndX) {
            // The clamp puts the thumb exactly on the stop, which makes isThumbAtEdge true and
            // ends the animation.
            thumbRect.left = thumbEndX;
            thumbRect.right = thumbRect.left + thumbRect.height();
        }
    }

    private void slideThumbLeft(float dx) {
        thumbRect.left = thumbRect.left - dx;
        thumbRect.right = thumbRect.right - dx;
        if(thumbRect.left < thumbStartX) {
            thumbRect.left = thumbStartX;
            thumbRect.right = thumbRect.left + thumbRect.height();
        }
    }

    /**
     * 更新状态
     */
    private void setCheckedInternal(boolean checked, boolean fromUser) {
        if(this.checked != checked) {
            this.checked = checked;
            if(checked) {
                // A 1 px nudge takes the thumb off its stop, so the next onDraw sees it as moving
                // and starts the slide toward the new state.
                slideThumbRight(1);
            }else {
                slideThumbLeft(1);
            }
            onStateChanged();
            if(switchListener != null) {
                switchListener.onCheckedChanged(this, checked, fromUser);
            }
            invalidate();
        }
    }

    public synchronized void setChecked(boolean checked) {
        // During a slide the change is not applied here. It waits in pendingChecked until
        // syncPendingState runs after landing, and the listener then gets fromUser false.
        if(isThumbAtEdge()) {
            setCheckedInternal(checked, false);
        }
        pendingChecked = checked;
    }

    private void onStateChanged() {
    }

    private void syncPendingState() {
        if(pendingChecked != checked) {
            setChecked(pendingChecked);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stores the listener instead of registering it, because the view's own onClick was
        // registered through super and must stay in place.
        clickListener = l;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null) {
            clickListener.onClick(v);
        }
        // Taps during a slide do nothing. Setting pendingChecked to the tapped state keeps
        // syncPendingState from reverting the tap when the thumb lands.
        if(isThumbAtEdge()) {
            setCheckedInternal(!this.checked, true);
            pendingChecked = this.checked; //状态立即生效
        }
    }

    public void setOnSwitchCheckListener(OnSwitchCheckListener listener) {
        this.switchListener = listener;
    }

    public interface OnSwitchCheckListener {
        void onCheckedChanged(AutoSwitchView view, boolean checked, boolean fromUser);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        invalidate();
    }
}
