/*
 * Plays a timed rain of bitmaps falling down the view. startRain posts preparation to the UI
 * thread, where prepareEmoticons builds icons with a random column, scale, per-frame step and
 * start delay, then enables drawing. onDraw advances and draws each started icon once per frame
 * and invalidates again until a frame draws nothing. stopRain then hides the view and, unless
 * turned off, recycles the bitmaps.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自定义表情雨，默认自动回收bitmap，若图片有共用请设置setAutoRecycleBitmap
 */
public class EmoticonRainView extends View {

    /**
     * Fallback icon width and height in pixels when the builder gets zero or a negative value.
     */
    private final static int DEFAULT_SIZE = 100;
    private final static int ZERO_OFFSET = 0; // 自定义坐标，0不偏移
    private final static int MAX_INTERVAL = 700; // 表情开始下落的最大间隔
    private final static int RAIN_DURATION = 5000; // 显示的总5s
    private final static int HALF_DURATION = RAIN_DURATION / 2; // 总时长的一半
    private final static int MIN_FALL_DURATION = 2000; // 最短下落时间
    /**
     * Each icon gets a whole percent from 100 to 120, giving scale factors 1.00 to 1.20.
     */
    private final static int DEFAULT_SCALE = 100; //最小尺寸
    private final static int MAX_SCALE = 120; //最大尺寸

    private Matrix matrix;
    private Paint paint;
    private Random random;
    private float emoticonHeight;
    private float emoticonWidth;
    private int horizontalPadding;
    private boolean isDrawing;
    private long startTime;
    private boolean autoRecycleBitmap = true;
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<VoiceIcon> emoticons = new ArrayList<>();

    public EmoticonRainView(Context context) {
        super(context);
        initDefaults();
    }

    public EmoticonRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public EmoticonRainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    private void initDefaults() {
        setVisibility(GONE);
        setWillNotDraw(false);
        initRandomAndPadding();
        initPaint();
    }

