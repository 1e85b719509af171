/*
 * Base view for the pull-to-refresh header and footer, holding the state text, a progress bar,
 * three labels and page counters. The four-argument constructor inflates a layout, finds the text
 * and progress views and picks labels by mode. The other constructors leave those views null, so a
 * subclass built with them has to override every method that uses them. Callers move it through
 * reset, pullToRefresh, releaseToRefresh and refreshing. Unless custom labels are on, the pull and
 * release texts carry a page number worked out from curpage, with the header and footer subclasses
 * told apart by type.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapframework.widget.R;

@SuppressLint("ViewConstructor")
public class LoadingLayout extends LinearLayout {
	private boolean useCustomLabel = false;
	private boolean useCustomFoot = false;
	/**
	 * The page shown now, starting at 1; the header and footer labels name the page before and the
	 * page after it.
	 */
	public int curpage = 1;
	public int totalPages;
	public int curpageFooter = 0;
	public int curpageHeader = 0;

	public LoadingLayout(Context context) {
		super(context);
	}
	/** 
	 * constructor
	 * @param context
	 */
	public LoadingLayout(Context context, int layout) {
		super(context);
		LayoutInflater.from(context).inflate(layout, this);
	}

	public LoadingLayout(final Context context, final StateModeInfo.Mode mode, final TypedArray attrs, int layoutID) {
		super(context);
		// 居中
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(layoutID, this);
		mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
		mHeaderProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		switch (mode) {
			case PULL_UP_TO_REFRESH:
				mPullLabel = context.getString(R.string.ptr_from_bottom_pull_label);
				mRefreshingLabel = context.getString(R.string.loading);
				mReleaseLabel = context.getString(R.string.ptr_from_bottom_release_label);
				break;
			case PULL_DOWN_TO_REFRESH:
			default:
				mPullLabel = context.getString(R.string.ptr_pull_label);
				mRefreshingLabel = context.getString(R.string.loading);
				mReleaseLabel = context.getString(R.string.ptr_release_label);
				break;
		}
	}

	/**
	 * Hides the progress, then rewrites the text through pullToRefresh, which a subclass may
	 * override.
	 */
	public void reset() {
		if (useCustomLabel) {
			mHeaderText.setText(mPullLabel);
		}
		mHeaderProgress.setVisibility(View.INVISIBLE);
		pullToRefresh();
	}

	public void setUseCustomLabel(boolean custom) {
		useCustomLabel = custom;
	}
	
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		pullToRefresh();
	}
	
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}
	
	public void setSubHeaderText(CharSequence label) {
	}

	public void onPullY(float scaleY) {
	}

	public void pullToRefresh() {
		if (useCustomLabel) {
			mHeaderText.setText(mPullLabel);
		} else {
			// Footers point at the next page: with curpage 3 this shows the pull label followed by
			// 第4页.
			if (this instanceof FooterLoadingLayout) {
				curpageFooter = curpage + 1;
				mHeaderText.setText(mPullLabel + "第" + curpageFooter + "页");
			} else if(this instanceof HeaderLoadingLayout){
				// Headers point at the previous page, with 0 replaced by 1: curpage 3 gives 2, and
				// curpage 1 gives 0 and then 1.
				curpageHeader = curpage - 1;
				if(curpageHeader == 0){
					curpageHeader = 1;
				}
				mHeaderText.setText(mPullLabel + "第" + curpageHeader + "页");
			}
		}
	}
	
	public void refreshing() {
		mHeaderText.setText(mRefreshingLabel);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the counter set by the last pullToRefresh, so it must follow one; before that the
	 * counter is 0. When custom labels are off, a layout of neither subclass keeps its old text.
	 */
	public void releaseToRefresh() {
		if (useCustomLabel) {
			mHeaderText.setText(mReleaseLabel);
		} else {
			if (this instanceof FooterLoadingLayout) {
				mHeaderText.setText(mReleaseLabel + "第" + curpageFooter + "页");
			} else if(this instanceof  HeaderLoadingLayout){
				mHeaderText.setText(mReleaseLabel + "第" + curpageHeader + "页");
			}
		}
	}

	public void setCurpage(int curpage) {
		this.curpage = curpage;
		pullToRefresh();
	}
	
	protected TextView mHeaderText;
	protected ProgressBar mHeaderProgress;
	protected CharSequence mPullLabel;
	protected CharSequence mRefreshingLabel;
	protected CharSequence mReleaseLabel;

    /**
     *  set listener for refresh
     * @param listener
     */
	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public OnRefreshListener mOnRefreshListener;

    /** 
     * set total page
     * 
     * @param total
     */
	public void setTotalPageText(int total) {
		totalPages = total;
	}
}
