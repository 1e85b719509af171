/*
 * Callback for a chosen result; focus is true from showSearchPoi, false from a marker tap.
 */
package com.baidu.navisdk.module.nearbysearch.logic;

import com.baidu.navisdk.model.datastruct.PoiInfo;

/**
 * 周边搜索结果点（或底图POI）被点击时回调，poiIndex为结果中的序号（底图点为-1）。
 */
public interface OnPoiClickListener {
    void onPoiClick(int poiIndex, PoiInfo searchPoi, boolean focus);
}
