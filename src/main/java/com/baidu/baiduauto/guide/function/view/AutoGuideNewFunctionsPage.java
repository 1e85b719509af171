/*
 * Shows the new-functions pager as a page whose skip label counts down and then closes the page by
 * itself. Views, the adapter and the countdown task are created once and kept when the view is
 * re-created, because each is guarded by a null check. onResume starts the countdown;
 * showCountdown updates the label and reposts CountdownTask every second; goBack cancels the
 * pending task and marks it idle before leaving. The go-to-map button and the skip label both
 * close the page.
 */
package com.baidu.baiduauto.guide.function.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.guide.function.adaper.NewFunctionsAdapter;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.app.fpstack.BasePage;

import java.lang.ref.SoftReference;

/**
 * Recommended page for useful functions
 *
 */

public class AutoGuideNewFunctionsPage extends BasePage implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private static final int COUNTDOWN_SECONDS = 5;

	private ViewPager pager;

	private IndicatorView indicator;

	private NewFunctionsAdapter adapter;

	private Button goMapButton;

	private TextView skipText;

	private Handler handler;

	/**
	 * Holds the page only through a soft reference, so a posted task does not keep the page
	 * strongly reachable; run does nothing once that reference is cleared.
	 */
	private CountdownTask countdownTask;

	/**
	 * Loaded once from application resources and formatted with the remaining seconds.
	 */
	private String skipTextFormat;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the first inflated view, so the widgets and listeners set up in onViewCreated
		// survive view re-creation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.auto_guide_new_functions, container, false);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (pager == null) {
			pager = (ViewPager) view.findViewById(R.id.pager);
		}
		if (indicator == null) {
			indicator = (IndicatorView) view.findViewById(R.id.indicator);
		}
		if (goMapButton == null) {
			goMapButton = (Button) view.findViewById(R.id.btn_go_to_map);
			goMapButton.setOnClickListener(this);
		}
		if (skipText == null) {
			skipText = (TextView) view.findViewById(R.id.pass);
			skipText.setOnClickListener(this);
		}
		// The adapter must be attached before setupViewPager, because IndicatorView reads the page
		// count from the adapter and returns early if none is set.
		if (adapter == null) {
			adapter = new NewFunctionsAdapter(getActivity());
			pager.setAdapter(adapter);
			pager.addOnPageChangeListener(this);
			indicator.setupViewPager(pager);
		}
		if (handler == null) {
			handler = new Handler();
		}
		if (countdownTask == null) {
			countdownTask = new CountdownTask(this);
		}
		if (skipTextFormat == null) {
			skipTextFormat = BaiduMapApplication.getInstance().getResources().getString(R.string.auto_guide_pass);
		}
	}

	@Override
	public void onClick(View v) {
		goBack();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		indicator.onPageScrolled(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		indicator.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		indicator.onPageScrollStateChanged(state);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a countdown only when none is pending. A countdown in progress holds a remaining
		// count of at least 0 scheduled ahead, so resuming mid-countdown, its last second too,
		// does not restart it.
		if (countdownTask.getRemaining() < 0) {
			countdownTask.setRemaining(COUNTDOWN_SECONDS);
			showCountdown(COUNTDOWN_SECONDS);
		}
	}

	/**
	 * Starting from 5, the label shows 5 and the task is armed with 4. Each run shows the next
	 * value, so the label reads 5, 4, 3, 2, 1, and the run with 0 closes the page about five
	 * seconds after resume.
	 */
	private void showCountdown(int time) {
		if (time <= 0) {
			goBack();
		} else {
			skipText.setText(String.format(skipTextFormat, time));
			countdownTask.setRemaining(time - 1);
			handler.postDelayed(countdownTask, 1000);
		}
	}

	@Override
	public void goBack() {
		handler.removeCallbacks(countdownTask);
		// Resetting to -1 lets the next onResume see that no countdown is pending and start a
		// fresh one.
		countdownTask.setRemaining(-1);
		super.goBack();
	}

	private static class CountdownTask implements Runnable {

		private SoftReference<AutoGuideNewFunctionsPage> pageRef;

		/**
		 * -1 while no countdown is pending.
		 */
		private volatile int remaining = -1;

		public CountdownTask(AutoGuideNewFunctionsPage page) {
			pageRef = new SoftReference<>(page);
		}

		@Override
		public void run() {
			if (pageRef.get() != null) {
				pageRef.get().showCountdown(remaining);
			}
		}

		public void setRemaining(int remaining) {
			this.remaining = remaining;
		}

		public int getRemaining() {
			return remaining;
		}
	}
}
