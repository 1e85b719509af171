/*
 * Per-instance click throttle. A click within 800 ms of the last accepted click counts as rapid
 * and does not move the timer; any other click is accepted and restarts it.
 */
package com.baidu.navisdk.ui.toast;

/**
 * 点击事件防抖动.
 */
public class ClickGuard {
	private long lastClickTime;
	private long intervalMs = 800;

	public boolean isRapidClick() {
		long curTimeMs = System.currentTimeMillis();
		final long clickInterval = curTimeMs - lastClickTime;
		final boolean isRapidClick = (0 < clickInterval && clickInterval < intervalMs);
		if (!isRapidClick) {
			lastClickTime = curTimeMs;
		}
		return isRapidClick;
	}
}
