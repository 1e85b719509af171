/*
 * Mutable data holder for one map entry, with public fields, defaults such as empty strings, zero
 * coordinates and maximum level 26, and no behavior, so callers fill and read the fields directly.
 */
package com.baidu.nplatform.comapi.map;

import com.baidu.nplatform.comapi.basestruct.Coordinate;

/**
 * 地图数据参数
 */
public class MapParams {
    //名称
    public String name = "";

    //类型
    public int type = 0;

    //最大级别
    public int maxLevel = 26;

    //标题
    public String title = "";

    //地理中心
    public Coordinate point = new Coordinate();

    //屏幕坐标x
    public int x = 0;

    //屏幕坐标y
    public int y = 0;

    public int width = 0;

    public int left = 0;

    public int top = 0;

    public int right = 0;

    //序号
    public int index;

    public String description = "";
}
