/*
 * Holds one page of material entries together with paging counters and a version number.
 */
package com.baidu.mapframework.mertialcenter.model;

import java.util.List;

public class MaterialResult {

    public int total;  // 总数

    public int pageSize; // 每页大小

    public int page;  // 当前页数

    public int version;  // 版本号

    public List<MaterialEntry> items; // 素材数据

}
