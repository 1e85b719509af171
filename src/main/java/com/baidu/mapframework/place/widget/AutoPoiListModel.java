/*
 * Plain mutable holder for the search state of a POI result list. It passes its
 * RouteResultListDelegate to the StoreBase constructor and adds no behavior.
 */
package com.baidu.mapframework.place.widget;

import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.poi.base.StoreBase;
import com.baidu.entity.pb.PoiResult;

import java.util.Map;

public class AutoPoiListModel extends StoreBase<RouteResultListDelegate> {
    public Map<String, Object> indoorParam;

    public boolean isNoResult;//是否无搜索结果
    public String searchKey;//搜索关键字
    public int locX;
    public int locY;
    public PoiResult poiResult;
    /**
     * Starts false, and totalPages starts at 0, until a caller assigns them.
     */
    public boolean notFirstUpdateItems = false;
    public int totalPages = 0;

    public AutoPoiListModel(RouteResultListDelegate object) {
        super(object);
    }

}
