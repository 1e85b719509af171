/*
 * Header counterpart of the footer: an arrow image, a sub text and a container whose background
 * can be set, driven by the pull states of LoadingLayout. The base constructor inflates the given
 * layout, defaulting to the header layout, and picks labels by mode. This constructor then finds
 * the container, image and sub text, builds the flip and reverse rotations and calls reset.
 * releaseToRefresh flips the arrow, pullToRefresh turns it back only after a flip, and refreshing
 * hides it while the base shows the progress. A loading drawable can replace the arrow, and the
 * image is then sized to a square.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.widget.R;

public class HeaderLoadingLayout extends LoadingLayout {

	static final int FLIP_ANIMATION_DURATION = 150;
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private RelativeLayout container;

	public HeaderLoadingLayout(final Context context, final StateModeInfo.Mode mode, final TypedArray attrs) {
		this(context, mode, attrs, R.layout.ptr_header_loadingview);
	}

	public HeaderLoadingLayout(final Context context, final StateModeInfo.Mode mode, final TypedArray attrs, int layout) {
		super(context, mode, attrs, layout);
		container = (RelativeLayout) findViewById(R.id.rl_container);
		mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
		// Pulling down turns the arrow 180 degrees clockwise, and other modes turn it the other
		// way; both animations last 150 ms and hold their end angle.
		final int rotDegree = mode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH ? 180 : -180;
		mRotateAnimation = new RotateAnimation(0, rotDegree, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		mRotateAnimation.setFillAfter(true);
		mResetRotateAnimation = new RotateAnimation(rotDegree, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		mResetRotateAnimation.setFillAfter(true);
		// reset runs last because it calls the overridden pullToRefresh, which reads both
		// animations and the image set above.
		reset();

	}

	/**
	 * Sizes the header image to a square fitting the drawable.
	 *
	 * @param imageDrawable
	 */
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final ViewGroup.LayoutParams lp = mHeaderImage.getLayoutParams();

			// The side is the larger intrinsic dimension, so a 40 by 24 drawable gives a 40 by 40
			// view; a drawable with no intrinsic size reports -1 for both.
			lp.width = lp.height = Math.max(imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());

			mHeaderImage.requestLayout();
		}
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

	/**
	 * A null drawable clears the image but leaves the previous size in place, since
	 * onLoadingDrawableSet skips null.
	 */
	public void setLoadingDrawable(final Drawable imageDrawable) {
		mHeaderImage.setImageDrawable(imageDrawable);
		onLoadingDrawableSet(imageDrawable);
	}

	/**
	 * An empty label clears the text and hides the view.
	 */
	@Override
	public void setSubHeaderText(CharSequence label) {
		if (TextUtils.isEmpty(label)) {
			mSubHeaderText.setText(label);
			mSubHeaderText.setVisibility(View.GONE);
		} else {
			mSubHeaderText.setText(label);
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void pullToRefresh() {
		super.pullToRefresh();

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

	/**
	 * Backgrounds go to the inner container instead of to this layout itself.
	 */
	@Override
	public void setBackgroundResource(int resid) {
		container.setBackgroundResource(resid);
	}

	@Override
	public void releaseToRefresh() {
		super.releaseToRefresh();
		mHeaderImage.startAnimation(mRotateAnimation);
	}

	protected final ImageView mHeaderImage;
	protected final TextView mSubHeaderText;

	protected CharSequence mPullLabel;
	protected CharSequence mRefreshingLabel;
	protected CharSequence mReleaseLabel;

	private final Animation mRotateAnimation, mResetRotateAnimation;

}
