package com.baidu.navisdk.ui.toast;

import android.os.SystemClock;

/**
 * Click debounce mechanism.
 * Default guard interval is 800 milliseconds within click.
 *
 */
public class ClickDebounce {
	/**
	 * Static and shared by every caller, including the instance method, so one accepted click
	 * anywhere makes the next click elsewhere count as rapid.
	 */
	private static long lastClickTime;
	private static long intervalMs = 800;

	/**
	 * Click within a time interval will return true.
	 * @return True, click within intervalMs
	 */
	public static boolean isRapidClick() {
		long curTimeMs = SystemClock.elapsedRealtime();
		final long clickInterval = curTimeMs - lastClickTime;
		// Rapid only when 0 < gap < interval. Rapid clicks leave lastClickTime alone, so the
		// window runs from the last accepted click. E.g. clicks at 0, 500 and 900 ms: 500 is
		// rapid, 900 is accepted.
		final boolean isRapidClick = (0 < clickInterval && clickInterval < intervalMs);
		if (!isRapidClick) {
			lastClickTime = curTimeMs;
		}
		return isRapidClick;
	}

	public boolean isRapidTap() {
		long curTimeMs = SystemClock.elapsedRealtime();
		final long clickInterval = curTimeMs - lastClickTime;
		final boolean isRapidClick = (0 < clickInterval && clickInterval < intervalMs);
		if (!isRapidClick) {
			lastClickTime = curTimeMs;
		}
		return isRapidClick;
	}

	/**
	 * Click within a time interval will return true.
	 * @return True, click within intervalMs
	 */
	public static boolean isRapidClickWithin(long intervalMs) {
		long curTimeMs = SystemClock.elapsedRealtime();
		final long clickInterval = curTimeMs - lastClickTime;
		final boolean isRapidClick = (0 < clickInterval && clickInterval < intervalMs);
		if (!isRapidClick) {
			lastClickTime = curTimeMs;
		}
		return isRapidClick;
	}

	public static void resetClickTime() {
		// The next gap is then uptime plus 1 ms, so the next click is accepted unless uptime is
		// below the interval.
		lastClickTime = -1;
	}

}
