/*
 * Draws a volume ripple made of five overlapping translucent humps that grow and shrink along the
 * bottom edge of the view. updateWaves starts any idle hump at random, fixing its left edge and
 * peak height from the volume. onDraw advances each active hump's height about every 16 ms and
 * draws it as a filled path. onDraw calls invalidate on every pass, so the view keeps redrawing
 * itself. A hump returns to idle once its height falls back to zero.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 音量波纹
 */
public class VoiceWaveView extends View {

    private static final int SAMPLE_COUNT = 40;

    /**
     * Sample positions xs and the matching unit hump shape ys are computed once in init, and every
     * wave reuses them.
     */
    private final double[] xs = new double[SAMPLE_COUNT];
    private final double[] ys = new double[SAMPLE_COUNT];

    private final Paint paint = new Paint();


    /**
     * One slot per entry of xRates and heightRates. The arrays are indexed together, so all three
     * must have the same length.
     */
    private final WaveState[] waves = new WaveState[]{
        new WaveState(),
        new WaveState(),
        new WaveState(),
        new WaveState(),
        new WaveState()
    };

    private final Random random = new Random();

    private final Path path = new Path();

    public VoiceWaveView(Context context) {
        super(context);
        init();
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#8474FF"));
        initXs();
        initYs();
    }

    /**
     * Starts at -1 and steps by 0.05, so the 40 samples run from -1 to about 0.95.
     */
    private void initXs() {
        xs[0] = -1;
        float step = 0.05f;
        for (int i = 1; i < SAMPLE_COUNT; i++) {
            xs[i] = xs[i - 1] + step;
        }
    }

    /**
     * Equals 0.09/(x^4+0.09) times cos(πx/2): 0 at x = -1, and a peak of 1 at x = 0. Multiplied by
     * a wave's current height, it gives the hump's y offset above the bottom edge.
     */
    private void initYs() {
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            ys[i] = 0.09f / (Math.pow(xs[i], 4) + 0.09f)
                    * Math.sin(
                    (Math.PI * xs[i]) / 2 - (Math.PI / 2)) * -1d;
        }
    }

    /**
     * Per-wave left-edge offsets as fractions of the drawing width, and per-wave peak scales. The
     * middle wave is tallest.
     */
    private final double[] xRates = new double[]{-1/2d, -3/8d, -2/8d, -1/8d, 0};
    private final double[] heightRates = new double[]{3/8d, 5/8d, 1d, 5/8d, 3/8d};


    private boolean large = false;

    private final int[] colors = new int[]{
            Color.parseColor("#8474FF"),
            Color.parseColor("#30CFEE"),
            Color.parseColor("#3871FC"),
            Color.parseColor("#49B3F7"),
            Color.parseColor("#2DCCEF"),
            Color.parseColor("#B790FF"),
            Color.parseColor("#00CDFF"),
            Color.parseColor("#5FEDD1"),
            Color.parseColor("#46B4FF"),
            Color.parseColor("#6D92FF")
    };

    /**
     * The flag is stored as large. When set, waves use four times the view width and three times
     * the view height when placed and drawn.
     */
    public void setVolume(double volume, boolean little) {
        large = little;
        updateWaves(volume);
    }

    /**
     * Each idle wave has a 50% chance to start on each call. For a 400x200 view, not large, and
     * volume 40, wave 2 gets startX = -0.25*400 + 200 = 100 and maxHeight = 1 * 50 * 200 / 100 =
     * 100. Waves that are already active keep their values until they finish.
     */
    public void updateWaves(double volume) {
        double tmpVolume = volume + (double) 10;
        for (int i = 0; i < waves.length; i++) {
            WaveState wave = waves[i];
            if (!wave.active && !random.nextBoolean()) {
                wave.active = true;
                double xRate = xRates[i];
                double width = large ? 4 * getWidth() : getWidth();
                double height = large ? 3 * getHeight() : getHeight();
                double startX = xRate * width + getWidth() / 2;
                double maxHeight = heightRates[i] * tmpVolume * height / 100;
                wave.startX = startX;
                wave.currentX = startX;
                wave.maxHeight = maxHeight;
                // The remainder of nextInt by 10 lies between -9 and 9, and its absolute value
                // indexes the ten colors.
                wave.color = colors[Math.abs(random.nextInt() % 10)];
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (WaveState wave : waves) {
            if (wave.active) {

                double width = large ? 4 * getWidth() : getWidth();
                // Places sample 0 (x = -1) exactly at startX. Each hump then spans width/4 per
                // unit of x, so one hump covers about 0.49 of the drawing width.
                double xDiff = wave.startX - xs[0] * width / 4;
                double ySpeed = wave.maxHeight / 20;
                // Height advances only when at least 16 ms have passed, so the speed does not
                // depend on the frame rate. Each step is maxHeight/20, so a wave rises in about 20
                // steps and falls in about 20 more before reset makes it idle.
                if (System.currentTimeMillis() - wave.lastTime >= 16) {
                    wave.lastTime = System.currentTimeMillis();

                    if (wave.rising) {
                        wave.currentHeight += ySpeed;
                        if (wave.currentHeight >= wave.maxHeight) {
                            wave.rising = false;
                        }
                    } else {
                        wave.currentHeight -= ySpeed;
                        if (wave.currentHeight <= 0) {
                            wave.reset();
                        }
                    }
                }

                path.reset();
                path.moveTo((float)wave.currentX, getHeight());
                for (int i = 1; i < SAMPLE_COUNT; i++) {
                    path.lineTo(
                            (float) (xs[i] * width / 4 + xDiff + (wave.currentX - wave.startX)),
                            (float) (-ys[i] * (float) wave.currentHeight + getHeight()));
                }

                paint.setColor(wave.color);
                // Set after setColor, because setColor replaces the alpha with the color's own.
                paint.setAlpha(0xA5);
                canvas.drawPath(path, paint);
            }
        }
        // Schedules the next frame unconditionally, which keeps the animation loop running even
        // when no wave is active.
        invalidate();

    }

    /**
     * Per-wave animation state. reset returns every field to its initial value so that updateWaves
     * can reuse the slot.
     */
    final class WaveState {
        public boolean active = false;
        public double startX;
        public double currentX;
        public double currentHeight = 0;
        public double maxHeight;
        public boolean rising = true;
        public long lastTime = 0;
        public int color;
        public void reset() {
            active = false;
            startX = 0;
            currentX = 0;
            currentHeight = 0;
            maxHeight = 0;
            rising = true;
            lastTime = 0;
            color = 0;
        }
    }

}