    private void initRandomAndPadding() {
        random = new Random();
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZERO_OFFSET,
                getContext().getResources().getDisplayMetrics());
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawing) {
            long currentTimestamp = System.currentTimeMillis();
            boolean isDrawSuccess = false;
            long totalTimeInterval = currentTimestamp - startTime;
            if (emoticons.size() > 0) {
                for (int i = 0; i < emoticons.size(); i++) {
                    VoiceIcon emoticon = emoticons.get(i);
                    Bitmap bitmap = emoticon.getBitmap();
                    // Recycled bitmaps and icons whose top has passed the bottom edge are skipped
                    // without ending the loop.
                    if (bitmap.isRecycled() || isOutOfScreen(i)) {
                        continue;
                    }
                    // getSize holds the icon's start delay in milliseconds after startTime, as set
                    // by prepareEmoticons; an icon with delay 1200 first draws on a frame at least
                    // 1.2 s after start.
                    boolean isStartTime = totalTimeInterval >= emoticon.getSize();
                    if (isStartTime) {
                        isDrawSuccess = true;
                        matrix.reset();
                        // The bitmap is scaled to the configured icon size, then by the icon's own
                        // factor: a 200 px wide bitmap with width 100 and scale 1.1 is drawn 110
                        // px wide.
                        float heightScale = emoticonHeight / bitmap.getHeight();
                        float widthScale = emoticonWidth / bitmap.getWidth();
                        matrix.setScale(widthScale * emoticon.getScale(), heightScale * emoticon.getScale());
                        int velocityX = emoticon.getPaddingLeft();
                        // Position advances by a fixed step per drawn frame, not by elapsed time,
                        // so fall speed follows the frame rate.
                        emoticon.setWidth(emoticon.getWidth() + velocityX);
                        emoticon.setHeight(emoticon.getHeight() + emoticon.getPaddingTop());
                        matrix.postTranslate(emoticon.getWidth(), emoticon.getHeight());
                        canvas.drawBitmap(bitmap, matrix, paint);
                    }
                }
            }
            // A frame draws nothing when every icon is recycled, off screen or not yet due, so the
            // rain also ends if all started icons have left before the next start delay is
            // reached.
            if (!isDrawSuccess) { // 最后一个表情消失
                stopRain();
            } else {
                postInvalidate(); // 继续刷新绘制，产生动画
            }
        }
    }

    private boolean isOutOfScreen(int position) {
        return emoticons.get(position).getHeight() > getHeight();
    }

    /**
     * 开始表情雨
     *
     * @param conf
     */
    public void startRain(final EmoticonConfig conf) {
        // A null config, null list or empty list returns without stopping a rain already running.
        if (conf == null || conf.bitmaps == null || conf.bitmaps.size() == 0) {
            return;
        }
        // Stopping first recycles the previous bitmaps when auto recycling is on, before the
        // posted runnable swaps in the new list.
        stopRain();
        setVisibility(VISIBLE);
        // prepareEmoticons reads getWidth and getHeight, so it is posted to run later on the UI
        // thread, where those must describe the laid-out view.
        post(new Runnable() {
            @Override
            public void run() {
                prepareEmoticons(conf); // 填充资源
                isDrawing = true; // 此赋值必须在下面语句前
                invalidate(); // 开始表情雨
            }
        });
    }

    // 内部调用

    private void prepareEmoticons(EmoticonConfig conf) {
        if (null != conf) {
            emoticonWidth = conf.width;
            emoticonHeight = conf.height;
            startTime = System.currentTimeMillis();
            // 防止外部数据修改
            bitmaps.clear();
            bitmaps.addAll(conf.bitmaps);
            emoticons.clear();
            // 随机产生emoticon的横坐标，以及未显示前的隐藏偏移量横坐标
            int currentDuration = 0;
            float range = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                    getResources().getDisplayMetrics());
            int type = bitmaps.size();
            // Icons are added until the cumulative start delay reaches 5000 ms; each gap is 0 to
            // 699 ms, so at least 8 icons are created, with bitmaps assigned round-robin.
            for (int i = 0; currentDuration < RAIN_DURATION; i++) {
                int bitmapIndex = i % type;
                VoiceIcon.VoiceIconBuilder emoticonBuilder = new VoiceIcon.VoiceIconBuilder()
                        .setBitmap(bitmaps.get(bitmapIndex));
                float scale = (DEFAULT_SCALE + random.nextInt(MAX_SCALE - DEFAULT_SCALE + 1)) * 1f / 100;
                // The nextInt bound must be positive, so the view must be wider than the scaled
                // icon: at width 1080, icon width 100 and scale 1.2 the column is 0 to 959.
                int x = random.nextInt(getWidth() - (int) (emoticonWidth * scale) - horizontalPadding * 2)
                        + horizontalPadding;
                emoticonBuilder.setScale(scale).setWidth(x);
                int y = (int) -Math.ceil(emoticonHeight * scale);
                //边沿补偿
                emoticonBuilder.setHeight(y + 3);
                float height = getHeight() + -y;
                float duration = random.nextInt(HALF_DURATION - MIN_FALL_DURATION + 1) + MIN_FALL_DURATION;
                // Duration is 2000 to 2500; height 2020 and duration 2000 give 16.16, truncated to
                // 16, halved to 8, plus 2, so the icon falls 10 px per frame.
                int velocityY = (int) (height * 16 / duration) / 2 + 2;
                if (velocityY == 0) {
                    velocityY = 1;
                }
                emoticonBuilder.setPaddingTop(velocityY);
                // range is 1.5 dp in pixels; at density 2 it is 3, so the step rounds from
                // -1.5..1.5 to -1, 0 or 1 px per frame.
                int velocityX = Math.round(random.nextFloat() * range - range / 2);
                emoticonBuilder.setPaddingLeft(velocityX);
                emoticonBuilder.setSize(currentDuration);
                emoticons.add(emoticonBuilder.build());
                int temp = random.nextInt(MAX_INTERVAL);
                currentDuration += temp;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRain();
    }

    /**
     * 停止表情雨
     */
    public void stopRain() {
        isDrawing = false;
        setVisibility(GONE);
        // The list holds the caller's Bitmap references, so recycling here makes those bitmaps
        // unusable elsewhere.
        if (bitmaps != null && autoRecycleBitmap) {
            for (Bitmap mEmoticonBitmap : bitmaps) {
                if (!mEmoticonBitmap.isRecycled()) {
                    mEmoticonBitmap.recycle();
                }
            }
        }
    }

    /**
     * 是否自动回收bitmap，默认是。
     *
     * @param autoRecycleBitmap
     */
    public void setAutoRecycleBitmap(boolean autoRecycleBitmap) {
        this.autoRecycleBitmap = autoRecycleBitmap;
    }

    /**
     * Settings read by startRain: the bitmaps to cycle through and the target icon size in pixels,
     * fixed when built.
     */
    public static class EmoticonConfig {

        private List<Bitmap> bitmaps;
        private int height;
        private int width;

        private EmoticonConfig(Builder builder) {
            bitmaps = builder.bitmaps;
            height = builder.height;
            width = builder.width;
        }

        public static final class Builder {
            private List<Bitmap> bitmaps;
            private int height;
            private int width;

            public Builder() {
            }

            public Builder setBitmaps(List<Bitmap> val) {
                bitmaps = val;
                return this;
            }

            public Builder setHeight(int val) {
                height = val;
                return this;
            }

            public Builder setWidth(int val) {
                width = val;
                return this;
            }

            public EmoticonConfig build() {
                // Zero or negative sizes fall back to 100 px; the bitmap list passes through
                // unchecked, and startRain ignores a null or empty one.
                if (height <= 0) {
                    height = DEFAULT_SIZE;
                }
                if (width <= 0) {
                    width = DEFAULT_SIZE;
                }
                return new EmoticonConfig(this);
            }
        }

    }

}
