/*
 * Builds the loading card for the light navigation layout, with a loading panel, a result panel
 * and an error view whose visibility setLoadState controls. The child views are found once in
 * initViews during construction. Each may be null if the layout lacks it, so each use is guarded.
 * Only the loading state blocks taps on the start panel, and both other states clear that block.
 */
package com.baidu.baidumaps.route.car.loading;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.widget.RouteErrorView;

public class LightNavLoadCard extends RelativeLayout {

	//加载状态
	public static final int STATE_LOADING = 1;
	//隐藏状态
	public static final int STATE_HIDDEN = 2;
	//显示数据状态
	public static final int STATE_SHOW_RESULT = 3;

	/**
	 * Holds the value returned by inflate. Because this card is passed as the parent, that value
	 * is this card itself.
	 */
	private View rootView = null;
	private RelativeLayout planStartLayout = null;
	private RelativeLayout planResultLayout = null;
	private RouteErrorView errorView = null;

	public LightNavLoadCard(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * 初始化布局
	 * @param context
	 */
	private void initViews(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.light_nav_car_navi_card_load, this);
		if(rootView != null) {
			planStartLayout = (RelativeLayout) rootView.findViewById(R.id.load_plan_start);
			planResultLayout = (RelativeLayout) rootView.findViewById(R.id.load_plan_result);
			// The retry button and message on this view are driven by setErrorInfo.
			errorView = (RouteErrorView)rootView.findViewById(R.id.route_error_view);
		}
	}

	/**
	 * 设置失败出错信息
	 * @param message
	 * @param isShowRepeatButton
	 */
	public void setErrorInfo(String message, boolean isShowRepeatButton) {
		// Does nothing when the layout had no route_error_view.
		if(errorView != null) {
			if(TextUtils.isEmpty(message)) {
				errorView.setText(message);
			} else {
				errorView.setText(message);
			}

			if(isShowRepeatButton) {
				errorView.setmRepeatButtonVisible();
			} else {
				errorView.setmRepeatButtonGone();
			}
		}
	}

	/**
	 * 设置加载状态
	 * @param state
	 */
	public void setLoadState(int state) {
		// Unknown state values are ignored, and the card keeps its current visibility.
		if (state == STATE_LOADING) {
			setVisibility(View.VISIBLE);
			if(planStartLayout != null) {
				planStartLayout.setVisibility(View.VISIBLE);
			}
			if(planResultLayout != null) {
				planResultLayout.setVisibility(View.GONE);
			}
			// An empty click listener lets the start panel absorb touches while planning is in
			// progress.
			setMapClickable(false);
		} else if (state == STATE_SHOW_RESULT) {
			setVisibility(View.VISIBLE);
			if(planStartLayout != null) {
				planStartLayout.setVisibility(View.GONE);
			}
			if(planResultLayout != null) {
				planResultLayout.setVisibility(View.VISIBLE);
			}
			// Showing results swaps the panels and releases the tap block on the now hidden start
			// panel.
			setMapClickable(true);
		} else if (state == STATE_HIDDEN) {
			setVisibility(View.GONE);
			if(planStartLayout != null) {
				planStartLayout.setVisibility(View.GONE);
			}
			if(planResultLayout != null) {
				planResultLayout.setVisibility(View.GONE);
			}
			setMapClickable(true);
		}
	}

	/**
	 * 控制地图的可点击状态
	 * @param canClick
	 */
	private void setMapClickable(boolean canClick) {
		// Without a start panel there is nothing to block, so this method does nothing.
		if(planStartLayout != null) {
			if (!canClick) {
				planStartLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// ignore
					}
				});
			} else {
				planStartLayout.setOnClickListener(null);
			}
		}
	}
}
