/*
 * A BaseModel carrying road-condition result text: a spoken tip, the two corners of the display
 * range, and overlay data as one string.
 */
package com.baidu.baidumaps.voice2.model;

/**
 * 语音查路况的结果：提示语、显示范围(左下、右上)与路况覆盖物数据
 */
public class RoadConditionModel extends BaseModel {
    public String ttsTips;
    public String leftBottomX;
    public String leftBottomY;
    public String rightTopX;
    public String rightTopY;
    public String overlayJson;
}
