package com.baidu.mapframework.mertialcenter.model;

/**
 * One entry in the items list of a MaterialResult page.
 */
public class MaterialEntry {

    public String name;   // 素材名称

    public String description;  // 描述

    public String imageUrl;   // 图片URL

    public int priority;  // 优先级

    public long startTime; // 开始时间

    public long endTime;  // 结束时间

}
