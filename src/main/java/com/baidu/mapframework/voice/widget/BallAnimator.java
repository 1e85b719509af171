/*
 * Animates three child images of an inflated layout in endless, overlapping drift loops. Each
 * constructor inflates the layout, binds the three ImageViews into a list in a fixed order and
 * starts the animation, so a new instance is already moving. startAnimation plays six translation
 * animators together in one AnimatorSet, and detaching from the window cancels it through
 * stopAnimation.
 */
package com.baidu.mapframework.voice.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制动画
 */
public class BallAnimator extends FrameLayout {

    public BallAnimator(Context context) {
        super(context);
        initView();
    }

    public BallAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BallAnimator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private int currentIndex = 0;
    private int[] backgroundResIds;
    private List<ImageView> ballViews;
    private AnimatorSet animatorSet;
    private int rotationAngle = 180;

    {
        backgroundResIds = new int[]{
                R.drawable.voice_background_bpurple, R.drawable.voice_background_bule,
                R.drawable.voice_background_purple};
        ballViews = new ArrayList<>();
    }

    private void bindBallViews() {
        ImageView ivRight = (ImageView) findViewById(R.id.iv_blue);
        ImageView ivCenter = (ImageView) findViewById(R.id.iv_yellow);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_red);

        // List order is the contract with startAnimation: index 0 is ivCenter, 1 is ivLeft, 2 is
        // ivRight.
        ballViews.add(ivCenter);
        ballViews.add(ivLeft);
        ballViews.add(ivRight);
    }

    private void initView() {
        // Attaches the inflated children directly to this frame, which is why findViewById on this
        // view finds them next.
        LayoutInflater.from(getContext()).inflate(R.layout.voice_animator_ball, this, true);
        bindBallViews();
        startAnimation();
    }

    /**
     * Each call builds a new set and replaces the field, so stopAnimation cancels only the set
     * from the latest call.
     */
    public void startAnimation() {
        // Keyframes are spread evenly over the 6000 ms cycle: with four values each segment lasts
        // 2 s, so this ball moves down 70 px, up to -60 px, then back to 0; three-value paths use
        // two 3 s segments.
        ObjectAnimator oaCenterY = ObjectAnimator.ofFloat(ballViews.get(0), "translationY", 0, 70, -60, 0);
        oaCenterY.setRepeatCount(ValueAnimator.INFINITE);
        oaCenterY.setDuration(6 * 1000);

        ObjectAnimator oaCenterX = ObjectAnimator.ofFloat(ballViews.get(0), "translationX", 0, -60, 100, 0);
        oaCenterX.setRepeatCount(ValueAnimator.INFINITE);
        oaCenterX.setDuration(6 * 1000);


        ObjectAnimator oaLeftY = ObjectAnimator.ofFloat(ballViews.get(1), "translationY", 0, 80, 0);
        oaLeftY.setRepeatCount(ValueAnimator.INFINITE);
        oaLeftY.setDuration(6 * 1000);

        ObjectAnimator oaLeftX = ObjectAnimator.ofFloat(ballViews.get(1), "translationX", 0, -80, 80, 0);
        oaLeftX.setRepeatCount(ValueAnimator.INFINITE);
        oaLeftX.setDuration(6 * 1000);


        ObjectAnimator oaRightX = ObjectAnimator.ofFloat(ballViews.get(2), "translationX", 0, 40, -40, 0);
        oaRightX.setRepeatCount(ValueAnimator.INFINITE);
        oaRightX.setDuration(6 * 1000);

        ObjectAnimator oaRightY = ObjectAnimator.ofFloat(ballViews.get(2), "translationY", 0, -70, 0);
        oaRightY.setRepeatCount(ValueAnimator.INFINITE);
        oaRightY.setDuration(6 * 1000);

        animatorSet = new AnimatorSet();
        // 播放Animator的动画
        animatorSet
                .play(oaLeftX)
                .with(oaLeftY)
                .with(oaCenterY)
                .with(oaCenterX)
                .with(oaRightX)
                .with(oaRightY);
        // The set's interpolator applies to every child animator, so motion between keyframes runs
        // at constant speed.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void stopAnimation() {
        // animatorSet is not null here because every constructor reaches startAnimation.
        animatorSet.cancel();
    }
}
