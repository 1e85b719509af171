/*
 * Shows a rotating arrow image and an optional sub text in a list footer, driven by the pull
 * states of LoadingLayout. The base constructor inflates the footer layout and picks labels by
 * mode. The image and sub text are found in field initializers, which run after that inflation;
 * the constructor then builds a flip and a reverse rotation and calls reset. releaseToRefresh
 * flips the arrow, pullToRefresh turns it back only if it is flipped, and refreshing hides it
 * while the base shows the progress.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.widget.R;

public class FooterLoadingLayout extends LoadingLayout {

	static final int FLIP_ANIMATION_DURATION = 150;
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	public FooterLoadingLayout(final Context context, final StateModeInfo.Mode mode, final TypedArray attrs) {
		super(context, mode, attrs, R.layout.ptr_footer_loadingview);
		// Pulling down turns the arrow 180 degrees clockwise; any other mode turns it the other
		// way.
		final int rotDegree = mode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH ? 180 : -180;
		mRotateAnimation = new RotateAnimation(0, rotDegree, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		// FillAfter keeps the arrow at the end angle once the 150 ms run is over.
		mRotateAnimation.setFillAfter(true);
		mResetRotateAnimation = new RotateAnimation(rotDegree, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		mResetRotateAnimation.setFillAfter(true);
		reset();
	}

    @Override
	public void pullToRefresh() {
		super.pullToRefresh();
		// Comparing against the flip animation keeps the arrow from spinning back when it was
		// never flipped, as on the first reset, where no animation is set yet.
		if (mRotateAnimation == mHeaderImage.getAnimation()) {
			mHeaderImage.startAnimation(mResetRotateAnimation);
		}
	}

    @Override
	public void refreshing() {
		super.refreshing();
		mHeaderImage.clearAnimation();
		mHeaderImage.setVisibility(View.INVISIBLE);
	}

    @Override
	public void releaseToRefresh() {
		super.releaseToRefresh();
		mHeaderImage.startAnimation(mRotateAnimation);
	}

	@Override
	public void reset() {
		super.reset();
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderImage.clearAnimation();
		mHeaderImage.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(mSubHeaderText.getText())) {
			mSubHeaderText.setVisibility(View.GONE);
		} else {
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
	}


    protected final ImageView mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
	protected final TextView mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);

	protected CharSequence mPullLabel;
	protected CharSequence mRefreshingLabel;
	protected CharSequence mReleaseLabel;

	private final Animation mRotateAnimation, mResetRotateAnimation;

}
