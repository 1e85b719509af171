/*
 * Holds the summary of one planned route: its id, main roads, toll, lights, length, pass time,
 * overall condition and a ranking label. The constructor sets every value and derives the
 * condition text once. After that, only the tips flag and the label name and tips can change.
 */
package com.baidu.navisdk.model.datastruct;

public class RouteSummary {
	private int routeId;
	private String mainRoads;// main roads
	private int totalRoadCondition;
	/**
	 * Derived from the condition code in the constructor; neither field has a setter, so the two
	 * stay consistent.
	 */
	private String roadConditionText;
	private double length;
	private double passTime;
	private int toll;
	private int lights;
	private boolean tipsClosed = false;		// 是否关闭tips
	private String pusLabelName;// 榜单名字
	private String pusLabelTips;// 榜单理由
	private int pusLabelId;// 榜单id

	/**
	 * These codes are plain static fields rather than constants, and the constructor reads their
	 * values at construction time.
	 */
	public static int ROAD_CONDITION_INVALID = 0;
	public static int ROAD_CONDITION_SMOOTH = 1;
	public static int ROAD_CONDITION_SLOW = 2;
	public static int ROAD_CONDITION_JAMMED = 3;

	public RouteSummary(int mRouteId, String mRoads, int toll, int lights,
			int mTotalRoadCondition, double mLength, double mPassTime,
			String pusLabelName, String pusLabelTips, int pusLabelId) {
		this.routeId = mRouteId;
		this.mainRoads = mRoads;
		this.totalRoadCondition = mTotalRoadCondition;
		this.length = mLength;
		this.passTime = mPassTime;
		this.toll = toll;
		this.lights = lights;
		this.pusLabelName = pusLabelName;
		this.pusLabelTips = pusLabelTips;
		this.pusLabelId = pusLabelId;
		// Codes 0 to 3 each get their own text; any other code, such as 5, gets the same text as
		// the invalid code.
		if (mTotalRoadCondition == ROAD_CONDITION_INVALID) {
			roadConditionText = "无效";
		} else if (mTotalRoadCondition == ROAD_CONDITION_SMOOTH) {
			roadConditionText = "顺畅";
		} else if (mTotalRoadCondition == ROAD_CONDITION_SLOW) {
			roadConditionText = "缓慢";
		} else if (mTotalRoadCondition == ROAD_CONDITION_JAMMED) {
			roadConditionText = "拥堵";
		} else {
			roadConditionText = "无效";
		}
	}
	
	/**
	 * 是否关闭了tips
	 */
	public boolean isTipsClosed() {
		return tipsClosed;
	}
	
	/**
	 * 设置是否关闭了tips
	 * @param mTipsHasClosed
	 */
	public void setTipsClosed(boolean mTipsHasClosed) {
		this.tipsClosed = mTipsHasClosed;
	}

	public int getRouteId() {
		return routeId;
	}

	public String getMainRoads() {
		return mainRoads;
	}

	public int getToll() {
		return toll;
	}

	public int getLights() {
		return lights;
	}

	public int getTotalRoadCondition() {
		return this.totalRoadCondition;
	}

	public String getRoadConditionText() {
		return roadConditionText;
	}

	public double getLength() {
		return length;
	}

	public double getPassTime() {
		return passTime;
	}

	public String getPusLabelName() {
		return pusLabelName;
	}

	/**
	 * Changes only the label name; the label id set in the constructor is left as it is.
	 */
	public void setPusLabelName(String pusLabelName) {
		this.pusLabelName = pusLabelName;
	}

	public String getPusLabelTips() {
		return pusLabelTips;
	}

	public void setPusLabelTips(String pusLabelTips) {
		this.pusLabelTips = pusLabelTips;
	}


	public int getPusLabelId() {
		return pusLabelId;
	}
}
