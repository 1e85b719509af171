/*
 * Maps a road condition type code to a display color through a table indexed by that code.
 */
package com.baidu.navisdk.model.datastruct;

public class RoadConditionItem {
	public static final int TYPE_INVALID = 0;
	public static final int TYPE_SMOOTH = 1;
	public static final int TYPE_SLOW = 2;
	public static final int TYPE_JAMMED = 3;
	public static final int TYPE_BLOCKED = 4;
	public static final int TYPE_MAX = TYPE_BLOCKED;
	/**
	 * One color per type, with indexes 0 through 4 matching TYPE_INVALID through TYPE_BLOCKED.
	 */
	private static final int[] COLORS = new int[]{
		0xFF5D88E9,	
		0xFF45CC6A,	
		0xFFFFAE00,	
		0xFFFF5453,	
		0xFFBF2E22,	
	};	
	public static final int DEFAULT_COLOR =0xFFCFCFCF;
	public int curItemEndIndex;
	public int roadConditionType;

	/**
	 * An out-of-range type is written back to the field as TYPE_INVALID, so type 7 becomes 0 and
	 * returns the first color.
	 */
	public int getColor(){
		if (roadConditionType <0 || roadConditionType >TYPE_MAX){
			roadConditionType = TYPE_INVALID;
		}
		return COLORS[roadConditionType];
	}
	
	public static int getColorForType(int colorType){
		if(colorType < 0 || colorType > TYPE_MAX){
			colorType = TYPE_INVALID;
		}
		return COLORS[colorType];
	}
	
	@Override
	public String toString() {
		return "RoadConditionItem{curItemEndIndex=" + curItemEndIndex
				+ ", roadConditionType=" + roadConditionType + "}";
	}
}
