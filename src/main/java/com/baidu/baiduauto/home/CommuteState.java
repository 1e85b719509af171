/*
 * Mutable holder for whether a commute is in progress, plus an hour value; the no-arg constructor
 * leaves commuting false and the hour 0.
 */
package com.baidu.baiduauto.home;

/**
 * Commute state
 */

public class CommuteState {

	private boolean commuting;

	private int hour;

	public CommuteState() {

	}

	public CommuteState(boolean commuting) {
		this.commuting = commuting;
	}

	public boolean isCommuting() {
		return commuting;
	}

	public void setCommuting(boolean commuting) {
		this.commuting = commuting;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}
}
